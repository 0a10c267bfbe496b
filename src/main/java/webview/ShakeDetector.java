/*
 * Watches the default accelerometer and calls a ShakeListener when the device moves fast enough.
 * start looks up the SensorManager and registers this object at game delay, stop unregisters it,
 * and onSensorChanged compares each accepted sample with the previous one. setListener must be
 * called before start, because onSensorChanged calls the listener without a null check.
 */
package webview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class ShakeDetector implements SensorEventListener {
    /**
     * Stays null when there is no sensor manager or no accelerometer, and start then registers
     * nothing.
     */
    private Sensor accelerometer;
    private final Context context;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * lastTime starts at 0, so the first sample's elapsed is the whole clock value; the speed is
     * then near zero and the first sample never fires, only seeding lastX/Y/Z.
     */
    private long lastTime;
    private long lastShakeTime;
    private ShakeListener listener;
    private SensorManager sensorManager;

    public interface ShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        TraceWeaver.i(88129);
        this.context = context;
        TraceWeaver.o(88129);
    }

    public void setListener(ShakeListener listener) {
        TraceWeaver.i(88147);
        this.listener = listener;
        TraceWeaver.o(88147);
    }

    public void start() {
        TraceWeaver.i(88136);
        SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = sensorManager;
        if (sensorManager != null) {
            this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        Sensor sensor = this.accelerometer;
        if (sensor != null) {
            this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        TraceWeaver.o(88136);
    }

    public void stop() {
        TraceWeaver.i(88143);
        // Calling stop before start does nothing, since sensorManager is still null.
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        TraceWeaver.o(88143);
    }

    // Samples at most every 60 ms; fires when the movement speed passes the threshold, at most once per 500 ms.
    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent event) {
        TraceWeaver.i(88154);
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - this.lastTime;
        if (elapsed < 60) {
            TraceWeaver.o(88154);
            return;
        }
        this.lastTime = currentTimeMillis;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - this.lastX;
        float deltaY = y - this.lastY;
        float deltaZ = z - this.lastZ;
        this.lastX = x;
        this.lastY = y;
        this.lastZ = z;
        // Example: deltas 3, 4 and 0 give distance 5; over 100 ms the speed is 5/100×10000 = 500,
        // below 3000, so no shake. A distance of 18 over 60 ms gives exactly 3000 and fires.
        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        if ((distance / elapsed) * 10000.0d >= 3000.0d && currentTimeMillis - this.lastShakeTime > 500) {
            // The clock is read again here, so the 500 ms quiet window counts from this moment
            // rather than from the sample time.
            this.lastShakeTime = System.currentTimeMillis();
            this.listener.onShake();
        }
        TraceWeaver.o(88154);
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        TraceWeaver.i(88161);
        TraceWeaver.o(88161);
    }
}
