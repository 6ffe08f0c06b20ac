/*
 * Registers itself with the PlayerHost for the named variable, then delivers the stored value at
 * once if there is one. Later values arrive through onVariable, which passes each one to the
 * listener. The listener's default onExtend forwards to setSource, so an implementation may
 * override either method.
 */
package expression;

import app.widget.PlayerHost;

/**
 * Follows a scene variable that an element's attribute names, and hands each value it takes to the
 * listener: an image's source, or a video's extras.
 */
public class ExtendLoader {

    public interface ExtendListener {
        /**
         * By default a value goes straight to setSource, which does nothing unless overridden.
         */
        default void onExtend(String value) {
            setSource(value);
        }

        default void setSource(String value) {
        }
    }

    public final String variable;
    public final ExtendListener listener;

    public ExtendLoader(PlayerHost host, String variable, ExtendListener listener) {
        this.variable = variable;
        this.listener = listener;
        // variable and listener are assigned before this object is registered, so a callback
        // arriving during watch already sees them.
        host.watch(variable, this);
        String current = host.storage.get(variable);
        // A null stored value means none yet; the listener then hears nothing until onVariable is
        // called.
        if (current != null) {
            listener.onExtend(current);
        }
    }

    public void onVariable(String value) {
        listener.onExtend(value);
    }
}
