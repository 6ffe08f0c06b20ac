/*
 * Lists two adapter types, each keeping only its second constructor argument. DEFAULT's value
 * comes from a native call when the enum loads.
 */
package app.params;

import app.ad.report.NativeBridge;

public enum AdapterType {
    DEFAULT(0, NativeBridge.getNativeInt()),
    UNION_ADAPTER(1, 0x1);

    public int value;

    AdapterType(int mask, int v) {
        this.value = v;
    }
}
