/*
 * Package-private holder, so only this package builds one or reads its result.
 */
package api.manager;

import app.api.Releasable;
import app.api.Result;

/** The result that a pending result still held when it was dropped unread. */
public final class ListenerRegistrationTask {
    final Result result;

    ListenerRegistrationTask(Result result) {
        this.result = result;
    }
}
