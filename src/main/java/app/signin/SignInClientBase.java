/*
 * Base for sign-in pending calls that binds each one to SIGN_IN_API and the given ApiManager.
 */
package app.signin;

import app.api.ApiManager;
import app.api.Result;
import app.common.AuthApis;
import api.manager.PendingApiCall;

public abstract class SignInClientBase<R extends Result> extends PendingApiCall<R, SignInServiceClient> {
    public SignInClientBase(ApiManager client) {
        super(AuthApis.SIGN_IN_API, client);
    }
}
