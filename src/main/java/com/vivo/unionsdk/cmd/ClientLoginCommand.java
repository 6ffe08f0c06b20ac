/*
 * Sends appKey, and freshFlag as the text true or false.
 */
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {

    public void setCommandParams(String appKey, boolean freshFlag) {
        put("appKey", appKey);
        put("freshFlag", freshFlag);
    }
}
