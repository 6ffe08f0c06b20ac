// Stand-in for the channel reader library's com.vivounion.ic.channelreader.ChannelReaderUtil: the channel
// is the apk's zip comment (mode 1) when it has one.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {

    public static int getMode(File apk, String packageName) {
        ChannalInfo info = readChannel(apk, packageName);
        return info.isRight() ? 1 : 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return new ChannalInfo(comment == null ? null : comment.trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
