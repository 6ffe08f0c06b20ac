/*
 * Shows a draggable floating ball over a qualifying activity's content, with a popup menu placed
 * beside it that holds agreement, privacy, email, more-game, music and notice buttons. showFloat
 * polls every 5 s for a top activity whose class matches configured names, then showFloatView
 * creates the ball, inflates and wires the popup, shows it once invisibly so it gets measured, and
 * later pops it next to the ball. All state is static and shared, and the showed flag allows only
 * one ball per process. Auto-dismiss tasks run on a single Timer and are kept in a queue, so a
 * click can cancel pending ones before scheduling a fresh 5 s task.
 */
package com.galdavik.utils;

import app.nativebridge.Logger;
import app.nativebridge.UiHandler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdavik.views.TipHelper;
import com.evdeto.WJCR.SXKL;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.ad.jni.NativeBridge;
import app.bridge3.SdkCore;
import app.decode.StringDecoderB;
import app.decode.StringDecryptor;
import app.prefs.DialogHelper;

public class FloatMenuManager {
    /**
     * Read by the ball's click handler to choose between closing and opening the menu;
     * dismissPopWindow clears it, and the drag listener copies the popup's showing state into it
     * on each move event.
     */
    private static boolean isShowingPopMenu;
    /**
     * Ball size in dp; initShowForSize converts it with dip2px and uses it for both width and
     * height.
     */
    public static int mFlotViewSize = 55;
    /**
     * Starts at 2 and grows by one for each optional button initPopMenuVisible makes visible;
     * adjustMenuViewSize then picks icon and text sizes from it. It is never reset, which relies
     * on the popup being built only once.
     */
    private static int mVisibleCnt = 2;
    /**
     * Gap between ball and popup, added to the pixel offsets as is without dp conversion.
     */
    private static final int mFlotViewSpace = 10;

    /**
     * Delay before the ball's first appearance; firstShow adds FLOAT_VIEW_HIDDEN_TIME to it for
     * the first automatic menu pop.
     */
    public static final long FIRST_SHOW_TIME = 3000;
    /**
     * Set once a content view is found, so later showFloatView calls return at once.
     */
    private static boolean showed = false;
    /**
     * Duration passed to hiddenFloat2 when the ball is hidden after the menu closes.
     */
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1000;
    /**
     * Pending auto-dismiss tasks; each is cancelled and the queue emptied before a new task is
     * scheduled, so only the latest 5 s countdown can close the menu.
     */
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();
    /**
     * One background thread runs every dismiss task, which is why dismissPopWindow moves its work
     * onto the UI handler.
     */
    private static Timer mTimer = new Timer();
    public static final long POP_WINDOW_DISMISS_TIME = 5000;
    private static final String TAG = StringDecryptor.decrypt2(new byte[]{}, 6);

    private static FloatBallView mFloatView;
    private static View mBtnPrivacy;
    private static View mBtnEmail;
    private static View mBtnMoreGame;

    /**
     * Root of the inflated popup layout; its width and height stay 0 until it has been shown and
     * laid out once.
     */
    private static android.view.View mUnionDialogView;
    /**
     * Offsets handed to showAsDropDown relative to the ball; initDefaultXy sets both, the ball's
     * click handler later recomputes only the x offset.
     */
    private static int mFloatXOff;
    private static int mFloatYOff;
    private static android.widget.PopupWindow mUnionPopWindow;
    /**
     * Cached channel code; 0 means not probed yet. A result of -1 is not stored, so checkChannel
     * probes again on each call.
     */
    private static int mCurrentChannel;
    private static View mContentView;
    private static android.widget.ImageView mNotiveImg;
    private static TextView mNotiveTxt;
    private static android.view.View mBtnNotice;
    private static android.view.View mBtnAgreement;
    private static TextView mAgreeTxt;
    private static android.widget.ImageView mAgreeImg;
    private static android.widget.ImageView mPrivacyImg;
    private static android.widget.ImageView mEmailImg;
    private static android.widget.ImageView mMoreGameImg;
    private static TextView mPrivacyTxt;
    private static TextView mEmailTxt;
    private static TextView mMoreGameTxt;
    private static android.widget.ImageView mMusicImg;
    private static TextView mMusicTxt;
    private static android.view.View mBtnMusic;

    /**
     * Icons are made square and text sized by column count: 2 or 3 visible gives 25 dp and 12, 4
     * gives 22 dp and 10, 5 or more gives 18 dp and 7. At density 3, 25 dp becomes 75 px. Needs
     * initView's lookups and the final count from initPopMenuVisible.
     */
    private static void adjustMenuViewSize() {
        int dpSize = 25;
        int textSize = 12;
        if (mVisibleCnt >= 5) {
            //>= 5列
            dpSize = 18;
            textSize = 7;
        } else if (mVisibleCnt >= 4) {
            dpSize = 22;
            textSize = 10;
        }

        // Converted once and applied to all six icons, keeping them the same square size.
        int viewWidth = dip2px(SdkCore.getInstance().getContext(), dpSize);

        ViewGroup.LayoutParams param;
        param = mMusicImg.getLayoutParams();
        param.width = viewWidth;
        param.height = viewWidth;
        mMusicImg.setLayoutParams(param);

        param = mAgreeImg.getLayoutParams();
        param.width = viewWidth;
        param.height = viewWidth;
        mAgreeImg.setLayoutParams(param);

        param = mPrivacyImg.getLayoutParams();
        param.width = viewWidth;
        param.height = viewWidth;
        mPrivacyImg.setLayoutParams(param);

        param = mEmailImg.getLayoutParams();
        param.width = viewWidth;
        param.height = viewWidth;
        mEmailImg.setLayoutParams(param);

        param = mMoreGameImg.getLayoutParams();
        param.width = viewWidth;
        param.height = viewWidth;
        mMoreGameImg.setLayoutParams(param);

        param = mNotiveImg.getLayoutParams();
        param.width = viewWidth;
        param.height = viewWidth;
        mNotiveImg.setLayoutParams(param);

        // The int widens to TextView.setTextSize(float), which treats the value as scaled pixels.
        mAgreeTxt.setTextSize(textSize);
        mPrivacyTxt.setTextSize(textSize);
        mEmailTxt.setTextSize(textSize);
        mMoreGameTxt.setTextSize(textSize);
        mNotiveTxt.setTextSize(textSize);
        mMusicTxt.setTextSize(textSize);
    }

    /**
     * Probes five class names in fixed order with checkClass; the first one found decides the code
     * 1001 to 1005 and is cached. If none loads the result is -1.
     */
    private static int checkChannel() {
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }

        boolean result = false;

        result = checkClass(StringDecoderB.decode(new byte[]{}, 129));
        if (result) {
            mCurrentChannel = 1001;
            return 1001;
        }

        result = checkClass(StringDecryptor.decrypt2(new byte[]{}, 88));
        if (result) {
            mCurrentChannel = 1002;
            return 1002;
        }

        result = checkClass(StringDecryptor.decrypt2(new byte[]{}, 252));
        if (result) {
            mCurrentChannel = 1003;
            return 1003;
        }

        result = checkClass(StringDecoderB.decode(new byte[]{}, 158));
        if (result) {
            mCurrentChannel = 1004;
            return 1004;
        }

        result = checkClass(StringDecoderB.decode(new byte[]{}, 224));
        if (result) {
            mCurrentChannel = 1005;
            return 1005;
        }

        return -1;
    }

    /**
     * Compares the activity's fully qualified class name (getName, despite the variable name)
     * against two names read from NativeBridge config, one under the key DialogHelper supplies and
     * one under a fixed key. A missing config value cannot match, because equals(null) is false.
     */
    private static boolean checkGameActivity(Activity activity) {
        String simpleName = activity.getClass().getName();
        String updateClassName = DialogHelper.getInstance().getActivityKey();

        String gameMainActivityName = NativeBridge.config().getValue(updateClassName);

        String updateMainActivityName = NativeBridge.config().getValue(StringDecoderB.decode(new byte[]{}, 225));

        Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 48), StringDecoderB.decode(new byte[]{}, 14) + simpleName + StringDecryptor.decrypt2(new byte[]{}, 170) + updateClassName + StringDecoderB.decode(new byte[]{}, 202) + updateMainActivityName + StringDecoderB.decode(new byte[]{}, 117) + gameMainActivityName);

        if (simpleName.equals(gameMainActivityName) || simpleName.equals(updateMainActivityName)) {
            return true;
        }
        return false;
    }

    /**
     * Cancelling a task that already ran has no effect, so the queue may hold spent tasks until it
     * is cleared here.
     */
    private static void clearPopWindowDismissQeque() {
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }

        TimerTask timerTask;
        for (Iterator it = mPopWindowDismissQeque.iterator(); it.hasNext(); ) {
            timerTask = (TimerTask) it.next();
            if (timerTask != null) {
                timerTask.cancel();
            }
        }

        mPopWindowDismissQeque.clear();
    }

    /**
     * Prefers the top activity and falls back to the current one. The first element tells whether
     * the second is usable; when it is FALSE the activity is null. Finishing or destroyed
     * activities are rejected so no view is attached to a dying window.
     */
    private static Pair<Boolean, Activity> getRunningActivity() {
        Activity activity = SdkCore.getInstance().getTopActivity();
        if (activity == null) {
            Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 123), StringDecryptor.decrypt2(new byte[]{}, 59));
            activity = SdkCore.getInstance().getCurrentActivity();
            if (activity == null) {
                Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 232), StringDecryptor.decrypt2(new byte[]{}, 163));
                return new Pair<>(Boolean.FALSE, null);
            }
        }

        if (activity.isFinishing()) {
            Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 36), StringDecoderB.decode(new byte[]{}, 225));
            return new Pair<>(Boolean.FALSE, null);
        }
        if (activity.isDestroyed()) {
            Logger.logVerbose(StringDecryptor.decrypt2(new byte[]{}, 178), StringDecryptor.decrypt2(new byte[]{}, 147));
            return new Pair<>(Boolean.FALSE, null);
        }
        if (activity.isDestroyed()) {
            Logger.logVerbose(StringDecryptor.decrypt2(new byte[]{}, 203), StringDecryptor.decrypt2(new byte[]{}, 67));
            return new Pair<>(Boolean.FALSE, null);
        }
        return new Pair<>(Boolean.TRUE, activity);
    }

    /**
     * Runs after the popup has been laid out. With the ball on the right, the popup goes to its
     * left: for a 300 px popup, xOff = -(300 + 10) = -310. On the left it starts ball width + 10
     * px to the right.
     */
    private static void initDefaultXy() {
        if (mFloatView.isRightFloat()) {
            Logger.logVerbose(StringDecryptor.decrypt2(new byte[]{}, 217), StringDecoderB.decode(new byte[]{}, 110));
            mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
        } else {
            Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 104), StringDecryptor.decrypt2(new byte[]{}, 83));
            mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
        }

        // showAsDropDown places the popup below the anchor, so subtracting the ball height moves
        // it to the ball's top, and subtracting half the height difference centres it. Ball 150
        // px, popup 210 px: -150 + (-(60) / 2) = -180, so the popup's centre meets the ball's
        // centre.
        mFloatYOff = -(int) mFloatView.mHeight + (-(int) (mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2);

        Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 172), StringDecryptor.decrypt2(new byte[]{}, 191) + mFloatXOff + StringDecryptor.decrypt2(new byte[]{}, 92) + mFloatYOff + StringDecryptor.decrypt2(new byte[]{}, 26) + mFloatView.mWidth + StringDecryptor.decrypt2(new byte[]{}, 94) + mFloatView.mHeight + StringDecryptor.decrypt2(new byte[]{}, 29) + mUnionDialogView.getWidth() + StringDecryptor.decrypt2(new byte[]{}, 67) + mUnionDialogView.getHeight() + StringDecoderB.decode(new byte[]{}, 67) + mFloatView.isRightFloat());
    }

    /**
     * Each optional button starts hidden in the layout as far as this code shows and is revealed
     * here. Email appears for channels 1001 and 1002 or when a config email is set; more games
     * only for 1001; music when BackgroundMusicUtils allows it; notice when isShowNotice is true.
     */
    private static void initPopMenuVisible() {
        final int channel = checkChannel();

        String email = SXKL.getInstance().getConfigVigameValue(StringDecryptor.decrypt2(new byte[]{}, 128));

        if (channel == 1001 || channel == 1002 || !TextUtils.isEmpty(email)) {
            //有客服邮箱
            mBtnEmail.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }

        if (channel == 1001) {
            //有更多游戏
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }

        if (BackgroundMusicUtils.openBgMusic()) {
            mVisibleCnt++;
            mBtnMusic.setVisibility(View.VISIBLE);
        }

        if (isShowNotice()) {
            mVisibleCnt++;
            mBtnNotice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflates the popup layout by resource name, binds its buttons, then creates a wrap-content
     * popup that does not take focus, so the game keeps input focus.
     */
    private static void initPopWindow() {
        Context context = SdkCore.getInstance().getContext();
        int layId = ResourceIdUtils.getLayoutId(context, StringDecryptor.decrypt2(new byte[]{}, 250));

        mUnionDialogView = LayoutInflater.from(context).inflate(layId, null, false);

        initView(mUnionDialogView);
        mUnionPopWindow = new PopupWindow(mUnionDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mUnionPopWindow.setOutsideTouchable(true);
        // Gives the popup a transparent background; together with setOutsideTouchable it lets
        // touches outside the popup reach the interceptor below as ACTION_OUTSIDE.
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Deferred so the offsets are read after initShowForSize has shown the popup and it has
        // been laid out; read now, both sizes would be 0.
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                initDefaultXy();
            }
        });

        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // An outside touch is consumed, and 200 ms later the menu closes and the ball
                // hides over 50 ms, but only if the ball is visible and the popup is still open.
                // Other events pass through to the popup.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 249), StringDecoderB.decode(new byte[]{}, 47));
                    UiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.logVerbose(StringDecryptor.decrypt2(new byte[]{}, 234), StringDecryptor.decrypt2(new byte[]{}, 37));
                            if (!mFloatView.isHidden()) {
                                if (mUnionPopWindow.isShowing()) {
                                    dismissPopWindow();
                                    mFloatView.hiddenFloat2(50);
                                }
                            }
                        }
                    }, 200);

                    return true;
                }

                return false;
            }
        });

        // Queues the first automatic pop; initShowForSize, called right after, must have measured
        // the popup before it fires.
        firstShow();
    }

    /**
     * Timeline from here: the invisible measuring popup is dismissed at 1500 ms, the ball appears
     * at 3000 ms, and firstShow pops the menu at 4000 ms.
     */
    private static void initShowForSize() {
        int floatSize = dip2px(SdkCore.getInstance().getContext(), mFlotViewSize);
        mFloatView.initFloat(floatSize, floatSize);
        mFloatView.setClickable(false);

        // 先在屏幕外不可见地显示一次，以便测量弹窗尺寸
        int yOff = mFloatView.mScreenHeight / 2;
        mUnionPopWindow.showAsDropDown(mContentView, 0, yOff);
        mUnionDialogView.setVisibility(View.INVISIBLE);

        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Resource ids are looked up by name at runtime through ResourceIdUtils, then the views are
     * found in the inflated content. All lookups must finish before initPopMenuVisible and
     * adjustMenuViewSize, which use these fields.
     */
    private static void initView(View content) {
        int btnAgreeId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 200));
        int btnEmailId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 202));
        int btnMoreId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 143));
        int btnPrivacyId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 37));
        int btnMusicId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 240));
        int imgMusicId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 137));
        int btnNotiveId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 83));

        int imgAgreeId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 22));
        int imgPrivacyId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 17));
        int imgEmailId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 28));
        int imgMoreId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 35));
        int imgNotiveId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 49));

        int txtAgreeId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 107));
        int txtPrivacyId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 127));
        int txtEmailId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 183));
        int txtMoreId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 230));
        int txtNotiveId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 223));
        int txtMusicId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 175));

        mBtnAgreement = content.findViewById(btnAgreeId);
        mBtnEmail = content.findViewById(btnEmailId);
        mBtnMoreGame = content.findViewById(btnMoreId);
        mBtnPrivacy = content.findViewById(btnPrivacyId);
        mBtnMusic = content.findViewById(btnMusicId);
        mBtnNotice = content.findViewById(btnNotiveId);

        mMusicImg = content.findViewById(imgMusicId);
        mAgreeImg = content.findViewById(imgAgreeId);
        mPrivacyImg = content.findViewById(imgPrivacyId);
        mEmailImg = content.findViewById(imgEmailId);
        mMoreGameImg = content.findViewById(imgMoreId);
        mNotiveImg = content.findViewById(imgNotiveId);

        mAgreeTxt = content.findViewById(txtAgreeId);
        mPrivacyTxt = content.findViewById(txtPrivacyId);
        mEmailTxt = content.findViewById(txtEmailId);
        mMoreGameTxt = content.findViewById(txtMoreId);
        mNotiveTxt = content.findViewById(txtNotiveId);
        mMusicTxt = content.findViewById(txtMusicId);

        // Visibility must be settled first, because adjustMenuViewSize sizes by the count it
        // leaves.
        initPopMenuVisible();
        adjustMenuViewSize();

        // Most buttons close the menu before acting; the music button is the exception and keeps
        // it open.
        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();

                SXKL.getInstance().openUserAgreement();
            }
        });

        // Keeps the menu open and restarts the 5 s countdown, then updates the label and icon to
        // match the state the callback reports.
        mBtnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更新创建定时器
                clearPopWindowDismissQeque();
                schedule();

                BackgroundMusicUtils.openMusicSw(new BackgroundMusicUtils.MusicCallback() {
                    @Override
                    public void onMusic(boolean result) {
                        if (result) {
                            //当前为开
                            mMusicTxt.setText(StringDecryptor.decrypt2(new byte[]{}, 80));
                            int imgId = ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 180));
                            mMusicImg.setImageResource(imgId);
                        } else {
                            //当前为关
                            mMusicTxt.setText(StringDecryptor.decrypt2(new byte[]{}, 68));
                            int closeImgId = ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 15));
                            mMusicImg.setImageResource(closeImgId);
                        }
                    }
                });
            }
        });
        // The second config key overrides the first, and if both are empty a built-in fallback is
        // shown, so the tip always has an address.
        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();

                String email = SXKL.getInstance().getConfigVigameValue(StringDecoderB.decode(new byte[]{}, 98));
                String email2 = SXKL.getInstance().getConfigVigameValue(StringDecoderB.decode(new byte[]{}, 8));
                if (!TextUtils.isEmpty(email2)) {
                    email = email2;
                }
                if (TextUtils.isEmpty(email)) {
                    email = StringDecoderB.decode(new byte[]{}, 32);
                }
                // The tip attaches to whichever activity is on top when clicked, not necessarily
                // the one holding the ball.
                TipHelper tipHelper = new TipHelper(SdkCore.getInstance().getTopActivity());
                tipHelper.showTip2(StringDecryptor.decrypt2(new byte[]{}, 217), email);
            }
        });
        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();

                SXKL.getInstance().openMoreGame();
            }
        });
        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();

                SXKL.getInstance().openPrivacyPolicy();
            }
        });
        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();

                showNoticeDialog(SdkCore.getInstance().getTopActivity());
            }
        });
    }

    /**
     * True only when the stored value equals one fixed string, ignoring case; a null or empty
     * value gives false.
     */
    public  static boolean isShowNotice() {
        String notice = DialogHelper.getInstance().getString(StringDecoderB.decode(new byte[]{}, 50));
        if (TextUtils.isEmpty(notice)) {
           return false;
        }

        if (notice.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 233))) {
            return true;
        }

        return false;
    }

    /**
     * Makes the view visible again (initShowForSize hid it) and applies its background. Shows it
     * beside the ball, then update resizes it to the measured width and height. When
     * DeviceInfoUtils reports a version below Android 7, nothing is shown.
     */
    private static void popMenu(int xOff, int yOff) {

        mUnionDialogView.setVisibility(View.VISIBLE);

        int resId = ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 160));
        mUnionDialogView.setBackgroundResource(resId);

        if (!DeviceInfoUtils.isLowerThenAndroid7()) {
            mUnionPopWindow.showAsDropDown(mFloatView, xOff, yOff);
            mUnionPopWindow.update(mFloatView, xOff, yOff,
                    mUnionDialogView.getWidth(), mUnionDialogView.getHeight());
            Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 69), StringDecoderB.decode(new byte[]{}, 75) + xOff + StringDecryptor.decrypt2(new byte[]{}, 79) + yOff + StringDecryptor.decrypt2(new byte[]{}, 184) + mUnionDialogView.getWidth() + StringDecoderB.decode(new byte[]{}, 220) + mUnionDialogView.getHeight());
        }
    }

    /**
     * A new task per call; queueing it lets clearPopWindowDismissQeque cancel it before it fires
     * 5000 ms later.
     */
    private static void schedule() {
        TimerTask task = genDismissTask();
        mPopWindowDismissQeque.add(task);
        mTimer.schedule(task, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Counts showFloat calls, including retries. The tenth call returns at once, so at most nine 5
     * s polls are posted, about 45 s in total.
     */
    private static int mInitTimes = 0;
    private static final int MAX_INIT_TIMES = 10;

    /**
     * Each poll waits 5 s. If no usable activity exists it gives up without retrying; if the
     * activity does not match, it polls again by calling itself.
     */
    public static void showFloat() {
        mInitTimes ++;
        if (mInitTimes >= MAX_INIT_TIMES) {
            return;
        }

        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Pair<Boolean, Activity> result = getRunningActivity();
                if (!result.first) {
                    return;
                }

                Activity activity = result.second;
                if (!checkGameActivity(activity)) {

                    Logger.logVerbose(StringDecryptor.decrypt2(new byte[]{}, 182), StringDecoderB.decode(new byte[]{}, 192));
                    showFloat();

                    return;
                }

                showFloatView(activity);
            }
        }, 5000);

    }

    /**
     * Stores the content view before the null check, but sets showed only when it exists, so a
     * call that finds no content view can be repeated later.
     */
    public static void showFloatView(final Activity activity) {
        if (showed) {
            return;
        }

        View view = activity.findViewById(android.R.id.content);
        mContentView = view;
        if (view == null) {
            return;
        }
        showed = true;

        // Deferred to the UI queue after the content view, so the ball is created on the main
        // thread from the activity. The steps run in order: ball, click wiring, popup, measuring
        // show.
        view.post(new Runnable() {
            @Override
            public void run() {
                Logger.logVerbose(StringDecryptor.decrypt2(new byte[]{}, 229), StringDecoderB.decode(new byte[]{}, 4) + activity.getClass().getName());

                mFloatView = new FloatBallView(activity);
                // The ball's position is loaded before the listeners are attached, so the first
                // show uses it.
                mFloatView.loadFloatInitPosition();
                mFloatView.setOnTouchListener(new DragTouchListener());

                initFloatViewOnClick();

                // 初始化面板
                initPopWindow();

                //显示为指定大小
                initShowForSize();

                UiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatView.firstShowFloat();
                    }
                }, FIRST_SHOW_TIME);
            }
        });


    }

    /**
     * Builds a dialog from a style, layout and button id looked up by name. It cannot be cancelled
     * by back or outside touch, so only the button closes it.
     */
    private static void showNoticeDialog(Activity activity) {
        int themId = ResourceIdUtils.getStyleId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 236));
        int btnId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decode(new byte[]{}, 176));
        int layId = ResourceIdUtils.getLayoutId(activity, StringDecryptor.decrypt2(new byte[]{}, 125));

        Logger.logVerbose(StringDecryptor.decrypt2(new byte[]{}, 61), StringDecryptor.decrypt2(new byte[]{}, 250) + themId + StringDecoderB.decode(new byte[]{}, 229) + layId + StringDecryptor.decrypt2(new byte[]{}, 57) + btnId);

        Dialog dialog = new Dialog(activity, themId);
        final Dialog dialog1 = dialog;

        View dialogView = LayoutInflater.from(activity).inflate(layId, null);
        TextView btnAgree = dialogView.findViewById(btnId);

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog1.isShowing()) {
                    dialog1.dismiss();
                }
            }
        });

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window win = dialog.getWindow();
        WindowManager.LayoutParams wlp = win.getAttributes();
        // Applied after show(): 90% of screen width, e.g. 1080 px gives 972 px, with height
        // wrapping the content.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        wlp.width = width;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(wlp);
    }

    /**
     * Catching Throwable also covers linkage and initializer errors, which count as absent.
     * Class.forName with one argument initializes the class, running its static initializers when
     * found.
     */
    private static boolean checkClass(String className) {
        try {
            Class.forName(className);
        } catch (Throwable t) {
            return false;
        }

        return true;
    }

    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 55 dp at density 1.5 is 82.5,
        // which becomes 83.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Posts to the UI handler because callers include the Timer thread. The flag is cleared only
     * when a showing popup was actually dismissed.
     */
    public static void dismissPopWindow() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    isShowingPopMenu = false;
                }
            }
        });

    }

    /**
     * Fires 4000 ms after setup. The menu pops only if the ball is not hidden, but the dismiss
     * task is scheduled either way.
     */
    private static void firstShow() {
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFloatView.isHidden()) {
                    Logger.logVerbose(StringDecryptor.decrypt2(new byte[]{}, 185), StringDecoderB.decode(new byte[]{}, 83) + mFloatXOff + StringDecoderB.decode(new byte[]{}, 3) + mFloatYOff);
                    popMenu(mFloatXOff, mFloatYOff);
                }

                // 弹窗任务
                schedule();
            }
        }, FIRST_SHOW_TIME + FLOAT_VIEW_HIDDEN_TIME);
    }

    /**
     * Runs on the Timer thread: the dismiss is posted to the UI handler, while hiddenFloat2 is
     * called directly from this thread.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                dismissPopWindow();
                //消失泡泡窗口， 动画效果
                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * Valid only after initPopWindow has inflated the view; both getters return 0 before its first
     * layout.
     */
    public static int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    public static int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    /**
     * Toggles the menu. If it is open, it closes, the ball hides, and no new timer is set.
     * Otherwise the x offset is recomputed from the ball's current side, since it may have been
     * dragged to the other edge; the y offset from initDefaultXy is reused, and a 5 s dismiss is
     * scheduled.
     */
    private static void initFloatViewOnClick() {

        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 112), StringDecoderB.decode(new byte[]{}, 26) + isShowingPopMenu);

                //更新创建定时器
                clearPopWindowDismissQeque();

                if (isShowingPopMenu) {
                    //消失弹窗
                    dismissPopWindow();
                    //消失泡泡窗口， 动画效果
                    mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
                    return;
                }


                //更新创建定时器
                clearPopWindowDismissQeque();

                if (mFloatView.isRightFloat()) {
                    mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
                    Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 115), StringDecoderB.decode(new byte[]{}, 108) + mFloatXOff + StringDecryptor.decrypt2(new byte[]{}, 211) + mFloatYOff);

                    // 弹窗任务
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                } else {
                    mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
                    Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 93), StringDecryptor.decrypt2(new byte[]{}, 218) + mFloatXOff + StringDecryptor.decrypt2(new byte[]{}, 55) + mFloatYOff);

                    // 弹窗任务
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                }

                //更新创建定时器
                schedule();
            }
        });
    }

    /**
     * Counts move events, not distance. After 10 moves in one gesture it returns true, so the
     * view's own touch handling, and with it the click, no longer sees the events. It does not
     * move the view itself.
     */
    public static class DragTouchListener implements View.OnTouchListener {
        int touchSlop = 0;
        final int MIN_TOUCH_SLOP = 10;
        boolean isMoved = false;

        private DragTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture resets the count, so each press starts as a possible click.
                    touchSlop = 0;
                    isMoved = false;
                    Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 93), StringDecoderB.decode(new byte[]{}, 45) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchSlop++;
                    if (touchSlop >= MIN_TOUCH_SLOP) {
                        isMoved = true;
                    }
                    // Keeps the shared flag in step with the popup while the ball is dragged.
                    isShowingPopMenu = mUnionPopWindow.isShowing();
                    Logger.logVerbose(StringDecryptor.decrypt2(new byte[]{}, 173), StringDecryptor.decrypt2(new byte[]{}, 94) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_UP:
                    Logger.logVerbose(StringDecoderB.decode(new byte[]{}, 80), StringDecoderB.decode(new byte[]{}, 40) + isShowingPopMenu);
                    break;
            }

            return isMoved;
        }
    }

}
