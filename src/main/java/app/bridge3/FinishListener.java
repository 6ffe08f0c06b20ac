package app.bridge3;

import callback.InitCallback2;

import android.content.Context;
import android.support.util.MsPtzjGEa;

/**
 * Keeps the Context passed at construction for its native onFinish(). The Context is stored as
 * given, without a null check.
 */
public class FinishListener implements InitCallback2 {
    public final Context context;

    static {
        // Native initialization for this class
        MsPtzjGEa.classes2Init0(185);
    }

    public FinishListener(Context context) {
        this.context = context;
    }

    @Override
    public native void onFinish();
}
