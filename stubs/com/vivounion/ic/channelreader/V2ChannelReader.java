// Stand-in for the channel reader library's com.vivounion.ic.channelreader.V2ChannelReader; the stand-in
// keeps channels only in the zip comment, so it has none here.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V2ChannelReader {

    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo(null, new UnsupportedOperationException("no signing-block channel"));
    }
}
