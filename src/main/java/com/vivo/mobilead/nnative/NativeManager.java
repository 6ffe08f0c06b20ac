/*
 * getArea uses reflection: it walks the view's class and its superclasses, checks each directly
 * declared interface, and takes the digits of the first one found in S1View's package.
 */
package com.vivo.mobilead.nnative;

import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.S1View;

/**
 * Tells the click report about a clicked view of an ad: its area, the number N of the view kind (viewcallback.S{N}View)
 * that it is, 0 for none; and whether the click leads on, i.e. the view has a click handler.
 */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public boolean handlerJump(View view) {
        // A null view gives false.
        return view != null && view.hasOnClickListeners();
    }

    public int getArea(View view) {
        // A null view skips the loop and gives 0.
        for (Class<?> type = view == null ? null : view.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> kind : type.getInterfaces()) {
                if (kind.getPackage() == S1View.class.getPackage()) {
                    // Everything but the digits is stripped from the name: S14View gives 14.
                    return Integer.parseInt(kind.getSimpleName().replaceAll("\\D", ""));
                }
            }
        }
        return 0;
    }
}
