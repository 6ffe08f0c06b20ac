/*
 * Callback taking the same argument types as AdInfo's snapshot-based registerView overload.
 */
package com.evdeto.ad.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public interface AdRegisterSnapshotListener {

    void registerAd(AdLayoutSnapshot layout, List<View> clickableViews, FrameLayout.LayoutParams logoLayout);

}
