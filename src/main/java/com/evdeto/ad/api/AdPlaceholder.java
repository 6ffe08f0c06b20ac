/*
 * Empty class with only the implicit public no-argument constructor.
 */
package com.evdeto.ad.api;

public class AdPlaceholder {
}
