package com.privotec.ttplugins.ttpcore.interfaces;

/** The app-open ads service. */
public interface OpenAds {
}
