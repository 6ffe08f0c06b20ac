/*
 * Loads classes from a dex file, sending some class names to a separate host loader. Names
 * starting with one fixed prefix go to the host loader first; any other name that the normal
 * lookup cannot load is retried there.
 */
package com.vivo.unionsdk.client.loader;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class PluginClassLoader extends DexClassLoader {
    /**
     * Set after construction through setHostLoader; without it every class goes through the normal
     * lookup.
     */
    private ClassLoader hostLoader;

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Prefix-matched classes come from the host loader so host and plugin code share one copy
        // of those types.
        boolean shouldUseHost = hostLoader != null && !TextUtils.isEmpty(name) && name.startsWith(StringDecoderB.decode(new byte[]{}, 202));
        if (shouldUseHost) {
            return hostLoader.loadClass(name);
        }

        try {
            return super.loadClass(name, resolve);
        } catch (Throwable throwable) {
            String loadInfo = StringDecoderB.decode(new byte[]{}, 232) + name;
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 47), loadInfo);
            return hostLoader.loadClass(name);
        }
    }

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setHostLoader(ClassLoader classLoader) {
        hostLoader = classLoader;
    }
}
