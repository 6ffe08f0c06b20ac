/*
 * Copies every entry of the given map into the command's arguments, replacing any value already
 * held under the same key.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

// The licence check's request to the companion app.
public class RequestParams extends BaseCommand {

    public void setParams(Map<String, String> values) {
        params.putAll(values);
    }
}
