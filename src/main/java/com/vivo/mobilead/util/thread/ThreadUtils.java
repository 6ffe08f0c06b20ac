/*
 * Adds submit, which hands a Callable to submitCallable and returns the Future for its result.
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** ThreadHelper's pool under the name that its callers use. */
public class ThreadUtils extends ThreadHelper {

    public static <T> Future<T> submit(Callable<T> task) {
        return submitCallable(task);
    }
}
