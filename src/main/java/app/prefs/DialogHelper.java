/*
 * Keeps one process-wide settings object, created on the first getInstance call. The SDK writes
 * its public fields and maps, and the agreement screen reads them. All reads are plain field and
 * map lookups: getValue and getString are aliases of getStringValue, and getTarget looks up by the
 * int flag and ignores its context.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/**
 * The agreement screen's settings: orientation, which notice texts to show (items), the age-rating
 * flag with its link targets, the company name and other string values. The SDK fills them in;
 * until then they keep their defaults.
 */
public class DialogHelper {
    private static DialogHelper instance;

    /**
     * Defaults to unspecified, so the system chooses the orientation until the SDK sets another
     * value.
     */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public String[] items;
    public int flag;
    public String companyName;
    public String activityKey;
    public final Map<Integer, String> targets = new HashMap<>();
    public final Map<String, String> values = new HashMap<>();

    /**
     * Only creation is synchronized; reading and writing the fields and maps takes no lock.
     */
    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public int getOrientation() {
        return orientation;
    }

    public void initActivity(Activity activity) {
        // Android requires requestWindowFeature before the activity's content is set, so this must
        // run before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public String[] getItems() {
        return items;
    }

    public int getFlag() {
        return flag;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getStringValue(String key) {
        return values.get(key);
    }

    public String getValue(String key) {
        return getStringValue(key);
    }

    public String getString(String key) {
        return getStringValue(key);
    }

    public String getActivityKey() {
        return activityKey;
    }

    public String getTarget(Context context, int flag) {
        // The int is boxed to an Integer key, and a flag with no target gives null.
        return targets.get(flag);
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity start the viewer. If no app handles the
        // URL, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
