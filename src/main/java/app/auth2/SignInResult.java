/*
 * Immutable pair of a sign-in Status and an account. getData returns whatever account was passed
 * in, including null, and getStatus serves the Result interface.
 */
package app.auth2;

import app.api.Result;
import app.api.Status;

/** The outcome of a sign-in: its status and, on success, the signed-in account. */
public final class SignInResult implements Result {
    private final GoogleSignInAccount account;
    private final Status status;

    public SignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public GoogleSignInAccount getData() {
        return account;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
