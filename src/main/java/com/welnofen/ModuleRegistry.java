/*
 * Implements InstanceCache by mapping an interface class to a SparseArray of instances keyed by
 * int. The static block first calls MsPtzjGEa.classes2Init0(363) and then fills the map. The
 * ooO0OOoo accessor is native, so how it exposes the map is not visible in Java.
 */
package com.welnofen;

import app.registry.InstanceCache;

import android.support.util.MsPtzjGEa;
import android.util.SparseArray;

import java.util.HashMap;

import app.analytics.AnalyticsServiceImpl;

import app.callback2.MusicPlayerService;

public final class ModuleRegistry implements InstanceCache {
    /**
     * This field is final and filled only in the static block, so its entries are fixed at class
     * initialization.
     */
    private static final HashMap<Class, SparseArray<Object>> providers;

    @Override
    public native HashMap<Class, SparseArray<Object>> ooO0OOoo();

    static {
        MsPtzjGEa.classes2Init0(363);


        providers = new HashMap<Class, SparseArray<Object>>();
        
        SparseArray<Object> musicServices = new SparseArray<>();
        
        // Key 0 of the array holds a single AnalyticsServiceImpl instance.
        musicServices.put(0, new AnalyticsServiceImpl());
        
        // The MusicPlayerService class is the only key, and it maps to the one-entry array built
        // above.
        providers.put(MusicPlayerService.class, musicServices);

    }
}
