/*
 * Decides whether an ad format can be served through one of three networks, labelled Tt, Gdt and
 * Ks, by checking which classes are present and reading the shared ad configuration. Each format
 * method first calls its network's private support check. That check loads one class and then
 * defers to a per-network helper. The format method then loads one or two more classes by name and
 * finally requires both the network flag and isThird on the config held by the AdSdkManager
 * singleton. Three int-code dispatchers at the end route a format code to one of these checks.
 */
package com.vivo.mobilead.util;

import app.decode.StringDecryptor;
import decode.StringDecoder;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.util.sdk.KsAdSdkCheck;
import com.vivo.mobilead.util.sdk.SdkNameCheck;
import com.vivo.mobilead.util.sdk.TtAdSdkCheck;

/**
 * Holds only static methods and no fields, so every call repeats its class lookups and config
 * reads from scratch. No result is cached between calls.
 */
public class SdkAvailabilityChecker {
    /**
     * The gates run in a fixed order: support check, class lookup, then config flags. If the class
     * is missing, the config is never read.
     */
    public static boolean isTtSdkAvailable() {
        if (!isTtSupported()) {
            return false;
        }
        // Only ClassNotFoundException is caught here, so any other exception thrown by the lookup
        // or by the config calls reaches the caller.
        try {
            // The one-argument Class.forName also initialises the class, so a successful lookup
            // runs its static initialisers. The returned Class is discarded; only the absence of
            // an exception counts.
            Class.forName(StringDecoder.decode(new byte[]{}, 244));
            // Both flags must be true. Because && short-circuits, isThird is read only when isTt
            // is true, and getInstance is called once per flag.
            if (AdSdkManager.getInstance().getAdConfig().isTt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Same shape as isTtSdkAvailable, but gated on isGdtSupported and the isGdt flag. Code 2 of
     * both Gdt dispatchers routes here.
     */
    public static boolean isGdtSdkAvailable() {
        if (!isGdtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 59));
            if (AdSdkManager.getInstance().getAdConfig().isGdt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Gdt banner check, with a single class lookup between the support gate and the config flags.
     */
    public static boolean isGdtBannerAvailable() {
        if (!isGdtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 68));
            if (AdSdkManager.getInstance().getAdConfig().isGdt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Code 3 of isGdtAdTypeAvailable routes here. isKsOrGdtAdTypeAvailable sends code 3 elsewhere.
     */
    public static boolean isGdtSplashAvailable() {
        if (!isGdtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 206));
            if (AdSdkManager.getInstance().getAdConfig().isGdt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Requires two classes. The lookups run in order, and the second is skipped when the first
     * throws; a failure at either one gives false. Code 5 of both Gdt dispatchers routes here.
     */
    public static boolean isGdtWithExtraClassA() {
        if (!isGdtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 203));
            // This name comes from StringDecoder rather than StringDecryptor, so the two lookups
            // depend on different decoding helpers.
            Class.forName(StringDecoder.decode(new byte[]{}, 210));
            if (AdSdkManager.getInstance().getAdConfig().isGdt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Two-class variant reached through code 51 of both Gdt dispatchers.
     */
    public static boolean isGdtWithExtraClassB() {
        if (!isGdtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 243));
            Class.forName(StringDecoder.decode(new byte[]{}, 27));
            if (AdSdkManager.getInstance().getAdConfig().isGdt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Code 9 of both Gdt dispatchers routes here.
     */
    public static boolean isGdtNativeAvailable() {
        if (!isGdtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 230));
            if (AdSdkManager.getInstance().getAdConfig().isGdt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Code 1 of both Gdt dispatchers routes here.
     */
    public static boolean isGdtRewardAvailable() {
        if (!isGdtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 143));
            if (AdSdkManager.getInstance().getAdConfig().isGdt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    // True when the first class is present and the second one is absent.
    public static boolean isGdtConflictFree() {
        try {
            // The nested try blocks give three outcomes. If the outer class is missing, the outer
            // catch returns false. If both classes are present, the result is false. If only the
            // outer class is present, the result is true.
            Class.forName(StringDecoder.decode(new byte[]{}, 126));
            try {
                // This lookup passes the same arguments to StringDecryptor.decrypt as the first
                // step of isGdtSupported.
                Class.forName(StringDecryptor.decrypt(new byte[]{}, 217));
                return false;
            } catch (ClassNotFoundException unused) {
                return true;
            }
        } catch (ClassNotFoundException unused2) {
            return false;
        }
    }

    /**
     * Catches Exception rather than only ClassNotFoundException, so a runtime exception inside
     * SdkNameCheck.matchesSdkName also reads as unsupported. Errors raised while loading or
     * initialising the class are not caught.
     */
    private static boolean isGdtSupported() {
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 217));
            // Reached only after the class has loaded. The helper's answer becomes the result
            // unchanged.
            return SdkNameCheck.matchesSdkName();
        } catch (Exception unused) {
            return false;
        }
    }

    // True when the first class is present and the second one is absent.
    public static boolean isGdtLoaderConflictFree() {
        try {
            // Same arguments as the lookup in isGdtSdkAvailable. This method is therefore false
            // whenever that class is missing, before the second lookup is tried.
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 59));
            try {
                Class.forName(StringDecryptor.decrypt(new byte[]{}, 92));
                return false;
            } catch (ClassNotFoundException unused) {
                return true;
            }
        } catch (ClassNotFoundException unused2) {
            return false;
        }
    }

    /**
     * Ks counterpart of isGdtSupported. It returns KsAdSdkCheck.isKsAdSdk once its class lookup
     * succeeds, and false on any Exception.
     */
    private static boolean isKsSupported() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 235));
            return KsAdSdkCheck.isKsAdSdk();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Tt counterpart of isGdtSupported, deferring to TtAdSdkCheck.isTtAdSdk after its own class
     * lookup.
     */
    private static boolean isTtSupported() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 253));
            return TtAdSdkCheck.isTtAdSdk();
        } catch (Exception unused) {
            return false;
        }
    }

    // True when the first class is present and the second one is absent.
    public static boolean isTtConflictFree() {
        // A missing outer class returns false from the outer catch before the inner lookup is
        // attempted.
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 143));
            try {
                Class.forName(StringDecryptor.decrypt(new byte[]{}, 118));
                return false;
            } catch (ClassNotFoundException unused) {
                return true;
            }
        } catch (ClassNotFoundException unused2) {
            return false;
        }
    }

    /**
     * Bare presence test with no support gate and no config flags. It is true exactly when the
     * lookup completes without throwing an Exception.
     */
    public static boolean isAdSdkPresent() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 229));
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Needs its support gate, two classes, and both isKs and isThird. Failing at any one of these
     * returns false.
     */
    public static boolean isKsSdkAvailable() {
        if (!isKsSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 103));
            Class.forName(StringDecoder.decode(new byte[]{}, 53));
            if (AdSdkManager.getInstance().getAdConfig().isKs() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Ks banner check with one class lookup after isKsSupported.
     */
    public static boolean isKsBannerAvailable() {
        if (!isKsSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 165));
            if (AdSdkManager.getInstance().getAdConfig().isKs() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * The only Ks method that any dispatcher routes to, through code 3 of
     * isKsOrGdtAdTypeAvailable.
     */
    public static boolean isKsSplashAvailable() {
        if (!isKsSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 81));
            if (AdSdkManager.getInstance().getAdConfig().isKs() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Ks native check. It has the same gate order as the other Ks format methods.
     */
    public static boolean isKsNativeAvailable() {
        if (!isKsSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 188));
            if (AdSdkManager.getInstance().getAdConfig().isKs() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    public static boolean isKsRewardAvailable() {
        if (!isKsSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 234));
            if (AdSdkManager.getInstance().getAdConfig().isKs() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Ks full-screen check, with a single class lookup before the isKs and isThird flags.
     */
    public static boolean isKsFullScreenAvailable() {
        if (!isKsSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 190));
            if (AdSdkManager.getInstance().getAdConfig().isKs() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Code 2 of isTtAdTypeAvailable routes here.
     */
    public static boolean isTtBannerAvailable() {
        if (!isTtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 45));
            if (AdSdkManager.getInstance().getAdConfig().isTt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Requires two classes, one named through each decoding helper, before the isTt and isThird
     * flags are read.
     */
    public static boolean isTtWithExtraClass() {
        if (!isTtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 107));
            Class.forName(StringDecoder.decode(new byte[]{}, 74));
            if (AdSdkManager.getInstance().getAdConfig().isTt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Both class names here come from StringDecryptor. Unlike the other two-class checks, it does
     * not mix the two helpers.
     */
    public static boolean isTtSplashAvailable() {
        if (!isTtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 202));
            Class.forName(StringDecryptor.decrypt(new byte[]{}, 85));
            if (AdSdkManager.getInstance().getAdConfig().isTt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Code 5 of isTtAdTypeAvailable routes here.
     */
    public static boolean isTtNativeAvailable() {
        if (!isTtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 85));
            if (AdSdkManager.getInstance().getAdConfig().isTt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Code 51 of isTtAdTypeAvailable routes here.
     */
    public static boolean isTtRewardAvailable() {
        if (!isTtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 78));
            if (AdSdkManager.getInstance().getAdConfig().isTt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Code 9 of isTtAdTypeAvailable routes here.
     */
    public static boolean isTtFullScreenAvailable() {
        if (!isTtSupported()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 147));
            if (AdSdkManager.getInstance().getAdConfig().isTt() && AdSdkManager.getInstance().getAdConfig().isThird()) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }

    /**
     * Maps a format code to a Gdt check: 1 goes to reward, 2 to isGdtSdkAvailable, 3 to splash, 5
     * and 51 to the two extra-class checks, and 9 to native. Any other code, including zero or
     * negatives, returns false without loading a class or reading the config.
     */
    public static boolean isGdtAdTypeAvailable(int i) {
        if (i == 1) {
            return isGdtRewardAvailable();
        }
        if (i == 2) {
            return isGdtSdkAvailable();
        }
        if (i == 3) {
            return isGdtSplashAvailable();
        }
        if (i == 5) {
            return isGdtWithExtraClassA();
        }
        if (i == 9) {
            return isGdtNativeAvailable();
        }
        // Codes outside 1, 2, 3, 5, 9 and 51 stop here. For example, code 4 fails every earlier
        // test, so this branch returns false.
        if (i != 51) {
            return false;
        }
        return isGdtWithExtraClassB();
    }

    /**
     * Identical to isGdtAdTypeAvailable except for code 3. That code goes to isKsSplashAvailable,
     * so its answer depends on the Ks gate and the isKs flag instead of the Gdt ones.
     */
    public static boolean isKsOrGdtAdTypeAvailable(int i) {
        if (i == 1) {
            return isGdtRewardAvailable();
        }
        if (i == 2) {
            return isGdtSdkAvailable();
        }
        if (i == 3) {
            return isKsSplashAvailable();
        }
        if (i == 5) {
            return isGdtWithExtraClassA();
        }
        if (i == 9) {
            return isGdtNativeAvailable();
        }
        if (i != 51) {
            return false;
        }
        return isGdtWithExtraClassB();
    }

    /**
     * Accepts the same code set as the Gdt dispatchers but assigns it differently: 1 goes to
     * isTtSdkAvailable, 2 to banner, 3 to splash, 5 to native, 9 to full screen and 51 to reward.
     * Any other code returns false, and isTtWithExtraClass is reachable from none of them.
     */
    public static boolean isTtAdTypeAvailable(int i) {
        if (i == 1) {
            return isTtSdkAvailable();
        }
        if (i == 2) {
            return isTtBannerAvailable();
        }
        if (i == 3) {
            return isTtSplashAvailable();
        }
        if (i == 5) {
            return isTtNativeAvailable();
        }
        if (i == 9) {
            return isTtFullScreenAvailable();
        }
        if (i != 51) {
            return false;
        }
        return isTtRewardAvailable();
    }
}
