/*
 * Builds a ReviewManager around a helper bound to the application context, or to the given context
 * when that is null.
 */
package review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        return new ReviewManagerImpl(new ReviewHelper(applicationContext));
    }
}
