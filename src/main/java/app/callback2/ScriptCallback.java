/*
 * A single callback that receives a VideoAdListener.
 */
package app.callback2;

import model.VideoAdListener;

public interface ScriptCallback {
    void onScript(VideoAdListener setupResponseWrapper);
}
