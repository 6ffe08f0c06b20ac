package app.api.manager;

import api.manager.DefaultExceptionConverter;

/** The status-to-exception converter under the name that the sign-in client uses. */
public final class StatusExceptionMapper extends DefaultExceptionConverter {
}
