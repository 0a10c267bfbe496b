/*
 * Reports device shakes from sensor readings to an OnShakeListener. start looks up the
 * SensorManager and registers for sensor events, and stop unregisters them. setOnShakeListener
 * must be called before events arrive, since a detected shake calls the listener without a null
 * check.
 */
package com.nearme.play.view.component.webview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {
    private static final int SHAKE_INTERVAL_TIME = 500;
    private static final int SPEED_SHRESHOLD = 3000;
    private static final int UPTATE_INTERVAL_TIME = 60;
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lstShakeUpdateTime;
    private final Context mContext;
    private OnShakeListener onShakeListener;
    private Sensor sensor;
    private SensorManager sensorManager;

    public ShakeListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // On the first reading lastUpdateTime is 0, so gap is the whole clock value and the delta,
        // taken from zero, yields a speed near zero.
        long gap = currentTime - this.lastUpdateTime;
        // Readings closer than 60 ms to the last processed one are dropped, so gap is at least 60
        // whenever the speed is computed.
        if (gap < UPTATE_INTERVAL_TIME) {
            return;
        }
        this.lastUpdateTime = currentTime;
        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        float deltaX = x - this.lastX;
        float deltaY = y - this.lastY;
        float deltaZ = z - this.lastZ;
        this.lastX = x;
        this.lastY = y;
        this.lastZ = z;
        // Shake speed scaled from the acceleration delta over the elapsed time
        if (Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)) / gap * 10000.0D >= 3000.0D
                && currentTime - this.lstShakeUpdateTime > SHAKE_INTERVAL_TIME) {
            // Example: a combined change of 18 over 60 ms gives 18 / 60 × 10000 = 3000, just
            // enough to fire; a second shake within 500 ms of the last is ignored.
            this.lstShakeUpdateTime = System.currentTimeMillis();
            this.onShakeListener.onShake();
        }

    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    public void start() {
        this.sensorManager = (SensorManager) this.mContext.getSystemService(Context.SENSOR_SERVICE);
        if (this.sensorManager != null) {
            this.sensor = this.sensorManager.getDefaultSensor(1);
        }
        if (this.sensor != null) {
            this.sensorManager.registerListener(this, this.sensor, 1);
        }
    }

    public void stop() {
        if (this.sensorManager != null) {
            // Does nothing if start never obtained a SensorManager.
            this.sensorManager.unregisterListener(this);
        }
    }

    public interface OnShakeListener {
        void onShake();
    }
}
