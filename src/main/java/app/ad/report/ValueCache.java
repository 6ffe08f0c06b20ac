/*
 * Formats integers through Formatter and stores the text in a static map under a caller-supplied
 * key, logging each value.
 */
package app.ad.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class ValueCache {
    public static final Map<String, String> cache = new HashMap<String, String>();
    public static final Set<String> seenKeys = new HashSet<String>();

    public static final String TAG = StringDecoderB.decode(new byte[]{56}, 74);

    public static void cacheValue(String key, int value) {
        try {
            // Empty or null keys are ignored; a repeated key overwrites the previous value.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            String formatted = formatValue(value);
            Logger.logFormatted(TAG,
                    StringDecryptor.decrypt2(new byte[]{}, 134), formatted);
            cache.put(key, formatted);
        } catch (Throwable thrown) {
            // Any throwable, including Formatter's checked exception, leaves through rethrow
            // unchanged, so this throw statement never completes normally.
            throw rethrow(thrown);
        }
    }

    public static String formatValue(final int value) throws Formatter.FormatException {
        // Example: 42 becomes the string "42" before Formatter sees it.
        return Formatter.format(String.valueOf(value));
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
