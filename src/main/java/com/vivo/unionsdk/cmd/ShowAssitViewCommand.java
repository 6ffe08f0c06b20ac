/*
 * Sends x, y, the left flag and from, all as text; a null from is dropped.
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {

    public void setCommandParams(int x, int y, boolean left, String from) {
        put("x", x);
        put("y", y);
        put("left", left);
        put("from", from);
    }
}
