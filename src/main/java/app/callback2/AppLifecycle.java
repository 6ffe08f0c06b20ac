/*
 * Lifecycle callbacks plus a purchase hook that receives an InitCallback2.
 */
package app.callback2;

import model.InitCallback2;

public interface AppLifecycle extends AdLifecycle {
    void onPurchase(InitCallback2 callback);
}
