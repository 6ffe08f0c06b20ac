/*
 * Extends IdInfo with a second identifier; both values are set once in the constructor and are
 * only read afterwards.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

public class ExtendedIdInfo extends IdInfo {
    private final String extendedId;

    public ExtendedIdInfo(String vaid, String extendedId) {
        super(vaid);
        this.extendedId = extendedId;
    }

    public String getExtendedId() {
        return extendedId;
    }
}
