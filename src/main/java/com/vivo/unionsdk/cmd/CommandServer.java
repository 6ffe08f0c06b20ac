package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// The games that registered with this app when it serves commands itself, with their types.
public class CommandServer {
    private static CommandServer instance;
    private final Map<String, Integer> appTypes = new HashMap<>();

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public void register(String packageName, int appType) {
        appTypes.put(packageName, appType);
    }

    public int getAppType(String packageName) {
        Integer type = appTypes.get(packageName);
        return type == null ? 1 : type;
    }
}
