/*
 * Single-method converter from a Status to an Exception.
 */
package api.manager;

import app.api.Status;

/** Turns a failed status into the exception that a call's task fails with. */
public interface ExceptionConverter {
    Exception convert(Status status);
}
