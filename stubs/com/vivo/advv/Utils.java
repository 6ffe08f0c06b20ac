// Stand-in for the view-template engine's unit helper (com.vivo.advv): dp to pixels on this device.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
