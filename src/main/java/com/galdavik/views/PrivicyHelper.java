/*
 * Shows a privacy-consent dialog whose text has two tappable link ranges, and records consent in
 * shared preferences along with the app version code it was given for. check() compares the stored
 * flag and version with the running version, then either opens the dialog or, when consent already
 * matches, calls the confirm listener at once. The dialog's button calls that same listener,
 * dismisses the dialog and then saves the flag and version. As a result, a later check() on the
 * same version goes straight to the listener.
 */
package com.galdavik.views;

import app.nativebridge.Logger;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavik.utils.DeviceInfoUtils;
import com.galdavik.utils.ResourceIdUtils;
import com.galdavik.utils.SharedPrefsUtils;
import com.branefen.api.GameSdk;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class PrivicyHelper {

    private static String SP_PRIVACY = "SP_PRIVACY";
    private static String SP_VERSION_CODE = "SP_VERSION_CODE";
    /**
     * Static, so every instance shares them. check() fills both, and the confirm button saves
     * currentVersionCode, so check() must run before the dialog is confirmed or the saved value is
     * stale, or 0 if never set.
     */
    private static long versionCode;
    private static long currentVersionCode;

    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    private static boolean isCheckPrivacy;

    private Context act;

    public PrivicyHelper(Context context) {
        this.act = context;
    }

    //检测隐私政策是否需要重新弹窗
    public void check() {
        currentVersionCode = DeviceInfoUtils.getAppVersionCode(act);
        // Example: with nothing stored this reads 0, and with a running version of 12 the codes
        // differ, so the dialog shows. After confirming on 12, both read 12 and the flag is true,
        // so the listener runs directly until the version changes.
        versionCode = (long) SharedPrefsUtils.get(act, PrivicyHelper.SP_VERSION_CODE, (long) 0);
        isCheckPrivacy = (boolean) SharedPrefsUtils.get(act, SP_PRIVACY, false);
        if (!isCheckPrivacy || versionCode != currentVersionCode) {
            showPrivacy();
        } else if (mConfirmClickListener != null) {
            mConfirmClickListener.onClick();
        }
    }

    public void showPrivacy() {
        // Logs an event first, then opens the dialog through the overload.
        Logger.logEvent(StringDecryptor.decrypt2(new byte[]{}, 11), StringDecryptor.decrypt2(new byte[]{}, 210));
        showPrivacy(true);
    }

    public void showPrivacy(boolean tip) {
        Logger.logEvent(StringDecryptor.decrypt2(new byte[]{}, 222),
                StringDecryptor.decrypt2(new byte[]{}, 216));
        final PrivacyDialog dialog = new PrivacyDialog(act);
        TextView tvContent = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), (StringDecryptor.decrypt2(new byte[]{}, 71))));
        TextView tvTitle = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), (StringDecryptor.decrypt2(new byte[]{}, 59))));
        TextView btnConfirm = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), (StringDecoderB.decode(new byte[]{}, 181))));
        dialog.show();

        // The title and both link texts come from string resources looked up by name at runtime;
        // the link texts must appear inside the title.
        String title = act.getResources().getString(ResourceIdUtils.getStringId(act.getApplicationContext(), StringDecoderB.decode(new byte[]{}, 217)));
        String aLink = act.getResources().getString(ResourceIdUtils.getStringId(act.getApplicationContext(), StringDecryptor.decrypt2(new byte[]{}, 164)));
        String bLink = act.getResources().getString(ResourceIdUtils.getStringId(act.getApplicationContext(), StringDecoderB.decode(new byte[]{}, 27)));

        // indexOf returns -1 when a link text is missing, and setSpan then throws, so the title
        // resource has to contain both link strings.
        int aStart = title.indexOf(aLink);
        int bStart = title.indexOf(bLink);
        SpannableString ss = new SpannableString(title);
        //调用ForegroundColorSpan对象，并传递颜色参数
        ForegroundColorSpan span = new ForegroundColorSpan(act.getResources().getColor(ResourceIdUtils.getColorId(act.getApplicationContext(), (StringDecryptor.decrypt2(new byte[]{}, 244)))));
        ForegroundColorSpan span1 = new ForegroundColorSpan(act.getResources().getColor(ResourceIdUtils.getColorId(act.getApplicationContext(), (StringDecoderB.decode(new byte[]{}, 82)))));
        // Colour, an 18 dip size and the click handler all cover the same range from start to
        // start plus length. EXCLUSIVE_INCLUSIVE also stretches them over text inserted at the
        // range's end.
        ss.setSpan(span, aStart, aStart + aLink.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(span1, bStart, bStart + bLink.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true), aStart, aStart + aLink.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true), bStart, bStart + bLink.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // A tap here opens the user agreement through the GameSdk singleton. updateDrawState skips
        // super and so never applies the default link colour and underline. The
        // ForegroundColorSpan colour therefore stays visible, with no underline.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                GameSdk.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, aStart, aStart + aLink.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Same pattern for the second range, which opens the privacy policy instead.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                GameSdk.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, bStart, bStart + bLink.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what delivers touches to the ClickableSpans; without it the link
        // ranges ignore taps. The transparent highlight hides the tap flash.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(ss);
        //按屏幕尺寸设置dialog宽度和位置
        WindowManager m = (WindowManager) act.getSystemService(StringDecoderB.decode(new byte[]{}, 90));

        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Example: on a 1080 by 1920 display the width becomes 864 px and y becomes -288 px.
        p.width = (int) (d.getWidth() * 0.8);
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);

        // The listener runs before dismissal and saving. If it throws, the dialog stays open and
        // consent is not recorded.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                SharedPrefsUtils.put(act, SP_VERSION_CODE, currentVersionCode);
                SharedPrefsUtils.put(act, SP_PRIVACY, true);
            }
        });
    }

    public PrivicyHelper setCancelClickListener(OnSweetClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick();
    }

}
