/*
 * Keeps one process-wide record of account state for the host app and passes login outcomes to the
 * activities that asked for them. `init` saves the application context, package name and app type,
 * then hooks the activity lifecycle of the whole application. Activities register a callback under
 * their class's canonical name. `notifyLoginResult` saves a success flag, records the user id, and
 * sends login, logout or cancel to every stored callback, reporting statistics as it goes. The
 * lifecycle hooks track the current whitelisted foreground activity and per-class resume flags,
 * and drop callbacks of destroyed classes. `openUrl` jumps from that tracked activity when one
 * exists.
 */
package com.vivo.unionsdk.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.account.Account;
import com.vivo.unionsdk.ActivityWhitelist;
import com.vivo.unionsdk.AppManifest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class VivoAccountManager {

    /**
     * Created on first `getInstance`; the method is synchronized, so concurrent first calls still
     * yield one instance.
     */
    private static VivoAccountManager sInstance;
    private Context mContext;
    /**
     * Created lazily by `registerCallback`. Because the key is the class name, a second instance
     * of the same activity class replaces the first one's callback.
     */
    private HashMap<String, VivoAccountCallback> mActivityAccountCallbacks;
    private Account mLoginInfo;
    private String mPackageName;
    private int mAppType;
    /**
     * Becomes true only when a whitelisted activity resumes; every other lifecycle event sets it
     * back to false.
     */
    private boolean mIsLogin;
    /**
     * The most recently resumed whitelisted activity; it is cleared only when that same instance
     * is destroyed.
     */
    private Activity mCurrentActivity = null;
    /**
     * Maps a class name to true after a whitelisted resume and to false after any pause, including
     * pauses of classes that are not whitelisted.
     */
    private HashMap<String, Boolean> mActivityResumeStates = new HashMap();


    public static synchronized VivoAccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new VivoAccountManager();
        }
        return sInstance;
    }

    /**
     * Only the first call takes effect; later calls just log a warning. The application context is
     * cast to `Application`, so it must be one or a `ClassCastException` is thrown.
     */
    public void init(Context context, VivoConfigInfo configInfo) {
        if (this.mContext == null) {
            this.mContext = context.getApplicationContext();
            this.mPackageName = this.mContext.getPackageName();
            this.mAppType = configInfo.getAppType();
            String message = StringDecryptor.decrypt(new byte[]{}, 132) + this.mPackageName + StringDecoderB.decrypt(new byte[]{}, 195) + this.mAppType;
            LOG.i(StringDecoderB.decrypt(new byte[]{}, 127), message);
            this.registerLifecycle((Application) this.mContext);
        } else {
            LOG.w(StringDecoderB.decrypt(new byte[]{}, 237), StringDecryptor.decrypt(new byte[]{}, 2));
        }

    }

    /**
     * A null activity is ignored. A null callback is stored, but `notifyLoginResult` skips it.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity != null) {
            if (this.mActivityAccountCallbacks == null) {
                this.mActivityAccountCallbacks = new HashMap();
            }

            this.mActivityAccountCallbacks.put(activity.getClass().getCanonicalName(), callback);
        }
    }

    /**
     * Picks one branch per callback. Result code 0 with a non-null account means login, 2 means
     * logout with `logoutCode`, and anything else means cancel. For example, code 0 with a null
     * account goes to cancel and passes code 0 to `reportLogin`.
     */
    public void notifyLoginResult(int resultCode, Account account, int logoutCode) {
        if (this.mContext != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
            // The flag is true only in the login case; `commit` writes synchronously.
            preferences.edit().putBoolean(StringDecoderB.decrypt(new byte[]{}, 201), resultCode == 0 && account != null).commit();
        }

        if (account != null) {
            // The user id is set whenever an account is given, even for logout or cancel.
            AppManifest.getInstance(this.mContext).setUserId(account.getEffectiveId());
        }

        if (this.mActivityAccountCallbacks != null) {
            // The statistics report runs inside the loop, so two registered activities cause two
            // reports for one result.
            for (Map.Entry<String, VivoAccountCallback> entry : this.mActivityAccountCallbacks.entrySet()) {
                VivoAccountCallback callback = entry.getValue();
                if (callback != null) {
                    if (entry.getKey() != null && entry.getKey() instanceof String) {
                        String key = entry.getKey();
                        String keyMessage = StringDecryptor.decrypt(new byte[]{}, 209) + key;
                        LOG.d(StringDecryptor.decrypt(new byte[]{}, 126), keyMessage);
                    }

                    String callbackMessage = StringDecoderB.decrypt(new byte[]{}, 247) + callback.toString();
                    LOG.d(StringDecoderB.decrypt(new byte[]{}, 218), callbackMessage);
                    if (resultCode == 0 && account != null) {
                        callback.onVivoAccountLogin(account.getNickname(), account.getOpenId(), account.getExtraInfo());
                        this.reportLogin(resultCode, account.getEffectiveId(), account.getOpenId());
                    } else if (resultCode == 2) {
                        callback.onVivoAccountLogout(logoutCode);
                    } else {
                        callback.onVivoAccountLoginCancel();
                        this.reportLogin(resultCode, (String) null, (String) null);
                    }
                }
            }
        }
    }

    /**
     * Maps 0 to one result value, 2 to null, and every other code to a second value. The other two
     * parameters are fixed, and the third reuses that second value.
     */
    private void reportLogin(int resultCode, String userId, String openId) {
        String result = null;
        if (resultCode == 0) {
            result = StringDecryptor.decrypt(new byte[]{}, 53);
        } else if (resultCode == 2) {
            result = null;
        } else {
            result = StringDecoderB.decrypt(new byte[]{}, 147);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoderB.decrypt(new byte[]{}, 195), StringDecoderB.decrypt(new byte[]{}, 211));
        params.put(StringDecoderB.decrypt(new byte[]{}, 216), result);
        params.put(StringDecryptor.decrypt(new byte[]{}, 197), StringDecoderB.decrypt(new byte[]{}, 147));
        StatReporter.reportWithPositionAndTag(params, this.mContext, this.mAppType, this.mPackageName, userId, openId);
    }

    /**
     * Only whether `status` is null or empty is sent, chosen between two fixed values; the text
     * itself is not included.
     */
    public void reportStatus(String status) {
        StatReporter.reportEvent(this.mContext, StringDecoderB.decrypt(new byte[]{}, 150), new String[]{TextUtils.isEmpty(status) ? StringDecryptor.decrypt(new byte[]{}, 149) : StringDecoderB.decrypt(new byte[]{}, 99)});
    }

    /**
     * Does nothing unless the URL is http or https. `activity` must be non-null even when a
     * tracked activity exists, because its package name is always read.
     */
    public void openUrl(Activity activity, String url, int type) {
        if (URLUtil.isNetworkUrl(url)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt(new byte[]{}, 55), String.valueOf(1001));
            params.put(StringDecryptor.decrypt(new byte[]{}, 133), url);
            params.put(StringDecryptor.decrypt(new byte[]{}, 207), String.valueOf(type));
            // 优先使用当前前台的活动进行跳转
            Activity targetActivity = this.mCurrentActivity;
            if (this.mCurrentActivity == null) {
                targetActivity = activity;
            }

            // The package name comes from the passed activity, even when the jump starts from
            // `mCurrentActivity`.
            String packageName = activity.getPackageName();
            JumpUtils.jumpToClientActivity(targetActivity, StringDecryptor.decrypt(new byte[]{}, 110), packageName, params);
        }
    }

    /**
     * Called once from `init`; these callbacks maintain the fields that `openUrl` and
     * `isAnyActivityResumed` read.
     */
    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                VivoAccountManager.this.mIsLogin = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                VivoAccountManager.this.mIsLogin = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only whitelisted classes can become the current activity or be marked resumed.
                if (ActivityWhitelist.isWhitelisted(activity.getClass().getCanonicalName())) {
                    mCurrentActivity = activity;
                    VivoAccountManager.this.mIsLogin = true;
                    mActivityResumeStates.put(activity.getClass().getCanonicalName(), true);
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {
                VivoAccountManager.this.mIsLogin = false;
                mActivityResumeStates.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                VivoAccountManager.this.mIsLogin = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                VivoAccountManager.this.mIsLogin = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                VivoAccountManager.this.mIsLogin = false;
                // Compares references, so destroying another instance of the same class keeps the
                // tracked one.
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }

                if (mActivityAccountCallbacks != null) {
                    // Removal is by class name, so destroying one instance also drops a callback
                    // registered by another live instance of that class.
                    VivoAccountManager.this.mActivityAccountCallbacks.remove(activity.getClass().getCanonicalName());
                }

            }
        });
    }

    public Account getLoginInfo() {
        return this.mLoginInfo;
    }

    /**
     * True if any class's last recorded event was a whitelisted resume rather than a pause.
     */
    public boolean isAnyActivityResumed() {
        return mActivityResumeStates.containsValue(true);
    }
    public void setLoginInfo(Account loginInfo) {
        this.mLoginInfo = loginInfo;
    }

}
