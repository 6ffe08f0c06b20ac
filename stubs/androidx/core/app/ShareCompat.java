// Stand-in for AndroidX core's ShareCompat (no registry here serves it as a jar): builds the
// share intent and opens the chooser.
package androidx.core.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ShareCompat {
    private ShareCompat() {
    }

    public static class IntentBuilder {
        private final Activity mActivity;
        private final Intent mIntent = new Intent(Intent.ACTION_SEND);

        /**
         * Unlike AndroidX's builder, this adds no calling-package or calling-activity extras to
         * the share intent.
         */
        public IntentBuilder(Activity activity) {
            mActivity = activity;
        }

        public IntentBuilder setType(String type) {
            mIntent.setType(type);
            return this;
        }

        public IntentBuilder setStream(Uri stream) {
            mIntent.putExtra(Intent.EXTRA_STREAM, stream).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return this;
        }

        public void startChooser() {
            mActivity.startActivity(Intent.createChooser(mIntent, null));
        }
    }
}
