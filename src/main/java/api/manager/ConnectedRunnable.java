/*
 * Runnable that, when run, calls ApiConnectionManager.cleanUpNow on the connection it was built
 * with.
 */
package api.manager;

/** Finishes a connection on the manager's handler. */
public final class ConnectedRunnable implements Runnable {
    private final ApiConnectionManager connection;

    public ConnectedRunnable(ApiConnectionManager connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ApiConnectionManager.cleanUpNow(connection);
    }
}
