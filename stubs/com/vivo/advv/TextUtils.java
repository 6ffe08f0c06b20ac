// Stand-in for the view-template engine's text helper (com.vivo.advv).
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
