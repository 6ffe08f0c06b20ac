/*
 * Builds the exception for a Status: a status that has a resolution becomes a StatusException, and
 * any other status becomes a plain ApiException.
 */
package app.auth;

import app.api.ApiException;
import app.api.Status;
import app.api.StatusException;

public class ClientFactory {
    public static ApiException create(Status status) {
        if (status.hasResolution()) {
            return new StatusException(status);
        }
        return new ApiException(status);
    }
}
