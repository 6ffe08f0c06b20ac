package com.evdeto.sdk.ui.usul;

/**
 * An ad card whose clicks a listener in this package takes.
 */
public class EntryCardView {
}
