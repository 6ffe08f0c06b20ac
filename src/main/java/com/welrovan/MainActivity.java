/*
 * Records this activity and the application in the shared SdkCore, then starts the floating menu
 * and background music. Next it branches on whether the agreement has been accepted: if not, it
 * opens AgreementActivity, and if so, it initializes the ad manager and runs the privacy check.
 * Pause and resume are forwarded to BackgroundMusicUtils so the music follows this activity's
 * lifecycle.
 */
package com.welrovan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.util.MsPtzjGEa;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bridge3.SdkCore;

import com.elrivan.AgreementActivity;
import com.galdavik.utils.BackgroundMusicUtils;
import com.galdavik.utils.FloatMenuManager;
import com.galdavik.views.PrivicyHelper;
import com.libExtention.AgreementManager;
import com.vivo.mobilead.manager.AdManager2;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    static {
        MsPtzjGEa.classesInit0(373);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The application and activity fields are assigned before the helper calls below, so those
        // helpers see this activity through SdkCore.
        SdkCore core = SdkCore.getInstance();
        core.application = getApplication();
        core.currentActivity = this;
        core.resumedActivity = this;
        FloatMenuManager.showFloat();
        BackgroundMusicUtils.initMusic();
        // The ad manager and privacy check run only on the agreed branch. Otherwise
        // AgreementActivity is started on top, and this method does not retry them.
        if (!AgreementManager.getManager(this).isAgreed()) {
            startActivity(new Intent(this, AgreementActivity.class));
        } else {
            AdManager2.getInstance().init(getApplication());
            new PrivicyHelper(this).check();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call runs after super.onPause, and the music pauses only if the stored flag is set.
        BackgroundMusicUtils.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the music is resumed after a delay, and on later resumes it happens
        // immediately.
        BackgroundMusicUtils.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onClick(View view) {
    }

}
