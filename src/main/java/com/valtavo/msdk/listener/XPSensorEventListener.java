/*
 * Watches the accelerometer through one shared instance built on the application context, and
 * calls the shake listener for every reading whose magnitude passes the threshold. Callers set the
 * listener, then call start to register at UI rate and stop to unregister. The listener must be
 * set first, because onSensorChanged calls it with no null check.
 */
package com.valtavo.msdk.listener;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake: an acceleration above 2.5 g on the accelerometer.
 */
public class XPSensorEventListener implements SensorEventListener {

    private static final float SHAKE_THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;

    private static XPSensorEventListener mInstance;

    private SensorManager mSensorManager;

    private OnShakeListener mOnShakeListener;

    public interface OnShakeListener {
        void onShake();
    }

    private XPSensorEventListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static XPSensorEventListener getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new XPSensorEventListener(activity.getApplicationContext());
        }
        return mInstance;
    }

    public XPSensorEventListener setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
        return this;
    }

    public void start() {
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Squares are compared so no square root is needed, and readings include gravity. For
        // x=22, y=10, z=9.8 the sum is about 680, above 24.5² ≈ 601, so it counts; each further
        // reading over the line fires again.
        if (x * x + y * y + z * z > SHAKE_THRESHOLD * SHAKE_THRESHOLD) {
            mOnShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
