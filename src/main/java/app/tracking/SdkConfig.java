/*
 * Static SDK settings holder for app, channel, version and API host strings, a debug flag and a
 * JSON event array. It mixes static natives such as putSetting, applyConfig and initialize with
 * instance natives reached through getInstance.
 */
package app.tracking;

import android.support.util.MsPtzjGEa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class SdkConfig {

    public static String appId = "";
    public static String channelId = "";
    public static String sdkVersion = "";
    /**
     * debugEnabled starts false and eventArray null until a native call or a caller assigns them.
     */
    public static boolean debugEnabled;
    public static JSONArray eventArray;
    public static SdkConfig instance;
    public static String apiHost = "";

    static {
        MsPtzjGEa.classesInit0(388);
    }

    public static native SdkConfig getInstance();

    public static native void putSetting(String key, String value);

    public static native void applyConfig(Map<String, Object> json);

    public static native void initialize();

    public native void reload();

    public native void reportMap(String hasCallback, Map<String, Object> params);

    public native void setLevel(int level);

    /**
     * Builds a parameter map from a callback flag, page name and a params string.
     */
    public native HashMap<String, Object> buildParams(int hasCallback, String pageName, String params);
}
