/*
 * Holds no state. getInstance ignores its context, and getAppType ignores the package and always
 * returns 1.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

// The side that serves commands when this app is the game-service app itself. This app serves no
// other game, so every game has the SDK's default type.
public class CommandServer {
    private static final CommandServer INSTANCE = new CommandServer();

    public static CommandServer getInstance(Context context) {
        return INSTANCE;
    }

    public int getAppType(String packageName) {
        return 1;
    }
}
