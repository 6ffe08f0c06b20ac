// Stand-in for the view-template engine's context (com.vivo.advv, a library no registry serves):
// the Android context its views are built with, its view manager and the template's string table.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class VafContext {
    private final Context context;
    private final StringLoader stringLoader = new StringLoader();
    private final EventManager eventManager = new EventManager();
    private final ViewManager viewManager;

    public VafContext(Context context) {
        this.context = context;
        viewManager = new ViewManager(context);
    }

    public Context forViewConstruction() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
