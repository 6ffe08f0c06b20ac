/*
 * Returns a new, empty Bundle on every call.
 */
package review;

import android.os.Bundle;

/** The options sent with a review request; the client sets none. */
public final class ReviewRequestParams {
    public static Bundle create() {
        return new Bundle();
    }
}
