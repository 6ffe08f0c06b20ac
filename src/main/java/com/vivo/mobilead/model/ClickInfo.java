/*
 * Gathers what is known about one ad click in public fields, filled through chained setters that
 * each return this, so a caller can build the record in one expression. create sets the touch
 * point, the real-click flag and the click type. The letter fields hold the clicked view's
 * measured state, and withView reads its alpha and bounds. clickType is stored as the enum's int
 * value and turned back into the enum by getClickType.
 */
package com.vivo.mobilead.model;

import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONArray;

/**
 * One click on an ad: where it came from, whether it was a real tap on a clickable area, and what the
 * clicked view showed (alphas, coordinates and covered areas, as AdCommonUtils fills them in).
 */
public class ClickInfo {
    /**
     * Written by both create and setRealClick.
     */
    public boolean clickable;
    /** The ad position's token (the slot), the click's scene, position and type, and the ad's action type. */
    public String token;
    public int sceneType;
    public int position;
    public int clickType;
    public int actionType;
    /**
     * Set only by direct assignment; setSourceType writes sceneType, not this field.
     */
    public String source;
    public String traceId;
    public int extra;
    public BackUrlInfo backUrlInfo;
    /** What a click leads to when nothing else applies, the web page kind to fall back to, and the click's result. */
    public int defaultResult;
    public int fallbackType;
    public int result;
    /** Whether the click goes to the detail page first, and whether it skips the checks. */
    public boolean redirectFlag;
    public boolean forceDirect;
    /** Touchable (1/0), clicked (1/0) and the time of the last touch, from the view's ClickStatusCallback. */
    public int A;
    public int B;
    /**
     * A long, so it holds a millisecond time without overflow.
     */
    public long C;
    /** The view's visibility as a report code (1 shown, 2 invisible, 3 gone). */
    public int D;
    /** Ad, button and close alphas; the view's alpha percent (-1 until read). */
    public String F;
    public String G;
    public int H;
    public int I = -1;
    /** Ad and button coordinates, the view's bounds, the ad and close areas covered, the close coordinate. */
    public String J;
    public String K;
    public String L;
    public String M;
    public String N;
    public String O;
    /** The ad's, buttons' and close button's component infos. */
    public JSONArray P;
    /**
     * org.json arrays, left null until a caller fills them.
     */
    public JSONArray Q;
    public JSONArray R;
    /** The click's limit on the ad's load type (-1: none). */
    public int limit = -1;
    /** Where the touch went down: on the screen and in the view. */
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    /** A click at the given touch point; realClick: a tap on a clickable area. */
    public static ClickInfo create(int rawX, int rawY, int x, int y, boolean realClick, AdUrls.ClickType type) {
        ClickInfo info = new ClickInfo();
        info.rawX = rawX;
        info.rawY = rawY;
        info.x = x;
        info.y = y;
        // This is the same field that setRealClick writes.
        info.clickable = realClick;
        // The enum's value is stored, not its ordinal; a null type throws here.
        info.clickType = type.getValue();
        return info;
    }

    /** Whether the click leads on, and the clicked area (NativeManager). */
    public boolean jump;
    public int area;

    /**
     * Each setter returns this, so calls chain, for example create(...).setJump(true).setArea(2).
     */
    public ClickInfo setJump(boolean jump) {
        this.jump = jump;
        return this;
    }

    public ClickInfo setArea(int area) {
        this.area = area;
        return this;
    }

    /** Where in the view the click fell, as shares of its width and height (-1: not given). */
    public double ratioX;
    public double ratioY;

    public ClickInfo setRatioX(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public ClickInfo setRatioY(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }

    /** What set the click off (1: the action button, as the button views give it). */
    public int triggerType;

    public ClickInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public ClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public ClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public ClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public ClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public ClickInfo setRealClick(boolean realClick) {
        clickable = realClick;
        return this;
    }

    public ClickInfo setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    /** The click's scene (1: a reward video), whether the app installs on its own after the download, and whether the click is reported. */
    public int scene;
    public boolean autoInstall;
    /**
     * Reporting stays on unless a caller turns it off.
     */
    public boolean reportEnabled = true;

    public ClickInfo setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public ClickInfo setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public ClickInfo setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
        return this;
    }

    public ClickInfo setClickType(AdUrls.ClickType type) {
        clickType = type.getValue();
        return this;
    }

    public AdUrls.ClickType getClickType() {
        // Linear search over the enum: clickType 4 gives WEB, while a value with no constant, such
        // as 42, gives null, so callers must handle null.
        for (AdUrls.ClickType type : AdUrls.ClickType.values()) {
            if (type.getValue() == clickType) {
                return type;
            }
        }
        return null;
    }

    public ClickInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public ClickInfo setSourceType(int sourceType) {
        // Writes sceneType; the parameter name differs from the field it sets.
        this.sceneType = sourceType;
        return this;
    }

    public ClickInfo setPosition(int position) {
        this.position = position;
        return this;
    }

    public ClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    /** The page's own download: whether it installs silently, where the click came from, the platform's name. */
    public boolean silentDownload;
    public int clickSource;
    public String platformName;
    /** A click that the SDK made itself rather than the user. */
    public boolean autoClick;
    /** Where the finger went down and up (-999: not known). */
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public ClickInfo setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
        return this;
    }

    public ClickInfo setClickSource(int clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public ClickInfo setPlatformName(String platformName) {
        this.platformName = platformName;
        return this;
    }

    public ClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public ClickInfo setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public ClickInfo setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public ClickInfo setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public ClickInfo setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    /** Adds the clicked view's alpha percent and bounds. */
    public ClickInfo withView(android.view.View view) {
        I = ViewUtils.getAlphaPercent(view);
        L = ViewUtils.getViewBoundsString(view);
        return this;
    }

    public ClickInfo setResult(int result) {
        this.result = result;
        return this;
    }

    /** The display mode of the view that was clicked. */
    public int mode;

    /**
     * Stored as given, with no range check.
     */
    public ClickInfo setMode(int mode) {
        this.mode = mode;
        return this;
    }
}
