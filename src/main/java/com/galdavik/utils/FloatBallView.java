/*
 * Shows a draggable floating ball as its own panel window through WindowManager, snaps it to the
 * nearer screen edge after a drag, and later tucks it half off that edge, tilted and dimmed.
 * initFloat must run first: it creates the shared mFloatLayoutParams that every positioning method
 * edits, adds the view, and makes it invisible after its first layout. firstShowFloat then shows
 * it at a spot chosen from the two direction fields, which loadFloatInitPosition may fill
 * beforehand. A touch-down cancels pending hide tasks and restores the ball, a move drags it
 * within bounds, and a release snaps it to an edge and schedules a hide in five seconds. Timer
 * tasks run off the event thread, so every hide and window update is posted through UiHandler.
 */
package com.galdavik.utils;

import app.nativebridge.Logger;
import app.nativebridge.UiHandler;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.bridge3.SdkCore;
import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import app.prefs.DialogHelper;

public class FloatBallView extends RelativeLayout {

    /**
     * Offset of the finger inside the view at touch-down, so a drag keeps the same point of the
     * ball under the finger.
     */
    private float xInView;
    public float yInView;
    /**
     * Width and height of the screen in pixels, set once in the constructor and not updated on
     * rotation.
     */
    public int   mScreenWidth;
    /**
     * Laid-out size of this view, cached by onLayout; it stays 0 until the first layout pass.
     */
    public int   mWidth;
    public int   mScreenHeight;
    public int   mHeight;
    /**
     * mFloatLayoutParams is the single params object that every method moves and then hands back
     * to the window manager.
     */
    WindowManager        mWindowManager;
    WindowManager.LayoutParams mFloatLayoutParams;
    private int mStatusBarHeight;
    private int mStartX;
    private int mStartY;
    /**
     * Values other than -1, 0 and 1 are read by getFloatPosition as raw pixel coordinates when
     * positive.
     */
    private int     mFloatDirectionX       = -1; // left  -1   center  0  right 1
    private int     mFloatDirectionY       = 1; // top  1    center   0  bottom -1
    /**
     * True from the first move past the touch slop until release; only then does layoutUpDate move
     * the ball and a release snap it.
     */
    private boolean isDrag                 = false;
    /**
     * Movement allowed in raw pixels on either axis before a touch counts as a drag.
     */
    private int     mTouchSlop             = 5;
    /**
     * Raw x of the last touch; -1 means no touch has happened yet, and isRightFloat then falls
     * back to the window x.
     */
    private float xInScreen        = -1;

    /**
     * Set by every frame of the snap animation and cleared on any touch; the five-second hide task
     * only hides when it is set, so a plain tap with no drag never auto-hides the ball.
     */
    private boolean isWelt          = true;
    /**
     * Target x of the most recent snap animation.
     */
    private int     mWeltMoveDistance   = 0;

    /**
     * True while the ball is tucked half off the edge; guards hiddenFloat against running twice
     * and tells popFloat to bring it back.
     */
    private boolean mHidden                = false;

    /**
     * True while a drag is in progress, which makes hiddenFloat do nothing.
     */
    private boolean isMove              = false;

    private static final String TAG =
            StringDecryptor.decrypt2(new byte[] {}, 134);

    private static final int DEFAULT_FLOAT_SIZE  = 150;
    /**
     * Margin in pixels on all four sides of the icon inside this layout.
     */
    private static final int FLOAT_ICON_MARGIN   = 15;

    private ImageView mFloatIcon;

    private static final String KEY_FLOAT_DIRECTION = StringDecoderB.decode(
            new byte[] {}, 208);

    /**
     * Static, so it is shared by every instance: a touch-down on any ball cancels hide tasks
     * queued by all of them.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque =
            new ConcurrentLinkedQueue<>();

    /**
     * Each instance owns its own Timer thread; its tasks never touch the view directly and post
     * through UiHandler instead.
     */
    private Timer mTimer = new Timer();

    /**
     * Looks up a dimension resource by name and returns its size in pixels, or 0 when
     * getIdentifier finds nothing (it returns 0 for an unknown name).
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier(
                StringDecryptor.decrypt2(new byte[] {}, 116),
                StringDecoderB.decode(new byte[] {}, 200),
                StringDecoderB.decode(new byte[] {}, 34));
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Task for the delayed hide after a release: it posts hiddenFloat only when the ball was
     * snapped to an edge and is not already hidden.
     */
    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override public void run() {
                Logger.logVerbose(
                        StringDecryptor.decrypt2(new byte[] {}, 246),
                        StringDecryptor.decrypt2(new byte[] {}, 135));
                Logger.logVerbose(StringDecoderB.decode(new byte[] {}, 51),
                        StringDecryptor.decrypt2(new byte[] {}, 0)
                        + isWelt + StringDecoderB.decode(new byte[] {}, 253)
                        + isRightFloat() + StringDecoderB.decode(new byte[] {}, 66)
                        + mHidden);
                if (isWelt && !mHidden) {
                    UiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hiddenFloat();
                        }
                    });
                }

            }
        };
    }

    /**
     * Task for hiddenFloat2: unlike the release task, it hides without checking whether the ball
     * was snapped, and hiddenFloat's own guards are the only filter.
     */
    private TimerTask genHiddenTask2() {
        return new TimerTask() {
            @Override public void run() {
                Logger.logVerbose(StringDecoderB.decode(new byte[] {}, 252),
                        StringDecryptor.decrypt2(new byte[] {}, 209));
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }


    /**
     * Cancels every queued hide task, including ones that have already run, and empties the queue;
     * cancelling a finished TimerTask has no effect.
     */
    private static void clearHiddenQeque() {
        if(mHiddenTaskQeque.isEmpty()){
            return;
        }
    for(TimerTask task:mHiddenTaskQeque){
        if(task!=null){
            task.cancel();
        }
    }
    mHiddenTaskQeque.clear();
    }


    public FloatBallView(Context context) {
        this(context, null);
    }

    public FloatBallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Works out the screen metrics that bound dragging and positioning, then adds the icon as the
     * only child.
     */
    public FloatBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStatusBarHeight = getStatusBarHeight();
        // Falls back to 100 pixels when the dimension lookup finds nothing, so later edge and top
        // margins still have a size.
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = 100;
        }
        Pair<Integer, Integer> screenSize = DeviceInfoUtils.getPhysicalScreenSize(context);
        mScreenWidth = screenSize.first;
        mScreenHeight = screenSize.second;
        // With a fullscreen top activity in landscape, the width gets the status bar height added
        // back; the right-edge formulas in startAnim, hiddenFloat and popFloat subtract it again
        // in landscape.
        if (isHiddenStatusBar(SdkCore.getInstance().getTopActivity()) && isLandscape()) {
            mScreenWidth += mStatusBarHeight;
        }
        Logger.logVerbose(StringDecryptor.decrypt2(new byte[] {}, 39),
                StringDecryptor.decrypt2(new byte[] {}, 243) + mScreenWidth
                        + StringDecryptor.decrypt2(new byte[] {}, 18)
                        + mScreenHeight + StringDecryptor.decrypt2(new byte[] {}, 94)
                        + mStatusBarHeight);

        this.mWindowManager = (WindowManager) getContext().getSystemService(
                StringDecoderB.decode(new byte[] {}, 13));
        // Clickable so the layout takes part in the touch stream handled by dispatchTouchEvent.
        setClickable(true);

        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(),
                StringDecoderB.decode(new byte[] {}, 54)));

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN,
                FLOAT_ICON_MARGIN);
        addView(mFloatIcon, layoutParams);

    }

    /**
     * Returns false for a null activity; otherwise checks whether the FULLSCREEN bit is set in the
     * decor view's system UI flags.
     */
    private boolean isHiddenStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        return (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    /*
     * 界定方向为 => (0,0) ,(1,0) ,(-1,0) ,(0,1) (0,-1)
     */
    public Pair<Integer, Integer> getFloatPosition() {

        Logger.logVerbose(
                StringDecoderB.decode(new byte[] {}, 190),
                StringDecryptor.decrypt2(new byte[] {}, 206)
                        + mFloatDirectionX
                        + StringDecoderB.decode(new byte[] {}, 218)
                        + mFloatDirectionY);

        int x;
        int y;
        switch (mFloatDirectionX) {
            case -1:
                x = 0;
                break;
            case 1:
                // Because mWidth is 0 before the first layout, a call from initFloat puts a
                // right-side ball at the full screen width; firstShowFloat recomputes this after
                // layout.
                x = mScreenWidth - mWidth;
                break;
            default:
                // Zero and negative values other than -1 land here and also mean the left edge.
                if (mFloatDirectionX <= 0) {
                    x = 0;
                } else {
                    x = mFloatDirectionX;
                }
                break;
        }

        switch (mFloatDirectionY) {
            case -1: {
                y = (int) (mScreenHeight * 0.9);
                // Landscape keeps the bottom position higher, at 80% of the height, e.g. 864 of
                // 1080.
                if (isLandscape()) {
                    y = (int) (mScreenHeight * 0.8);
                }
                break;
            }
            case 1: {
                y = (int) (mScreenHeight * 0.1);
                if (isLandscape()) {
                    // In landscape the top position is pushed below the status bar, e.g. 108 + 100
                    // = 208 with the fallback bar height.
                    y = y + mStatusBarHeight;
                }
                break;
            }
            case 0: {
                y = (int) (mScreenHeight * 0.5);
                break;
            }
            default: {
                if (mFloatDirectionY <= 0) {
                    y = (int) (mScreenHeight * 0.1);
                } else {
                    y = mFloatDirectionY;
                }
                break;
            }
        }

        Logger.logVerbose(StringDecryptor.decrypt2(new byte[] {}, 43),
                StringDecryptor.decrypt2(new byte[] {}, 94)
                        + x + StringDecryptor.decrypt2(new byte[] {}, 183) + y);
        return new Pair<>(x, y);
    }

    /**
     * Makes the ball visible with its display image and moves it to the position from the
     * direction fields; it needs initFloat to have run, since it writes into mFloatLayoutParams.
     */
    public void firstShowFloat() {
        setVisibility(VISIBLE);
        setClickable(true);
        mFloatIcon.setImageResource(ResourceIdUtils.getDrawableId(SdkCore.getInstance()
                        .getContext(),
                StringDecryptor.decrypt2(new byte[] {}, 4)));

        Pair<Integer, Integer> position = getFloatPosition();

        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;


        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Creates the window params and adds this view as a panel window of the given size.
     * FLAG_NOT_FOCUSABLE keeps key input with the app below, FLAG_NOT_TOUCH_MODAL passes touches
     * outside the ball to the windows behind, and FLAG_LAYOUT_NO_LIMITS lets x go negative or past
     * the edge for the half-hidden state.
     */
    public void initFloat(int width, int height) {
        mFloatLayoutParams = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.RGBA_8888);
        // With START|TOP gravity, x and y are offsets from the top-left corner, which all the
        // coordinate math in this class assumes.
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;
        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;

        mWindowManager.addView(this, mFloatLayoutParams);

        // Posted so it runs after the view is attached and laid out, giving mWidth and mHeight
        // real values before firstShowFloat makes it visible.
        post(new Runnable() {
            @Override
            public void run() {
                Logger.logVerbose(
                        StringDecoderB.decode(new byte[] {}, 172),
                        StringDecryptor.decrypt2(new byte[] {}, 196));
                setVisibility(INVISIBLE);
            }
        });
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Caches the size here because drag bounds, snap targets and hide offsets all need the
        // real width and height.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Handles drag, snap and auto-hide, then always passes the event to super so the child still
     * receives it. Actions other than down, move and up pass through without changing any state
     * here.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isMove = false;
                isWelt = false;
                mStartX = (int) ev.getRawX();
                mStartY = (int) ev.getRawY();
                yInView = ev.getY();
                xInView = ev.getX();
                xInScreen = ev.getRawX();
                Logger.logVerbose(
                        StringDecryptor.decrypt2(new byte[] {}, 43),
                        StringDecoderB.decode(new byte[] {}, 162) + ev.getRawX()
                                + StringDecoderB.decode(new byte[] {}, 157)
                                + ev.getRawY() + StringDecoderB.decode(new byte[] {}, 175)
                                + ev.getX()
                                + StringDecoderB.decode(new byte[] {}, 217)
                                + ev.getY());
                // Cancelling pending hides before restoring the ball keeps a timer that fires
                // mid-touch from tucking it away again.
                clearHiddenQeque();
                restFloatStatus();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                isWelt = false;
    /*
     * X移动距离
     */
                int absX = (int) ev.getRawX() - mStartX;
    /*
     * Y移动距离
     */
                int absY = (int) ev.getRawY() - mStartY;
                // Once the slop is exceeded isDrag stays true until release, even if the finger
                // comes back near the start point.
                if (Math.abs(absX) > mTouchSlop || Math.abs(absY) > mTouchSlop) {
                    isDrag = true;
                    isMove = true;
                    FloatMenuManager.dismissPopWindow();
                }
                Logger.logVerbose(
                        StringDecryptor.decrypt2(new byte[] {}, 36),
                        StringDecoderB.decode(new byte[] {}, 200)
                                + isDrag
                                + StringDecryptor.decrypt2(new byte[] {}, 225) + ev.getRawX()
                                + StringDecryptor.decrypt2(new byte[] {}, 112)
                                + ev.getRawY()
                                + StringDecoderB.decode(new byte[] {}, 74)
                                + ev.getX()
                                + StringDecoderB.decode(new byte[] {}, 16)
                                + ev.getY());
                // layoutUpDate only changes the params while dragging; the update below is still
                // posted on every move.
                layoutUpDate(ev);
                updateViewLayout(mFloatLayoutParams);
                xInScreen = ev.getRawX();
                // Any move counts as a return from the hidden state, so a later hiddenFloat is not
                // blocked by a stale flag.
                mHidden = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                isMove = false;
                xInScreen = ev.getRawX();
                // Only a real drag snaps to an edge; a tap leaves x where popFloat put it on
                // touch-down.
                if (isDrag) {
                    startAnim();
                    isDrag = false;
                }
                Logger.logVerbose(
                        StringDecryptor.decrypt2(new byte[] {}, 183),
                        StringDecoderB.decode(new byte[] {}, 2)
                                + ev.getRawX()
                                + StringDecryptor.decrypt2(new byte[] {}, 226)
                                + ev.getRawY()
                                + StringDecoderB.decode(new byte[] {}, 88)
                                + ev.getX()
                                + StringDecryptor.decrypt2(new byte[] {}, 30)
                                + ev.getY());
                // A hide is scheduled on every release, but the task acts only when isWelt was set
                // by the snap animation.
                TimerTask task = genHiddenTask1();
                mHiddenTaskQeque.add(task);
                mTimer.schedule(task, 5000);
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    /**
     * Defers the window update through UiHandler. Because the shared params object is passed by
     * reference, the update applies whatever x and y hold when it runs, not when it was posted.
     */
    private void updateViewLayout(final WindowManager.LayoutParams layoutParams) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                mWindowManager.updateViewLayout(FloatBallView.this, layoutParams);
            }
        });
    }




    public boolean isHidden(){
        return mHidden;
    }

    /*
     * 拖动时按触摸位置更新悬浮球坐标，并限制在屏幕范围内
     */
    private void layoutUpDate(MotionEvent ev) {
        if (!isDrag) {
            return;
        }
        int newX = (int) (ev.getRawX() - xInView);
        int newY = (int) (ev.getRawY() - yInView);
        int minY;
        int maxX;
        int maxY = mScreenHeight - mHeight - FloatMenuManager.getPopMenuHeight() / 3;
        maxX = mScreenWidth - mWidth;
        if (isLandscape()) {
            // In landscape the top bound is just the status bar, without the extra pop menu share
            // used in portrait.
            minY = mStatusBarHeight;
            Logger.logVerbose(
                    StringDecoderB.decode(new byte[] {}, 251),
                    StringDecoderB.decode(new byte[] {}, 210)
                            + newY + StringDecoderB.decode(new byte[] {}, 69)
                            + newX + StringDecryptor.decrypt2(new byte[] {}, 127)
                            + minY
                            + StringDecoderB.decode(new byte[] {}, 193)
                            + maxY
            );

        } else {

            minY = mStatusBarHeight + FloatMenuManager.getPopMenuHeight() / 4;
            Logger.logVerbose(
                    StringDecoderB.decode(new byte[] {}, 28),
                    StringDecryptor.decrypt2(new byte[] {}, 16)
                            + newY + StringDecryptor.decrypt2(new byte[] {}, 19)
                            + newX
                            + StringDecryptor.decrypt2(new byte[] {}, 209)
                            + minY + StringDecoderB.decode(new byte[] {}, 76)
                            + maxY
            );

        }
        if (newY <= minY) {
            newY = minY;
        } else if (newY >= maxY) {
            newY = maxY;
        }
        // x is held between 0 and screen width minus view width, so a drag never leaves the ball
        // partly off screen.
        if (newX < 0) {
            newX = 0;
        } else if (newX > maxX) {
            newX = maxX;
        }

        mFloatLayoutParams.x = newX;
        mFloatLayoutParams.y = newY;

    }

    /**
     * Snaps to the nearer side by window x over 200 ms. On a 1080-wide portrait screen with mWidth
     * 180, x = 600 is past 540 and animates to 900, while x = 400 animates to 0.
     */
    private void startAnim() {
        ValueAnimator valueAnimator = null;

        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            mWeltMoveDistance = 0;
            Logger.logVerbose(
                    StringDecoderB.decode(new byte[] {}, 198),
                    StringDecoderB.decode(new byte[] {}, 49) + mWeltMoveDistance
            );
            valueAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if (isLandscape()) {
                // In landscape the right target is pulled in by the status bar height, matching
                // the width widened in the constructor.
                mWeltMoveDistance = mScreenWidth - mWidth - mStatusBarHeight;
            } else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }
            Logger.logVerbose(
                    StringDecoderB.decode(new byte[] {}, 84),
                    StringDecoderB.decode(new byte[] {}, 166)
                            + mWeltMoveDistance
            );
            valueAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }

        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame marks the ball as snapped, so the five-second hide task started on
                // the same release finds isWelt true.
                isWelt = true;
                mFloatLayoutParams.x = (int) animation.getAnimatedValue();
                updateViewLayout(mFloatLayoutParams);
            }
        });

        valueAnimator.start();
    }

    /**
     * Schedules an unconditional hide after delay milliseconds; Timer.schedule throws
     * IllegalArgumentException for a negative delay. The task joins the shared queue, so the next
     * touch-down cancels it.
     */
    public void hiddenFloat2(long delay) {
        TimerTask task = genHiddenTask2();
        mHiddenTaskQeque.add(task);
        mTimer.schedule(task, delay);
    }

    /**
     * Tucks the ball half off its current edge, tilted 45 degrees about its centre and at 80%
     * opacity. With mWidth 180 on a 1080-wide portrait screen, the right side goes to x = 1080 -
     * 90 = 990 and the left side to x = -90. It does nothing mid-drag or when already hidden.
     */
    private void hiddenFloat() {
        Logger.logVerbose(StringDecryptor.decrypt2(new byte[] {}, 104),
                StringDecryptor.decrypt2(new byte[] {}, 250) + isMove
                        + StringDecoderB.decode(new byte[] {}, 11) + mHidden);
        if (isMove) {
            return;
        }
        if (mHidden) {
            return;
        }
        Logger.logVerbose(StringDecoderB.decode(new byte[] {}, 149),
                StringDecoderB.decode(new byte[] {}, 38) + mWidth
                        + StringDecryptor.decrypt2(new byte[] {}, 67) + mWidth / 2);
        // The pop menu is closed first so it is not left pointing at a ball that has moved half
        // off screen.
        FloatMenuManager.dismissPopWindow();
        mFloatIcon.setAlpha(0.8f);
        mHidden = true;
        if (isRightFloat()) {
            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
            mFloatIcon.setRotation(-45);

            if (isLandscape()) {
                mFloatLayoutParams.x = mScreenWidth - mWidth / 2 - mStatusBarHeight;
            } else {
                mFloatLayoutParams.x = mScreenWidth - mWidth / 2;
            }
            Logger.logVerbose(StringDecoderB.decode(new byte[] {}, 227),
                    StringDecryptor.decrypt2(new byte[] {}, 41)
                            + mFloatLayoutParams.x
                            + StringDecoderB.decode(new byte[] {}, 241)
                            + mFloatLayoutParams.y);
            updateViewLayout(mFloatLayoutParams);
        } else {
            mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
            mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
            mFloatIcon.setRotation(45);
            mFloatLayoutParams.x = -(mWidth / 2);

            Logger.logVerbose(StringDecoderB.decode(new byte[] {}, 50),
                    StringDecoderB.decode(new byte[] {}, 102)
                            + mFloatLayoutParams.x
                            + StringDecoderB.decode(new byte[] {}, 124)
                            + mFloatLayoutParams.y);
            updateViewLayout(mFloatLayoutParams);
        }
    }

    //回来
    private void popFloat() {
        if (isRightFloat()) {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else if (mFloatLayoutParams.x < mScreenWidth - mWidth) {
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            }
            // Applies after either right-side branch, and also when x was already past the edge
            // and left unchanged.
            if (isLandscape()) {
                mFloatLayoutParams.x = mFloatLayoutParams.x - mStatusBarHeight;
            }
        } else {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = 0;
            } else if (mFloatLayoutParams.x > 0) {
                mFloatLayoutParams.x = 0;
            }
        }
        Logger.logVerbose(StringDecoderB.decode(new byte[] {}, 14),
                StringDecoderB.decode(new byte[] {}, 192) + mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Undoes the hidden look by restoring full opacity and zero rotation, then moves the ball back
     * onto its edge through popFloat.
     */
    private void restFloatStatus() {
        mFloatIcon.setAlpha(1.0f);
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
        mFloatIcon.setRotation(0);
        Logger.logVerbose(
                StringDecryptor.decrypt2(new byte[] {}, 21),
                StringDecryptor.decrypt2(new byte[] {}, 138) + mHidden
                        + StringDecryptor.decrypt2(new byte[] {}, 122)
                        + isRightFloat());
        popFloat();
    }


    /**
     * The side comes from the last touch when there has been one, otherwise from the window x; the
     * exact midpoint counts as left, e.g. 540 on a 1080-wide screen.
     */
    public boolean isRightFloat() {
        if (xInScreen != -1) {
            return xInScreen > (mScreenWidth / 2);
        } else {
            if (mFloatLayoutParams.x > (mScreenWidth / 2)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /*
     *第一次加载特殊
     */
    public void loadFloatInitPosition() {
        String v = DialogHelper.getInstance()
                .getString(StringDecoderB.decode(new byte[] {}, 116));
        if (TextUtils.isEmpty(v)) {
            return;
        }
        if (!v.contains(StringDecryptor.decrypt2(new byte[] {}, 246))) {
            return;
        }
        String[] vs = v.split(StringDecoderB.decode(new byte[] {}, 41));
        if (vs != null && vs.length <= 2) {
            try {
                Integer X = Integer.valueOf(vs[0]);
                Integer Y = Integer.valueOf(vs[1]);
                Logger.logVerbose(
                        StringDecryptor.decrypt2(new byte[] {}, 101),
                        StringDecryptor.decrypt2(new byte[] {}, 141)
                                + X
                                + StringDecryptor.decrypt2(new byte[] {}, 126)
                                + Y);
                // Both fields are assigned only after both values have parsed, so a failure on the
                // second value keeps the first field unchanged as well.
                mFloatDirectionX = X;
                mFloatDirectionY = Y;
            } catch (Exception e) {
            }

        }
    }
}
