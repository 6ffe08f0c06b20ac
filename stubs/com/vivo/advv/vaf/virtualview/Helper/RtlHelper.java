// Stand-in for the view-template engine's right-to-left helper (com.vivo.advv): the template's
// gravity bits are 1 left and 2 right; right-to-left swaps them.
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        if ((gravity & 1) != 0) {
            return (gravity & ~1) | 2;
        }
        if ((gravity & 2) != 0) {
            return (gravity & ~2) | 1;
        }
        return gravity;
    }
}
