/*
 * Declares the gate that popups pass through. A source asks shouldShow, or shouldShowStatus to get
 * a status string for a location. It then reports each step of its show through the on-methods, so
 * the manager's counts follow what really appeared.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import com.privotec.ttplugins.ttpcore.enums.TTPsourceType;

/** Decides which popup may show and keeps count of those that did. */
public interface PopupMgr {
    boolean shouldShow(TTPsourceType source);

    String shouldShowStatus(TTPsourceType source, String location);

    boolean appOpenBackFromBackground();

    void onRequestShow(TTPsourceType source);

    void onShow(TTPsourceType source);

    void onShow(TTPsourceType source, String location, String adNetwork);

    void onDidShow(TTPsourceType source);

    void onShowFailed(TTPsourceType source);

    void onClose(TTPsourceType source);
}
