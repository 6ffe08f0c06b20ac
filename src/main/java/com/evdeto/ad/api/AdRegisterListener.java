/*
 * Callback taking the same argument types as one AdInfo.registerView overload.
 */
package com.evdeto.ad.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface AdRegisterListener {

    void registerAd(ViewGroup adLayout, List<View> clickableViews, FrameLayout.LayoutParams logoLayout);
}
