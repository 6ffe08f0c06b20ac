/*
 * Wraps one JSONObject, unparsed, as a public final field.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One permission the advertised app asks for, as the ad data lists it.
 */
public class Permission {
    public final JSONObject data;

    public Permission(JSONObject data) {
        this.data = data;
    }
}
