/*
 * Writes diagnostics to the Android log. Debug messages go out only while debugEnabled is set, and
 * are split into pieces of at most 1024 characters. Error messages are always logged, under a tag
 * naming the calling class, method and line.
 */
package app.envcheck;

import android.util.Log;

import com.dalreren.perftest.trace.TraceWeaver;

public class EnvLog {
    private static boolean debugEnabled;

    static {
        TraceWeaver.i(40044);
        debugEnabled = false;
        TraceWeaver.o(40044);
    }

    public static void logDebug(String msg) {
        TraceWeaver.i(40018);
        if (debugEnabled) {
            // A 2500-character message is logged as 1024, 1024 and a final 476 characters. A
            // message of exactly 1024 characters enters the else branch, but the loop exits at
            // once and the message is logged whole.
            if (msg.length() < 1024) {
                Log.d("EnvCheck", msg);
            } else {
                while (true) {
                    if (msg.length() <= 1024) {
                        break;
                    }
                    String chunk = msg.substring(0, 1024);
                    msg = msg.substring(1024);
                    Log.d("EnvCheck", chunk);
                }
                Log.d("EnvCheck", msg);
            }
        }
        TraceWeaver.o(40018);
    }

    public static void logError(String msg) {
        TraceWeaver.i(40024);
        Log.e("EnvCheck_" + callerTag(), msg);
        TraceWeaver.o(40024);
    }

    private static String callerTag() {
        TraceWeaver.i(40028);
        // The fixed index assumes a set call depth from getStackTrace up through callerTag and
        // logError. Reaching callerTag by another path would tag a different frame.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        if (element == null) {
            TraceWeaver.o(40028);
            return "EnvCheck";
        }
        String className = element.getClassName();
        String simpleName = className.substring(className.lastIndexOf(".") + 1);
        String callerTag = String.format("%s.%s(Line:%d)", simpleName, element.getMethodName(), element.getLineNumber());
        TraceWeaver.o(40028);
        return callerTag;
    }
}
