/*
 * Models an ad's creative parsed from JSON: a title, an integer type code, optional image, icon
 * and video bounds, an interaction display config, a duration and a repeat count. Static
 * predicates group type codes into overlapping categories, and each has an instance wrapper that
 * applies it to this ad's type. isValidAd combines the title with per-type rules on which bounds
 * must be present and complete. Nested objects stay null when their key is absent, so getter
 * callers must handle null.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class AdInfo2 implements Serializable {
    private String title;
    private AdDisplayConfig interactInfo;
    /**
     * -1 means no type; it matches no category and makes isValidAd return false.
     */
    private int type = -1;
    private AdBounds imageInfo;
    private AdBounds iconInfo;
    private AdBounds videoInfo;//视频
    private int duration;
    private int repeatCount;

    public AdInfo2() {
    }

    /**
     * A missing type falls back to -1 and a missing repeat count falls back to 1; duration uses
     * the parser's own default.
     */
    public AdInfo2(JSONObject jsonObject) {
        title = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[0], 47), jsonObject);
        type = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[0], 65), jsonObject, -1);
        // Each nested object is wrapped only when present; otherwise its field stays null.
        JSONObject temp = JsonParserUtil.getObject(StringDecoderB.decode(new byte[0], 110), jsonObject);
        if (temp != null) {
            imageInfo = new AdBounds(temp);
        }
        temp = JsonParserUtil.getObject(StringDecoderB.decode(new byte[0], 238), jsonObject);
        if (temp != null) {
            iconInfo = new AdBounds(temp);
        }
        temp = JsonParserUtil.getObject(StringDecoderB.decode(new byte[0], 202), jsonObject);
        if (temp != null) {
            videoInfo = new AdBounds(temp);
        }
        temp = JsonParserUtil.getObject(StringDecoderB.decode(new byte[0], 134), jsonObject);
        if (temp != null) {
            interactInfo = new AdDisplayConfig(temp);
        }
        duration = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[0], 98), jsonObject);
        repeatCount = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[0], 240), jsonObject, 1);
    }

    public static boolean isSupportedType(int type) {
        // Supported codes are 0, 4, 7 and 9 plus every end-card code, so 18 passes through
        // isEndCardType.
        return type == 0 || type == 4 || type == 7 || type == 9 || isEndCardType(type);
    }

    public static boolean isSpecialType(int type) {
        return type == 5;
    }

    public static boolean isEndCardType(int type) {
        // End-card codes are 12, 13, 14, 18, 19, 20 and 21.
        return type == 13 || type == 18 || type == 12 || type == 14
                || type == 21 || type == 19 || type == 20;
    }

    public static boolean isPlayableType(int type) {
        return type == 3 || type == 4 || type == 7 || type == 15 || type == 16 || type == 17
                || type == 18 || type == 19 || type == 20 || type == 21;
    }

    public static boolean isInteractionType(int type) {
        return type == 1 || type == 2 || type == 9
                || type == 13 || type == 12 || type == 20 || type == 19
                || type == 16 || type == 15;
    }


    public AdBounds getImageInfo() {
        return imageInfo;
    }

    public AdBounds getIconInfo() {
        return iconInfo;
    }

    /**
     * Tests the argument rather than this ad's type. It accepts 1, 2, 12, 13, 15, 16, 19 and 20,
     * which is the interaction set without 9.
     */
    public boolean isButtonType(int type) {
        return type == 1 || type == 2 || type == 13 || type == 12 || type == 20 || type == 19
                || type == 16 || type == 15;
    }

    public boolean hasVideoSize() {
        // The video size counts as known when right and bottom are both positive or both exactly
        // -1. A null videoInfo fails, and so do 0 and 0, or -1 and 5.
        return videoInfo != null
                && (videoInfo.getRight() > 0 && videoInfo.getBottom() > 0
                || videoInfo.getRight() == -1 && videoInfo.getBottom() == -1);
    }

    public boolean isValidAd() {
        // A null or empty title rejects every type before the switch.
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        // Every listed type needs complete image bounds. Icon bounds are also needed for 0, 4, 7,
        // 12, 13, 14, 18, 19, 20 and 21. A video size is also needed for 1, 2, 6, 12 to 17, 19, 20
        // and 21. Unlisted codes such as 8, 10 and 11 fall through to false.
        switch (type) {
            case 0:
            case 4:
            case 7: {
                return imageInfo != null && imageInfo.isComplete()
                        && iconInfo != null && iconInfo.isComplete();
            }
            case 1:
            case 2: {
                return imageInfo != null && imageInfo.isComplete() && hasVideoSize();
            }
            case 3:
            case 5: {
                return imageInfo != null && imageInfo.isComplete();
            }
            case 6: {
                return imageInfo != null && imageInfo.isComplete() && hasVideoSize();
            }
            case 9: {
                return imageInfo != null && imageInfo.isComplete();
            }
            case 12:
            case 13:
            case 14:
            case 19:
            case 20:
            case 21: {
                return imageInfo != null && imageInfo.isComplete() && iconInfo != null && iconInfo.isComplete() && hasVideoSize();
            }
            case 15:
            case 16:
            case 17: {
                return imageInfo != null && imageInfo.isComplete() && hasVideoSize();
            }
            case 18: {
                return imageInfo != null && imageInfo.isComplete()
                        && iconInfo != null && iconInfo.isComplete();
            }
        }
        return false;
    }

    public int getDuration() {
        return duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public AdBounds getVideoInfo() {
        return videoInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMaterialType() {
        // Material means code 5 or code 11.
        return isSpecialType() || type == 11;
    }

    public boolean isDeepLinkType() {
        // The deep-link codes 2, 13, 16 and 20, together with the download codes 1, 12, 15 and 19,
        // make up exactly the set that isButtonType accepts.
        return type == 2 || type == 20 || type == 16 || type == 13;
    }

    public boolean isDownloadType() {
        return type == 1 || type == 19 || type == 15 || type == 12;
    }

    public boolean isSpecialType() {
        return isSpecialType(type);
    }

    public boolean isEndCardType() {
        return isEndCardType(type);
    }

    public boolean isPlayableType() {
        return isPlayableType(type);
    }

    public boolean isInteractionType() {
        return isInteractionType(type);
    }

    public boolean isVirtualType() {
        return type == 11;
    }

    public int getType() {
        return type;
    }

    public boolean isFeedbackType() {
        // Feedback codes are 6, 14, 17 and 21.
        return type == 6 || type == 14 || type == 21 || type == 17;
    }

    public boolean isSupported() {
        return isSupportedType(type);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIconInfo(AdBounds iconInfo) {
        this.iconInfo = iconInfo;
    }

    public AdDisplayConfig getInteractInfo() {
        return interactInfo;
    }

    /**
     * Stores the status as the config's level; does nothing when no interaction config was parsed.
     */
    public void setInteractStatus(int status) {
        if (interactInfo != null) {
            interactInfo.setLevel(status);
        }
    }

    public void setInteractInfo(AdDisplayConfig interactInfo) {
        this.interactInfo = interactInfo;
    }
}
