/*
 * Checks how ApiManager routes sign-in calls through the service connection to the broker bound in
 * setUp. With the services package missing, a call from a started activity is held behind a
 * resolution dialog, and cancelling the dialog fails it. Once the activity stops, the same call
 * fails at once. With the package installed, calls run or fail by the features the connection
 * offers, clients are kept per options, and the timeout follows the foreground state. setUp clears
 * every shared singleton first, so each test builds its own manager, connection thread and caches.
 */
package api.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.api.Api;
import app.api.ApiException;
import app.api.JumpResult;
import app.api.Scope;
import app.auth.ServiceConnectionManager;
import app.auth2.GoogleSignInAccount;
import app.auth2.GoogleSignInClient;
import app.auth2.SignInOptions;
import app.auth2.SignInUtils;
import app.auth2.SignInUtilsTest;
import app.signin.SignInStateCache;
import app.tasks.CompletionSource;
import app.tasks.Task;
import app.tasks.Tasks;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import services.ServicesAppStandIn;
import util.misc.Feature;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // The singletons are static and would otherwise carry state from one test into the next.
        ApiManager.instance = null;
        ServiceConnectionManager.instance = null;
        ServiceConnectionManager.handlerThread = null;
        SignInStateCache.instance = null;
        GoogleSignInClient.cachedAvailability = GoogleSignInClient.Availability.UNKNOWN;
        // Binding the sign-in intent to the ServicesAppStandIn package resolves to the broker
        // binder, so no real service is needed.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.auth.api.signin.service.START").setPackage(ServicesAppStandIn.PACKAGE),
                new ComponentName(ServicesAppStandIn.PACKAGE, "Broker"), ServicesAppStandIn.broker());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @Test
    public void callsAreRoutedPerKeyToTheBoundServiceOrFailWithItsStatus() throws Exception {
        SignInOptions options = new SignInOptions.Builder().requestScopes(new Scope("profile")).build();
        GoogleSignInClient first = SignInUtils.getClient(activity, options);
        shadowOf(Looper.getMainLooper()).idle();
        // A started activity's lifecycle helper holds the failure and shows the resolution dialog; cancelling it fails the call.
        Task<GoogleSignInAccount> held = first.silentSignIn();
        DialogFragment dialog = null;
        // The dialog appears only after work on the main looper and on the connection thread, so
        // both are drained in turn, for at most 2000 rounds of 5 ms each.
        for (int i = 0; i < 2000 && dialog == null; i++) {
            SignInUtilsTest.settle(Tasks.forResult(0));
            shadowOf(ServiceConnectionManager.getHandlerThread().getLooper()).idle();
            Thread.sleep(5);
            dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GooglePlayServicesErrorDialog");
        }
        assertFalse(held.isComplete());
        dialog.getDialog().cancel();
        // Cancelling the dialog releases the held failure, which arrives with status 17.
        assertEquals(17, ((ApiException) SignInUtilsTest.settle(held).getException()).getStatusCode());
        // A stopped activity's helper has left the manager, so the failure comes at once.
        controller.stop();
        ApiException missing = (ApiException) SignInUtilsTest.settle(first.silentSignIn()).getException();
        // With no helper holding it, the failure carries status 1, and its message names the API
        // that is missing.
        assertEquals(1, missing.getStatusCode());
        assertTrue(missing.getMessage(), missing.getMessage().contains("Auth.GOOGLE_SIGN_IN_API is not available"));

        PackageInfo services = new PackageInfo();
        services.packageName = ServicesAppStandIn.PACKAGE;
        // A long version code of 20000000 makes the installed package new enough for the calls
        // that follow.
        services.setLongVersionCode(20000000);
        shadowOf(activity.getPackageManager()).installPackage(services);
        ServicesAppStandIn.setFeatures(new Feature("f", 2));
        ServicesAppStandIn.setSignedInAccount(GoogleSignInAccount.create("id", null, "a@b.c", null, null, null, null,
                0L, "obf", Set.of(new Scope("profile"))));
        // The telemetry writer's cache is cleared so that the earlier failures do not carry over.
        ApiManager.getTelemetryWriter(ApiManager.instance).clearCache();
        GoogleSignInAccount account = SignInUtilsTest.settle(SignInUtils.getClient(activity, options).silentSignIn()).getResult();
        assertEquals("a@b.c", account.getEmail());
        // The connection offers the stand-in's features: a call needing ("f", 2) runs, one needing ("f", 3) fails.
        GoogleSignInClient client = SignInUtils.getClient(activity, options);
        // The connection offers ("f", 2). A call that needs version 2 runs and returns 2, while
        // one that needs version 3 fails with a JumpResult.
        assertEquals(2L, (long) SignInUtilsTest.settle(client.enqueue(featureCall(2))).getResult());
        assertTrue(SignInUtilsTest.settle(client.enqueue(featureCall(3))).getException() instanceof JumpResult);
        assertEquals(91, ServicesAppStandIn.lastRequest.serviceId);
        // Clients with the same options share one entry; a client with different options adds a
        // second.
        assertEquals(1, ApiManager.getClientMap(ApiManager.instance).size());
        SignInUtilsTest.settle(SignInUtils.getClient(activity, new SignInOptions.Builder().build()).silentSignIn());
        assertEquals(2, ApiManager.getClientMap(ApiManager.instance).size());

        ForegroundTracker.getInstance().notifyListeners(true);
        SignInUtilsTest.settle(Tasks.forResult(0));
        shadowOf(ServiceConnectionManager.getHandlerThread().getLooper()).idle();
        // The timeout is 10000 ms while the app is in the foreground and 300000 ms once it is not.
        assertEquals(10000L, ApiManager.getTimeoutMs(ApiManager.instance));
        ForegroundTracker.getInstance().notifyListeners(false);
        shadowOf(ServiceConnectionManager.getHandlerThread().getLooper()).idle();
        assertEquals(300000L, ApiManager.getTimeoutMs(ApiManager.instance));
        // Clears the static account and features so that later tests start from an empty broker.
        ServicesAppStandIn.setSignedInAccount(null);
        ServicesAppStandIn.setFeatures();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a call that requires feature "f" at the given version and, when run, completes with
     * that version, so the result shows which call ran.
     */
    private static ApiCall<Api.ClientType, Long> featureCall(long version) {
        return new ApiCall<>(new Feature[] {new Feature("f", version)}, false, 0) {
            @Override
            public void execute(Api.ClientType client, CompletionSource<Long> source) {
                source.setResult(version);
            }
        };
    }
}
