/*
 * Sets the activity's decor view to hide the status and navigation bars while keeping a stable
 * layout.
 */
package app.nativebridge;

import android.app.Activity;
import android.view.View;

/**
 * Gives a game screen the full-screen look: system bars hidden until the user swipes them in.
 */
public class SystemInfo {
    public static void applyTheme(Activity activity) {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
