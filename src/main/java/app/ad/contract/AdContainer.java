/*
 * Declares an ad that places itself in Android view groups and shows image bytes. It also shows,
 * hides and refreshes, and takes a status listener and an event listener. It inherits the shared
 * type, validity, extras and event members from AdBase.
 */
package app.ad.contract;

import ad.callback.EmptyAdHolder;

import android.view.ViewGroup;

import app.callback.StatusListener;

/**
 * Container ad contract working on view groups.
 */
public interface AdContainer extends AdBase {
    void setOrientation(int orientation);
    void hide();
    void attachTo(ViewGroup attachTarget);
    void setMargin(int margin);
    void addTo(ViewGroup target);
    void removeFrom(ViewGroup target);
    void bindTo(ViewGroup target);
    void renderImage(byte[] imageData);
    void setAdapterListener(StatusListener listener);
    void refresh();
    void setEventListener(EmptyAdHolder listener);
    void show();
}
