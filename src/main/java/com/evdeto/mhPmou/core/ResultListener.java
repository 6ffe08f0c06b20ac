package com.evdeto.mhPmou.core;

/**
 * onCancel takes no argument, so results arrive only through onResult.
 */
public interface ResultListener {
    void onResult(AppConfig result);
    void onCancel();
}
