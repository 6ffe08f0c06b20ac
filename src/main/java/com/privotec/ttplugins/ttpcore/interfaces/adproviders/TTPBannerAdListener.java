package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** The banner's listener: the common ad events. */
public interface TTPBannerAdListener extends TTPAdListener {
}
