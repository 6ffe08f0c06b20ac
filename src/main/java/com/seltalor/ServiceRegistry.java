/*
 * Holds one static table, built once when the class loads, that maps a class object to a
 * SparseArray of instances keyed by int.
 */
package com.seltalor;

import app.ad.impl.AdServiceImpl;

import app.registry.InstanceCache;

import android.support.util.MsPtzjGEa;
import android.util.SparseArray;

import java.util.HashMap;

import app.callback2.JsonBridge;

/**
 * Maps service interfaces to their registered implementations.
 */
public final class ServiceRegistry implements InstanceCache {
    private static final HashMap<Class, SparseArray<Object>> services;
    static{
        // Called as the first step of class initialisation, before the table is created.
        MsPtzjGEa.classes2Init0(158);
        services=new HashMap<Class, SparseArray<Object>>();
        SparseArray<Object> array=new SparseArray<Object>();
        // Slot 0 is the only one filled, so SparseArray.get for JsonBridge at any other key
        // returns null.
        array.put(0,new AdServiceImpl());
        services.put(JsonBridge.class,array);
    }
    @Override
    public native HashMap<Class, SparseArray<Object>> ooO0OOoo();
}
