/*
 * Decides whether the device counts as a tablet from four checks and packs their outcomes into one
 * decimal code. initDeviceFlags runs from the static initializer using the shared app context. It
 * sets tablet from three of the checks and deviceFlags from all four, then refreshes
 * AppContextHolder. Any throwable from that run is logged instead of failing class loading.
 */
package app.ad.report;

import core.AppContextHolder;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class DeviceInfo {
    public static final String TAG;
    public static volatile boolean tablet;
    public static volatile int deviceFlags;

    static {
        try {
            initDeviceFlags();
        } catch (Throwable e) {
            Logger.logErrorWithThrowable(DeviceInfo.TAG, StringDecoderB.decode(new byte[]{}, 148), e);
        }
        TAG = StringDecoderB.decode(new byte[]{}, 184);
    }

    @Deprecated
    public static boolean isSevenInchTablet(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 127));
        if (windowManager == null) {
            return false;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Gives the diagonal in inches from pixels over dots per inch on each axis. Example: 1200
        // by 1920 at 300 dpi gives 4 and 6.4 inches, a diagonal near 7.55, so the result is true.
        double widthSquared = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0);
        double heightSquared = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0);
        double sqrt = Math.sqrt(widthSquared + heightSquared);
        Logger.logFormatted(TAG,
                StringDecryptor.decrypt2(new byte[]{}, 245),
                Integer.valueOf(displayMetrics.widthPixels), Integer.valueOf(displayMetrics.heightPixels),
                Double.valueOf(widthSquared), Double.valueOf(heightSquared), Double.valueOf(sqrt));
        return sqrt >= 7.0d;
    }

    public static boolean isTabletByWidth(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Logger.logFormatted(TAG,
                StringDecoderB.decode(new byte[]{}, 133),
                Integer.valueOf(configuration.smallestScreenWidthDp));
        // smallestScreenWidthDp is the shorter screen edge in dp, so rotating the device does not
        // change this result.
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static void initDeviceFlags() {
        Context c = AppContextHolder.getInstance().getContext();

        boolean isLayout = hasLargeScreenLayout(c);
        int largeFlag = 2;
        if (isLayout) {
            largeFlag = 1;
        }

        boolean isWidth600dp = isTabletByWidth(c);
        int widthFlag = 2;
        if (isWidth600dp) {
            widthFlag = 1;
        }

        boolean is7Inch = isSevenInchTablet(c);
        int sevenInchFlag = 2;
        if (is7Inch) {
            sevenInchFlag = 1; // 平板7寸是的情况
        }

        boolean isImei = readSystemFlag();
        int imeiTabletFlag = 2;
        if (isImei) {
            imeiTabletFlag = 1;
        }

        // The seven-inch check only feeds deviceFlags and has no effect on tablet.
        tablet = isLayout || isWidth600dp || isImei;

        // Each digit is 1 for a passed check and 2 for a failed one, in the order layout, width,
        // seven inch, system flag. For example, passing only the layout and seven-inch checks
        // gives 1212.
        deviceFlags = largeFlag * 1000 + widthFlag * 100 + sevenInchFlag * 10 + imeiTabletFlag;

        Logger.logFormatted(TAG, StringDecryptor.decrypt2(new byte[]{}, 167), Boolean.valueOf(tablet), Integer.valueOf(deviceFlags));
        AppContextHolder.getInstance().refresh();
    }

    public static boolean readSystemFlag() {
        try {
            // Looks up a class and a static two-string method by decoded names, then compares the
            // method's result with a decoded constant; any failure is logged and reports false.
            Class<?> cls = Class.forName(StringDecryptor.decrypt2(new byte[]{}, 222));
            String str = (String) cls.getMethod(StringDecryptor.decrypt2(new byte[]{}, 23), String.class, String.class).invoke(cls, StringDecryptor.decrypt2(new byte[]{}, 247), StringDecoderB.decode(new byte[]{}, 47));
            Logger.logFormatted(TAG, StringDecryptor.decrypt2(new byte[]{}, 88), str);
            return StringDecoderB.decode(new byte[]{}, 242).equals(str);
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, StringDecoderB.decode(new byte[]{}, 25), e);
            return false;
        }
    }

    public static boolean hasLargeScreenLayout(Context context) {
        // Masks the screen size bits (15 is the size mask) and accepts large (3) or extra large
        // (4).
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static boolean isTablet() {
        return tablet;
    }
}
