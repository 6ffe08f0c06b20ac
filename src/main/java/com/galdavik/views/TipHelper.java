/*
 * Opens a TipDialog with a title and message supplied by the caller. It sizes the dialog to the
 * screen and wires its button to call the optional confirm listener and then dismiss. Nothing is
 * saved, so each showTip2 call builds and shows a new dialog.
 */
package com.galdavik.views;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavik.utils.ResourceIdUtils;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class TipHelper {

    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    private Context act;

    public TipHelper(Context context) {
        this.act = context;
    }

    public void showTip(String title, String msg) {
    }

    public void showTip2(String title, String msg) {
        final TipDialog dialog = new TipDialog(act);
        // The three views are found by resource ids resolved from names. TipDialog's constructor
        // has already set the content view, so they exist before show().
        TextView tvTitle = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), (StringDecryptor.decrypt2(new byte[]{}, 102))));
        TextView tvContent = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), (StringDecoderB.decode(new byte[]{}, 113))));
        TextView btnConfirm = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), (StringDecoderB.decode(new byte[]{}, 141))));
        dialog.show();

        tvTitle.setText(title);
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(msg);

        //按屏幕尺寸设置dialog宽度和位置
        WindowManager m = (WindowManager) act.getSystemService(StringDecoderB.decode(new byte[]{}, 47));
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Example: a 720 by 1280 display gives a width of 576 px and a y offset of -192 px, using
        // the same proportions as the privacy dialog.
        p.width = (int) (d.getWidth() * 0.8);
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);

        // The listener is called before dismiss, so if it throws, the dialog remains open.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });
    }

    public TipHelper setCancelClickListener(OnSweetClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public TipHelper setConfirmClickListener(OnSweetClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick();
    }

}
