/*
 * Builds a dialog with the given theme and layout, centered in its window, with its size given in
 * dp.
 */
package app.ad.ui;

import com.libExtention.DisplayUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Reusable centered dialog shell for dp-scaled width/height.
 */
public class CenteredDialog extends Dialog {

    public CenteredDialog(Context context, float width, float height, int layoutResID, int themeResId) {
        super(context, themeResId);
        setContentView(layoutResID);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width always goes through dpToPx; it has no raw-value case like height below.
        lp.width = DisplayUtil.dpToPx(context, width);
        // Negative heights go in unchanged, so WindowManager.LayoutParams flags like MATCH_PARENT
        // (-1) and WRAP_CONTENT (-2) keep their meaning. A height of 200 is taken as 200 dp and
        // converted.
        if (height < 0) {
            lp.height = (int) height;
        } else {
            lp.height = DisplayUtil.dpToPx(context, height);
        }
        lp.gravity = Gravity.CENTER;
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(lp);
    }
}
