/*
 * Service implementation registered through the ServiceImpl annotation that fulfils the
 * MusicPlayerService contract. Every override, from application setup and context attachment to
 * activity start, stop, pause and destroy callbacks, is declared native, so no logic runs in Java.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.MsPtzjGEa;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback2.MusicPlayerService;

@ServiceImpl
public class AnalyticsServiceImpl implements MusicPlayerService {

    static {
        // Executes once at class load, ahead of any native override being called.
        MsPtzjGEa.classesInit0(162);
    }

    @Override
    public native void initApplication(Application application);

    @Override
    public native void onActivityStarted(Activity act);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onDestroy();

    @Override
    public native void initWith(Application application, Context context);

    @Override
    public native void onActivityDestroyed(Activity activity);

    @Override
    public native void attachContext(Context context);

    @Override
    public native void onActivityPaused(Activity act);
}
