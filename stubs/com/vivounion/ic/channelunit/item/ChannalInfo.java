// Stand-in for the channel reader library's result class com.vivounion.ic.channelunit.item.ChannalInfo.
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    public Exception mException;
    private final String channel;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }
}
