/*
 * Describes a rectangle by its left, top, right and bottom edges, read from JSON or set one by
 * one, with -1 marking an edge as not given. Callers may set scale, innerScale or outerScale, and
 * the matching getters multiply an edge by that factor, falling back to the raw edge when the
 * factor is about 0.01 or below. isComplete and hasBottomRight report which edges are present.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

public class AdBounds implements Serializable {


    /**
     * -1 is the value for "not set"; isComplete and hasBottomRight treat any negative edge as
     * absent.
     */
    private float left = -1;
    private float top = -1;
    private float right = -1;
    private float bottom = -1;
    /**
     * 缩放系数，过小时视为未设置
     */
    private float scale = 0;
    private float innerScale = 0;

    public AdBounds(JSONObject json) {
        this.left = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 61), json, -1f);
        this.top = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 77), json, -1f);
        this.right = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 210), json, -1f);
        this.bottom = JsonParserUtil.getFloat(StringDecoderB.decrypt(new byte[]{}, 210), json, -1f);
    }

    /**
     * Leaves every edge at -1 and every factor at 0, so the setters must fill all four edges
     * before isComplete can return true.
     */
    public AdBounds() {

    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    /**
     * Example: with scale 2 and left 30 this returns 60; with scale still at its initial 0 it
     * returns 30 unchanged.
     */
    public float getScaledLeft() {
        return scale <= 0.01 ? left : left * scale;
    }

    public float getTop() {
        return top;
    }

    public float getScaledTop() {
        return scale <= 0.01 ? top : top * scale;
    }

    public float getRight() {
        return right;
    }

    public float getScaledRight() {
        return scale <= 0.01 ? right : right * scale;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }


    public float getInnerScaledRight() {
        return innerScale < 0.01 ? right : right * innerScale;
    }

    public float getBottom() {
        return bottom;
    }

    public float getScaledBottom() {
        return scale < 0.01 ? bottom : bottom * scale;
    }


    /**
     * 是否完整的
     */
    public boolean isComplete() {
        return !(left < 0 || top < 0 || bottom < 0 || right < 0);
    }

    /**
     * 是否包含右下角的坐标
     */
    public boolean hasBottomRight() {
        return !(bottom < 0 || right < 0);
    }


    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setInnerScale(float innerScale) {
        this.innerScale = innerScale;
    }

    /**
     * Declared apart from the other factors but used the same way, and read only by the outerScale
     * getters.
     */
    private float outerScale = 0;

    public void setOuterScale(float outerScale) {
        this.outerScale = outerScale;
    }

    public float getOuterScaledBottom() {
        return outerScale < 0.01 ? bottom : bottom * outerScale;
    }

    public float getOuterScaledLeft() {
        return outerScale <= 0.01 ? left : left * outerScale;
    }

    public float getOuterScaledTop() {
        return outerScale <= 0.01 ? top : top * outerScale;
    }

}
