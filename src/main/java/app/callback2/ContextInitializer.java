/*
 * A single hook that gives the implementer a Context.
 */
package app.callback2;

import android.content.Context;

public interface ContextInitializer {
    void attach(Context context);
}
