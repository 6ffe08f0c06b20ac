/*
 * Abstract hook with one method that takes the Application and returns a boolean whose meaning
 * each subclass defines.
 */
package app.analytics;

import android.app.Application;

public abstract class AppInitializer {

    public abstract boolean init(Application app);

}
