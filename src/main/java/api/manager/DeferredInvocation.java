/*
 * Runnable that, when run, passes the stored manager and int to ApiConnectionManager.suspendFrom,
 * so that call can be posted and run later.
 */
package api.manager;

public final class DeferredInvocation implements Runnable {

    public final ApiConnectionManager target;

    public final int index;

    @Override
    public final void run() {
        ApiConnectionManager.suspendFrom(target, index);
    }

    public DeferredInvocation(ApiConnectionManager target, int connectionStatusCode) {
        this.target = target;
        this.index = connectionStatusCode;
    }
}
