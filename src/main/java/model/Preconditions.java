/*
 * A single-method function type, so implementations can be lambdas that take the current
 * SessionState.
 */
package model;

import app.provider.SessionState;

/** A change applied to a session state, giving the new state. */
public interface Preconditions {
  SessionState apply(SessionState state);
}
