// Stand-in for the full-screen view SDK that renders an ad's downloaded view package (com.wrapper.ZkViewSDK, a
// library no registry serves). Its renderer is not here: loadFullView builds no view (null), which its caller
// treats as a failed load; the calls on a view it did not build do nothing.
package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

public class ZkViewSDK {
    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    public View loadFullView(Activity activity, Context appContext, String path, boolean fullScreen, Map params,
            int orientation, Map extras, ActionCallBack callback) {
        return null;
    }

    public void setVideoMute(View view, boolean mute) {
    }

    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void release(View view) {
    }

    /** What the rendered view tells its host: its actions, clicks, exposure, video progress and load result. */
    public interface ActionCallBack {
        void doAction(Map map, String adid, Event event, String s1, int i, Map map1);

        void doOtherAction(Map map, String adid, Event event, int i, Map map1);

        void doAdClick(Map map, String adid, Event event, int i, String s1, int i2, Map map1);

        void onSceneExpose(Map map, String s, String s1, int i, Map map1);

        void onVideoStart(Map map, String adid, int i, int i1, Map map1);

        void onVideoPause(Map map, String adid, int i, int i1, int i2, Map map1);

        void onVideoProgress(Map map, String adid, int i, int i1, int i2, Map map1);

        void onVideoPlayEnd(Map map, String adid, int i, int i1, int i2, Map map1);

        void preLoadInfo(Map map, Map map1);

        void onLoadSuccess(Map map, String adid, int pos, Map map1);

        void onLoadFailed(Map map, String adid, Map map1);
    }

    /** An event of the rendered view. */
    public static class Event {
    }
}
