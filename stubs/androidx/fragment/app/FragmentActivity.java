// Stand-in for AndroidX fragment's FragmentActivity, which no registry here serves as a jar.
// The project's activities use only what Activity itself has.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
