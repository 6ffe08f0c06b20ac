// Stand-in for the repackaged video player library's constants (no registry serves it): only the
// members that the project uses.
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {
    public enum PlayerType {
        ANDROID
    }
}
