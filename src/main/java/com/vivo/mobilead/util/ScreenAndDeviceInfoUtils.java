/*
 * Collects and caches screen, package and device facts as static state for the rest of the SDK.
 * Screen size and density come from the context held by AdManager2, falling back to 1080x1920 at
 * density 3.0 when there is no context or reading fails. initDeviceInfo reads the metrics first,
 * then derives the diagonal and pixels per inch from them, then loads version and install times
 * through PackageInfoCache and records the package name. getDensity re-reads the metrics lazily
 * until a full set of positive values has been seen. The other helpers read orientation, view
 * positions, battery, a system setting, shell output and reflected values, and most of them return
 * a default instead of throwing.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import java.lang.reflect.Method;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

/**
 * Description: 获取屏幕相关信息与设备信息工具类
 */
public class ScreenAndDeviceInfoUtils {

    /**
     * 当前应用的包名
     */
    private static String packageName = "";
    /**
     * 当前设备屏幕短边像素数
     */
    private static int shortSidePixels;
    /**
     * 当前设备屏幕长边像素数
     */
    private static int longSidePixels;
    /**
     * 当前设备屏幕对角线值（单位：英寸）
     */
    private static double screenDiagonalInches;
    /**
     * 当前设备屏幕每英寸像素数
     */
    private static long ppi;
    /**
     * 当前设备屏幕像素比例
     */
    private static float density;
    /**
     * 是否屏幕相关信息已设置
     */
    private static boolean screenInfoReady = false;
    /**
     * 当前应用的版本名称
     */
    private static String versionName = "0";
    /**
     * 当前应用的版本号
     */
    private static int versionCode = -1;
    // 缓存反射获取到的字符串
    private static volatile String cachedReflectedString = "";

    /**
     * 缓存已获取到的包信息
     */
    public static class PackageInfoCache{
        /**
         * 应用首次安装时间
         */
        private static volatile long firstInstallTime;
        /**
         * 应用最近一次更新时间
         */
        private static volatile long lastUpdateTime;

        /**
         * Delegates to the outer class, so the value is whatever loadPackageInfo or a direct
         * setVersionCode call stored last, and -1 before either has run.
         */
        public static int getVersionCode(){
            return ScreenAndDeviceInfoUtils.getVersionCode();
        }

        /**
         * Delegates to the outer class; the value is "0" until package info has been loaded or
         * set.
         */
        public static String getVersionName(){
            return ScreenAndDeviceInfoUtils.getVersionName();
        }

        /**
         * Zero until loadPackageInfo succeeds, since the volatile field keeps its default until
         * then.
         */
        public static long getFirstInstallTime(){
            return firstInstallTime;
        }

        public static long getLastUpdateTime(){
            return lastUpdateTime;
        }

        /**
         * Reads this app's own PackageInfo with flags 0 and copies the version code, version name
         * and both timestamps into the shared static state. If the package manager is null nothing
         * changes, and if the lookup throws, the previous values stay.
         */
        public static void loadPackageInfo(Context context){
            PackageManager pm = context.getPackageManager();
            if(pm != null) {
                try{
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    if(packageInfo != null){
                        setVersionCode(packageInfo.versionCode);
                        setVersionName(packageInfo.versionName);
                        firstInstallTime = packageInfo.firstInstallTime;
                        lastUpdateTime = packageInfo.lastUpdateTime;
                    }
                } catch (Exception ex) {
                    // The failure is logged at info level and swallowed, so callers never see the
                    // exception.
                    LogUtil.logInfo(StringDecoderB.decode(new byte[]{}, 213), StringDecryptor.decrypt2(new byte[]{}, 223) + ex);
                }
            }
        }
    }

    /**
     * Stores the value and returns it unchanged, so a caller can assign and use it in one
     * expression.
     */
    public static int setVersionCode(int versionCode){
        ScreenAndDeviceInfoUtils.versionCode = versionCode;
        return versionCode;
    }

    public static int getVersionCode(){
        return versionCode;
    }

    /**
     * Stores the name exactly as given, including null when PackageInfo has no version name, and
     * returns it.
     */
    public static String setVersionName(String versionName){
        ScreenAndDeviceInfoUtils.versionName = versionName;
        return versionName;
    }

    public static String getVersionName(){
        return versionName;
    }

    /**
     * Calls refreshScreenMetrics when density is not positive or no earlier read produced
     * all-positive values. The fallback paths never set screenInfoReady, so every call reads again
     * until a real context with valid metrics is available.
     */
    public static float getDensity() {
        if(density <= 0 || !screenInfoReady){
            refreshScreenMetrics();
        }
        return density;
    }


    /**
     * 获取当前设备、屏幕的相关信息
     */
    public static void initDeviceInfo(Context context){
        // The order matters: refreshScreenMetrics must fill the side lengths before the PPI is
        // derived from them and the diagonal.
        try {
            refreshScreenMetrics();
            screenDiagonalInches = computeScreenDiagonal();
            // PPI is the diagonal length in pixels divided by its length in inches. For the
            // fallback 1080x1920 on a 5-inch diagonal, sqrt(1080²+1920²) ≈ 2202.9, which divided
            // by 5 gives about 440.6 and rounds to 441.
            ppi = Math.round(Math.sqrt(Math.pow(shortSidePixels, 2) + Math.pow(longSidePixels, 2)) / screenDiagonalInches);
            String board = Build.MANUFACTURER;
            // 初始化应用版本信息
            PackageInfoCache.loadPackageInfo(context);
            // This is set after the package load, so if anything earlier throws, the field stays
            // empty and getPackageName resolves it lazily later.
            packageName = context.getPackageName();
        }catch (Exception e){
            LogUtil.logWarn(StringDecoderB.decode(new byte[]{}, 209), StringDecryptor.decrypt2(new byte[]{}, 219), e);
            // Any exception resets the diagonal to the 5-inch default, while ppi keeps whatever it
            // held, which is zero if it was never computed.
            screenDiagonalInches = 5;
        }
    }

    /**
     * Unlike the cached side lengths, this is read fresh on each call from DensityUtils with the
     * AdManager2 context.
     */
    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth(AdManager2.getInstance().getContext());
    }

    /**
     * Zero until initDeviceInfo has computed it.
     */
    public static long getPpi(){
        return ppi;
    }

    public static int getScreenHeight() {
        return DensityUtils.getScreenHeight(AdManager2.getInstance().getContext());
    }

    /**
     * Resolves lazily: an empty cached name is looked up from SdkEnvironment first, then from the
     * context, and the result is kept. With no context the empty string is returned and the lookup
     * repeats on the next call.
     */
    public static String getPackageName(){
        if(TextUtils.isEmpty(packageName)){
            Context context = AdManager2.getInstance().getContext();
            if(context != null){
                // 优先读取SdkEnvironment中的包名，为空时使用context的包名
                packageName = SdkEnvironment.getInstance(context).getPackageName();
                if(TextUtils.isEmpty(packageName)){
                    packageName = context.getPackageName();
                }
            }
        }
        return packageName;
    }

    /**
     * 在vivo设备上拼接两条shell命令的输出
     * @return 拼接后的输出，非vivo设备返回空字符串
     */
    public static String getVivoShellOutput() {
        // When the device check in SystemUtils fails, no process is started and the empty string
        // is returned.
        if(SystemUtils.isVivoPhone()) {
            // The alternate command's line comes first, then the other one's. A null line from
            // either reader becomes the text null through string concatenation.
            String version = readShellLineAlt();
            version += readShellLine();
            return version;
        }
        return "";
    }

    /**
     * Computes the physical diagonal in inches from the real display size and the dpi on each
     * axis. For example, 1080x2400 at 400 dpi on both axes gives 2.7 and 6.0 inches, so
     * sqrt(7.29+36) ≈ 6.58.
     */
    private static double computeScreenDiagonal(){
        Context context = AdManager2.getInstance().getContext();
        if (context == null) {
            // 默认为5英寸
            return 5;
        }

        try {
            // The cast to WindowManager means a service of another type throws and lands in the
            // catch, which yields the 5-inch default.
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 153));
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            int screenWidth = point.x;
            int screenHeight = point.y;
            DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
            // Dividing an int by a float promotes it to float, so fractional inches are kept
            // before squaring.
            final double x = Math.pow(screenWidth / dm2.xdpi, 2);
            final double y = Math.pow(screenHeight / dm2.ydpi, 2);
            return Math.sqrt(x + y);
        } catch (Exception e) {
            VOpenLog.w(StringDecoderB.decode(new byte[]{}, 248), "" + e.getMessage());
        }
        // Reached only after an exception, so the no-context path and the failure path give the
        // same 5-inch default.
        return 5;
    }

    /**
     * 读取屏幕宽高与像素比例，取不到时使用默认值
     */
    private static void refreshScreenMetrics() {
        // Fills shortSidePixels, longSidePixels and density. The fallback branches set 1080, 1920
        // and 3.0 but leave screenInfoReady false, so later getDensity calls try again.
        try {
            if (AdManager2.getInstance().getContext() == null) {
                shortSidePixels = 1080;
                longSidePixels = 1920;
                density = 3.0F;
                return;
            }
            int widthPixels = AdManager2.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
            int heightPixels = AdManager2.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
            // Sides are stored by length, not by orientation, so a landscape 1920x1080 read and a
            // portrait 1080x1920 read give the same values. A square screen takes the else branch
            // with equal sides.
            if (heightPixels < widthPixels) {
                longSidePixels = widthPixels;
                shortSidePixels = heightPixels;
            } else {
                longSidePixels = heightPixels;
                shortSidePixels = widthPixels;
            }
            density = AdManager2.getInstance().getContext().getResources().getDisplayMetrics().density;
            // Readiness is set only when all three values are positive, and it is never cleared
            // here.
            if (shortSidePixels > 0 && longSidePixels > 0 && density > 0) {
                screenInfoReady = true;
            }
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoderB.decode(new byte[]{}, 18), StringDecoderB.decode(new byte[]{}, 82), e);
            shortSidePixels = 1080;
            longSidePixels = 1920;
            density = 3.0F;
        }
        // The early no-context return skips this log, so it appears only after a real read or
        // after the exception fallback.
        LogUtil.logInfo(StringDecoderB.decode(new byte[]{}, 194), StringDecryptor.decrypt2(new byte[]{}, 201) + shortSidePixels
                + StringDecoderB.decode(new byte[]{}, 212) + longSidePixels + StringDecryptor.decrypt2(new byte[]{}, 43) + density);
    }

    /**
     * 执行shell命令并读取第一行输出
     * @return 结果字符串，出错时为空字符串
     */
    @Nullable
    private static String readShellLine() {
        // Starts a process for a command string from StringDecryptor and keeps only the first
        // output line. It returns null when the command prints nothing, and the empty string when
        // starting or reading throws.
        String line = null;
        java.io.BufferedReader reader = null;
        try {
            java.lang.Runtime runtime = Runtime.getRuntime();
            java.lang.Process proc = runtime.exec(StringDecryptor.decrypt2(new byte[]{}, 102));
            reader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(proc.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (Exception e) {
            return "";
        } finally {
            // Closing again in finally covers the path where readLine throws before the close
            // above. Errors from closing are ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ec) {
                }
            }
        }
        return line;
    }

    @Nullable
    private static String readShellLineAlt() {
        // Follows the same steps as readShellLine with a different command string from
        // StringDecoderB. getVivoShellOutput puts this result first.
        String line = null;
        java.io.BufferedReader reader = null;
        try {
            java.lang.Runtime runtime = Runtime.getRuntime();
            java.lang.Process proc = runtime.exec(StringDecoderB.decode(new byte[]{}, 75));
            reader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(proc.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ec) {
                }
            }
        }
        return line;
    }

    /**
     * 通过反射调用静态方法获取字符串，成功后缓存
     *
     * @return 获取到的字符串，失败时为空字符串
     */
    public static String getReflectedString() {
        // A non-empty cached value short-circuits. A failed, null or empty result is not kept as a
        // usable cache, so each such call repeats the reflection.
        if(!TextUtils.isEmpty(cachedReflectedString)) return cachedReflectedString;

        try {
            Class<?> clazz = Class.forName(StringDecoderB.decode(new byte[]{}, 57));
            // Looks up a public method taking two String arguments. It is invoked with the Class
            // object as receiver, which a static method ignores.
            Method method = clazz.getMethod(StringDecryptor.decrypt2(new byte[]{}, 94), String.class, String.class);
            Object result = method.invoke(clazz, StringDecoderB.decode(new byte[]{}, 79),
                    StringDecryptor.decrypt2(new byte[]{}, 230));
            // A non-String result makes the cast throw, and the Throwable catch turns that into
            // the empty-string return.
            cachedReflectedString = (String) result;
            return cachedReflectedString;
        } catch (Throwable th) {
            VOpenLog.w(StringDecryptor.decrypt2(new byte[]{}, 169), StringDecryptor.decrypt2(new byte[]{}, 209) +
                    th.getMessage());
        }
        return "";
    }

    //是否横屏
    public static boolean isLandscape(Context context) {
        // A null context, resources or configuration each yield false, so a missing context is
        // reported as not landscape.
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();

        if (resources == null) {
            return false;
        }

        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return false;
        }
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 反射调用某个方法，返回方法返回值
     *
     * @param realClass 类名,带包名
     * @param methodName 要获取的方法名
     * @param obj 对象实例
     * @return 方法返回值，失败时为null
     */
    private static Object reflectInvoke(Object obj, String realClass, String methodName) {
        // Resolves the class by name and a public no-argument method on it, then invokes that
        // method on obj. Any failure, such as a missing class, a missing method or an exception
        // from the target, returns null, which callers treat as no result.
        try {
            Class realClz = Class.forName(realClass);
            Method getM = realClz.getMethod(methodName);
            if (getM != null) {
                getM.setAccessible(true);
                return getM.invoke(obj);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * 横屏时返回屏幕高度，竖屏时返回屏幕宽度（像素）
     */
    public static int getOrientedScreenHeight(Context context){
        // Each missing piece falls back to the value DensityUtils.dip2px gives for 1080.
        if(context == null) return DensityUtils.dip2px(context, 1080.0F);

        Resources resources = context.getResources();
        if(resources == null) return DensityUtils.dip2px(context, 1080.0F);

        DisplayMetrics dm = resources.getDisplayMetrics();
        if(dm == null) return DensityUtils.dip2px(context, 1080.0F);

        Configuration cfg = resources.getConfiguration();
        if(cfg == null) return DensityUtils.dip2px(context, 1080.0F);

        // Picks the height in landscape and the width otherwise, so a 1080x1920 portrait read and
        // a 1920x1080 landscape read both return 1080.
        if(cfg.orientation == Configuration.ORIENTATION_LANDSCAPE){
            return dm.heightPixels;
        }

        return dm.widthPixels;
    }

    /**
     * @return 以像素表示的屏幕宽度
     */
    public static int getScreenWidthPixels(Context context){
        // Uses the same fallback chain as getOrientedScreenHeight, but returns the width in both
        // orientations, for example 1920 for a 1920x1080 landscape read.
        if(context == null) return DensityUtils.dip2px(context, 1080.0F);

        Resources resources = context.getResources();
        if(resources == null) return DensityUtils.dip2px(context, 1080.0F);

        DisplayMetrics dm = resources.getDisplayMetrics();
        if(dm == null) return DensityUtils.dip2px(context, 1080.0F);

        Configuration cfg = resources.getConfiguration();
        if(cfg == null) return DensityUtils.dip2px(context, 1080.0F);

        return dm.widthPixels;
    }

    /**
     * @return 返回view可见区域的右下角在屏幕上的坐标
     */
    public static int[] getVisibleBottomRight(View view) {
        // Returns the right and bottom edges of the visible part as filled in by
        // getGlobalVisibleRect, so a partly clipped view gives the clipped corner rather than its
        // full bounds.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        return new int[]{rect.right, rect.bottom};
    }

    /**
     * @return view的屏幕坐标
     */
    public static int[] getLocationOnScreen(View view) {
        // Index 0 receives the x coordinate and index 1 the y coordinate.
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);

        return locations;
    }

    /**
     * @return view的屏幕Y坐标
     */
    public static int getViewScreenY(View view) {
        // Only the y coordinate at index 1 is kept.
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);

        return locations[1];
    }

    /**
     * 获取设备启动总时长（单位毫秒）
     */
    public static long getElapsedRealtime(){
        // Counts milliseconds since boot including deep sleep, so it does not jump when the wall
        // clock is changed.
        return SystemClock.elapsedRealtime();
    }

    /**
     * 读取系统设置中的整型值，失败时返回-1
     */
    public static int getSystemSettingInt(Context context) {
        // The content resolver is taken before the try, so a null context throws to the caller.
        // Only a failing settings lookup, such as a missing setting, falls back to -1.
        ContentResolver cr = context.getContentResolver();
        int settingValue = -1;
        try {
            settingValue = Settings.System.getInt(cr, StringDecryptor.decrypt2(new byte[]{}, 79));
        } catch (Exception e) {
        }
        return settingValue;
    }

    /**
     * Returns the battery capacity property from BatteryManager as text, "-1" when the service is
     * missing, and a string from StringDecoderB if reading throws.
     */
    public static String getBatteryLevel(Context context){
        try {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 55));
            int value = -1;
            if (batteryManager != null) {
                value = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
            return String.valueOf(value);
        }catch (Exception e){
            VOpenLog.w(StringDecoderB.decode(new byte[]{}, 125), "" + e.getMessage());
            return StringDecoderB.decode(new byte[]{}, 165);
        }
    }

    /**
     * 通过反射读取当前窗口的某项布尔状态，不同系统版本使用不同的反射方式
     *
     * @param activity Activity 用于获取窗口。
     * @return 反射得到的状态，失败时为false
     */
    public static boolean checkWindowStateByReflection(Activity activity) {
        // Starts as false, and the failure paths below leave it unchanged.
        boolean isEnabled = false;

        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // There are three paths by SDK level. From P up to below R, a reflected boolean getter
            // is called on the activity. Below P, a reflected integer is compared with 2. From R
            // on, the lookup goes through the window in two steps.
            if (sdkInt < Build.VERSION_CODES.R) {
                if (sdkInt >= Build.VERSION_CODES.P) {
                    Object result = reflectInvoke(activity, StringDecryptor.decrypt2(new byte[]{}, 24),
                            StringDecryptor.decrypt2(new byte[]{}, 220));
                    if (result != null) {
                        isEnabled = (Boolean) result;
                    }
                } else {
                    Object result = reflectInvoke(activity, StringDecryptor.decrypt2(new byte[]{}, 78),
                            StringDecoderB.decode(new byte[]{}, 70));
                    // Only an Integer result equal to 2 counts as enabled; other values or null
                    // keep false.
                    if (result != null && ((Integer) result).intValue() == 2) {
                        isEnabled = true;
                    }
                }
            } else {
                //当前activity所在的window
                Window window = activity.getWindow();
                try {
                    // Searches the methods declared by the window's superclass by name, so
                    // non-public ones are found too; with several matches the last one wins.
                    Class<?> windowClass = window.getClass();
                    Method method = null;
                    if (windowClass.getSuperclass() != null) {
                        // 在window父类声明的方法中按名称查找
                        for (Method declared : windowClass.getSuperclass().getDeclaredMethods()) {
                            if (declared != null && StringDecoderB.decode(new byte[]{}, 157).equals(declared.getName())) {
                                method = declared;
                            }
                        }
                    }
                    if (method == null) {
                        LogUtil.logWarn(StringDecoderB.decode(new byte[]{}, 96), StringDecryptor.decrypt2(new byte[]{}, 221));
                    } else {
                        // The return value of this call is the object whose own declared methods
                        // are searched next.
                        Object target = method.invoke(window);
                        if (target != null) {
                            // 在返回对象声明的方法中按名称查找
                            for (Method declared : target.getClass().getDeclaredMethods()) {
                                if (declared != null && StringDecryptor.decrypt2(new byte[]{}, 218).equals(declared.getName())) {
                                    method = declared;
                                }
                            }
                            isEnabled = (Boolean) method.invoke(target);
                        }
                    }
                } catch (Exception exception) {
                    LogUtil.logWarn(StringDecoderB.decode(new byte[]{}, 105), StringDecryptor.decrypt2(new byte[]{}, 109), exception);
                }
            }
        } catch (Throwable throwable) {
            // 反射失败时保持默认值
        }

        // Logs the final value on every path, including failures, before returning it.
        LogUtil.logInfo(StringDecryptor.decrypt2(new byte[]{}, 63), StringDecryptor.decrypt2(new byte[]{}, 132) + isEnabled);

        return isEnabled;
    }

}
