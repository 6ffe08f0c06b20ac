package com.evdeto.ad.view;

/**
 * An ad source that an agent loads.
 */
public class AdParams2 {
}
