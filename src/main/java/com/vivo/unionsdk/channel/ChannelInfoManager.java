/*
 * Holds a process-wide singleton that obtains a channel string, caches it in ChannelInfoStore and
 * answers registered ChannelInfoCallbacks. initialize must run first: it either loads the stored
 * channel or starts ChannelReader, whose answer arrives at onReadResult. onReadResult saves the
 * channel, sends it to the server when the client is not ready, and serves waiting callbacks.
 * Callbacks resolve through requestChannelInfo, which queries DataRequest for a status.
 * notifyCallbacks then delivers the answer on the main thread and clears the list.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelInfoStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ClientStateHelper;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    /**
     * Vector synchronizes each add, get and clear individually. Registered callbacks wait here
     * until notifyCallbacks clears the list.
     */
    private List<ChannelInfoCallback> callbacks;
    /**
     * Set once a channel is loaded or read, so that onReadResult accepts only the first result.
     * fetchChannelInfo resets it to allow a new read.
     */
    private AtomicBoolean channelReady;
    /**
     * True only while a NetChannelReader request is outstanding, which stops fetchChannelInfo from
     * starting a second one.
     */
    private AtomicBoolean requesting;
    private String channelInfo;
    /**
     * A server status of 1 sets 1 (persisted) and a status of 0 sets 2; any other status, or the
     * initial state, leaves 0. When it is 1, notifyCallbacks delivers the cached channelInfo.
     */
    private int channelStatus;
    private String pendingChannel;
    /**
     * Bound to the main looper, so every callback delivery runs on the main thread.
     */
    private Handler mainHandler;

    private ChannelInfoManager() {
        this.channelReady = new AtomicBoolean(false);
        this.requesting = new AtomicBoolean(false);
        this.channelStatus = 0;
        this.pendingChannel = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callbacks = new Vector();
    }

    public static ChannelInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Must be called before the other methods, which rely on context. A stored channel marks the
     * manager ready and restores the saved status without any read.
     */
    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        this.channelInfo = ChannelInfoStore.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(this.channelInfo)) {
            ChannelReader.readChannel(this.context, this);
        } else {
            LOG.d(StringDecoder.decode(new byte[0], 34), StringDecryptor.decrypt(new byte[0], 90));
            this.channelReady.set(true);
            this.channelStatus = ChannelInfoStore.getInstance(this.context).getStatus();
        }
    }

    @Override
    public void onReadResult(String channelInfo) {
        // Clearing the flag first lets a later fetchChannelInfo retry. Callbacks registered before
        // the channel was ready are served now through requestChannelInfo.
        this.requesting.set(false);
        String message = StringDecoder.decode(new byte[0], 216);
        LOG.d(StringDecryptor.decrypt(new byte[0], 66), message + this.callbacks.size());
        if (this.channelReady.get()) {
            LOG.d(StringDecoder.decode(new byte[0], 189), StringDecoder.decode(new byte[0], 55));
        } else {
            this.channelReady.set(true);
            this.channelInfo = channelInfo;
            ChannelInfoStore.getInstance(this.context).setChannel(this.channelInfo);
            this.sendChannelInfo();
            if (this.callbacks.size() > 0) {
                this.requestChannelInfo();
            }

        }
    }

    public String getChannelInfo() {
        return this.channelInfo;
    }

    public void registerCallback(ChannelInfoCallback callback) {
        this.callbacks.add(callback);
        // With status 1 the answer is delivered without a new request, because notifyCallbacks
        // substitutes the cached channelInfo. Before the channel is ready, the callback simply
        // waits for onReadResult.
        if (this.channelReady.get()) {
            if (this.channelStatus == 1) {
                this.notifyCallbacks(this.pendingChannel);
            } else {
                this.requestChannelInfo();
            }
        } else {
            LOG.d(StringDecryptor.decrypt(new byte[0], 113), StringDecoder.decode(new byte[0], 189));
        }

    }

    /**
     * Returns without doing anything if a channel is known, initialize has not set context, or a
     * request is in flight. Clearing channelReady lets the coming onReadResult be accepted.
     */
    public void fetchChannelInfo() {
        if (!TextUtils.isEmpty(this.channelInfo)) {
            return;
        }

        if (this.context == null) {
            return;
        } else {
            if (this.requesting.get()) {
                return;
            }

            this.channelReady.set(false);
            this.requesting.set(true);
            NetChannelReader.getChannelInfo(this.context, this.context.getPackageName(), this);
        }

    }

    private void requestChannelInfo() {
        // Without a channel there is nothing to query, so callbacks receive "" through the null
        // handling in notifyCallbacks.
        if (TextUtils.isEmpty(this.channelInfo)) {
            this.notifyCallbacks((String)null);
        } else {
            DataRequest.requestData(this.context.getPackageName(), this.channelInfo, new ResultCallback() {
                @Override
                public void onChannelResult(int status, String channelInfo) {
                    // Example: status 1 gives channelStatus 1 and saves it, status 0 gives 2, and
                    // status 3 gives 0 and reports a stat event carrying "3".
                    if (status != 0) {
                        if (status == 1) {
                            channelStatus = 1;
                            ChannelInfoStore.getInstance(context).setStatus(1);
                        } else {
                            channelStatus = 0;
                            StatReporter.reportEvent(context, StringDecryptor.decrypt(new byte[0], 47), new String[]{String.valueOf(status)});
                        }
                    } else {
                        channelStatus = 2;
                    }

                    notifyCallbacks(channelInfo);
                }
            });
        }
    }

    private void sendChannelInfo() {
        // The command is sent only when a channel exists and ClientStateHelper reports the client
        // as not ready.
        if (!TextUtils.isEmpty(this.channelInfo) && !ClientStateHelper.getInstance().isReady()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(this.channelInfo);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            String message = StringDecoder.decode(new byte[0], 199);
            LOG.d(StringDecryptor.decrypt(new byte[0], 42), message + this.channelInfo);
        }
    }

    // Delivers the result to all pending callbacks on the main thread, then clears them
    private void notifyCallbacks(final String channel) {
        // An empty list posts nothing, so no Runnable is queued.
        if (this.callbacks.size() != 0) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String data = channel;
                    if (data == null) {
                        data = "";
                    }

                    // Status 1 overrides whatever channel the request returned with the cached
                    // channelInfo.
                    if (ChannelInfoManager.this.channelStatus == 1) {
                        data = ChannelInfoManager.this.channelInfo;
                    }

                    // The size is reread on every pass, so callbacks appended during delivery are
                    // covered too.
                    for(int i = 0; i < ChannelInfoManager.this.callbacks.size(); ++i) {
                        ((ChannelInfoCallback)ChannelInfoManager.this.callbacks.get(i)).onReadResult(data);
                    }

                    ChannelInfoManager.this.callbacks.clear();
                    String message = StringDecoder.decode(new byte[0], 240);
                    LOG.d(StringDecoder.decode(new byte[0], 96), message + data);
                }
            });
        }

    }

    public interface ResultCallback {
        void onChannelResult(int status, String channelInfo);
    }

    /**
     * The holder is initialized on the first getInstance call, and JVM class-initialization rules
     * guarantee a single instance.
     */
    public static class SingletonHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public SingletonHolder() {
        }

        public static ChannelInfoManager getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
