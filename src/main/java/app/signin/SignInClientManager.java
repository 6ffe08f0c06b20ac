/*
 * Saves the signed-in account and its sign-in options as two JSON strings in one private
 * preferences file, and reads them back. Every instance opens the same file by name, so separate
 * instances from getInstance see the same data. Options are stored as their scope URIs and log
 * session id, and they are rebuilt through SignInOptions.Builder.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.Scope;
import app.auth2.GoogleSignInAccount;
import app.auth2.SignInOptions;

/** Keeps the signed-in account and the options it was signed in with in the app's preferences. */
public final class SignInClientManager {
    private static final String ACCOUNT = "signedInAccount";
    private static final String OPTIONS = "signInOptions";
    private final SharedPreferences preferences;

    private SignInClientManager(Context context) {
        preferences = context.getSharedPreferences("app.signin.SignInStorage", Context.MODE_PRIVATE);
    }

    public static SignInClientManager getInstance(Context context) {
        // Each call builds a new manager over the same file, fetched from the long-lived
        // application context.
        return new SignInClientManager(context.getApplicationContext());
    }

    public synchronized GoogleSignInAccount getSavedAccount() {
        try {
            return GoogleSignInAccount.fromJsonString(preferences.getString(ACCOUNT, null));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns null when nothing is saved, when the text is not valid JSON, or when it lacks a
     * "scopes" array; a missing logSessionId becomes null. For example,
     * {"scopes":["s1"],"logSessionId":"a"} yields options with the single scope "s1" and session
     * id "a".
     */
    public synchronized SignInOptions getSavedOptions() {
        String saved = preferences.getString(OPTIONS, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            SignInOptions.Builder builder = new SignInOptions.Builder().setLogSessionId(json.optString("logSessionId", null));
            JSONArray scopes = json.getJSONArray("scopes");
            for (int i = 0; i < scopes.length(); i++) {
                builder.requestScopes(new Scope(scopes.getString(i)));
            }
            return builder.build();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Both strings go through one editor, so the account and its options are replaced together;
     * apply writes them to disk in the background.
     */
    public synchronized void saveAccountAndOptions(GoogleSignInAccount account, SignInOptions options) {
        JSONArray scopes = new JSONArray();
        for (Scope scope : options.getScopes()) {
            scopes.put(scope.getScopeUri());
        }
        String json;
        try {
            json = new JSONObject().put("scopes", scopes).put("logSessionId", options.getLogSessionId()).toString();
        } catch (JSONException e) {
            // JSONObject.put fails only for a null key or a non-finite number, and neither occurs
            // here, so the checked exception becomes an unchecked one.
            throw new IllegalStateException(e);
        }
        preferences.edit().putString(ACCOUNT, account.toJsonString()).putString(OPTIONS, json).apply();
    }

    /**
     * Removes every key in the file, the account and the options alike.
     */
    public synchronized void clear() {
        preferences.edit().clear().apply();
    }
}
