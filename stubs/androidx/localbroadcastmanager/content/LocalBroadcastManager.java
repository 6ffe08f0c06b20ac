// Stand-in for AndroidX localbroadcastmanager (no registry here serves it as a jar): a broadcast
// kept to this app's own package.
package androidx.localbroadcastmanager.content;

import android.content.Context;
import android.content.Intent;

public final class LocalBroadcastManager {
    private final Context mContext;

    private LocalBroadcastManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    /**
     * Unlike AndroidX, which delivers in-process to receivers registered with it and returns
     * whether any matched, this sends a system broadcast and always returns true.
     */
    public boolean sendBroadcast(Intent intent) {
        mContext.sendBroadcast(new Intent(intent).setPackage(mContext.getPackageName()));
        return true;
    }
}
