/*
 * Keeps which popup is showing, recorded by its main source, and answers whether a source may
 * show. A source may show only when nothing is showing or when it maps to that same popup. Show
 * calls mark the popup, and a failure or close clears the mark only for that popup. Because it
 * registers with the lifecycle manager, it notes each stop so that the next resume can report the
 * return from the background.
 */
package com.privotec.ttplugins.ttpcore;

import com.privotec.ttplugins.ttpcore.enums.TTPsourceType;
import com.privotec.ttplugins.ttpcore.interfaces.PopupMgr;
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

/**
 * Lets one popup show at a time. A popup's own screens count as that popup: the loading screen as
 * the open ad, the rewarded interstitial's popup as its ad. Also tells whether this resume is the
 * first one since the app went to the background.
 */
public class TTPPopupMgr extends AppLifeCycleOptionalListener implements PopupMgr {
    /**
     * Null when no popup is showing; otherwise always a value that popupOf returned.
     */
    private TTPsourceType mShowing;
    private boolean mInBackground;
    /**
     * True only from the first resume after a stop until the next resume.
     */
    private boolean mBackFromBackground;

    public TTPPopupMgr(TTPAppLifeCycleMgr appLifeCycleMgr) {
        appLifeCycleMgr.register(this);
    }

    private static TTPsourceType popupOf(TTPsourceType source) {
        switch (source) {
            case TTP_LOADING_SCREEN:
                return TTPsourceType.TTP_OPENADS;
            case TTP_REWARDED_INTERSTITIAL_POPUP:
                return TTPsourceType.TTP_REWARDED_INTERSTITIAL;
            default:
                return source;
        }
    }

    @Override
    public synchronized boolean shouldShow(TTPsourceType source) {
        // For example, while the open ad shows, the loading screen maps to the open ad and may
        // show, but any other source may not.
        return mShowing == null || mShowing == popupOf(source);
    }

    @Override
    public synchronized String shouldShowStatus(TTPsourceType source, String location) {
        return shouldShow(source) ? "should show" : mShowing + " is showing";
    }

    @Override
    public synchronized boolean appOpenBackFromBackground() {
        return mBackFromBackground;
    }

    @Override
    public synchronized void onRequestShow(TTPsourceType source) {
        mShowing = popupOf(source);
    }

    @Override
    public void onShow(TTPsourceType source) {
        onRequestShow(source);
    }

    @Override
    public void onShow(TTPsourceType source, String location, String adNetwork) {
        onRequestShow(source);
    }

    @Override
    public void onDidShow(TTPsourceType source) {
        onRequestShow(source);
    }

    @Override
    public synchronized void onShowFailed(TTPsourceType source) {
        // A close from a different popup leaves the current one marked.
        if (mShowing == popupOf(source)) {
            mShowing = null;
        }
    }

    @Override
    public void onClose(TTPsourceType source) {
        onShowFailed(source);
    }

    @Override
    public synchronized void onStop() {
        mInBackground = true;
    }

    @Override
    public synchronized void onResume(TTPSessionMgr.SessionState sessionState) {
        // For example, a stop then a resume gives true, while a pause and resume with no stop
        // between gives false, as does the launch resume.
        mBackFromBackground = mInBackground;
        mInBackground = false;
    }
}
