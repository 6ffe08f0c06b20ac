/*
 * Public mutable fields with no constructor logic; type starts at 0 and name at null.
 */
package com.vivo.ad.model;

/** One ad source of the config: its type and name. */
public class AdSource {
    public int type;
    public String name;
}
