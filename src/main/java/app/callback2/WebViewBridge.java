/*
 * Contract for a script-capable view bridge: attach to a Context, load a URL with a name and a
 * VectorElement, evaluate scripts, and set the handler, mode and enabled state.
 */
package app.callback2;

import model.VectorElement;

import android.content.Context;

import bridge.ScriptHandler;

public interface WebViewBridge {
    void attachBridge(final Context context);

    int getCount();

    void loadUrl(String str, final String name, final VectorElement vectorElement);

    void onReady();

    void reset();

    String evaluate(String script);

    void setEnabled(boolean b);

    void setHandler(ScriptHandler handler);

    void setMode(int id);
}
