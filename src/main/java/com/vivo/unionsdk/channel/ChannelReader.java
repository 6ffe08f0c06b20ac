/*
 * Reads the app's channel identifier from its own installed APK on a worker thread and hands it to
 * a callback. readChannel queues a ReadTask. The task finds the APK through the package manager,
 * asks ChannelReaderUtil which read mode applies, and uses the V1 or V2 reader when that mode is 1
 * or 2. The callback receives the channel when the result reports isRight or the startup manager
 * is disabled, and an empty string on the other paths, including any exception.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class ChannelReader {

    /**
     * getPackageName runs on the caller's thread before queueing, so context must be non-null
     * here.
     */
    public static void readChannel(Context context, final ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new ReadTask(context, context.getPackageName(), callback));
    }

    public static class ReadTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // With no callback there is nowhere to deliver a result, so the APK is never opened.
            if (callback == null) {
                return;
            }

            try {
                File sourceDir = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                // Only modes 1 and 2 select a specific reader; any other value keeps the generic
                // result read on the next line.
                final int channelVersion = ChannelReaderUtil.getMode(sourceDir, packageName);

                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(sourceDir, packageName);
                if (channelVersion == 1) {
                    channelInfo = V1ChannelReader.readChannel(sourceDir, packageName);
                } else if (channelVersion == 2) {
                    channelInfo = V2ChannelReader.readChannl(sourceDir, packageName);
                }

                String channel = "";
                // When the startup manager is disabled, the channel is delivered even if isRight
                // is false.
                if (channelInfo.isRight() || !SdkStartupManager.getInstance().isEnabled()) {
                    channel = channelInfo.getChannel();
                    LOG.i(StringDecryptor.decrypt2(new byte[] {}, 15),
                            StringDecryptor.decrypt2(new byte[] {}, 47) + channel);
                    callback.onReadResult(channel);
                    return;
                }

                // Both branches end with an empty channel; the log only separates a read that
                // captured an exception from one that was simply not right.
                if (channelInfo.mException != null) {
                    LOG.i(StringDecoderB.decode(new byte[] {}, 203),
                            StringDecoderB.decode(new byte[] {}, 240),
                            channelInfo.mException);
                } else {
                    LOG.i(StringDecryptor.decrypt2(new byte[] {}, 64), StringDecryptor.decrypt2(new byte[] {}, 182));
                }
                callback.onReadResult(channel);
            } catch (Exception e) {
                LOG.e(StringDecoderB.decode(new byte[] {}, 97), StringDecoderB.decode(new byte[] {}, 224), e);
                callback.onReadResult("");
            }
        }
    }
}
