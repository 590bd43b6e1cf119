/*
 * Watches sensor readings and, when the accelerometer exceeds 18 in magnitude on any one axis,
 * sets the floating state to "0" and starts the floating window through MCApiFactory. Readings
 * from other sensor types are ignored.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.weldatra.paysdk.MCApiFactory;
import com.weldatra.paysdk.config.AppConfig;

public class MySensorEventListener implements SensorEventListener {
    private Context context;

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public MySensorEventListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();
        float[] values = sensorEvent.values;
        // accelerometer shake beyond threshold shows the floating window
        if (type == Sensor.TYPE_ACCELEROMETER && (Math.abs(values[0]) > 18.0f || Math.abs(values[1]) > 18.0f || Math.abs(values[2]) > 18.0f)) {
            // Runs on every qualifying reading, so a sustained shake calls startFloating
            // repeatedly. Because of Math.abs, a reading of -19 on x triggers it, while 17 on all
            // three axes does not.
            AppConfig.getInstance().setFloatingState("0");
            MCApiFactory.getMCApi().startFloating(this.context);
        }
    }
}
