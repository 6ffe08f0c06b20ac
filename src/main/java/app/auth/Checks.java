/*
 * Adds nothing to Preconditions; the private constructor prevents instances.
 */
package app.auth;

/** The argument and state checks under the name that their callers import. */
public final class Checks extends Preconditions {
    private Checks() {
    }
}
