/*
 * Sends the effect id as text under effectId.
 */
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {

    public void setEffectID(int effectId) {
        put("effectId", effectId);
    }
}
