/*
 * Extends AdInfo2 with video ad settings read from the same JSON: ad type, interval, a second
 * duration and a second AdBounds. isSizeFit compares the inherited image bounds with that second
 * bounds.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class VideoAdInfo extends AdInfo2 {
    private AdBounds subInfo;
    private int adType;
    private int interval;
    private int duration2;

    public VideoAdInfo(JSONObject obj) {
        super(obj);
        if (obj != null) {
            JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 150), obj);
            this.adType = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 118), obj);
            this.interval = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 242), obj);
            this.duration2 = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 3), obj);
            JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 52), obj);
            JSONObject subObj = JsonParserUtil.getObject(StringDecryptor.decrypt2(new byte[]{}, 76), obj);
            // The second bounds is built only when the parent parsed image info, so getSubInfo
            // returns null otherwise and isSizeFit then returns false.
            if (getImageInfo() != null) {
                this.subInfo = new AdBounds(subObj);
            }
        }
    }

    @Override
    public boolean isInteractionType() {
        // Types 1, 2 and 9 count as interaction; every other type does not.
        return getType() == 1 || getType() == 2 || getType() == 9;
    }

    public boolean isSizeFit() {
        AdBounds imageInfo = getImageInfo();
        AdBounds subBounds = getSubInfo();
        // True only when both bounds exist, both have a bottom-right corner and the image fits
        // inside: image right 300, bottom 200 against 320, 240 fits; right 330 does not.
        return imageInfo != null && imageInfo.hasBottomRight() && subBounds != null && subBounds.hasBottomRight() && imageInfo.getScaledRight() <= subBounds.getScaledRight() && imageInfo.getScaledBottom() <= subBounds.getScaledBottom();
    }

    public int getInterval() {
        return this.interval;
    }

    public AdBounds getSubInfo() {
        return subInfo;
    }

    public int getAdType() {
        return this.adType;
    }

    public int getDuration2() {
        return duration2;
    }
}
