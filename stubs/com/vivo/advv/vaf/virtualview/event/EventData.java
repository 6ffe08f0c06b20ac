// Stand-in for the view-template engine's event (com.vivo.advv): the virtual view it happened on, that view's
// container and Android view, and where the touch went (on the screen and in the view).
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class EventData {
    public ViewBase mVB;
    public IContainer mContainer;
    public View mView;
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public EventData(ViewBase vb, IContainer container, View view) {
        mVB = vb;
        mContainer = container;
        mView = view;
    }
}
