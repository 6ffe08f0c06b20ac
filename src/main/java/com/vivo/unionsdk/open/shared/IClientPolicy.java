/*
 * Factory contract for clients. A full client takes the context, a name, the activities seen so
 * far and the app type, while the fallback needs only a context.
 */
package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

// Builds the SDK's clients; a plugin apk brings its own.
public interface IClientPolicy {
    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int appType);

    ISdkClient createDegradeClient(Context context);
}
