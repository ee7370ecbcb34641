package com.vellalia.titu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.File;

/**
 * Emulator checks for OnActivity.
 */
public class Android_ID_Utils {
    private static final String[] PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};

    /** True when the device has no light sensor, as emulators usually have none. */
    public static boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }

    /** True when the android.os.Build fields name an emulator image. */
    public static boolean checkIsNotRealPhone() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu");
    }

    /** True when the emulator's pipe files exist. */
    public static boolean checkPipes() {
        for (String pipe : PIPES) {
            if (new File(pipe).exists()) {
                return true;
            }
        }
        return false;
    }
}
