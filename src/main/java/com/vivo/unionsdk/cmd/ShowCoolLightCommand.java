/*
 * Sends the level as a decimal string under level.
 */
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {

    public void setLevel(int level) {
        put("level", level);
    }
}
