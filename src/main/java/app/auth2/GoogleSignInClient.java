/*
 * Wraps the sign-in API for one Activity, and each operation begins by asking getAvailability
 * which path to use. getSignInIntent chooses one of three SignInHelper intent builders.
 * revokeAccess and silentSignIn tell the helper whether to use the fallback path. silentSignIn
 * turns the result into an account through ACCOUNT_CONVERTER. Availability is computed once and
 * kept in a static field that every client shares.
 */
package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.api.ApiClient;
import app.api.Result;
import app.api.auth.Auth;
import app.api.manager.StatusExceptionMapper;

import app.auth.TaskUtils;

import app.signin.SignInHelper;

import app.tasks.Task;

import util.PackageUtils;
import util.misc.ApiAvailability;

/**
 * Client for the sign-in API: builds the sign-in intent, runs silent sign-in and revokes
 * access, picking the variant by the cached availability.
 */
public class GoogleSignInClient extends ApiClient<SignInOptions> {
    /** Utility class that maps a Result to its GoogleSignInAccount. This can throw. */
    public static final AccountResultConverter ACCOUNT_CONVERTER =
            new AccountResultConverter();

    /*
        Cache
    */

    /** Caches the availability of Google Play services and Auth API. */
    public static int cachedAvailability = Availability.UNKNOWN;

    /*
        Construction
    */

    public GoogleSignInClient(Activity activity, SignInOptions options) {
        super(activity, Auth.GOOGLE_SIGN_IN_API, options, new StatusExceptionMapper());
    }

    /*
        Public
    */

    public Task<Void> revokeAccess() {
        // Only the FALLBACK case changes the revoke call; AVAILABLE and UNAVAILABLE both pass
        // false.
        int availability = getAvailability();
        return TaskUtils.toVoidTask(
                SignInHelper.revokeAccess(
                        getConnectionManager(),
                        getApplicationContext(),
                        availability == Availability.FALLBACK));
    }

    /** Gets current Google Play services and Auth API availability. The result will be cached. */
    public final int getAvailability() {
        // Recomputes only while the cache is UNKNOWN. After that the stored value is returned
        // until something outside this method resets the public field.
        synchronized(this) {
            if (cachedAvailability == Availability.UNKNOWN) {
                Context context = getApplicationContext();
                ApiAvailability apiInstance = ApiAvailability.getInstance();
                int playServicesAvailable =
                        apiInstance.isGooglePlayServicesAvailable(context, 12451000);

                // A result of 0 from isGooglePlayServicesAvailable means AVAILABLE. Any other code
                // goes on to choose between UNAVAILABLE and FALLBACK.
                if (playServicesAvailable == 0) {
                    cachedAvailability = Availability.AVAILABLE;
                }

                else {
                    Intent generalIntent =
                            apiInstance.getErrorResolutionIntent(
                                    context, playServicesAvailable, null);
                    // Example: a nonzero result with no resolution intent and a fallback package
                    // version of 5 gives FALLBACK. The same result with a resolution intent, or
                    // with version 0 for that package, gives UNAVAILABLE.
                    if (generalIntent != null || PackageUtils.getVersionCode(context, "com.google.android.gms.auth.api.fallback") == 0)
                        cachedAvailability = Availability.UNAVAILABLE;
                    else
                        cachedAvailability = Availability.FALLBACK;
                }
            }

            return cachedAvailability;
        }
    }

    public Intent getSignInIntent() {
        Context context = getApplicationContext();
        int availability = getAvailability();
        Intent intent;
        if (availability == Availability.AVAILABLE) {
            intent = SignInHelper.getSignInIntentAvailable(context, getApiOptions());
        } else if (availability == Availability.UNAVAILABLE) {
            intent = SignInHelper.getSignInIntentUnavailable(context, getApiOptions());
        } else {
            // This else branch covers FALLBACK and any other value stored in the public cache
            // field.
            intent = SignInHelper.getSignInIntentFallback(context, getApiOptions());
        }
        return intent;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        int availability = getAvailability();
        return TaskUtils.toTask(
                SignInHelper.silentSignInTask(
                        getConnectionManager(),
                        getApplicationContext(),
                        getApiOptions(),
                        availability == Availability.FALLBACK),
                ACCOUNT_CONVERTER);
    }

    /*
        Helper Class
    */

    /** Utility class that maps a Result to its GoogleSignInAccount. This can throw. */
    public static final class AccountResultConverter implements TaskUtils.ResultMapper {
        @Override
        public GoogleSignInAccount map(Result result) {
            // The cast assumes the task yields a SignInResult; any other Result type throws
            // ClassCastException.
            SignInResult signInResult = (SignInResult) result;
            return signInResult.getData();
        }
    }

    /** The set of possible values for availability cache. */
    public static final class Availability {
        public static final int UNKNOWN = 1;
        public static final int UNAVAILABLE = 2;
        public static final int FALLBACK = 3;
        public static final int AVAILABLE = 4;

        public static final int[] VALUES = new int[]{UNKNOWN, UNAVAILABLE, FALLBACK, AVAILABLE};
        public static int[] values() {
            // Returns a copy, so changes to the returned array do not alter VALUES.
            return (int[]) VALUES.clone();
        }
    }
}
