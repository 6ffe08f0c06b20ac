/*
 * A Dialog that acts as its own click listener. Its views, the entered key and a CdKeyCallback sit
 * in public fields, which its native setup, click, progress and submit methods share.
 */
package com.branefen.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.util.MsPtzjGEa;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

// 输入兑换码的Dialog
public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public LayoutInflater mLayoutInflater;
    public ImageView      mBtnClose;
    public ImageView      mBtnOK;
    public EditText       mCDKeyEt;
    public String         mCDKey;

    /**
     * The receiver of startUseCDKey; it stays null until something assigns it.
     */
    public CdKeyCallback mCallback;

    static {
        MsPtzjGEa.classesInit0(187);
    }

    /**
     * The theme resource id goes straight to Dialog, which applies it to the dialog window.
     */
    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public native void setProgress(float progress);

    public native void setCallback(CdKeyCallback callback);

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    public native void submit();
}
