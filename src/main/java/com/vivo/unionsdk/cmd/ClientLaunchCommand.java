/*
 * Sends channelInfo and appKey; a null value leaves that key out.
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {

    public void setParams(String channelInfo, String appKey) {
        put("channelInfo", channelInfo);
        put("appKey", appKey);
    }
}
