/*
 * Mutable holder for one ad's display data: size, text, title, description, image URLs, count,
 * duration, position, extras and adapter type. It is filled in through setters and linked to the
 * request context it came from.
 */
package app.params;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

public class AdInfo {
    public int width;
    public int height;
    public String desc;
    public String title;
    public AdapterType type;
    public int typeCode;
    public List<String> imageUrls;
    public boolean clickable;
    public AdRequestContext source;
    public int position;
    public int duration;
    public int count;
    public String text;
    public JSONArray extras;

    /**
     * Starts as DEFAULT, so type stays non-null unless the public field is assigned directly.
     */
    public AdInfo() {
        this.type = AdapterType.DEFAULT;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * A null argument is ignored, and the previous type is kept.
     */
    public void setType(AdapterType type) {
        if (type != null) {
            this.type = type;
        }
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setText(String txt) {
        this.text = txt;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setExtras(JSONArray adtradingpeer) {
        this.extras = adtradingpeer;
    }

    /**
     * False for both null and empty text.
     */
    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Copies the type code at call time, so later changes to the context do not update typeCode. A
     * null context throws NullPointerException.
     */
    public void attachSource(AdRequestContext adRequestContext) {
        this.typeCode = adRequestContext.getTypeCode();
        this.source = adRequestContext;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
