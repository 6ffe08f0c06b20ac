/*
 * Decides by package prefix alone: null and any class under the two SDK packages are out, and
 * everything else is in.
 */
package com.vivo.unionsdk;

// The game's own activities: every activity but the SDK's pages.
public class ActivityWhitelist {

    public static boolean isWhitelisted(String className) {
        return className != null
                && !className.startsWith("com.vivo.unionsdk.") && !className.startsWith("com.vivo.sdkplugin.");
    }
}
