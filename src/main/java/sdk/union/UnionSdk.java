/*
 * Holds the Java-side state of a union SDK login integration: a static instance, the app id, an
 * initialized flag, the registered LoginListener objects, the current login callback and a static
 * UserInfo. Every method apart from the constructors and the static helpers getAppId,
 * getLoginCallback and setUserInfo is native. These helpers give plain field access.
 * AccountCallback, MissOrderHandler and InitTask each keep the UnionSdk they were built with, so
 * their native bodies can reach this shared state.
 */
package sdk.union;

import android.app.Activity;
import android.content.Context;
import android.support.util.MsPtzjGEa;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;

import login.LoginListener;
import login.LoginCallback;

public class UnionSdk {
    static {MsPtzjGEa.classesInit0(133);}
    public static UnionSdk instance;
    public static native UnionSdk o0OOO0oo();
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while another thread iterates the
     * list, because each change copies the array.
     */
    public CopyOnWriteArrayList<LoginListener> listeners = new CopyOnWriteArrayList<>();
    public String appId;
    public boolean initialized;
    public static UserInfo userInfo;

    public native void O0OO(Context context);

    public native void OO0O0o0(String value);

    public native void Oo0O0oo(String value);

    public native void o0O0oo0(Context context);

    public native boolean oOOOOo0();

    public native void ooOO0OO(LoginListener listener);

    public static String getAppId(UnionSdk sdk) {
        return sdk.appId;
    }

    public static LoginCallback getLoginCallback(UnionSdk sdk) {
        return sdk.loginCallback;
    }

    /**
     * Replaces the user info shared by all instances and returns the same object, so the call can
     * be used inline.
     */
    public static UserInfo setUserInfo(UserInfo info) {
        userInfo = info;
        return info;
    }

    public native void ooo(Activity activity, LoginCallback cb);

    public static class AccountCallback implements VivoAccountCallback {
        static {MsPtzjGEa.classesInit0(257);}
        @Override
        public native void onVivoAccountLogin(String openId, String nickname, String authtoken);

        @Override
        public native void onVivoAccountLogout(int errCode);

        @Override
        public native void onVivoAccountLoginCancel();

        public final UnionSdk sdk;
        public final LoginCallback callback;

        public AccountCallback(UnionSdk sdk, LoginCallback cb) {
            this.sdk = sdk;
            callback = cb;
        }
    }

    public LoginCallback loginCallback;

    public static class MissOrderHandler implements MissOrderEventHandler {
        static {MsPtzjGEa.classesInit0(485);}
        public final UnionSdk sdk;

        public MissOrderHandler(UnionSdk sdk) {
            this.sdk = sdk;
        }

        @Override
        public native void process(List orderInfoList);
    }

    public static class InitTask implements Runnable {
        static {MsPtzjGEa.classesInit0(24);}
        @Override
        public native void run();

        public final UnionSdk sdk;

        public InitTask(UnionSdk sdk) {
            this.sdk = sdk;
        }
    }
}
