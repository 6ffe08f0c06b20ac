package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.api.ApiManager;
import app.api.Scope;
import app.api.Status;
import app.auth.ClientSettings;
import app.auth.ServiceConnectionManager;
import app.auth2.GoogleSignInAccount;
import app.auth2.SignInOptions;
import app.auth2.SignInResult;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import services.ServicesAppStandIn;
import util.misc.StatusCode;

@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SignInServiceClient client;

    private static final class Callbacks implements ApiManager.Callbacks, ApiManager.ResultCallbacks {
        @Override
        public void onConnected(Bundle connectionHint) {
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }

        @Override
        public void onResult(StatusCode status) {
        }
    }

    @Before
    public void connectToTheStandIn() {
        ServiceConnectionManager.instance = null;
        SignInStateCache.instance = null;
        ServicesAppStandIn.setSignedInAccount(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.auth.api.signin.service.START").setPackage(ServicesAppStandIn.PACKAGE),
                new ComponentName(ServicesAppStandIn.PACKAGE, "Broker"), ServicesAppStandIn.broker());
        SignInOptions options = new SignInOptions.Builder().requestScopes(new Scope("profile")).build();
        Callbacks callbacks = new Callbacks();
        client = new SignInServiceClient(context, Looper.getMainLooper(), new ClientSettings.Builder().build(), options,
                callbacks, callbacks);
        client.startConnection(client.new ConnectResultHandler());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.isConnected());
    }

    private SignInResult silentSignIn() throws Exception {
        RevokeAccessClient call = new RevokeAccessClient(null, context, client.getOptions());
        call.run(client);
        return (SignInResult) call.await(0, TimeUnit.MILLISECONDS);
    }

    @Test
    public void signInGivesTheStandInsAccountAndCachesIt() throws Exception {
        SignInResult none = silentSignIn();
        assertEquals(4, none.getStatus().getCode());
        assertNull(none.getData());
        assertNull(SignInStateCache.getInstance(context).getAccount());

        GoogleSignInAccount account = GoogleSignInAccount.create("id", "token", "a@b.c", "Ann", "Ann", "B", null,
                0L, "obf", Set.of(new Scope("profile")));
        ServicesAppStandIn.setSignedInAccount(account);
        SignInResult signedIn = silentSignIn();
        assertTrue(signedIn.getStatus().isSuccess());
        assertEquals(account, signedIn.getData());
        assertEquals(account, SignInStateCache.getInstance(context).getAccount());
        assertEquals(client.getOptions(), ServicesAppStandIn.lastSignInOptions);
        SignInStateCache.instance = null;
        assertEquals(account, SignInStateCache.getInstance(context).getAccount());

        Intent answer = ServicesAppStandIn.answerSignIn(SignInHelper.getSignInIntentAvailable(context, client.getOptions()));
        assertEquals(account, SignInHelper.parseSignInResult(answer).getData());

        SignInClient revoke = new SignInClient(null);
        revoke.run(client);
        assertEquals(Status.SUCCESS, revoke.await(0, TimeUnit.MILLISECONDS));
        assertEquals(4, SignInHelper.parseSignInResult(ServicesAppStandIn.answerSignIn(
                SignInHelper.getSignInIntentAvailable(context, client.getOptions()))).getStatus().getCode());
    }
}
