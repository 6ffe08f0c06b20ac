/*
 * Holds display settings for an ad: how long it shows, the least gap between showings, content
 * size, and spacing from the edges. The JSON constructor reads each setting with a key built at
 * run time and passes a fallback value. The no-arg constructor keeps the field initializers and
 * relies on the setters. A scale set by the caller is applied only by getScaledHeight and
 * getScaledPaddingTop; the other getters return raw values.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

public class AdDisplayConfig implements Serializable {

    /**
     * 展示时长
     */
    private long showDuration = 500;
    /**
     * 展示间隔最小值
     */
    private long minInterval = 100;
    /**
     * 内容宽
     */
    private float width = 15;
    /**
     * 内容高
     */
    private float height = 10;
    /**
     * 内容距上
     */
    private float paddingTop = 10;
    /**
     * 广告底部距离底边的距离
     */
    private float bottomGap = 5;

    /**
     * 距离边的距离
     */
    private float sideGap = 5;
    /**
     * An instance from the no-arg constructor keeps 0 here, whereas the JSON constructor passes 30
     * as this value's fallback.
     */
    private float topOffset = 0;

    /**
     * Likewise 0 from the no-arg constructor, against a fallback of -1 in the JSON constructor for
     * both start and end offsets.
     */
    private float startOffset = 0;
    private float endOffset = 0;


    /**
     * 0 means unscaled: getScaledHeight and getScaledPaddingTop return the raw value while scale
     * is below 0.01.
     */
    private float scale = 0;
    /**
     * Not read from JSON; it stays 1 unless setLevel changes it.
     */
    private int level = 1;


    /**
     * For the first seven values the fallbacks passed here match the field initializers, so those
     * defaults agree across both constructors.
     */
    public AdDisplayConfig(JSONObject json) {
        this.showDuration = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 135), json, 500);
        this.minInterval = JsonParserUtil.getLong(StringDecoderB.decrypt(new byte[]{}, 169), json, 100);
        this.width = JsonParserUtil.getFloat(StringDecoderB.decrypt(new byte[]{}, 193), json, 15);
        this.height = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 131), json, 10);
        this.paddingTop = JsonParserUtil.getFloat(StringDecoderB.decrypt(new byte[]{}, 178), json, 10);
        this.bottomGap = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 116), json, 5);
        this.sideGap = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 40), json, 5);
        this.topOffset = JsonParserUtil.getFloat(StringDecoderB.decrypt(new byte[]{}, 105), json, 30);
        this.startOffset = JsonParserUtil.getFloat(StringDecoderB.decrypt(new byte[]{}, 134), json, -1);
        this.endOffset = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 114), json, -1);

    }

    public AdDisplayConfig() {

    }

    public float getWidth() {
        return width;
    }

    public void setMinInterval(long minInterval) {
        this.minInterval = minInterval;
    }

    public long getShowDuration() {
        return showDuration;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Example: height 10 with scale 1.5 gives 15; with scale 0.005 the raw 10 is returned.
     */
    public float getScaledHeight() {
        return scale < 0.01 ? height : height * scale;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    public void setBottomGap(float bottomGap) {
        this.bottomGap = bottomGap;
    }

    public void setSideGap(float sideGap) {
        this.sideGap = sideGap;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    public float getScaledPaddingTop() {
        return scale < 0.01 ? paddingTop : paddingTop * scale;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getBottomGap() {
        return bottomGap;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getLevel() {
        return level;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public float getEndOffset() {
        return endOffset;
    }

    public float getTopOffset() {
        return topOffset;
    }

    public float getHeight() {
        return height;
    }

    public float getSideGap() {
        return sideGap;
    }

    public long getMinInterval() {
        return minInterval;
    }
}
