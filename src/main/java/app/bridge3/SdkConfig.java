package app.bridge3;

import android.support.util.MsPtzjGEa;

/**
 * Six final flags copied from a builder in the constructor. Changing the builder afterwards does
 * not alter a config already built.
 */
public final class SdkConfig {
    public final boolean analytics;
    public final boolean autoRefresh;
    public final boolean debug;
    public final boolean logging;
    public final boolean sound;
    public final boolean vibrate;

    static {
        // Native initialization for this class
        MsPtzjGEa.classes2Init0(88);
    }

    public SdkConfig(SdkConfigBuilder sdkConfigBuilder, SdkConfigAccess sdkConfigAccess) {
        this(sdkConfigBuilder);
    }

    public native boolean OOo0o0O0();

    public native boolean ooO0OOoo();

    /**
     * Reads each flag exactly once. A null builder throws NullPointerException at the first
     * accessor.
     */
    public SdkConfig(SdkConfigBuilder builder) {
        this.debug = SdkConfigBuilder.access$getDebug$p(builder);
        this.logging = SdkConfigBuilder.access$getLogging$p(builder);
        this.autoRefresh = SdkConfigBuilder.access$getAutoRefresh$p(builder);
        this.vibrate = SdkConfigBuilder.access$getVibrate$p(builder);
        this.sound = SdkConfigBuilder.access$getSound$p(builder);
        this.analytics = SdkConfigBuilder.access$getAnalytics$p(builder);
    }

    /**
     * Defaults have debug off and the other five flags on. A builder left untouched therefore
     * produces a config where only debug is false.
     */
    public static final class SdkConfigBuilder {
        public boolean debug = false;
        public boolean logging = true;
        public boolean autoRefresh = true;
        public boolean vibrate = true;
        public boolean sound = true;
        public boolean analytics = true;

        static {
            // Native initialization for this class
            MsPtzjGEa.classes2Init0(332);
        }

        /**
         * One static accessor per flag, each returning the builder field directly. The SdkConfig
         * constructor reads all six through these.
         */
        public static boolean access$getVibrate$p(SdkConfigBuilder builder) {
            return builder.vibrate;
        }

        public static boolean access$getLogging$p(SdkConfigBuilder builder) {
            return builder.logging;
        }

        public static boolean access$getSound$p(SdkConfigBuilder builder) {
            return builder.sound;
        }

        public static boolean access$getDebug$p(SdkConfigBuilder builder) {
            return builder.debug;
        }

        public static boolean access$getAutoRefresh$p(SdkConfigBuilder builder) {
            return builder.autoRefresh;
        }

        public static boolean access$getAnalytics$p(SdkConfigBuilder builder) {
            return builder.analytics;
        }

        /**
         * Three native methods return SdkConfigBuilder and OOO0ooo0 returns SdkConfig, so calls
         * can be chained.
         */
        public native SdkConfigBuilder O0OO(boolean z);

        public native SdkConfig OOO0ooo0();

        public native SdkConfigBuilder o0OOO0oo();

        public native SdkConfigBuilder oOOOOo0();
    }
}
