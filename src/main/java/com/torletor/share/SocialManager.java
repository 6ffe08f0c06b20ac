/*
 * Declares the Java side of a manager for SocialAuth agents, where almost all behaviour is native:
 * the public methods and the Activity lifecycle hooks have no Java body, so each call passes
 * directly into native code. The Java fields hold the state those native methods share: the agents
 * list, an initialized flag, a volatile appid string, two callback lists and a pending counter.
 * Each nested Runnable only captures its constructor arguments in final fields, and each nested
 * ResultListener keeps at most one reference to the task that built it. Their run and onResult
 * methods are native as well. The outer class and every nested class call MsPtzjGEa.classesInit0
 * with a class-specific constant during class initialization.
 */
package com.torletor.share;

import app.events.EventSink;
import app.events.ResultData;
import app.events.ResultListener;
import app.events.StringListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.MsPtzjGEa;

import com.torletor.auth.SocialAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In Java code, only the static initializer and getAgents touch these fields. Every other read or
 * write happens in the native methods, so nothing here enforces an order between init and the
 * other calls.
 */
public class SocialManager {
    /**
     * The list is final and empty after class initialization. Nothing in the Java code adds to it.
     */
    private static final List<String> names;
    /**
     * The static initializer sets this to null. getInstance is native, so Java code never assigns
     * a manager here.
     */
    private static SocialManager instance;
    /**
     * This is a plain ArrayList with no synchronization. getAgents hands out this same object, so
     * any change made through that reference changes the manager's own list.
     */
    private List<SocialAuth> agents = new ArrayList<>();
    private boolean initialized = false;
    /**
     * Because the field is volatile, a write on one thread is visible to later reads on other
     * threads without a lock. A read followed by a write is still not atomic.
     */
    private volatile String wxAppid;
    /**
     * The field has no initializer, so it stays null until a method assigns it. Once assigned, a
     * CopyOnWriteArrayList lets callers iterate while another thread adds listeners, without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<StringListener> wxConfigCallbacks;
    /**
     * This field also starts null. Unlike wxConfigCallbacks, it is declared as a plain List, so
     * its thread safety depends on whatever list is stored in it.
     */
    private List<EventSink> miniProgramCallbacks;
    /**
     * This is a plain int with no volatile or lock, so increments from different threads can be
     * lost unless the native side serializes them.
     */
    private int pendingCount = 0;

    /**
     * The constructor takes the manager but does not store it. Instances therefore carry no state,
     * and onResult gets its data only from the ResultData argument.
     */
    public static class ManagerResultListener implements ResultListener {
        static {
            MsPtzjGEa.classesInit0(336);
        }

        public ManagerResultListener(SocialManager socialManager) {
            super();
        }

        @Override
        public native void onResult(ResultData resultData);
    }

    static {
        // Static initializers run in textual order, so this call finishes before names and
        // instance are set. Moving it below them would change that order.
        MsPtzjGEa.classesInit0(387);
        // The trailing braces create an anonymous ArrayList subclass, so getClass on names returns
        // that subclass rather than ArrayList itself.
        names = new ArrayList<String>() {};
        instance = null;
    }

    public static native SocialManager getInstance();

    private native void a();

    private native void a(Context context);

    private native void a(String str);

    public native void askPeopleForSomething(int i, String[] strArr, String str, String str2, int i2);

    public native void dispatchLaunchAppResult(String str, int i, String str2, String str3);

    public native void dispatchLaunchMiniProgramResult(int i, String str, String str2);

    /**
     * The method is static and takes the manager explicitly. It returns the live list, not a copy.
     * If socialManager is null, it throws NullPointerException.
     */
    public static List getAgents(SocialManager socialManager) {
        return socialManager.agents;
    }

    public native SocialAuth getAgent(int i);

    public native SocialAuth getDefaultAgent();

    public native HashMap<String, String> getLoginResult(int i);

    public native HashMap<String, String> getUserInfo(int i);

    public native void init();

    public native void invite(HashMap<String, String> hashMap);

    public native Boolean inviteEnable(HashMap<String, String> hashMap);

    public native boolean isInited(int i);

    public native boolean isLogined(int i);

    public native boolean isSupportSocialAgent(int i);

    public native void launchMiniProgram(int i, String str, String str2);

    public native void launchPage(int i, String str, String str2);

    public native void login(int i);

    public native void login(int i, int i2);

    public native void login(int i, ResultListener resultListener);

    public native void logout(int i);

    public native void openApplication(int i);

    public native void openWxCustomer(String str, String str2, ResultListener resultListener);

    public native void registerMiniProgramCallbacks(EventSink eventSink);

    public native void registerWxConfigCallback(StringListener stringListener);

    public native void setUserInfo(int i, HashMap<String, String> hashMap);

    public native void setWxAppid(String str);

    public native void share(HashMap<String, String> hashMap);

    public native void share(HashMap<String, String> hashMap, ResultListener resultListener);

    public native void shareWithDialog(HashMap<String, String> hashMap);

    public native void shareWithDialog(HashMap<String, String> hashMap, ResultListener resultListener);

    public native void updateUserInfo(int i, int i2);

    public native void updateUserInfo(int i, ResultListener resultListener);

    public native void activityOnActivityResult(Activity activity, int i, int i2, Intent intent);

    public native void activityOnConfigurationChanged(Activity activity, Configuration configuration);

    public native void activityOnCreate(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnPause(Activity activity);

    public native void activityOnRestart(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnSaveInstanceState(Activity activity, Bundle bundle);

    public native void activityOnStop(Activity activity);

    public native void activityonStart(Activity activity);

    /**
     * All three constructor arguments are copied into final fields, so run sees the values that
     * were passed when the task was built. Any of them may be null, because the constructor does
     * no checks.
     */
    public static class AgentTask implements Runnable {
        public final SocialAuth agent;
        public final SocialManager manager;
        public final String text;

        static {
            MsPtzjGEa.classesInit0(90);
        }

        public AgentTask(SocialManager socialManager, String text2, SocialAuth socialAuth) {
            super();
            this.manager = socialManager;
            this.text = text2;
            this.agent = socialAuth;
        }

        @Override
        public native void run();
    }

    /**
     * Only the int is kept; the manager argument is dropped. IntArgTask and IntArgTaskB have the
     * same shape and differ only in their classesInit0 constant and their native run.
     */
    public static class IntArgRunnable implements Runnable {
        public final int arg;

        static {
            MsPtzjGEa.classesInit0(155);
        }

        public IntArgRunnable(SocialManager socialManager, int i) {
            super();
            this.arg = i;
        }

        @Override
        public native void run();
    }

    public static class IntArgTask implements Runnable {
        public final int arg;

        static {
            MsPtzjGEa.classesInit0(377);
        }

        public IntArgTask(SocialManager socialManager, int i) {
            super();
            this.arg = i;
        }

        @Override
        public native void run();
    }

    public static class IntArgTaskB implements Runnable {
        public final int arg;

        static {
            MsPtzjGEa.classesInit0(30);
        }

        public IntArgTaskB(SocialManager socialManager, int i) {
            super();
            this.arg = i;
        }

        @Override
        public native void run();
    }

    /**
     * The listener is stored as given, and a null is accepted without a check. IntCallbackTask has
     * the same fields and constructor.
     */
    public static class IntCallbackRunnable implements Runnable {
        public final int arg;
        public final ResultListener listener;

        static {
            MsPtzjGEa.classesInit0(221);
        }

        public IntCallbackRunnable(SocialManager socialManager, int i, ResultListener resultListener) {
            super();
            this.arg = i;
            this.listener = resultListener;
        }

        @Override
        public native void run();
    }

    /**
     * This listener holds the IntPairTask that created it, so onResult can read that task's first
     * and second values.
     */
    public static class IntPairResultListener implements ResultListener {
        public final IntPairTask task;

        static {
            MsPtzjGEa.classesInit0(472);
        }

        public IntPairResultListener(IntPairTask intPairTask) {
            super();
            this.task = intPairTask;
        }

        @Override
        public native void onResult(ResultData resultData);
    }

    /**
     * IntPairListenerA and IntPairListenerB both wrap an IntPairRunnable. They differ only in
     * their class-init constant and their native onResult.
     */
    public static class IntPairListenerA implements ResultListener {
        public final IntPairRunnable runnable;

        static {
            MsPtzjGEa.classesInit0(297);
        }

        public IntPairListenerA(IntPairRunnable intPairRunnable) {
            super();
            this.runnable = intPairRunnable;
        }

        @Override
        public native void onResult(ResultData resultData);
    }

    public static class IntPairListenerB implements ResultListener {
        public final IntPairRunnable runnable;

        static {
            MsPtzjGEa.classesInit0(244);
        }

        public IntPairListenerB(IntPairRunnable intPairRunnable) {
            super();
            this.runnable = intPairRunnable;
        }

        @Override
        public native void onResult(ResultData resultData);
    }

    /**
     * This listener holds the IntArgTaskB it reports for, giving onResult access to that task's
     * arg.
     */
    public static class IntTaskResultListener implements ResultListener {
        public final IntArgTaskB task;

        static {
            MsPtzjGEa.classesInit0(379);
        }

        public IntTaskResultListener(IntArgTaskB intArgTaskB) {
            super();
            this.task = intArgTaskB;
        }

        @Override
        public native void onResult(ResultData resultData);
    }

    /**
     * The two ints are kept in constructor order. For example, new IntPairRunnable(m, 3, 7) gives
     * first == 3 and second == 7. The manager argument is not stored.
     */
    public static class IntPairRunnable implements Runnable {
        public final int first;
        public final int second;

        static {
            MsPtzjGEa.classesInit0(532);
        }

        public IntPairRunnable(SocialManager socialManager, int i, int i2) {
            super();
            this.first = i;
            this.second = i2;
        }

        @Override
        public native void run();
    }

    public static class IntCallbackTask implements Runnable {
        public final int arg;
        public final ResultListener listener;

        static {
            MsPtzjGEa.classesInit0(508);
        }

        public IntCallbackTask(SocialManager socialManager, int i, ResultListener resultListener) {
            super();
            this.arg = i;
            this.listener = resultListener;
        }

        @Override
        public native void run();
    }

    /**
     * This class has the same layout as IntPairRunnable. It is the type that IntPairResultListener
     * refers back to.
     */
    public static class IntPairTask implements Runnable {
        public final int first;
        public final int second;

        static {
            MsPtzjGEa.classesInit0(164);
        }

        public IntPairTask(SocialManager socialManager, int i, int i2) {
            super();
            this.first = i;
            this.second = i2;
        }

        @Override
        public native void run();
    }

    /**
     * Assigning the map copies only the reference. If the caller changes the HashMap after
     * constructing the task, run sees those changes.
     */
    public static class MapArgRunnable implements Runnable {
        public final HashMap map;

        static {
            MsPtzjGEa.classesInit0(140);
        }

        public MapArgRunnable(SocialManager socialManager, HashMap hashMap) {
            super();
            this.map = hashMap;
        }

        @Override
        public native void run();
    }

    /**
     * Like MapArgRunnable, this keeps the caller's map by reference. MapResultCallback's
     * constructor accepts a MapArgTask.
     */
    public static class MapArgTask implements Runnable {
        public final HashMap map;

        static {
            MsPtzjGEa.classesInit0(430);
        }

        public MapArgTask(SocialManager socialManager, HashMap hashMap) {
            super();
            this.map = hashMap;
        }

        @Override
        public native void run();
    }

    /**
     * Both the map and the listener are kept by reference, and neither is checked for null.
     * MapCallbackTask has the identical shape.
     */
    public static class MapCallbackRunnable implements Runnable {
        public final ResultListener listener;
        public final HashMap map;

        static {
            MsPtzjGEa.classesInit0(431);
        }

        public MapCallbackRunnable(SocialManager socialManager, HashMap hashMap, ResultListener resultListener) {
            super();
            this.map = hashMap;
            this.listener = resultListener;
        }

        @Override
        public native void run();
    }

    public static class MapCallbackTask implements Runnable {
        public final ResultListener listener;
        public final HashMap map;

        static {
            MsPtzjGEa.classesInit0(174);
        }

        public MapCallbackTask(SocialManager socialManager, HashMap hashMap, ResultListener resultListener) {
            super();
            this.map = hashMap;
            this.listener = resultListener;
        }

        @Override
        public native void run();
    }

    /**
     * The MapArgTask argument is discarded, so this listener keeps no link to its task. The same
     * holds for MapResultListener and MapResultListenerB.
     */
    public static class MapResultCallback implements ResultListener {
        static {
            MsPtzjGEa.classesInit0(488);
        }

        public MapResultCallback(MapArgTask mapArgTask) {
            super();
        }

        @Override
        public native void onResult(ResultData resultData);
    }

    public static class MapResultListener implements ResultListener {
        static {
            MsPtzjGEa.classesInit0(576);
        }

        public MapResultListener(MapArgRunnable mapArgRunnable) {
            super();
        }

        @Override
        public native void onResult(ResultData resultData);
    }

    public static class MapResultListenerB implements ResultListener {
        static {
            MsPtzjGEa.classesInit0(494);
        }

        public MapResultListenerB(MapTask mapTask) {
            super();
        }

        @Override
        public native void onResult(ResultData resultData);
    }

    /**
     * This stores the map by reference, like the other map tasks. MapResultListenerB is built from
     * this type.
     */
    public static class MapTask implements Runnable {
        public final HashMap map;

        static {
            MsPtzjGEa.classesInit0(451);
        }

        public MapTask(SocialManager socialManager, HashMap hashMap) {
            super();
            this.map = hashMap;
        }

        @Override
        public native void run();
    }

    /**
     * The two strings keep their argument order: str goes into first and str2 into second. The
     * listener is stored unchanged, even if null.
     */
    public static class StringPairCallbackTask implements Runnable {
        public final String first;
        public final ResultListener listener;
        public final String second;

        static {
            MsPtzjGEa.classesInit0(292);
        }

        public StringPairCallbackTask(SocialManager socialManager, String str, String str2, ResultListener resultListener) {
            super();
            this.first = str;
            this.second = str2;
            this.listener = resultListener;
        }

        @Override
        public native void run();
    }
}
