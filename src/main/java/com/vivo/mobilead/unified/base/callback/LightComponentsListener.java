package com.vivo.mobilead.unified.base.callback;

/** Hears an ad page's light components through its JS bridge (no member of it is called yet). */
public interface LightComponentsListener {
}
