/*
 * Describes how an ad element is laid out and labelled, parsed once from JSON. Sizes and margins
 * are stored as raw dp numbers in which zero means unset; the px getters convert positive values
 * with DensityUtils and pass zero or negative ones through as plain ints. applyDefaults fills
 * unset width, height, ratio and text from caller values, and isIncomplete then reports whether
 * any required field remains unset.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class AdStyleConfig implements Serializable {
    private float width;
    private float height;
    private float marginLeft;
    private float marginTop;
    
    private String text;
    private float ratio;
    private String title;
    
    private String iconUrl;
    private String imageUrl;
    private String desc;

    public AdStyleConfig(JSONObject object) {
        this.title = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 203), object);
        this.text = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 236), object);
        this.ratio = JsonParserUtil.getFloat(StringDecryptor.decrypt2(new byte[]{}, 32), object, 0.0F);
        this.height = JsonParserUtil.getFloat(StringDecryptor.decrypt2(new byte[]{}, 192), object, 0.0F);
        this.width = JsonParserUtil.getFloat(StringDecoderB.decode(new byte[]{}, 18), object, 0.0F);
        this.marginTop = JsonParserUtil.getFloat(StringDecoderB.decode(new byte[]{}, 117), object, 0.0F);
        this.marginLeft = JsonParserUtil.getFloat(StringDecryptor.decrypt2(new byte[]{}, 95), object, 0.0F);
        this.iconUrl = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 188), object);
        this.imageUrl = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 98), object);
        this.desc = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 129), object);
    }

    /**
     * Returns {width, height, left margin, top margin}, with width and height raised to at least
     * the given base and every value truncated, not rounded: width 320.7 with baseW 300 gives 320,
     * width 0 gives 300. Margins are not converted to px here.
     */
    public int[] computeSize(int baseW, int baseH) {
        return new int[]{(int) Math.max(baseW, this.width), (int) Math.max(this.height, baseH), (int) this.marginLeft, (int) this.marginTop};
    }

    public String getText() {
        return this.text;
    }

    public float getRatio() {
        return this.ratio;
    }

    public String getTitle() {
        return this.title;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Only positive dp values are converted; 0 stays 0 and a negative such as -2 is returned
     * unchanged.
     */
    public int getWidthPx(Context context) {
        return this.width > 0.0F ? DensityUtils.dip2px(context, this.width) : (int) this.width;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getMarginLeftPx(Context context) {
        return this.marginLeft > 0.0F ? DensityUtils.dip2px(context, this.marginLeft) : (int) this.marginLeft;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getHeightPx(Context context) {
        return this.height > 0.0F ? DensityUtils.dip2px(context, this.height) : (int) this.height;
    }

    /**
     * A width of 0 falls back to defValue under the same rule, so defValue 48 becomes dip2px(48)
     * and defValue -1 stays -1; a nonzero width ignores defValue.
     */
    public int getWidthPxOr(Context context, float defValue) {
        return this.width == 0.0F ? (defValue > 0.0F ? DensityUtils.dip2px(context, defValue) : (int) defValue) : (this.width < 0.0F ? (int) this.width : DensityUtils.dip2px(context, this.width));
    }

    public int getHeightPxOr(Context context, float defValue) {
        return this.height == 0.0F ? (defValue > 0.0F ? DensityUtils.dip2px(context, defValue) : (int) defValue) : (this.height < 0.0F ? (int) this.height : DensityUtils.dip2px(context, this.height));
    }

    /**
     * Overwrites only the unset fields: width 0 with argument 360 becomes 360, while a parsed
     * width of 200 is kept; text counts as unset when null or empty. title is never filled here.
     */
    public void applyDefaults(int width, int height, float ratio, String text) {
        setWidth(this.width == 0.0F ? width : this.width);
        setHeight(this.height == 0.0F ? height : this.height);
        setRatio(this.ratio != 0.0F ? this.ratio : ratio);
        setText(!TextUtils.isEmpty(this.text) ? this.text : text);
    }

    public float getMarginTop() {
        return this.marginTop;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Needs both margins nonzero; a top margin of 8 with a left margin of 0 yields false. Negative
     * margins count as set.
     */
    public boolean hasMargin() {
        if (this.marginTop == 0.0F || this.marginLeft == 0.0F)
            return false;
        else
            return true;
    }

    /**
     * Only width, height, ratio, text and title are checked; icon, image and description may be
     * missing without making the style incomplete.
     */
    public boolean isIncomplete() {
        if (this.width == 0.0F || this.height == 0.0F || this.ratio == 0.0F || TextUtils.isEmpty(this.text) || TextUtils.isEmpty(this.title))
            return true;
        else
            return false;
    }

    @Override
    @NonNull
    public String toString() {
        // Builds a text dump by concatenating label strings from the string helpers with field
        // values in a fixed sequence.
        return StringDecryptor.decrypt2(new byte[]{}, 168) + this.width + StringDecoderB.decode(new byte[]{}, 11) + this.width + StringDecoderB.decode(new byte[]{}, 75) + 
                this.marginLeft + StringDecryptor.decrypt2(new byte[]{}, 19) + this.marginTop + StringDecoderB.decode(new byte[]{}, 170) + this.text + StringDecoderB.decode(new byte[]{}, 16) + this.ratio + 
                StringDecryptor.decrypt2(new byte[]{}, 160) + this.title + StringDecryptor.decrypt2(new byte[]{}, 111) + this.iconUrl + StringDecoderB.decode(new byte[]{}, 2) + this.imageUrl + 
                StringDecoderB.decode(new byte[]{}, 34) + this.desc;
    }
}
