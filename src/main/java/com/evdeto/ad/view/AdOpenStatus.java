package com.evdeto.ad.view;

/**
 * The status an ad's open reports to its listeners.
 */
public class AdOpenStatus {
}
