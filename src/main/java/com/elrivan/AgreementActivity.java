/*
 * Shows a user-agreement consent screen as a window-sized activity, with optional notice lines, an
 * age-rating badge and a message whose marked phrases can be tapped. Clicks on the buttons are
 * routed through onClick by the integer tag each button carries. The retry count from SdkConfig,
 * read through getAgreementFlag, decides whether a refusal goes straight to closeDialog or first
 * passes through a confirmation dialog built by showCancelDialog and createMyDialog. Accepting
 * marks the agreement and sends statistics, then may post a delayed age-limit dialog onto whatever
 * activity is on top, because this one finishes at once. Refusing clears the agreement and flushes
 * statistics before finishing.
 */
package com.elrivan;

import app.bridge3.NativeBridge;

import app.bridge3.SdkCore;

import app.ad.ui.CenteredDialog;

import app.nativebridge.Logger;

import app.nativebridge.SystemInfo;

import app.nativebridge.UiHandler;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.libExtention.AgreementManager;
import com.libExtention.LayoutIds;
import com.libExtention.ResourceIds;
import com.libExtention.ThemeIds;
import com.libExtention.StringIds;
import com.libExtention.ViewIds;

import app.decode.StringDecryptor;
import decode.StringDeobfuscator;

import app.bridge4.SdkConfig;

import app.prefs.DialogHelper;

import display.DisplayUtils;

/**
 * The activity is itself the click listener for the close, negative and positive buttons and for
 * the age badge, so every tap on them lands in onClick.
 */
public class AgreementActivity extends FragmentActivity implements OnClickListener {
    private final String TAG = StringDecryptor.decrypt(new byte[]{}, 195);
    private View rootView = null;
    private ImageView ageAppropriateTips;
    private Button closeBtn, nagativeBtn, positiveBtn;
    private Dialog cancelDialog;
    private Dialog mLimitDialog;
    /**
     * Age-badge type copied from DialogHelper in onCreate; values 1 to 3 show a badge, and onClick
     * passes this value to getTarget when the badge is tapped.
     */
    int flag = 0;
    /**
     * Read from the launching intent with a default of 0, and passed to every action behind the
     * tappable phrases.
     */
    int companyIndex = 0;
    /**
     * Delay in milliseconds between agreeing and showing the age-limit dialog.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 判断是否为 SDK 26 及以上且 SDK 27 及以下
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Logger.logDebug(StringDeobfuscator.decrypt(new byte[]{}, 214), StringDeobfuscator.decrypt(new byte[]{}, 198));
        } else {
            setRequestedOrientation(DialogHelper.getInstance().getOrientation());
        }
        DialogHelper.getInstance().initActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityLayout);
        rootView = findViewById(ViewIds.rootLayout);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window spans the screen width and is
        // only as tall as its content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        TextView text1 = findViewById(ViewIds.textOne);
        TextView text2 = findViewById(ViewIds.textTwo);
        TextView text3 = findViewById(ViewIds.textThree);
        // All three notice lines start hidden. The loop reveals a line only if its marker
        // substring appears in at least one item, and a single item can reveal several lines.
        text1.setVisibility(View.GONE);
        text2.setVisibility(View.GONE);
        text3.setVisibility(View.GONE);
        String[] items = DialogHelper.getInstance().getItems();
        if (items != null && items.length > 0) {
            for (int i = 0; i < DialogHelper.getInstance().getItems().length; i++) {
                String item = DialogHelper.getInstance().getItems()[i];
                if (item.contains(StringDeobfuscator.decrypt(new byte[]{}, 104))) {
                    text2.setVisibility(View.VISIBLE);
                    text2.setText(getResources().getString(StringIds.rotationXAttr) + getResources().getString(StringIds.rotationYAttr));
                }
                if (item.contains(StringDeobfuscator.decrypt(new byte[]{}, 165))) {
                    text1.setVisibility(View.VISIBLE);
                    text1.setText(getResources().getString(StringIds.alphaAttr) + getResources().getString(StringIds.rotationAttr));
                }
                if (item.contains(StringDecryptor.decrypt(new byte[]{}, 190))) {
                    text3.setVisibility(View.VISIBLE);
                    text3.setText(getResources().getString(StringIds.visibilityAttr) + getResources().getString(StringIds.layeredAttr));
                }
            }
        } else {
            // With no items configured, the text2 notice is shown as the default.
            text2.setVisibility(View.VISIBLE);
            text2.setText(getResources().getString(StringIds.rotationXAttr) + getResources().getString(StringIds.rotationYAttr));
        }
        companyIndex = getIntent().getIntExtra(StringDecryptor.decrypt(new byte[]{}, 111), 0);
        TextView tvMessage = (TextView) findViewById(ViewIds.policyText);
        // LinkMovementMethod is what lets taps on the ClickableSpans from createSpannableString
        // reach their onClick methods.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(ViewIds.closeButton);
        // onClick switches on these tags: 1 is close, 2 is positive and 3 is negative. The badge
        // gets no tag and is matched by its view id instead.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(ViewIds.negativeButton);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(ViewIds.positiveButton);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(ViewIds.ageTipsImage);
        Logger.logDebug(StringDecryptor.decrypt(new byte[]{}, 94), StringDecryptor.decrypt(new byte[]{}, 54) + DialogHelper.getInstance().getFlag());
        flag = DialogHelper.getInstance().getFlag();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(ResourceIds.ageTipsFlagOne));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(ResourceIds.ageTipsFlagTwo));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(ResourceIds.ageTipsFlagThree));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int num = getAgreementFlag();
        // Only agreement types 4, 5 and 6 show a separate negative button, and a retry count of -1
        // counts as 6.
        if (num == 4 || num == 5 || num == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        SystemInfo.applyTheme(this);
        NativeBridge.logMessage(StringDecryptor.decrypt(new byte[]{}, 62));
    }

    // 判断应该出现的弹窗的类型，-1 按 6 处理
    private int getAgreementFlag() {
        // The retry count also serves as the dialog type. Values 4 to 6 show the negative button,
        // and 2, 3, 5 and 6 make the close button ask for confirmation. Values 5 and 6 make the
        // negative button ask, and 3 and 6 let the confirmation's right button refuse outright.
        int num = SdkConfig.getInstance().getRetryCount();
        if (num == -1) {
            num = 6;
        }
        return num;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not calling super skips Activity's default touch handling, which can finish a
        // dialog-style activity when it is touched outside its bounds.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so the screen can be left only through its buttons.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj != null) {
            // A tagged view must carry an Integer. Views without a tag fall through to the id
            // check for the badge.
            switch ((Integer) obj) {
                case 1:
                    NativeBridge.logMessage(StringDecryptor.decrypt(new byte[]{}, 189));
                    int num = getAgreementFlag();
                    // For example, with a count of 4 the close button refuses at once, while with
                    // a count of 2 it first opens the confirmation dialog.
                    if (num == 2 || num == 3 || num == 5 || num == 6) {
                        showCancelDialog(num);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    NativeBridge.logMessage(StringDeobfuscator.decrypt(new byte[]{}, 207));
                    // Agreeing records consent and sends statistics; closeDialog is the refusal
                    // counterpart, which clears and flushes instead.
                    AgreementManager.getManager(this).markAgreed();
                    if (null != AgreementManager.getManager(this).statistics) {
                        AgreementManager.getManager(this).statistics.send();
                    }

                    if (enableEighteenAgeLimit()) {
                        // 弹窗延迟弹窗
                        UiHandler.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The top activity is looked up only when the delay elapses,
                                // because this activity has finished by then. showAgeDialog
                                // returns quietly if there is none.
                                showAgeDialog(SdkCore.getInstance().getTopActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    // finish runs immediately and does not wait for the posted age dialog.
                    finish();
                    break;
                case 3:
                    NativeBridge.logMessage(StringDeobfuscator.decrypt(new byte[]{}, 32));
                    int number = getAgreementFlag();
                    // The negative button asks for confirmation only for types 5 and 6. Type 4
                    // shows the button but refuses directly.
                    if (number == 5 || number == 6) {
                        showCancelDialog(number);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else if (v.getId() == ViewIds.ageTipsImage) {
            // A badge tap opens the target that DialogHelper returns for the current badge type,
            // and does nothing when that target is empty.
            String target = DialogHelper.getInstance().getTarget(this, flag);
            if (!TextUtils.isEmpty(target)) {
                DialogHelper.getInstance().openUrl(this, target);
            }
        }
    }

    /**
     * The parameter flag is the agreement type, and it hides the badge field of the same name
     * inside this method and its listeners.
     */
    private void showCancelDialog(final int flag) {
        NativeBridge.logMessage(StringDeobfuscator.decrypt(new byte[]{}, 43));

        // The left button gets the context string and repeats the positive-button agree path. The
        // right button gets the yAttr string.
        cancelDialog = createMyDialog(this, "", getString(StringIds.context), getString(StringIds.yAttr),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NativeBridge.logMessage(StringDeobfuscator.decrypt(new byte[]{}, 70));
                        cancelDialog.cancel();
                        AgreementManager.getManager(AgreementActivity.this).markAgreed();
                        if (null != AgreementManager.getManager(AgreementActivity.this).statistics) {
                            AgreementManager.getManager(AgreementActivity.this).statistics.send();
                        }

                        if (enableEighteenAgeLimit()) {
                            // 弹窗延迟弹窗
                            UiHandler.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(SdkCore.getInstance().getTopActivity());
                                }
                            }, DELAYED_SHOW_AGE_TIP);
                        }

                        AgreementActivity.this.finish();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NativeBridge.logMessage(StringDeobfuscator.decrypt(new byte[]{}, 162));
                        // Only types 3 and 6 let the right button refuse for good. Other types
                        // dismiss the dialog and return to the main screen.
                        if (flag == 3 || flag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon always returns to the main screen, whatever the type.
                        NativeBridge.logMessage(StringDecryptor.decrypt(new byte[]{}, 209));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);

                    }
                }
        );
        // The dialog cannot be dismissed by back or by an outside touch, so one of its three
        // controls must be used.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE hides the main layout while keeping its space. The return paths set it back to
        // VISIBLE, and the agree and refuse paths finish the activity.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * The message and cancel arguments become the labels of the left and right buttons; the body
     * text always comes from createSpannableString(1). A null listener leaves that control with no
     * handler.
     */
    private Dialog createMyDialog(Context context, String title, String message, String cancel,
                                  OnClickListener confirmListener, OnClickListener cancelListener, OnClickListener closeListener) {
        Dialog dialog = new CenteredDialog(context, 330, -2, LayoutIds.dialogLayout,
                ThemeIds.themeCentered);
        dialog.setContentView(LayoutIds.dialogLayout);
        TextView tvMessage = (TextView) dialog.findViewById(ViewIds.dialogMessage);
        Button tvConfirm = (Button) dialog.findViewById(ViewIds.leftButton);
        Button tvCancel = (Button) dialog.findViewById(ViewIds.rightButton);
        AppCompatImageView close = dialog.findViewById(ViewIds.closeIcon);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        tvConfirm.setText(message);
        tvCancel.setText(cancel);
        if (confirmListener != null) {
            tvConfirm.setOnClickListener(confirmListener);
        }
        if (cancelListener != null) {
            tvCancel.setOnClickListener(cancelListener);
        }
        if (closeListener != null) {
            close.setOnClickListener(closeListener);
        }
        return dialog;
    }


    /**
     * Type 0 builds the main screen's message and type 1 builds the confirmation dialog's message.
     * Both colour and link fixed character ranges of a string resource.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String stringValue = DialogHelper.getInstance().getCompanyName();
        // Which resource is used depends only on whether DialogHelper supplies a company name.
        String msgString = TextUtils.isEmpty(stringValue) ? getResources().getString(StringIds.widthAttr) : getResources().getString(StringIds.heightAttr);
        // For type 0 the ranges are [7,13), [14,20) and [21,29). Every range must lie inside the
        // chosen text, or setSpan throws IndexOutOfBoundsException.
        int start1 = 7;
        int start2 = 14;
        int start3 = 21;
        int len1 = 6;
        int len2 = 6;
        int len3 = 8;
        if (type == 1) {
            msgString = TextUtils.isEmpty(stringValue) ? getResources().getString(StringIds.name) : getResources().getString(StringIds.xAttr);
            // For type 1 the ranges are [2,6), [7,11) and [12,18).
            start1 = 2;
            start2 = 7;
            start3 = 12;
            len1 = 4;
            len2 = 4;
            len3 = 6;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(msgString);
        if (TextUtils.isEmpty(stringValue)) {
            // With no company name, only the first two ranges are coloured. EXCLUSIVE_INCLUSIVE
            // would let text inserted at a span's end join it, but nothing is appended after this
            // point.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDeobfuscator.decrypt(new byte[]{}, 12))),
                    start1, start1 + len1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 95))),
                    start2, start2 + len2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 201))),
                    start1, start1 + len1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 104))),
                    start2, start2 + len2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 39))),
                    start3, start3 + len3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The first range calls loadAd and the second calls showAd, each with companyIndex.
        builder.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                NativeBridge.logMessage(StringDeobfuscator.decrypt(new byte[]{}, 132));
                SdkConfig.getInstance().loadAd(AgreementActivity.this, companyIndex);
            }

            public void updateDrawState(TextPaint ds) {
                // The link colour is set after the default drawing, and the default underline is
                // then removed.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDeobfuscator.decrypt(new byte[]{}, 168)));
                ds.setUnderlineText(false);
            }
        }, start1, start1 + len1, 0);

        builder.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                SdkConfig.getInstance().showAd(AgreementActivity.this, companyIndex);
                NativeBridge.logMessage(StringDecryptor.decrypt(new byte[]{}, 24));
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDeobfuscator.decrypt(new byte[]{}, 253)));
                ds.setUnderlineText(false);
            }
        }, start2, start2 + len2, 0);
        // The third range becomes tappable only when a company name exists, which matches the
        // third colour span above.
        if (!TextUtils.isEmpty(stringValue)) {
            builder.setSpan(new ClickableSpan() {
                public void onClick(View widget) {
                    SdkConfig.getInstance().showInternal(AgreementActivity.this, companyIndex);
                    NativeBridge.logMessage(StringDecryptor.decrypt(new byte[]{}, 226));
                }

                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDeobfuscator.decrypt(new byte[]{}, 188)));
                    ds.setUnderlineText(false);
                }
            }, start3, start3 + len3, 0);
        }
        return builder;
    }

    private void closeDialog() {
        // The agreement is cleared and pending statistics are flushed before the activity
        // finishes.
        AgreementManager.getManager(AgreementActivity.this).clear();
        if (null != AgreementManager.getManager(AgreementActivity.this).statistics) {
            AgreementManager.getManager(AgreementActivity.this).statistics.flush();
        }
        finish();
    }

    private void showAgeDialog(Context context) {
        // The context is null when no activity was on top once the delay elapsed.
        if (context == null) {
            return;
        }
        // The dialog is built on the context passed in, so it can appear over whichever activity
        // follows this one.
        mLimitDialog = new Dialog(context, ThemeIds.themeDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mContent = inflater.inflate(LayoutIds.ageDialogLayout, null);
        TextView mConfirm = (TextView) mContent.findViewById(ViewIds.confirmText);
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(mContent);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);

        Window window = mLimitDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 300 dp converted to pixels by DisplayUtils, and the height wraps the
        // content.
        params.width = DisplayUtils.dpToPx(context, 300);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        mLimitDialog.show();
    }

    private boolean enableEighteenAgeLimit() {
        // A missing or empty configuration value disables the age-limit dialog.
        String age = DialogHelper.getInstance().getStringValue(StringDecryptor.decrypt(new byte[]{}, 233));
        if (TextUtils.isEmpty(age)) {
            return false;
        }
        // The value is lowercased before the comparison, so it matches in any letter case.
        if (age.toLowerCase().equals(StringDeobfuscator.decrypt(new byte[]{}, 208))) {
            return true;
        }
        return false;
    }

}
