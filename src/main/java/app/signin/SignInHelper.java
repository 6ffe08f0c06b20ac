/*
 * Builds sign-in intents that carry the options under the "config" extra and are limited by
 * setPackage to one target package. When the services app is missing, the intent comes instead
 * from the availability helper's error resolution. Results come back as parcelable extras that
 * parseSignInResult turns into a SignInResult. The silent sign-in and revoke calls are enqueued as
 * operations on the given ApiManager, which returns their pending result.
 */
package app.signin;

import android.content.Context;
import android.content.Intent;

import app.api.ApiManager;
import app.api.PendingResult;
import app.api.Status;
import app.auth2.GoogleSignInAccount;
import app.auth2.SignInOptions;
import app.auth2.SignInResult;
import util.misc.ApiAvailability;
import util.misc.ErrorResolver;

/**
 * Builds the intents that start a sign-in, reads the result that comes back, and sends the
 * silent sign-in and revoke calls through a client's connection manager.
 */
public final class SignInHelper {
    /**
     * The sign-in intent and its result use these keys; parseSignInResult looks up the account and
     * status extras by these exact names.
     */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_OPTIONS = "config";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_STATUS = "googleSignInStatus";

    private SignInHelper() {
    }

    private static Intent signInIntent(String packageName, SignInOptions options) {
        return new Intent(ACTION_SIGN_IN).setPackage(packageName).putExtra(EXTRA_OPTIONS, options);
    }

    public static Intent getSignInIntentAvailable(Context context, SignInOptions options) {
        return signInIntent(ErrorResolver.SERVICES_PACKAGE, options);
    }

    /** Without the services app the intent leads to installing it. */
    public static Intent getSignInIntentUnavailable(Context context, SignInOptions options) {
        return ApiAvailability.getInstance().getErrorResolutionIntent(context, 1, null);
    }

    public static Intent getSignInIntentFallback(Context context, SignInOptions options) {
        return signInIntent("com.google.android.gms.auth.api.fallback", options);
    }

    /** Null for no intent or one that carries neither an account nor a status. */
    public static SignInResult parseSignInResult(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Setting the class loader first lets the account and status parcelables, which are this
        // program's classes, be unmarshalled; otherwise reading them can fail for lack of the
        // class.
        intent.setExtrasClassLoader(SignInHelper.class.getClassLoader());
        GoogleSignInAccount account = intent.getParcelableExtra(EXTRA_ACCOUNT);
        Status status = intent.getParcelableExtra(EXTRA_STATUS);
        if (account == null && status == null) {
            return null;
        }
        // An account without a status counts as a success, while a status without an account gives
        // a result whose account is null.
        return new SignInResult(account, status != null ? status : Status.SUCCESS);
    }

    /** Asks the sign-in service for the account; the answer is cached with the options. */
    public static PendingResult silentSignInTask(ApiManager manager, Context context, SignInOptions options, boolean fallback) {
        return manager.enqueueOperation(new RevokeAccessClient(manager, context, options));
    }

    /** Forgets the cached account and asks the sign-in service to revoke it. */
    public static PendingResult revokeAccess(ApiManager manager, Context context, boolean fallback) {
        // The cache is cleared before the operation is enqueued, so the account is forgotten
        // locally whatever the remote call later returns.
        SignInStateCache.getInstance(context).clear();
        return manager.enqueueOperation(new SignInClient(manager));
    }
}
