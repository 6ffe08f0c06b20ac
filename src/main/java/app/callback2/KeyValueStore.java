/*
 * A string store with put, remove and get-with-second-argument, plus a PathRenderer listener.
 */
package app.callback2;

import model.PathRenderer;

public interface KeyValueStore {
    void putString(String str1, String str2);

    void removeKey(String str);

    String getString(String str, String str2);

    void setListener(PathRenderer listener);
}
