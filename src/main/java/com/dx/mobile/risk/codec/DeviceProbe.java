/*
 * Static probes report device facts: a system property read through reflection, hardware features
 * and sensors read through Context services, and the output of a shell script fed to an "sh"
 * process. runShellScript hands the process's standard output to readStreamToString, which
 * collects it as text. Failures are swallowed and turned into a fallback (null, "", false or 0)
 * instead of being thrown. The one exception is runShellScript, which rethrows throwables that are
 * not Exceptions after its cleanup. Every method opens with TraceWeaver.i and calls TraceWeaver.o
 * with the same number on each exit path, so any new return must do the same.
 */
package com.dx.mobile.risk.codec;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class DeviceProbe {
    public DeviceProbe() {
        TraceWeaver.i(45356);
        TraceWeaver.o(45356);
    }

    /**
     * Calls android.os.SystemProperties.get(String) by reflection because that class is not public
     * API. The value is returned unchanged, and a missing class or method, a failed invoke or a
     * null result all give null.
     */
    public static String getSystemProperty(String key) {
        TraceWeaver.i(45361);
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object ownResult = get.invoke(null, key);
            if (ownResult != null) {
                String result = (String) ownResult;
                TraceWeaver.o(45361);
                return result;
            }
            TraceWeaver.o(45361);
            return null;
        } catch (Exception e) {
            TraceWeaver.o(45361);
            return null;
        } catch (Throwable t) {
            TraceWeaver.o(45361);
            return null;
        }
    }

    // Feeds the script to "sh" and returns its standard output, or null on failure.
    public static String runShellScript(String script) {
        TraceWeaver.i(45371);
        BufferedInputStream shellIn = null;
        BufferedOutputStream outputStream = null;
        String shellOutPutStr = null;
        Process process = null;
        try {
            // sh is started with no arguments, so it reads its commands from the stdin written
            // below.
            process = Runtime.getRuntime().exec("sh");
            outputStream = new BufferedOutputStream(process.getOutputStream());
            shellIn = new BufferedInputStream(process.getInputStream());
            // Standard error is not read, so sh sends it to /dev/null: a full error pipe would block sh.
            outputStream.write("exec 2>/dev/null\n".getBytes());
            outputStream.write(script.getBytes());
            // Byte 10 is a newline, which ends the script's last line so that sh runs it before
            // reaching end of input.
            outputStream.write(10);
            outputStream.flush();
            // Closing stdin gives sh end of input, so it exits after the script. Without this,
            // the read would block forever.
            outputStream.close();
            // The output is read to its end before waitFor, so a full output pipe can't block sh.
            shellOutPutStr = readStreamToString(shellIn);
            // The output is already complete here; this only waits for sh to exit.
            process.waitFor();
        } catch (Exception e) {
        } catch (Throwable t) {
            // Only throwables that are not Exceptions reach this branch. They get the same cleanup
            // as the normal path and are then rethrown.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (shellIn != null) {
                try {
                    shellIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
            TraceWeaver.o(45371);
            throw t;
        }
        // A swallowed Exception also ends up here. The result is null if exec or a write failed,
        // and it keeps the text already read if only waitFor was interrupted.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (shellIn != null) {
            try {
                shellIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Destroying also covers the case where an exception left sh still running.
        if (process != null) {
            process.destroy();
        }
        TraceWeaver.o(45371);
        return shellOutPutStr;
    }

    /**
     * Reads to end of stream in 512-byte chunks and decodes each chunk separately with the
     * platform charset. A null stream gives "", and a read error keeps the text gathered so far.
     */
    public static String readStreamToString(BufferedInputStream shellIn) {
        TraceWeaver.i(45386);
        String sResult = "";
        if (shellIn == null) {
            TraceWeaver.o(45386);
            return sResult;
        }
        byte[] buff = new byte[512];
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                int size = shellIn.read(buff);
                if (size > 0) {
                    stringBuilder.append(new String(buff, 0, size));
                }
                // With a 512-byte buffer, read blocks until it has at least one byte or returns
                // -1, so this ends the loop only at end of input.
                if (size <= 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sResult = stringBuilder.toString();
        TraceWeaver.o(45386);
        return sResult;
    }

    /**
     * Asks the PackageManager for the named feature. Any exception from the lookup yields false,
     * the same rule the two camera checks below follow.
     */
    public static boolean hasBluetoothFeature(Context context) {
        TraceWeaver.i(45413);
        try {
            boolean result = context.getPackageManager().hasSystemFeature("android.hardware.bluetooth");
            TraceWeaver.o(45413);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(45413);
            return false;
        }
    }

    public static boolean hasCameraFeature(Context context) {
        TraceWeaver.i(45402);
        try {
            boolean result = context.getPackageManager().hasSystemFeature("android.hardware.camera");
            TraceWeaver.o(45402);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(45402);
            return false;
        }
    }

    public static boolean hasCameraFlashFeature(Context context) {
        TraceWeaver.i(45407);
        try {
            boolean result = context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
            TraceWeaver.o(45407);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(45407);
            return false;
        }
    }

    public static boolean hasLightSensor(Context context) {
        TraceWeaver.i(45421);
        try {
            // getDefaultSensor returns null when the device has no light sensor. A null
            // SensorManager raises a NullPointerException, which the catch below also turns into
            // false.
            if (((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
                TraceWeaver.o(45421);
                return true;
            }
            TraceWeaver.o(45421);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(45421);
            return false;
        }
    }

    public static int countSensors(Context context) {
        TraceWeaver.i(45399);
        try {
            // Counts every sensor. Returns 0 on failure, which
            // looks the same as a device with no sensors.
            int size = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getSensorList(Sensor.TYPE_ALL).size();
            TraceWeaver.o(45399);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(45399);
            return 0;
        }
    }
}
