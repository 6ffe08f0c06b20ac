/*
 * Passes an ad request and its vector element straight to a single static call on gdtadv with two
 * fixed integer arguments; COUNTER is a process-wide atomic counter.
 */
package app.ad.launch;

import model.VectorElement;

import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class AdDispatcher {

    public static final AtomicInteger COUNTER = new AtomicInteger();

    // Hands the request over to the native bridge
    public static void dispatch(AdRequestParams adRequestParams, VectorElement vectorElement) {
        gdtadv.getVresult(184, 1, adRequestParams, vectorElement);
    }
}
