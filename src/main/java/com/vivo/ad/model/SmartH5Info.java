/*
 * A Serializable holder with getters only; nothing in this class assigns its fields, so a new
 * instance reports type 0 and null strings.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** The smart landing page's template: its type, and the script (URL and cached file name) run on the page. */
public class SmartH5Info implements Serializable {
    private int templateType;
    private String jsUrl;
    private String jsFileName;

    public int getTemplateType() {
        return templateType;
    }

    public String getJsUrl() {
        return jsUrl;
    }

    public String getJsFileName() {
        return jsFileName;
    }
}
