package com.welrovan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.util.MsPtzjGEa;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    static {
        MsPtzjGEa.classesInit0(373);
    }

    @Override
    @SuppressLint("WrongConstant")
    public native void onCreate(Bundle bundle);

    @Override
    public native void onBackPressed();

    @Override
    public native boolean onTouchEvent(MotionEvent motionEvent);

    @Override
    public native void onClick(View view);

}
