/*
 * Immutable pair carried on a ClickInfo; Serializable, so it can be written with Java
 * serialization together with its two strings.
 */
package com.vivo.mobilead.model;

import java.io.Serializable;

/** The way back to the media app that a deep link offers: its URL and the button's name. */
public class BackUrlInfo implements Serializable {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getBtnName() {
        return btnName;
    }
}
