/*
 * Singleton holder whose one check, checkRisk, returns a boolean from native code.
 */
package app.risk;

import android.support.util.MsPtzjGEa;

public class RiskControlManager {

    public static RiskControlManager instance;
    /**
     * Holds the simple class name, usable as a logging tag.
     */
    public static String tag = "RiskControlManager";

    static {
        MsPtzjGEa.classes2Init0(103);
    }

    public static native RiskControlManager getInstance();

    public native boolean checkRisk();
}
