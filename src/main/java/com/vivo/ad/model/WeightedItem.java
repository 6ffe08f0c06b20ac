/*
 * Holds a position, a weight and a title parsed from JSON. Items compare by weight, so sorting
 * them gives ascending weight.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class WeightedItem implements Comparable<WeightedItem>, Serializable {
    private int weight;
    private int position;
    private String title;

    public WeightedItem(JSONObject weightedJson) {
        this.position = JsonParserUtil.getInt(StringDecoderB.decode(new byte[0], 197), weightedJson);
        this.weight = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[0], 81), weightedJson);
        this.title = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[0], 189), weightedJson);
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public int compareTo(WeightedItem another) {
        // Returns the difference of weights, which is negative when this item is lighter; 3
        // against 7 gives -4. Equal weights compare as 0 whatever the positions or titles.
        return this.getWeight() - another.getWeight();
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(StringDecoderB.decode(new byte[0], 152));
        // Renders position, then weight, then the title in quotes, each after its label, and
        // closes with a brace.
        sb.append(position).append(StringDecoderB.decode(new byte[0], 6)).append(weight).append('\'')
                .append(StringDecoderB.decode(new byte[0], 171)).append(title).append('\'')
                .append('}');
        return sb.toString();
    }
}
