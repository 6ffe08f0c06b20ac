/*
 * ListenerRegistration whose createResult is final and delegates to toResult, so subclasses build
 * failed results only there; it also holds an app.api.ApiManager.
 */
package api.manager;

import app.api.ApiManager;
import app.api.Result;
import app.api.Status;

/** A pending result of a connection manager whose failed result its subclass builds. */
public abstract class PendingResultBase extends ListenerRegistration<Result> {
    public final ApiManager connection;

    public PendingResultBase(ApiManager connection) {
        this.connection = connection;
    }

    public abstract Result toResult(Status status);

    @Override
    public final Result createResult(Status status) {
        return toResult(status);
    }
}
