package com.evdeto.ad.view;

/**
 * One ad request's parameters, which the ad engine carries from loading to showing.
 */
public class AdParam {
}
