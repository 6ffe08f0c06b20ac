/*
 * Callback with seven void methods: five take no arguments, one takes two longs, and one takes an
 * int type with a message.
 */
package com.evdeto.ad.api;

public interface AdMediaListener {

    void onVideoAdContinuePlay();

    void onProgressUpdate(long current, long duration);

    void onVideoAdComplete();

    void onVideoError(int type, String msg);

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoLoad();

}
