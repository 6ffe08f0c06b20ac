/*
 * Singleton whose one method returns configuration as an org.json JSONObject, produced natively.
 */
package app.tracking;

import android.support.util.MsPtzjGEa;

import org.json.JSONObject;

public class CoreBridge {

    public static CoreBridge instance;

    static {
        MsPtzjGEa.classesInit0(552);
    }

    public static native CoreBridge getInstance();

    public native JSONObject getConfigJson();
}
