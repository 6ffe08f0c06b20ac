package com.vivo.unionsdk;

// The SDK's own pages, which don't count as the game's activities.
public class ActivityWhitelist {

    public static boolean isWhitelisted(String className) {
        return className != null
                && (className.startsWith("com.vivo.unionsdk.") || className.startsWith("com.vivo.sdkplugin."));
    }
}
