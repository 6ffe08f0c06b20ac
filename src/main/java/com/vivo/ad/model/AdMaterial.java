/*
 * Wraps one ad material, an image or a video, built from a JSON object whose raw text is kept
 * alongside the parsed fields. The type is not taken from the JSON: it starts at 1 and only
 * setType changes it, and getMediaUrl and getCover use it to choose between the image and video
 * fields. The enabled, clickable and status fields are further state that the caller may change
 * after construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

public class AdMaterial implements Serializable {


    private String rawJson;
    /**
     * 图片素材 type=1
     */
    private String imageUrl;
    private String imageCover;
    /**
     * 视频素材 type=2
     */
    private String videoUrl;
    private String videoCover;
    private String title;
    private long duration;
    /**
     * 1 selects the image fields and 2 the video fields; any other value makes getMediaUrl and
     * getCover return an empty string.
     */
    private int type = 1;
    private String desc;
    private String name;
    private String tag;
    /**
     * 是否生效的素材 默认有效
     */
    private boolean enabled = true;
    /**
     * Read from JSON, overwritten by activate, and exposed by getSwitchState.
     */
    private int status;
    private int priority;
    private boolean clickable = false;

    public AdMaterial(JSONObject json) {
        // Runs first; json.toString() throws NullPointerException on a null object before any
        // field is read.
        this.rawJson = json.toString();
        this.name = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 55), json);
        this.desc = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 25), json);
        this.imageUrl = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 2), json);
        this.videoUrl = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 186), json);
        this.duration = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 173), json, 0);
        this.videoCover = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 40), json);
        this.imageCover = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 63), json);
        this.title = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 79), json);
        this.status = JsonParserUtil.getInt(StringDecoderB.decrypt(new byte[]{}, 96), json, 0);
        this.tag = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 20), json);
        // 5 is passed as the fallback for priority, while status gets 0.
        this.priority = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 4), json, 5);
    }

    /**
     * 标题
     */
    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getMediaUrl() {
        // Example: after setType(2) this returns videoUrl; after setType(3) it returns an empty
        // string rather than null.
        switch (type) {
            case 1:
                return imageUrl;
            case 2:
                return videoUrl;
        }
        return "";
    }

    public String getCover() {
        switch (type) {
            case 1:
                return imageCover;
            case 2:
                return videoCover;
        }
        return "";
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets status to 1 and returns it, so the result is always 1; getSwitchState then reads the
     * same field.
     */
    public int activate() {
        this.status = 1;
        return status;
    }

    public int getSwitchState() {
        return status;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public long getDuration() {
        return duration;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isClickable() {
        return clickable;
    }
}
