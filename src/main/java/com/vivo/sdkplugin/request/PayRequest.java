/*
 * Builds its arguments by copying a map into the inherited params; an entry with an existing key
 * replaces the old value.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

// Asks the companion app for the pay order of a paid game.
public class PayRequest extends BaseCommand {

    public void setPayParams(Map<String, String> values) {
        params.putAll(values);
    }
}
