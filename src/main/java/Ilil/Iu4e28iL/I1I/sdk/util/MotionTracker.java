/*
 * Keeps two readings from motion sensors: the latest gravity vector, from which a tilt angle is
 * derived, and a decaying sum of gyroscope rotation rates. The constructor reads the poll interval
 * and decay factor from config and subscribes to the SDK's pause and resume broadcasts. On pause,
 * onReceive removes the sensor listeners; on resume, it calls registerSensors, which subscribes
 * each sensor whose settings flag is on. onSensorChanged updates the shared fields that getMotion
 * and getTiltAngle read.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import ads.platform.impl.sdk.config.ConfigKey;
import ads.platform.impl.sdk.event.LifecycleReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Tracks motion of the device from motion sensors. When a device is handled, it tend to move. Thus,
 * the sensors tend to sense more motion. This class tracks those motions and accumulates them in
 * a decaying fashion at regular polling intervals.
 */
public class MotionTracker implements SensorEventListener, LifecycleReceiver {

    private final SdkContext sdk;
    private final SensorManager sensorManager;
    private final Sensor gravitySensor;
    private final Sensor gyroscopeSensor;
    private final int intervalMillis;
    private final float decayFactor;
    private float[] gravityValues;
    private float motionAccumulator;

    /**
     * Constructor.
     *
     * @param sdk {@link SdkContext}.
     */
    public MotionTracker(SdkContext sdk) {
        this.sdk = sdk;
        sensorManager = (SensorManager) sdk.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // The interval becomes the sensor sampling period in microseconds, so 100 ms is passed as
        // 100000.
        intervalMillis = sdk.get(ConfigKey.MOTION_POLL_INTERVAL_MILLIS).intValue();
        // Applied once per gyroscope event before that event's rates are added, so older motion
        // fades with each sample.
        decayFactor = sdk.get(ConfigKey.MOTION_DECAY_FACTOR).floatValue();
        sdk.getBroadcastManager().registerReceiver(this, new IntentFilter("com.applovin.application_paused"));
        sdk.getBroadcastManager().registerReceiver(this, new IntentFilter("com.applovin.application_resumed"));
    }

    public float getMotion() {
        return motionAccumulator;
    }

    @Override
    public void onReceive(Context context, Intent intent, Map<String, Object> data) {
        String action = intent.getAction();
        if ("com.applovin.application_paused".equals(action)) {
            sensorManager.unregisterListener(this);
        } else if ("com.applovin.application_resumed".equals(action)) {
            registerSensors();
        }
    }

    /**
     * Register listeners with {@link SensorManager}.
     */
    public void registerSensors() {
        // Clears every registration first, so a sensor whose setting has been turned off stops
        // reporting after a resume.
        sensorManager.unregisterListener(this);
        if (sdk.getSettingsManager().get(ConfigKey.GRAVITY_SENSOR_ENABLED).booleanValue()) {
            sensorManager.registerListener(this, gravitySensor,
                    (int) TimeUnit.MILLISECONDS.toMicros(intervalMillis));
        }
        if (sdk.getSettingsManager().get(ConfigKey.GYROSCOPE_SENSOR_ENABLED).booleanValue()) {
            sensorManager.registerListener(this, gyroscopeSensor,
                    (int) TimeUnit.MILLISECONDS.toMicros(intervalMillis));
        }
    }

    public float getTiltAngle() {
        // Stays 0 until a gravity event arrives, for example while the gravity sensor is disabled.
        if (gravityValues == null) {
            return 0;
        }
        // The z component over standard gravity is the cosine of the angle between the device's z
        // axis and vertical: z = 9.81 gives 0 degrees and z = 0 gives 90.
        return (float) Math.toDegrees(Math.acos(gravityValues[2] / 9.81F));
    }

    /**
     * Callbacks for accuracy changer.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Invoked when there is sensor data changed.
     *
     * @param sensorEvent the event containing the new sensor data.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_GRAVITY) {
            gravityValues = sensorEvent.values;
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Example: with factor 0.5, accumulator 4 and rates (1, -2, 0.5), the result is 4 *
            // 0.5 + 3.5 = 5.5.
            motionAccumulator *= decayFactor;
            motionAccumulator += Math.abs(sensorEvent.values[0])
                    + Math.abs(sensorEvent.values[1])
                    + Math.abs(sensorEvent.values[2]);
        }
    }
}
