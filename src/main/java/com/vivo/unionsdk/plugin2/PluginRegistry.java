/*
 * Keeps one process-wide list of ConnectionManager plugins in registration order and starts them
 * on demand. The holder class creates the single instance when getInstance is first called.
 * startAll calls each plugin's start in turn and catches any Throwable, so one failing plugin does
 * not stop the rest.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import app.decode.StringDecryptor;

public class PluginRegistry {
    private List<ConnectionManager> plugins = new ArrayList<>();

    private PluginRegistry() {
    }

    public static class SingletonHolder {
        private static final PluginRegistry instance = new PluginRegistry();

        public static PluginRegistry getInstance() {
            return instance;
        }
    }

    public static PluginRegistry getInstance() {
        return SingletonHolder.getInstance();
    }

    public void register(ConnectionManager plugin) {
        // No duplicate check is made, so an object registered twice is started twice.
        plugins.add(plugin);
    }

    /**
     * 启动所有注册的插件
     */
    public void startAll(Context context) {
        for (ConnectionManager plugin : plugins) {
            try {
                plugin.start(context);
            } catch (Throwable e) {
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 103), StringDecryptor.decrypt2(new byte[]{}, 45), e);
                ExceptionReporter.getInstance().reportException(e, false);
            }
        }
    }

    public List<ConnectionManager> getPlugins() {
        // Returns the live list rather than a copy, so changes made by a caller alter the
        // registry.
        return plugins;
    }
}
