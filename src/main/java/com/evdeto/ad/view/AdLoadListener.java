package com.evdeto.ad.view;

/**
 * A loader that AdLoaderRegistry keeps by key.
 */
public interface AdLoadListener {
}
