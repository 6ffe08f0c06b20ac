package com.evdeto.sdk.model;

/**
 * The ad data that a banner view shows.
 */
public class AdInfo {
}
