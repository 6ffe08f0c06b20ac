/*
 * Adds JSON descriptions of the ad, its buttons as an array, and its close button to the click
 * details a view already gives.
 */
package com.vivo.mobilead.listener;

import org.json.JSONArray;
import org.json.JSONObject;

/** An ad view that also describes its components: the ad, its buttons and its close button. */
public interface ViewAdInfoProvider extends ViewClickInfoProvider {
    JSONObject getAdCompntInfo();

    JSONArray getBtnCompntInfos();

    JSONObject getCloseCompntInfo();
}
