package com.privotec.ttplugins.ttprivacysettings.audience;

/** The audience service; the consent providers only keep it. */
public class TTPAudience {
}
