/*
 * Holds the state of one ad unit: id, retry count, priority, display mode, load, show, close and
 * pause flags, last error code and pending keys. Static fields share a config URL, a config
 * instance and a string cache across all controllers. Its nested classes hold a reference back to
 * their controller: a request callback with a reload task, an AdListener, a lifecycle observer,
 * and Runnables for show, status, error, close and destroy. Each of these, like the controller's
 * own operations, has its body in native code; the Java side declares only fields and signatures.
 */
package app.ad.impl;

import ad.config.AdConfig;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;
import app.http.HttpRequest;
import app.http.RequestBuilder;

import android.support.util.MsPtzjGEa;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evdeto.ad.view.AdDownloadInfo;
import com.evdeto.ad.api.AdInfo;
import com.evdeto.ad.view.AdListener;
import com.evdeto.ad.view.AdOpenStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告控制器。
 */
public class AdController {

    static {
        // Static blocks and static field initializers run in textual order, so this call runs
        // before configUrl is set and before the cache map is created.
        MsPtzjGEa.classesInit0(322);
    }

    /**
     * Set again for each new controller, unlike configUrl, which is set once per class load.
     */
    public String unitId = StringDecryptor.decrypt2(new byte[]{}, 83);

    public static String configUrl = StringDecoderB.decode(new byte[]{}, 243);

    public static AdConfig instance = null;

    /**
     * Static, so every controller in the process shares this one map.
     */
    public static HashMap<String, String> cache = new HashMap<>();

    public static boolean initialized = false;

    public Runnable loadTask = null;
    public Runnable showTask = null;

    /**
     * Starts at 0 for each new controller.
     */
    public int retryCount = 0;

    public int priority = 1;

    public int displayMode = 1;

    public boolean loaded = false;

    public boolean showing = false;

    /**
     * Starts at -1 until code assigns an error code.
     */
    public int lastErrorCode = -1;

    public boolean closed = false;

    public List<String> pendingKeys = new ArrayList<>();

    public boolean paused = false;

    // ---- 内部类 ----

    /**
     * 请求回调。
     */
    public static class AdLoadCallback implements RequestBuilder.ResponseListener {
        /**
         * Being a static nested class, the callback reaches its controller only through this
         * explicit reference. A pending request therefore keeps that controller reachable.
         */
        public final AdController owner;

        static {
            MsPtzjGEa.classesInit0(260);
        }

        public AdLoadCallback(AdController owner) {
            this.owner = owner;
        }

        @Override
        public native void ooO0OOoo(HttpRequest request);

        public static class ReloadRunnable implements Runnable {
            /**
             * Points at the request callback, not the controller; the controller is reached
             * through owner.owner.
             */
            public final AdLoadCallback owner;

            static {
                MsPtzjGEa.classesInit0(428);
            }

            public ReloadRunnable(AdLoadCallback owner) {
                this.owner = owner;
            }

            @Override
            public native void run();
        }
    }

    /**
     * 广告状态监听器，实现 {@link AdListener}。
     */
    public static class AdStatusListener implements AdListener {
        /**
         * Each AdListener callback is native and reaches controller state through this reference.
         */
        public final AdController owner;

        static {
            MsPtzjGEa.classesInit0(478);
        }

        public AdStatusListener(AdController owner) {
            this.owner = owner;
        }

        @Override
        public native void onClicked(AdInfo info);

        @Override
        public native void onNativeLoaded(AdInfo info);

        @Override
        public native void onOpenResult(AdInfo info, AdOpenStatus status, AdDownloadInfo downloadInfo);

        @Override
        public native void onStatusChanged(AdInfo info, int status);
    }

    /**
     * 生命周期观察器。
     */
    public static class LifecycleObserver implements LifecycleEventObserver {
        /**
         * Registering this observer with a LifecycleOwner keeps the controller reachable for as
         * long as the observer stays registered.
         */
        public final AdController owner;

        static {
            MsPtzjGEa.classesInit0(110);
        }

        public LifecycleObserver(AdController owner) {
            this.owner = owner;
        }

        @Override
        public native void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
    }

    /**
     * Any Runnable below that is posted to a queue keeps its controller reachable until it runs.
     */
    public static class ShowRunnable implements Runnable {
        public final AdController owner;

        static {
            MsPtzjGEa.classesInit0(21);
        }

        public ShowRunnable(AdController owner) {
            this.owner = owner;
        }

        @Override
        public native void run();
    }

    public static class StatusRunnable implements Runnable {
        public final AdController owner;
        /**
         * Captured when the Runnable is built, so run sees the status at posting time, even if the
         * controller changes in between.
         */
        public final int status;

        static {
            MsPtzjGEa.classesInit0(528);
        }

        public StatusRunnable(AdController owner, int status) {
            this.owner = owner;
            this.status = status;
        }

        @Override
        public native void run();
    }

    public static class ErrorRunnable implements Runnable {
        public final AdController owner;
        /**
         * Fixed at construction, as with StatusRunnable, so each posted error carries its own
         * code.
         */
        public final int errorCode;

        static {
            MsPtzjGEa.classesInit0(302);
        }

        public ErrorRunnable(AdController owner, int errorCode) {
            this.owner = owner;
            this.errorCode = errorCode;
        }

        @Override
        public native void run();
    }

    public static class CloseRunnable implements Runnable {
        public final AdController owner;

        static {
            MsPtzjGEa.classesInit0(263);
        }

        public CloseRunnable(AdController owner) {
            this.owner = owner;
        }

        @Override
        public native void run();
    }

    public static class DestroyRunnable implements Runnable {
        public final AdController owner;

        static {
            MsPtzjGEa.classesInit0(471);
        }

        public DestroyRunnable(AdController owner) {
            this.owner = owner;
        }

        @Override
        public native void run();
    }

    // ---- native 方法 ----

    public final native boolean O0OOo0();

    /**
     * Not final, unlike the boolean and void operations marked final, so a subclass may override
     * this one, as well as O0o0OOO, O0oO and ooooOO.
     */
    public native void O0OOo0O(int stage);

    public native void O0o0OOO();

    public final native void O0o0OOo();

    public native void O0oO();

    public final native void Oo0oO0();

    public final native void Ooo0();

    /**
     * Takes the AdInfo from an AdListener callback and returns a boolean answer about it.
     */
    public final native boolean o(AdInfo adInfo);

    public final native void o0OOoOO(String label);

    public final native void oO0OOo();

    public native void ooooOO();
}
