/*
 * Creates plugin objects from class names in a map and registers them, then starts them all. A
 * failure for one entry is logged and reported, and the loop moves on. At the end, PluginRegistry
 * starts every plugin it holds, including any from earlier calls.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class PluginLoader {
    public static void loadAll(Context context, Map<String, String> plugins) {
        for (String key : plugins.keySet()) {
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoderB.decode(new byte[]{}, 24))) {
                String className = plugins.get(key);
                if (!TextUtils.isEmpty(className)) {
                    try {
                        Class<?> clazz = Class.forName(className);
                        // Reflection needs an accessible no-argument constructor, and the class
                        // must implement ConnectionManager. Otherwise the exception, including a
                        // failed cast, lands in the catch below.
                        Object obj = clazz.newInstance();
                        PluginRegistry.getInstance().register((ConnectionManager) obj);
                    } catch (Exception e) {
                        String errorMsg = StringDecoderB.decode(new byte[]{}, 44) + className + StringDecryptor.decrypt2(new byte[]{}, 104);
                        LOG.e(StringDecryptor.decrypt2(new byte[]{}, 138), errorMsg, e);
                        ExceptionReporter.getInstance().reportException(e, false);
                    }
                }
            }
        }

        PluginRegistry.getInstance().startAll(context);
    }
}
