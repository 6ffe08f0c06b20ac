/*
 * Sends time and from; a null from is left out.
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {

    public void setCommandParams(long time, String from) {
        put("time", time);
        put("from", from);
    }
}
