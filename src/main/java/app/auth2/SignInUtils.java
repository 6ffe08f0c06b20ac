/*
 * Static entry points for sign-in: turning a result Intent into a task, reading the cached
 * account, creating a client and checking scopes. Failed results become failed tasks with an
 * exception built from their Status.
 */
package app.auth2;

import app.auth.ClientFactory;
import app.auth.Preconditions;

import app.signin.SignInHelper;
import app.signin.SignInStateCache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;

import app.api.Scope;
import app.api.Status;

import app.tasks.Task;
import app.tasks.Tasks;

/**
 * Static helpers for reading sign-in results, the last signed-in account, creating sign-in
 * clients and checking granted scopes.
 */
public final class SignInUtils {

    public static Task<GoogleSignInAccount> getSignInResultFromIntent(Intent intent) {
        Status status;
        SignInResult result = SignInHelper.parseSignInResult(intent);
        // An Intent with no parseable result fails with INTERNAL_ERROR. A non-success status, or a
        // success with no account, fails carrying the result's own status.
        if (result == null) {
            status = Status.INTERNAL_ERROR;
        } else {
            GoogleSignInAccount account = result.getData();
            if (!result.getStatus().isSuccess() || account == null) {
                status = result.getStatus();
            } else {
                return Tasks.forResult(account);
            }
        }
        return Tasks.forException(ClientFactory.create(status));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return SignInStateCache.getInstance(context).getAccount();
    }

    public static GoogleSignInClient getClient(Activity activity, SignInOptions options) {
        return new GoogleSignInClient(activity, Preconditions.checkNotNull(options));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope ... scopes) {
        if (account == null) {
            return false;
        }
        // An empty scopes argument gives true, since every set contains the empty set. Duplicate
        // scopes collapse into one.
        HashSet<Scope> requested = new HashSet<>();
        Collections.addAll(requested, scopes);
        return account.getGrantedScopes().containsAll(requested);
    }
}
