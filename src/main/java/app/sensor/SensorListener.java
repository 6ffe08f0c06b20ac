package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Receives Android sensor callbacks as a SensorEventListener and declares start, stop and
 * handleData methods. Every body is throw null, which in Java raises a NullPointerException on
 * each call.
 */
public class SensorListener implements SensorEventListener {

    public void startListening() {
        throw null;
    }

    public void stopListening() {
        throw null;
    }

    public void handleData(SensorData data) {
        throw null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        throw null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        throw null;
    }
}
