/*
 * Sends the channel info text; a null value leaves the object empty.
 */
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {

    public void setParams(String channelInfo) {
        put("channelInfo", channelInfo);
    }
}
