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

import app.api.ApiException;
import app.api.Scope;
import app.auth.ServiceConnectionManager;
import app.auth2.GoogleSignInAccount;
import app.auth2.GoogleSignInClient;
import app.auth2.SignInOptions;
import app.auth2.SignInUtils;
import app.auth2.SignInUtilsTest;
import app.signin.SignInStateCache;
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

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        ApiManager.instance = null;
        ServiceConnectionManager.instance = null;
        ServiceConnectionManager.handlerThread = null;
        SignInStateCache.instance = null;
        GoogleSignInClient.cachedAvailability = GoogleSignInClient.Availability.UNKNOWN;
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
        SignInUtilsTest.settle(Tasks.forResult(0));
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GooglePlayServicesErrorDialog");
        assertFalse(held.isComplete());
        dialog.getDialog().cancel();
        assertEquals(17, ((ApiException) SignInUtilsTest.settle(held).getException()).getStatusCode());
        // A stopped activity's helper has left the manager, so the failure comes at once.
        controller.stop();
        ApiException missing = (ApiException) SignInUtilsTest.settle(first.silentSignIn()).getException();
        assertEquals(1, missing.getStatusCode());
        assertTrue(missing.getMessage(), missing.getMessage().contains("Auth.GOOGLE_SIGN_IN_API is not available"));

        PackageInfo services = new PackageInfo();
        services.packageName = ServicesAppStandIn.PACKAGE;
        services.setLongVersionCode(20000000);
        shadowOf(activity.getPackageManager()).installPackage(services);
        ServicesAppStandIn.setSignedInAccount(GoogleSignInAccount.create("id", null, "a@b.c", null, null, null, null,
                0L, "obf", Set.of(new Scope("profile"))));
        ApiManager.getTelemetryWriter(ApiManager.instance).clearCache();
        GoogleSignInAccount account = SignInUtilsTest.settle(SignInUtils.getClient(activity, options).silentSignIn()).getResult();
        assertEquals("a@b.c", account.getEmail());
        assertEquals(91, ServicesAppStandIn.lastRequest.serviceId);
        assertEquals(1, ApiManager.getClientMap(ApiManager.instance).size());
        SignInUtilsTest.settle(SignInUtils.getClient(activity, new SignInOptions.Builder().build()).silentSignIn());
        assertEquals(2, ApiManager.getClientMap(ApiManager.instance).size());

        ForegroundTracker.getInstance().notifyListeners(true);
        SignInUtilsTest.settle(Tasks.forResult(0));
        shadowOf(ServiceConnectionManager.getHandlerThread().getLooper()).idle();
        assertEquals(10000L, ApiManager.getTimeoutMs(ApiManager.instance));
        ForegroundTracker.getInstance().notifyListeners(false);
        shadowOf(ServiceConnectionManager.getHandlerThread().getLooper()).idle();
        assertEquals(300000L, ApiManager.getTimeoutMs(ApiManager.instance));
        ServicesAppStandIn.setSignedInAccount(null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
