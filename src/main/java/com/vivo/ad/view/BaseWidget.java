/*
 * An ImageView subclass with only the context constructor, so it draws exactly like a plain
 * ImageView.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

/** The ad's widget image (the player shows its bitmap); AdWidgetView is one. */
public class BaseWidget extends ImageView {
    public BaseWidget(Context context) {
        super(context);
    }
}
