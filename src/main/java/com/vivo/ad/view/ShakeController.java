/*
 * Registers itself as an accelerometer listener between j() and i() and turns the readings into
 * shake events for a LottieActionHandler. Each reading's magnitude minus standard gravity is
 * compared with the threshold; a run of readings at or above it is timed from its first reading,
 * and once the run has lasted duration and the last shake is at least interval ago, the handler is
 * called. The width and gap setters only store their values.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Watches the accelerometer while started: a shake stronger than the threshold that lasts the given time is told to the
 * action handler, at most once per interval. The template also hands it the shake prompt's width and gaps.
 */
public class ShakeController implements SensorEventListener {
    private final SensorManager sensorManager;
    /**
     * The three settings default to 0: with no setters called every reading at or above gravity
     * counts, and both time checks pass at once.
     */
    private long duration;
    private long interval;
    private float threshold;
    private float width;
    private float bottomGap;
    private float sideGap;
    private LottieActionHandler handler;
    /**
     * Start of the current strong run, 0 when none is under way; elapsedRealtime keeps the timing
     * unaffected by wall-clock changes.
     */
    private long shakeStart;
    /**
     * Time of the last reported shake; it starts at 0, so the first shake passes the interval
     * check once the device has been up for interval ms.
     */
    private long lastShake;

    public ShakeController(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** How long (ms) the shake must last. */
    public void a(long duration) {
        this.duration = duration;
    }

    /** The shortest time (ms) between two shakes. */
    public void b(long interval) {
        this.interval = interval;
    }

    /** The acceleration (m/s², gravity taken off) that counts as a shake. */
    public void m(float threshold) {
        this.threshold = threshold;
    }

    public void j(float width) {
        this.width = width;
    }

    public void k(float bottomGap) {
        this.bottomGap = bottomGap;
    }

    public void l(float sideGap) {
        this.sideGap = sideGap;
    }

    public void a(LottieActionHandler handler) {
        this.handler = handler;
    }

    /** Stops watching. */
    public void i() {
        // getSystemService may give null where the service is missing, so both stop and start
        // guard on it.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /** Starts (again) watching. */
    public void j() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // A device without an accelerometer stays silent: nothing registers and no shake is
            // ever reported.
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The vector's length minus 9.81; example: a reading of (0, 0, 19.62) gives about 9.81,
        // which counts with a threshold of 8, while a device lying still gives about 0.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        // Any weak reading resets the run, so the force must stay at or above threshold without a
        // gap for the whole duration.
        if (force < threshold) {
            shakeStart = 0;
            return;
        }
        if (shakeStart == 0) {
            shakeStart = now;
        }
        // Example: with duration 500 and interval 2000, strong readings from t=1000 fire at the
        // first reading at or after t=1500; a run that is long enough but comes under 2000 ms
        // after the last shake keeps going and fires as soon as the interval has passed.
        if (now - shakeStart >= duration && now - lastShake >= interval) {
            lastShake = now;
            // Resetting the start makes the next shake need a fresh full-length run.
            shakeStart = 0;
            if (handler != null) {
                handler.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
