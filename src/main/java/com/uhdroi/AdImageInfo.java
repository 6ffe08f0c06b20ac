package com.uhdroi;

/**
 * One image of an ad.
 */
public class AdImageInfo {
}
