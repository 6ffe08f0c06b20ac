/*
 * Turns a Status into a Result by returning the same status object unchanged.
 */
package api.manager;

import app.api.ApiManager;
import app.api.Result;
import app.api.Status;

public class StatusResultAdapter extends PendingResultBase {

    @Override
    public final Result toResult(final Status status) {
        return status;
    }

    public StatusResultAdapter(final ApiManager connection) {
        super(connection);
    }
}
