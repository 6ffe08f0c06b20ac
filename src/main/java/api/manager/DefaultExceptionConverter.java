/*
 * Default ExceptionConverter that hands the status to ClientFactory.create and returns what it
 * builds.
 */
package api.manager;

import app.api.Status;
import app.auth.ClientFactory;

/** The converter that clients get unless their settings name another. */
public class DefaultExceptionConverter implements ExceptionConverter {
    @Override
    public Exception convert(Status status) {
        return ClientFactory.create(status);
    }
}
