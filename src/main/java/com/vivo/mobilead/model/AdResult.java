/*
 * A plain mutable holder; the two int ids start at -1 until a selection sets them.
 */
package com.vivo.mobilead.model;

/** What AdSelector chose among the sources that answered. */
public class AdResult {
    public String wxLaunchUserName;
    public String wxLaunchRawUrl;
    public int weightSelectedId = -1;
    public int resolvedId = -1;
    public String selectedId;
    public String resultLog;
    public String errorCodes;
    public String extra;
    public Object config;
    public Object ad;
}
