package com.evdeto.mhPmou.core;

import dialog.BaseDialog;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.util.MsPtzjGEa;
import android.widget.LinearLayout;

import com.OOO.oo.init.SdkInitBase;
import com.payment.api.pay.PayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.model.AdOptions;
import ad.model.SdkSettings;

import app.decode.StringDecoderB;

/**
 * Holds the SDK's Java-side state in public fields. Nearly all behaviour is in native methods, and
 * the static getters return those fields.
 */
public class SdkCore extends BaseDialog {
    public final HashMap<String, Integer> valueMap = new HashMap<>();

    public int retryCount = 0;
    public int state;
    /**
     * These lists are final, so the references never change while their contents can. They are
     * plain ArrayLists with no synchronization of their own.
     */
    public final List<PayManager> payItems = new ArrayList<>();
    public final List<SdkInitBase> listeners = new ArrayList<>();
    public final List<AppConfig> eventQueue = new ArrayList<>();
    /**
     * Every action hook starts null, so readers, including the static getters below, get null
     * until one is assigned.
     */
    public Runnable exitAction = null;
    public Runnable certAction = null;
    public Runnable appraiseAction = null;
    public Runnable marketAction = null;
    public Runnable pendingAction = null;
    public Runnable vivoPrivilegeAction = null;
    public Runnable openExitGameCallback = null;
    public Runnable finishAction = null;
    /**
     * Assigned only in the static block below, after the native class setup call. Anything that
     * reads them during that call sees null.
     */
    public static final List<String> ALLOWED_KEYS;
    public static final List<String> BLOCKED_KEYS;
    public String sessionToken = "";
    public int loginState = 0;
    public int payType = -1;
    public String channelCode = "";
    public boolean ready = false;
    public boolean exitEnabled = false;
    public boolean moreGameEnabled = false;
    public SdkListener sdkListener = null;
    public List<SdkCore.OnEventCallback> callbacks = new ArrayList<>();
    public int callbackIndex = 0;
    /**
     * Decoded once per instance when it is constructed. getLabel returns this field, so
     * reassigning it changes what callers see.
     */
    public String label = StringDecoderB.decode(new byte[]{-121, -26, -97, -78, -33, -66, -48, -79, -42, -77, -63}, 247);
    public List<SdkCore.PaySubResultCallback> payCallbacks = new ArrayList<>();
    /**
     * This anonymous class has its own static block, so its native setup runs when that class
     * first loads, during the first SdkCore construction rather than when SdkCore loads.
     */
    public EventCallback eventCallback = new EventCallback() {
        static {
            MsPtzjGEa.classesInit0(276);
        }

        @Override
        public native void onEvent(AppConfig event);
    };
    /**
     * Each SdkCore builds its own SdkPrefs, whose preferences handle starts null.
     */
    public SdkPrefs prefs = new SdkPrefs();
    public Clickable certificationListener = null;
    public ProgressDialog progressDialog = null;

    // native setup for this class runs before the static lists are created
    static {
        MsPtzjGEa.classesInit0(509);
        ALLOWED_KEYS = new ArrayList<>();
        BLOCKED_KEYS = new ArrayList<>();
    }

    public interface OnEventCallback {
        void onEvent(final AppConfig event);
    }

    /**
     * Declares no methods, so any object can be passed to addPaySubResultCallback.
     */
    public interface PaySubResultCallback {

    }

    public interface EventCallback {

        void onEvent(final AppConfig event);
    }

    /**
     * Each static getter takes the instance explicitly and returns the live field. A null core
     * throws NullPointerException.
     */
    public static Runnable getPendingAction(SdkCore core) {
        return core.pendingAction;
    }

    public static SdkListener getSdkListener(SdkCore core) {
        return core.sdkListener;
    }

    public static Runnable getAppraiseAction(SdkCore core) {
        return core.appraiseAction;
    }

    public static native SdkCore O0oO();

    /**
     * Forwards to the final native handler. A null core throws before native code runs.
     */
    public static void dispatchEvent(SdkCore core, AppConfig event) {
        core.oOOOOo0(event);
    }

    public static String getLabel(SdkCore core) {
        return core.label;
    }

    /**
     * The raw List type returns the live mutable list, so callers get no element type checking.
     */
    public static List getCallbacks(SdkCore core) {
        return core.callbacks;
    }

    public static List getEventQueue(SdkCore core) {
        return core.eventQueue;
    }

    public static EventCallback getEventCallback(SdkCore core) {
        return core.eventCallback;
    }

    public static Runnable getVivoPrivilegeAction(SdkCore core) {
        return core.vivoPrivilegeAction;
    }

    public static Runnable getCertAction(SdkCore core) {
        return core.certAction;
    }

    public static Runnable getMarketAction(SdkCore core) {
        return core.marketAction;
    }

    public static native void ooOO0OO(LinearLayout layout);

    public static Runnable getExitAction(SdkCore core) {
        return core.exitAction;
    }

    public native void O0O0Oo0(SdkListener listener);

    public native void O0O0ooo(int value);

    public final native int O0OO();

    public native void O0OO0OO(final PayManager item);

    public final native void O0OO0oo();

    public native void O0OOooO0(final Runnable action);

    public native void O0o0OOO(String channel, String channelName);

    public native void O0o0OOo();

    public native boolean O0oooO(int value);

    public native int OO0o0(final int callbackType);

    public native void OO0o0o(final AppConfig event);

    public native void OOOO0(final AppConfig event);

    public native void OOOo0(final AppConfig event);

    public final native void OOOoO();

    public native void OOo0OOoo(final Runnable action);

    public final native Bitmap OOo0o0O0(final Drawable drawable);

    public native void OOoo0OO();

    public native int Oo0oO0();

    public native void OoO0o(final int value);

    public native void Ooo0();

    public final native void a(Context context);

    public native void activityOnActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data);

    public native void activityOnCreate(final Activity activity);

    public native void activityOnDestroy(final Activity activity);

    public native void activityOnNewIntent(final Activity activity, final Intent intent);

    public native void activityOnPause(final Activity activity);

    public native void activityOnResume(final Activity activity);

    public native void activityOnStart(final Activity activity);

    public native void addPaySubResultCallback(SdkCore.PaySubResultCallback callback);

    public native void applicationAttachBaseContext(final Application app, final Context baseContext);

    public native void applicationOnCreate(final Application app);

    public native Application getApplication();

    public native int getDefaultPayType();

    public native int getMarketType();

    public native void init(Context context);

    public native boolean isCertificationed();

    public native boolean isExitGame();

    public native boolean isMoreGame();

    public native void o0O0OOOO(final AdOptions options, final SdkSettings settings);

    public native boolean o0O0o0OO();

    public final native boolean o0O0oo0(List<PayManager> items);

    public final native boolean o0OOO0oo(PayManager item);

    public native String o0o0ooO0(final String channelCode);

    public native void o0oOOo0(final AppConfig event);

    public native Context oO0OOo();

    public native void oO0OOo0(Context context);

    public native void oOO0o();

    public final native void oOOOOo0(final AppConfig event);

    public native void oOOooo(final String serial, final String extra, final int totalFee, final String userId, final String payPoint, final String environment, final int paymentType, final int count, final String productDesc);

    public native void oOo0OO();

    public native void oo0Oo0(final int value);

    public final native Bitmap ooO0OOoo();

    public native void ooo(final SdkCore.OnEventCallback callback);

    public native void ooo0oO();

    public native void oooo0OO(final int value);

    public native PayManager ooooOO(final int index);

    public native boolean openAppraise();

    public native void openCertification(final Clickable listener);

    public native void openExitGame();

    public native boolean openMarket(final String url);

    public native void openMoreGame();

    public native void setCCertificationListener(final Clickable certListener);

    public native void setOpenExitGameCallback(final Runnable openExitGameCallback);

    public native void setvivoPrivilegeGame(Runnable action);
}
