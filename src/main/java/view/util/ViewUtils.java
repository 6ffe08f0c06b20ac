/*
 * Static native view helpers that take a Context, or a message with a View, and partly return an
 * AutoSizeTextView; unsetValue is a public mutable -1.
 */
package view.util;

import android.content.Context;
import android.support.util.MsPtzjGEa;
import android.util.Pair;
import android.util.Size;
import android.view.View;

import androidx.annotation.RequiresApi;

public class ViewUtils {
    static {MsPtzjGEa.classes2Init0(156);}
    public static float unsetValue = -1;

    public static native Pair<Integer, Integer> OO0O0o0(Context context);
    public static native void OOO0ooo0(String msg, View view);
    public static native AutoSizeTextView OOo0o0O0(String msg, View view, float textSize);
    public static native void o0O0oo0(String msg, View view);
    /**
     * Requires API level 30, so callers should check Build.VERSION.SDK_INT first.
     */
    @RequiresApi(api = 30)
    public static native Size o0OOO0oo(Context context);
    /**
     * The same check applies, with API level 21.
     */
    @RequiresApi(api = 21)
    public static native Size oOOOOo0(Context context);
    public static native AutoSizeTextView ooO0OOoo(Context context, float textSize);



    public static native int ooOO0OO(Context context, float dp);


}
