// Stand-in for the channel reader library's com.vivounion.ic.channelreader.NetChannelReader: the channel
// server can't be had, so it reads the installed apk's channel instead.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

import java.io.File;

public class NetChannelReader {

    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        String channel = "";
        try {
            File apk = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
            String read = ChannelReaderUtil.readChannel(apk, packageName).getChannel();
            channel = read == null ? "" : read;
        } catch (Exception ignored) {
            // no channel
        }
        callback.onReadResult(channel);
    }
}
