package com.vivo.mobilead.unified.base.view.config;

/**
 * The view settings that an ad's views are handed along with the ad (the float layer, the speed-up animator, the
 * ending card). None of their callers reads a setting from it, so it holds none.
 */
public class AdViewConfig {
}
