package com.privotec.ttplugins.ttpcore.interfaces;

/** The Facebook plug-in service. */
public interface Facebook {
}
