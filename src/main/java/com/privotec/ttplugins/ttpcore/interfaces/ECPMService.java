package com.privotec.ttplugins.ttpcore.interfaces;

/** The eCPM service; the ad plug-ins only look it up. */
public interface ECPMService {
}
