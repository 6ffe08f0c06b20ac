/*
 * Runs the sign-in client end to end against ServicesAppStandIn, which is installed as a package
 * and bound as the service behind the sign-in start intent. Calls pass through
 * ServiceConnectionManager's handler thread and finish on the main looper, so every task goes
 * through settle before its result is read. The flow covers silent sign-in with and without an
 * account, the last signed-in account, scope checks, results from intents and revoking access.
 */
package app.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import api.manager.ApiManager;
import app.api.ApiException;
import app.api.Scope;
import app.auth.ServiceConnectionManager;
import app.signin.SignInStateCache;
import app.tasks.Task;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import services.ServicesAppStandIn;

@RunWith(RobolectricTestRunner.class)
public class SignInUtilsTest {
    private Activity activity;

    /** Resets the singletons that outlive a test, installs the services app and serves its broker. */
    @Before
    public void setUp() {
        // These singletons and the cached availability are static. Without the reset, one test's
        // connections, account or availability would carry over into the next.
        ApiManager.instance = null;
        ServiceConnectionManager.instance = null;
        ServiceConnectionManager.handlerThread = null;
        SignInStateCache.instance = null;
        GoogleSignInClient.cachedAvailability = GoogleSignInClient.Availability.UNKNOWN;
        ServicesAppStandIn.setSignedInAccount(null);
        PackageInfo services = new PackageInfo();
        services.packageName = ServicesAppStandIn.PACKAGE;
        services.setLongVersionCode(20000000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
        // Binding an intent with this action to this package returns the broker binder, so no real
        // service is started.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.auth.api.signin.service.START").setPackage(ServicesAppStandIn.PACKAGE),
                new ComponentName(ServicesAppStandIn.PACKAGE, "Broker"), ServicesAppStandIn.broker());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static <T> Task<T> settle(Task<T> task) throws InterruptedException {
        // Polls up to 2000 times with 5 ms sleeps, about 10 s, and idles both the main looper and
        // the connection thread's looper because work passes between them. A task still unfinished
        // after that is returned as it is.
        for (int i = 0; i < 2000 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ServiceConnectionManager.getHandlerThread().getLooper()).idle();
            Thread.sleep(5);
        }
        // One last idle runs anything posted during the final round, so completion listeners have
        // run before the caller reads the task.
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    @Test
    public void signInGivesTheStandInsAccountAndNoAccountGivesTheErrorStatus() throws Exception {
        SignInOptions options = new SignInOptions.Builder().requestScopes(new Scope("profile")).build();
        GoogleSignInClient client = SignInUtils.getClient(activity, options);
        // Only the action is checked, and getting the intent needs no connection.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", client.getSignInIntent().getAction());

        Task<GoogleSignInAccount> none = settle(client.silentSignIn());
        // With no account set, silent sign-in fails with an ApiException of status 4.
        assertEquals(4, ((ApiException) none.getException()).getStatusCode());

        GoogleSignInAccount account = GoogleSignInAccount.create("id", "token", "a@b.c", "Ann", "Ann", "B", null,
                0L, "obf", Set.of(new Scope("profile")));
        // Once the account is set, the next silent sign-in returns it, and it is also kept as the
        // last signed-in account.
        ServicesAppStandIn.setSignedInAccount(account);
        assertEquals(account, settle(client.silentSignIn()).getResult());
        assertEquals(account, SignInUtils.getLastSignedInAccount(activity));
        // hasPermissions is true only for scopes granted on the account: 'profile' passes and
        // 'email' does not.
        assertTrue(SignInUtils.hasPermissions(account, new Scope("profile")));
        assertFalse(SignInUtils.hasPermissions(account, new Scope("email")));

        // answerSignIn turns the sign-in intent into a result intent carrying the current account,
        // which getSignInResultFromIntent reads back.
        Intent answer = ServicesAppStandIn.answerSignIn(client.getSignInIntent());
        assertEquals(account, settle(SignInUtils.getSignInResultFromIntent(answer)).getResult());

        assertTrue(settle(client.revokeAccess()).isSuccessful());
        // Revoking clears the last signed-in account, and a later answer fails with status 4
        // again.
        assertNull(SignInUtils.getLastSignedInAccount(activity));
        Task<GoogleSignInAccount> revoked = settle(SignInUtils.getSignInResultFromIntent(
                ServicesAppStandIn.answerSignIn(client.getSignInIntent())));
        assertEquals(4, ((ApiException) revoked.getException()).getStatusCode());
    }
}
