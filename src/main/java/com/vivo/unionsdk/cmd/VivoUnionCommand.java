/*
 * Sends apiName and apiParams as given; apiParams travels as text, not as nested JSON.
 */
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {

    public void setCommandParams(String apiName, String apiParams) {
        put("apiName", apiName);
        put("apiParams", apiParams);
    }
}
