package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad's sliding strip ({@link SlidingContentView}) while it is shown, and tells the registered views when
 * it goes away ({@link BannerSlideAnimator} slides it out; {@link AnimationEndListener} ends it).
 */
public class BannerLayoutHelper {
    private static final BannerLayoutHelper INSTANCE = new BannerLayoutHelper();

    private final List<Listener> listeners = new ArrayList<>();
    private SlidingContentView slidingView;

    public static BannerLayoutHelper getInstance() {
        return INSTANCE;
    }

    /** A view that is attached again is registered once. */
    public void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public static SlidingContentView getSlidingView(BannerLayoutHelper helper) {
        return helper.slidingView;
    }

    /** The strip has slid out: it leaves its parent and the views are told. */
    void onSlideEnd() {
        if (slidingView != null) {
            ViewParent parent = slidingView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(slidingView);
            }
            slidingView = null;
        }
        for (Listener listener : listeners) {
            listener.onDisabled();
        }
    }

    public interface Listener {
        void onEnabled();

        void onDisabled();
    }

    /** What the slide-out needs: the context for its sizes and the helper holding the strip. */
    public static class SlideAnimationHolder {
        final Context context;
        final BannerLayoutHelper layoutHelper;

        public SlideAnimationHolder(Context context, BannerLayoutHelper layoutHelper) {
            this.context = context;
            this.layoutHelper = layoutHelper;
        }
    }
}
