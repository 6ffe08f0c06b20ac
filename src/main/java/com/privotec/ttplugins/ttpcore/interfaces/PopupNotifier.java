/*
 * Lets one popup ask the others to pause or resume, naming itself as the requester.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

/** Asks the other popups to pause while one shows, and to resume after. */
public interface PopupNotifier {
    enum Action {
        PAUSE,
        RESUME
    }

    void requestPopupAction(Action action, String requester);
}
