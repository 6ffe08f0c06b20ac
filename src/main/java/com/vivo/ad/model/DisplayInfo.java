/*
 * Carries what a detail page shows: whether the ad is playable, a rating text, a score, a count
 * and width and height ratios. The AdInfo2 constructor derives the first four from the ad's type
 * and its AdDisplayConfig. The ratios come only from the setters or the second constructor, and
 * isShowable decides visibility from them. Without an ad or a config, ratingText stays null and
 * score and count stay 0.
 */
package com.vivo.ad.model;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

/**
 * Description:详情页的显示信息
 */
public class DisplayInfo {
    private boolean playable;
    private double widthRatio;
    private double heightRatio;
    private String ratingText;
    private double score;
    private int count;

    public DisplayInfo(AdInfo2 adInfo) {
        if (adInfo != null) {
            playable = adInfo.isPlayableType();
            AdDisplayConfig displayConfig = adInfo.getInteractInfo();
            if (null != displayConfig) {
                // ratingText defaults to the config width as text. When both offsets are positive
                // it becomes the start offset, a separator string, then the end offset, so offsets
                // 10 and 20 replace width 4.
                ratingText = String.valueOf(displayConfig.getWidth());
                if (displayConfig.getStartOffset() > 0 && displayConfig.getEndOffset() > 0) {
                    ratingText = displayConfig.getStartOffset() + StringDecryptor.decrypt2(new byte[0], 131) + displayConfig.getEndOffset();
                }
                // score comes from the config height and count from its level.
                score = displayConfig.getHeight();
                count = displayConfig.getLevel();
            }
        }
    }


    public void setWidthRatio(double widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(double heightRatio) {
        this.heightRatio = heightRatio;
    }

    public double getWidthRatio() {
        // Negative ratios are clamped to 0 on read, and the clamped value is stored back into the
        // field.
        if (widthRatio < 0) {
            widthRatio = 0;
        }
        return widthRatio;
    }

    public double getHeightRatio() {
        if (heightRatio < 0) {
            heightRatio = 0;
        }
        return heightRatio;
    }

    public boolean isShowable() {
        // Both paths require playable. With count 1 both ratios must be positive; otherwise one
        // positive ratio is enough. So widths 0.5 and 0 are showable only when count is not 1, and
        // negative fields act like 0.
        if (count == 1) {
            return playable && widthRatio > 0 && heightRatio > 0;
        }
        return playable && (widthRatio > 0 || heightRatio > 0);
    }

    public String getRatingText() {
        return ratingText;
    }

    public double getScore() {
        return score;
    }

    public DisplayInfo(boolean playable, String ratingText, double score, double widthRatio, double heightRatio, int count) {
        this.playable = playable;
        this.ratingText = ratingText;
        this.score = score;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.count = count;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(StringDecoderB.decode(new byte[0], 206));
        sb.append(playable).append(StringDecryptor.decrypt2(new byte[0], 221)).append(widthRatio).append(StringDecoderB.decode(new byte[0], 27)).append(heightRatio)
                .append(StringDecryptor.decrypt2(new byte[0], 71)).append(ratingText).append(StringDecoderB.decode(new byte[0], 163)).append(score).append(StringDecryptor.decrypt2(new byte[0], 111)).append(count).append('}');
        return sb.toString();
    }
}
