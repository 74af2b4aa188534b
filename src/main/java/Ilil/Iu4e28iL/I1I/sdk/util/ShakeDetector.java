/*
 * Watches the accelerometer and calls a listener when the smoothed Z-axis reading rises past 0.8 g
 * or falls past -0.8 g. start registers this object as a sensor listener and as a receiver of two
 * broadcasts on the SDK's broadcast manager. A pause broadcast detaches only the sensor, a resume
 * broadcast runs start again, and destroy detaches both. smoothedTilt is the only state carried
 * from one sensor event to the next.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ShakeDetector implements SensorEventListener, mobile.ads.impl.sdk.broadcast.LifecycleReceiver {
    private final ShakeListener listener;
    private final SdkContext sdk;
    private final Sensor accelerometer;
    private final SensorManager sensorManager;
    /**
     * Filtered Z reading in g, kept within [-1, 1]. It starts at 0, and one event moves it at most
     * halfway toward 1, so the first event never fires.
     */
    private float smoothedTilt;

    public ShakeDetector(final SdkContext sdk, final ShakeListener listener) {
        this.sdk = sdk;
        this.sensorManager = (SensorManager) sdk.getContext().getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.listener = listener;
    }

    public void destroy() {
        this.sdk.getBroadcastManager().unregisterReceiver(this);
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public void onReceive(final Context context, final Intent intent, final Map<String, Object> noValues) {
        final String action = intent.getAction();
        // Pausing stops only sensor events; the receivers stay registered so the matching resume
        // broadcast can restart them.
        if ("com.applovin.application_paused".equals(action)) {

            this.sensorManager.unregisterListener(this);
        } else if ("com.applovin.application_resumed".equals(action)) {

            start();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // Fires a callback when the smoothed Z-axis tilt crosses one of the thresholds.
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;

        float maxZAccel = 1.0f;
        float minZAccel = -1.0f;

        // Converts m/s² to g and clamps it, so a hard shake counts the same as a steady 1 g.
        float zGForce = event.values[2] / 9.81f;

        zGForce = Math.max(Math.min(zGForce, maxZAccel), minZAccel);

        float initialSmoothFactor = 0.5f;

        float previousTilt = smoothedTilt;
        // Exponential smoothing with weight 0.5: a previous value of 0.7 and a reading of 9.81 (1
        // g) give 0.5*1 + 0.5*0.7 = 0.85.
        smoothedTilt = initialSmoothFactor * zGForce + (1 - initialSmoothFactor) * previousTilt;

        float tiltUpThreshold = 0.8f;
        float tiltDownThreshold = -0.8f;

        boolean wasTiltedUp = previousTilt < tiltUpThreshold;
        boolean wasTiltedDown = previousTilt > tiltDownThreshold;

        boolean isTiltedUp = smoothedTilt > tiltUpThreshold;
        boolean isTiltedDown = smoothedTilt < tiltDownThreshold;


        // Fires only on the event that crosses a threshold. In the example above, 0.7 is below 0.8
        // and 0.85 is above it, so onTiltUp runs once; a next value of 0.925 starts from 0.85 and
        // fires nothing.
        if (wasTiltedUp && isTiltedUp) {
            listener.onTiltUp();
        } else if (wasTiltedDown && isTiltedDown) {
            listener.onTiltDown();
        }
    }

    public void start() {
        int samplingIntervalMicroseconds = (int) TimeUnit.MILLISECONDS.toMicros(50);

        // Unregistering first keeps repeated start calls, one per resume, from stacking duplicate
        // registrations.
        this.sensorManager.unregisterListener(this);

        this.sensorManager.registerListener(this, accelerometer, samplingIntervalMicroseconds);

        this.sdk.getBroadcastManager().unregisterReceiver(this);
        this.sdk.getBroadcastManager().registerReceiver(this,
                new IntentFilter("com.applovin.application_paused"));
        this.sdk.getBroadcastManager().registerReceiver(this,
                new IntentFilter("com.applovin.application_resumed"));
    }

    public interface ShakeListener {
        public void onTiltDown();

        public void onTiltUp();
    }
}
