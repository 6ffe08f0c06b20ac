/*
 * Describes an ad view for click reports as strings, except the close button's alpha, which is an
 * int.
 */
package com.vivo.mobilead.listener;

/** A clickable ad view that tells what it shows: alphas, coordinates and covered areas of the ad, its button and its close button. */
public interface ViewClickInfoProvider {
    String getAdAlpha();

    String getBtnAlpha();

    int getCloseAlpha();

    String getAdCoordinate();

    String getBtnCoordinate();

    String getCloseCoordinate();

    String getAdAreaCover();

    String getCloseAreaCover();
}
