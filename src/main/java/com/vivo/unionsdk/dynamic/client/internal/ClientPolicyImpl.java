/*
 * Supplies the two built-in clients. createClient first feeds the activities seen so far into
 * LoginStateManager and then returns a new VivoSdkClient. createDegradeClient returns a new
 * VivoSdkProvider with no state setup. Each call builds a fresh client.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.login.state.LoginStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.sdk.VivoSdkClient;
import com.vivo.unionsdk.sdk.VivoSdkProvider;

// The clients built into the app: the one that works through the companion app, and the
// fallback that works through the SDK's own pages.
public class ClientPolicyImpl implements IClientPolicy {

    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int appType) {
        // Runs before the client exists, so login state already holds the activities recorded
        // earlier.
        LoginStateManager.getInstance().init(context, activities);
        return new VivoSdkClient();
    }

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new VivoSdkProvider();
    }
}
