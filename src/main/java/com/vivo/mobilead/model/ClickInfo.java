package com.vivo.mobilead.model;

/** One click on an ad: where it came from and whether it was a real tap on a clickable area. */
public class ClickInfo {
    public boolean clickable;
    public String slotId;
    public int requestCode;
    public String source;
}
