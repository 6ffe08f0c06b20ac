/*
 * Helpers for laying out express ad views. They parse a four-value margin string into pixel
 * bounds, convert rp units, read one field from a view's JSON action parameter, and compute the
 * fraction of the screen an ad's width takes. getWidthRatio takes its per-type minimum width from
 * getSizesForType, and parseMargins uses rpToPx for one of its unit branches.
 */
package com.vivo.mobilead.unified.base.vafutil;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdBounds;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public final class VafLayoutUtils {

    public static AdBounds parseMargins(VafContext vafContext, String value) {
        if (value == null) return null;
        // The string must be wrapped in a fixed opening and closing marker; one character is
        // stripped from each end before splitting, and any other shape is logged and gives null.
        String layout = value.trim();
        if (!layout.startsWith(StringDecoderB.decode(new byte[] {}, 40))
                || !layout.endsWith(StringDecryptor.decrypt(new byte[] {}, 199))) {
            String tag = StringDecryptor.decrypt(new byte[] {}, 0);
            String message = StringDecoderB.decode(new byte[] {}, 222);
            VVLog.e(tag, message);
            return null;
        }
        String[] split =
                layout.substring(1, layout.length() - 1)
                        .split(StringDecryptor.decrypt(new byte[] {}, 147));
        // Exactly four parts are required, read in the order left, top, right, bottom.
        if (split.length != 4) {
            String prefix = StringDecoderB.decode(new byte[] {}, 175);
            String message = prefix + split.length;
            VVLog.e(StringDecoderB.decode(new byte[] {}, 143), message);
            return null;
        }
        float[] values = new float[split.length];
        int i = 0;
        while (true) {
            try {
                if (i >= split.length) {
                    break;
                }
                // Each part is converted by its suffix: one suffix keeps the number parsed after
                // the last character is dropped, another sends it through rpToPx, and a bare
                // number goes through Utils.dp2px.
                if (split[i].endsWith(StringDecoderB.decode(new byte[] {}, 89))) {
                    values[i] = Float.parseFloat(split[i].substring(0, (split[i].length() - 2) + 1));
                } else if (split[i].endsWith(StringDecoderB.decode(new byte[] {}, 198))) {
                    values[i] =
                            rpToPx(
                                    vafContext,
                                    Float.parseFloat(
                                            split[i].substring(0, (split[i].length() - 2) + 1)));
                } else {
                    values[i] = Utils.dp2px(Float.parseFloat(split[i]));
                }
            } catch (Exception unused) {
                // A part that fails to parse stops the loop early, and the check below turns that
                // into null instead of partly filled bounds.
                break;
            }
            i++;
        }
        if (i != split.length) {
            return null;
        }
        AdBounds adBounds = new AdBounds();
        adBounds.setLeft(values[0]);
        adBounds.setTop(values[1]);
        adBounds.setRight(values[2]);
        adBounds.setBottom(values[3]);
        return adBounds;
    }

    public static int rpToPx(VafContext vafContext, double d) {
        ViewManager viewManager;
        // Without a context or view manager the value is only truncated to int, with no scaling.
        return (vafContext == null || (viewManager = vafContext.getViewManager()) == null)
                ? (int) d
                : viewManager.rp2px(d);
    }

    public static String getActionValue(ViewBase viewBase) {
        if (viewBase == null) return "";
        String actionParam = viewBase.getActionParam();
        // A null view, a missing or empty parameter, or invalid JSON all yield an empty string,
        // never null.
        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) return "";
        try {
            return JsonParserUtil.getString(
                    StringDecoderB.decode(new byte[] {}, 4), new JSONObject(actionParam));
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Types 3 and 4 share a size, and any unlisted type gets 240 and 210; getWidthRatio uses only
     * the first value, as a minimum width in dp.
     */
    public static int[] getSizesForType(int i) {
        if (i == 1) return new int[] {240, 173};
        if (i == 2) return new int[] {240, 125};
        if (i == 3) return new int[] {240, 100};
        if (i == 4) return new int[] {240, 100};
        if (i == 7) return new int[] {131, 292};
        return new int[] {240, 210};
    }

    public static float getWidthRatio(AdParams adParams, Context context, int i) {
        if (adParams == null || context == null) return 1.0f;
        // The oriented screen height converted to dp is the denominator, and a zero value returns
        // 1 instead of dividing by zero.
        int screenDp =
                DensityUtils.px2dip(context, ScreenAndDeviceInfoUtils.getOrientedScreenHeight(context));
        if (screenDp == 0) return 1.0f;
        int[] sizes = getSizesForType(i);
        // -1 means no express width was set; 360dp is used then
        int width;
        if (adParams.getNativeExpressWidth() == -1) {
            width = 360;
        } else {
            width = adParams.getNativeExpressWidth();
        }
        // Width is first capped at the screen, otherwise raised to the type minimum. With no
        // express width on an 800dp screen and type 1, 360/800 gives 0.45, and a width of 200 is
        // raised to 240, giving 0.3. When the screen is below the minimum, for example 200dp with
        // width 180 for type 1, the result is 240/200 = 1.2.
        if (width > screenDp) {
            width = screenDp;
        } else if (width < sizes[0]) {
            width = sizes[0];
        }
        return (float) width / screenDp;
    }
}
