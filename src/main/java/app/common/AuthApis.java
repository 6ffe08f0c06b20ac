/*
 * Refers to the very same Api object as Auth.GOOGLE_SIGN_IN_API, whose options type is
 * SignInOptions.
 */
package app.common;

import app.api.Api;
import app.api.auth.Auth;
import app.auth2.SignInOptions;

/** The sign-in API under the name that the sign-in calls use. */
public final class AuthApis {
    public static final Api<SignInOptions> SIGN_IN_API = Auth.GOOGLE_SIGN_IN_API;

    private AuthApis() {
    }
}
