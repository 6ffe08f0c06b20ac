package signin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;

import app.auth.AccountHelper;
import app.auth2.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import services.ServicesAppStandIn;
import util.misc.StatusCode;

@RunWith(RobolectricTestRunner.class)
public class SignInServiceProxyTest {

    /**
     * Expects onResult exactly once and synchronously: the count is checked right after signIn
     * returns, with no waiting, so a late answer or a second one fails here.
     */
    private static ResolveResult signIn() throws Exception {
        List<ResolveResult> results = new ArrayList<>();
        new SignInServiceProxy(ServicesAppStandIn.signInService())
                .signIn(new AuthRequest(1, null), new SignInCallbacksAdapter() {
                    @Override
                    public void onResult(ResolveResult resolveResult) {
                        results.add(resolveResult);
                    }
                });
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void signInReachesOnResultWithTheStandInsAnswer() throws Exception {
        ServicesAppStandIn.setSignedInAccount(null);
        ResolveResult none = signIn();
        // With no account, the answer is status code 4 and carries no account info.
        assertEquals(new StatusCode(4), none.getConnectionResult());
        assertNull(none.getAccountInfo());

        ServicesAppStandIn.setSignedInAccount(GoogleSignInAccount.create("id", null, "a@b.c", null, null, null,
                null, 0L, "obf", new HashSet<>()));
        ResolveResult signedIn = signIn();
        assertEquals(StatusCode.SUCCESS, signedIn.getConnectionResult());
        assertEquals(new Account("a@b.c", "com.google"),
                AccountHelper.getAccount(signedIn.getAccountInfo().getAccountAccessor()));
        // Resets the static account so later tests start signed out; a failing assertion above
        // skips this line.
        ServicesAppStandIn.setSignedInAccount(null);
    }
}
