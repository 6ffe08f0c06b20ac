/*
 * Sends a call through IRemoteService's proxy to a local Binder whose onTransact echoes the
 * transaction code and three strings. It then applies a ConfigOverride to a SessionState and
 * checks which fields change.
 */
package ipc;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import app.decode.StringDecoderB;
import app.provider.SessionState;

import java.util.Arrays;
import java.util.Collections;

import model.ConfigOverride;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {

    @Test
    public void remoteCallIsSentAndOverrideChangesTheState() throws Exception {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The interface token must match the one the proxy writes, or enforceInterface
                // throws.
                data.enforceInterface(StringDecoderB.decode(new byte[] {}, 166));
                // The strings are read in the same order the proxy wrote them.
                String sent = code + ":" + data.readString() + data.readString() + data.readString();
                // The exception header is written before the result because the proxy reads it
                // first.
                reply.writeNoException();
                reply.writeString(sent);
                return true;
            }
        };
        IRemoteService remote = IRemoteService.Stub.asInterface(service);
        // Transaction code 1 with a, b and c gives "1:abc".
        assertEquals("1:abc", ((IRemoteService.Stub.Proxy2) remote).requestReview("a", "b", "c"));

        SessionState before = SessionState.create(7, 1, 0, 10L, 100L,
                Collections.singletonList("base"), Collections.singletonList("en"));
        // Null arguments keep the earlier values: session id 7, total bytes 100 and the languages
        // carry over, while status, error code, downloaded bytes and module names are replaced.
        SessionState after = new ConfigOverride(null, 2, -6, 60L, null,
                Arrays.asList("base", "extra"), null).apply(before);
        assertEquals(7, after.sessionId());
        assertEquals(2, after.status);
        assertEquals(-6, after.errorCode);
        assertEquals(60L, after.bytesDownloaded());
        assertEquals(100L, after.totalBytesToDownload());
        assertEquals(Arrays.asList("base", "extra"), after.moduleNames());
        assertEquals(before.languages(), after.languages());
    }
}
