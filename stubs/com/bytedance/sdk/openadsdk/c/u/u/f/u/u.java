// Stand-in for the other ad network's SDK API (not served by any registry): only the members
// that the project's bridges call.
package com.bytedance.sdk.openadsdk.c.u.u.f.u;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import valueset.BridgeValues;

/** The play-again callback as the SDK sends it: a bridge that answers nothing. */
public class u implements Bridge {
    @Override
    public <T> T call(int methodId, ValueSet values, Class<T> returnType) {
        return null;
    }

    @Override
    public ValueSet values() {
        return BridgeValues.DEFAULT_VALUES;
    }
}
