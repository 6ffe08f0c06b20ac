package com.evdeto.ad.view;

/**
 * An ad waiting in AdSdkManager's pending list.
 */
public interface AdStatusListener {
}
