// Stand-in for the view-template engine's unit helper (com.vivo.advv): dp to pixels on this device, and
// whether a template value is an expression (${...}) to be filled from the data.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
