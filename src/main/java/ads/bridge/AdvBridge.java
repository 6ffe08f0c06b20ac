/*
 * Bridges ad work to gdtadv through numeric call codes: defaultIntResult supplies the int that
 * builds the shared RetryState, and dispatchVresult passes an ad, its ChainLink and a callback
 * straight through.
 */
package ads.bridge;

import core.AppContextHolder;

import app.params.AdInfo;

import app.ad.report.RetryState;

import yaq.gdtadv;

public class AdvBridge {
    /**
     * Static initializers run in source order, so this field is built, calling gdtadv, before the
     * static block below runs.
     */
    public static RetryState config = new RetryState(defaultIntResult());

    public interface AdvCallback {
    }

    static {
        AppContextHolder.getInstance().ensureInitialized();
        // Class initialization always ends with a NullPointerException.
        if (true) {
            throw null;
        }
    }

    public static int defaultIntResult() {
        return gdtadv.getIresult(520, 1);
    }

    public static void dispatchVresult(AdInfo adInfo, ChainLink chain, AdvCallback listener) {
        gdtadv.getVresult(504, 1, adInfo, chain, listener);
    }
}
