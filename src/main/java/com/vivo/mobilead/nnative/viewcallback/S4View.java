package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view kind of the native ad's view tree (no members are called on it). */
public interface S4View {
}
