/*
 * Extends the lifecycle tracker to choose the activity that counts as the foreground one and to
 * push matching states into the shared LoginStateManager. A resumed activity becomes foregroundId
 * when ActivityWhitelist accepts its class name and otherId otherwise; getForegroundActivity
 * prefers the first and falls back to the second. restoreActivities seeds the map from earlier
 * records and subscribes to login state changes, and onStateChanged replays the recorded situation
 * once the manager reports state 2, then unsubscribes.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityWhitelist;
import com.vivo.unionsdk.login.state.ActivityStateListener;
import com.vivo.unionsdk.login.state.LoginStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import decode.ResponseTables;
import decode.VisibilityCreator;

public class ForegroundActivityTracker extends ActivityTracker implements ActivityStateListener {
    /**
     * Hash code of the last whitelisted activity to resume; it keeps the int default of 0 until
     * one does.
     */
    private int foregroundId;
    /**
     * Hash code of the last non-whitelisted activity to resume, used only as a fallback.
     */
    private int otherId;

    /**
     * 还原一些activity信息
     */
    public void restoreActivities(SparseArray<ActivityInfo> infos) {
        // Entries already tracked win over restored ones; a restored entry in state 3 becomes the
        // foreground, and if several are in state 3 the last one in key order wins.
        for (int i = 0; i < infos.size(); i++) {
            int key = infos.keyAt(i);
            String msg = ResponseTables.decode(new byte[]{}, 212) + key;
            LOG.d(ResponseTables.decode(new byte[]{}, 131), msg);
            if (activityInfos.get(key) == null) {
                activityInfos.put(key, infos.valueAt(i));
                if (infos.valueAt(i).mState == 3) {
                    foregroundId = key;
                }
            }
        }
        // This is the only place the listener is added, so onStateChanged runs only after a
        // restore.
        LoginStateManager.getInstance().addListener(this);
    }

    /**
     * Returns null when neither the foreground key nor the fallback key has an entry, for example
     * after both activities were destroyed.
     */
    public Activity getForegroundActivity() {
        ActivityInfo foregroundInfo = activityInfos.get(foregroundId);
        String msg = VisibilityCreator.decode(new byte[]{}, 218) + foregroundId
                + VisibilityCreator.decode(new byte[]{}, 187) + foregroundInfo;
        LOG.d(ResponseTables.decode(new byte[]{}, 46), msg);
        if (foregroundInfo != null) {
            return foregroundInfo.mActivity;
        } else {
            ActivityInfo otherInfo = activityInfos.get(otherId);
            if (otherInfo != null) {
                return otherInfo.mActivity;
            }
        }
        return null;
    }

    @Override
    public void recordState(Activity activity, int state) {
        boolean isBackground = false;
        boolean isForegroundStopped = false;
        boolean isForegroundPaused = false;
        String msg;
        int key = activity.hashCode();
        // Checked before super.recordState adds this activity, so it is true only when nothing was
        // tracked before this event.
        if (activityInfos.size() == 0) {
            isBackground = true;
        }
        if (state == 3) {
            if (ActivityWhitelist.isWhitelisted(activity.getClass().getCanonicalName())) {
                LOG.d(ResponseTables.decode(new byte[]{}, 89), ResponseTables.decode(new byte[]{}, 139));
                foregroundId = key;
            } else {
                LOG.d(ResponseTables.decode(new byte[]{}, 9), ResponseTables.decode(new byte[]{}, 131));
                otherId = key;
            }
        } else if (foregroundId == key && state == 5) {
            LOG.d(VisibilityCreator.decode(new byte[]{}, 235), VisibilityCreator.decode(new byte[]{}, 4));
            isForegroundStopped = true;
        } else if (foregroundId == key && state == 4) {
            LOG.d(ResponseTables.decode(new byte[]{}, 180), VisibilityCreator.decode(new byte[]{}, 223));
            isForegroundPaused = true;
        }
        msg = VisibilityCreator.decode(new byte[]{}, 72) + key + ResponseTables.decode(new byte[]{}, 170) + state;
        LOG.i(ResponseTables.decode(new byte[]{}, 94), msg);
        // The map is updated after the flags are worked out and before the login state is written,
        // so the final size check sees the map after this event.
        super.recordState(activity, state);

        // 当前状态为1时不再更新状态
        int curState = LoginStateManager.getInstance().getState();
        // With login state 1 the map is still updated, but no login state is written.
        if (curState == 1) {
            return;
        }
        // One event can write several states and the last write wins: the first whitelisted
        // activity resuming into an empty map writes 3 then 4, and destroying the last tracked
        // activity writes 6.
        if (isBackground) {
            LoginStateManager.getInstance().setState(3);
        }

        if (isForegroundStopped) {
            LoginStateManager.getInstance().setState(7);
        }
        // A foreground pause writes 5 and skips the resume check; otherwise a whitelisted resume
        // writes 4.
        if (isForegroundPaused) {
            LoginStateManager.getInstance().setState(5);
        } else {
            if (state == 3
                    && ActivityWhitelist.isWhitelisted(activity.getClass().getCanonicalName())) {
                LoginStateManager.getInstance().setState(4);
            }
        }
        if (activityInfos.size() == 0) {
            LoginStateManager.getInstance().setState(6);
        }
    }


    /**
     * 状态为2时移除监听，并按已记录的activity重新设置状态
     */
    @Override
    public void onStateChanged(int state) {
        // Runs once, since the listener removes itself on the first state 2. It then writes 3 if
        // any activity is tracked and 4 if the foreground entry still exists, in that order.
        if (state == 2) {
            LoginStateManager.getInstance().removeListener(this);
            if (activityInfos.size() > 0) {
                LoginStateManager.getInstance().setState(3);
            }
            if (activityInfos.get(foregroundId) != null) {
                LoginStateManager.getInstance().setState(4);
            }
        }
    }
}
