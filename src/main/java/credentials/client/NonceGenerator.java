/*
 * Returns a fresh 16-byte nonce from a shared SecureRandom, Base64-encoded as text.
 */
package credentials.client;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

public final class NonceGenerator {
    public static final Random random = new SecureRandom();

    public static String generateNonce() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, 11);
    }
}
