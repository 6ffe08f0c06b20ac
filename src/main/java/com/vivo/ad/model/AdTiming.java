/*
 * Reads three integers, start, end and interval, from a JSON object into public fields.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

public class AdTiming implements Serializable {

    public int startTime;

    public int endTime;

    public int interval;

    public AdTiming(JSONObject j) {
        // Any exception stops the reads at that point and is ignored, so later fields keep Java's
        // default 0; if the second read fails, startTime still keeps its value.
        try {
            this.startTime = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 63), j);
            this.endTime = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 115), j);
            this.interval = JsonParserUtil.getInt(StringDecoderB.decrypt(new byte[]{}, 168), j);
        } catch (Exception e) {
        }

    }
}
