/*
 * Routes creation, initialization and event dispatch to gdtadv calls with fixed integer selectors,
 * passing this instance along. The constructor always calls init, and obtain casts whatever gdtadv
 * returns.
 */
package wrapper;

import yaq.gdtadv;

public class NativeProxy {

    public static NativeProxy obtain() {
        return (NativeProxy) gdtadv.getobjresult(425, 1);
    }

    public NativeProxy() {
        init();
    }

    public void init() {
        gdtadv.getVresult(434, 0, this);
    }

    public void dispatchEvent(String k, int e) {
        gdtadv.getVresult(430, 0, this, k, e);
    }

}
