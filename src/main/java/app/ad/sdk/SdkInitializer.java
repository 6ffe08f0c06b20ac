/*
 * Guards access to device ids. initialize must run before getOuid or isInitialized, or both throw
 * RuntimeException. initCalled records that initialize ran, while initialized stores whether the
 * provider's init succeeded, so isInitialized can return false after initialize.
 */
package app.ad.sdk;

import device.DeviceIdProvider;
import device.FileUtils2;

import android.content.Context;

public class SdkInitializer {

    public static String getOuid(Context context) {
        if (!FileUtils2.initCalled) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return DeviceIdProvider.Holder.INSTANCE.getValue(context.getApplicationContext(), "OUID");
    }

    public static boolean isInitialized() {
        if (!FileUtils2.initCalled) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return FileUtils2.initialized;
    }

    public static void initialize(Context context) {
        // initialized is stored before initCalled is set, so a caller never sees initCalled true
        // alongside a stale result.
        FileUtils2.initialized = DeviceIdProvider.Holder.INSTANCE.init(context.getApplicationContext());
        FileUtils2.initCalled = true;
    }
}
