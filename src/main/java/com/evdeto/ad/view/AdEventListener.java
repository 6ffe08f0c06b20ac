package com.evdeto.ad.view;

/**
 * An ad view that AdLoaderRegistry keeps by key and by id.
 */
public interface AdEventListener {
}
