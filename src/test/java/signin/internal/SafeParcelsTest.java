/*
 * Checks that the sign-in parcelables read back from a Parcel exactly as they were written, field
 * by field. Each round trip also requires the reader to consume every byte the writer produced.
 * The second test checks that a truncated parcel, or one that holds no written object, makes the
 * CREATOR throw ParcelReader.ParseException.
 */
package signin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.api.Scope;
import app.auth.AccountRequest;
import app.auth.StatusResponse;
import app.auth2.GoogleSignInAccount;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parcel.ParcelReader;
import util.misc.StatusCode;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelsTest {

    /**
     * Writes the value, rewinds to 0 and reads it back with the given CREATOR. The position check
     * fails if the reader leaves bytes unread, which catches a reader whose layout is shorter than
     * the writer's. Nothing ties the value's type to T, so a mismatched creator shows up only in
     * the callers' assertions.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without the rewind, the reader would start at the end of the data just written.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void requestsAndResultsReadBackAsWritten() {
        // Holding the scopes in a HashSet makes the later equality check ignore order.
        Set<Scope> scopes = new HashSet<>(List.of(new Scope("profile"), new Scope("email")));
        GoogleSignInAccount account = GoogleSignInAccount.create("id-1", "token", "a@b.c", "Ann", "Ann", "B",
                Uri.parse("content://photo/1"), 99L, "obf-1", scopes);
        AuthRequest request = new AuthRequest(1, new AccountRequest(new Account("a@b.c", "com.google"), 2, account));

        AuthRequest read = roundTrip(request, AuthRequest.CREATOR);
        assertEquals(1, read.version);
        assertEquals(new Account("a@b.c", "com.google"), read.requestOptions.account);
        assertEquals(2, read.requestOptions.scope);
        assertEquals(account, read.requestOptions.extras);
        assertEquals("a@b.c", read.requestOptions.extras.getEmail());
        assertEquals(scopes, read.requestOptions.extras.getGrantedScopes());

        // The outer code 4 and the inner SUCCESS differ, so a reader that swapped the two fields
        // would fail the next two checks.
        ResolveResult resolve = roundTrip(new ResolveResult(1, new StatusCode(4),
                new StatusResponse(2, null, StatusCode.SUCCESS, true, false)), ResolveResult.CREATOR);
        assertEquals(new StatusCode(4), resolve.getConnectionResult());
        assertEquals(StatusCode.SUCCESS, resolve.getAccountInfo().connectionResult);
        assertTrue(resolve.getAccountInfo().saveDefaultAccount);

        IntentStatusResult status = roundTrip(new IntentStatusResult(2, 7, new Intent("next")), IntentStatusResult.CREATOR);
        assertEquals(7, status.statusCode);
        assertEquals("next", status.resolutionIntent.getAction());
        assertEquals(api.Status.FAILURE, status.getStatus());

        // A null message must read back as null, not as an empty string.
        ScopeResponse scopeResponse = roundTrip(new ScopeResponse(List.of("profile"), null), ScopeResponse.CREATOR);
        assertEquals(List.of("profile"), scopeResponse.scopes);
        assertNull(scopeResponse.message);
    }

    @Test
    public void aShortParcelIsAParseError() {
        Parcel parcel = Parcel.obtain();
        new AuthRequest(1, null).writeToParcel(parcel, 0);
        // Cutting off the last 4 bytes (one int) leaves the reader short of what the writer
        // produced, and that must raise ParseException rather than return a half-filled object.
        parcel.setDataSize(parcel.dataSize() - 4);
        parcel.setDataPosition(0);
        assertThrows(ParcelReader.ParseException.class, () -> AuthRequest.CREATOR.createFromParcel(parcel));

        Parcel notAnObject = Parcel.obtain();
        // A lone int 5 is not a written object, so the ScopeResponse reader must reject it.
        notAnObject.writeInt(5);
        notAnObject.setDataPosition(0);
        assertThrows(ParcelReader.ParseException.class, () -> ScopeResponse.CREATOR.createFromParcel(notAnObject));
    }
}
