/*
 * Base class for XML-described scene animations. parse reads the timing and lets the subclass read
 * its values; start then drives apply through a ValueAnimator that runs from 0 to 1. Subclasses
 * only decode their attributes and map a share onto one group property.
 */
package app.animation;

import android.animation.ValueAnimator;

import app.video.ContainerNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * An animation of a scene group: over its duration (ms, after its delay; repeat -1 for ever) it
 * sets one property of the group from the share of time passed.
 */
public abstract class Animation {
    public final ContainerNode target;
    public long duration;
    public long delay;
    public int repeat;
    public ValueAnimator animator;

    public Animation(ContainerNode target) {
        this.target = target;
    }

    /**
     * Any failure, such as a non-numeric duration or an exception in parseValues, makes parse
     * return false instead of throwing.
     */
    public boolean parse(XmlPullParser p) {
        try {
            duration = Long.parseLong(attr(p, "duration", "0"));
            delay = Long.parseLong(attr(p, "delay", "0"));
            repeat = Integer.parseInt(attr(p, "repeat", "0"));
            return parseValues(p);
        } catch (Exception e) {
            return false;
        }
    }

    public static String attr(XmlPullParser p, String name, String fallback) {
        String value = p.getAttributeValue(null, name);
        return value != null ? value : fallback;
    }

    public abstract boolean parseValues(XmlPullParser p) throws Exception;

    /**
     * Sets the group's property for the given share (0..1) of the animation.
     */
    public abstract void apply(float share);

    public void start() {
        // Cancelling first means a restart never leaves a second animator writing the same
        // property.
        cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        // A repeat of 2 runs the animation three times, because ValueAnimator counts repeats after
        // the first run.
        animator.setRepeatCount(repeat < 0 ? ValueAnimator.INFINITE : repeat);
        animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void reset() {
        // Cancelling before apply(0) stops a running animator from overwriting the reset value.
        cancel();
        apply(0f);
    }
}
