/*
 * Static helpers that call a one-, two-, three- or five-argument callback when it is non-null,
 * after passing the arguments to logArguments. A null callback is skipped without error.
 */
package app.callback5;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @name Callback相关方法工具类
 */
public final class CallbackInvoker {
    /**
     * Builds entries such as T0=SimpleName【value】 separated by spaces, or T0=null for a null
     * argument. It calls toString on every non-null argument, so an exception thrown there stops
     * the callback from running.
     */
    private static void logArguments(Object... objArr) {
        TraceWeaver.i(95879);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < objArr.length; i++) {
            stringBuffer.append("T");
            stringBuffer.append(i);
            stringBuffer.append("=");
            if (objArr[i] == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(objArr[i].getClass().getSimpleName() + "【" + objArr[i] + "】");
            }
            stringBuffer.append("     ");
        }
        TraceWeaver.o(95879);
    }

    /**
     * Every invoke method shares this null check and argument pass, and any exception thrown by
     * the callback reaches the caller.
     */
    public static <T> void invokeOneArg(OneArgCallback<T> oneArgCallback, T p) {
        TraceWeaver.i(95854);
        if (oneArgCallback != null) {
            logArguments(p);
            oneArgCallback.invoke(p);
        }
        TraceWeaver.o(95854);
    }

    public static <T1, T2> void invokeTwoArg(TwoArgCallback<T1, T2> twoArgCallback, T1 p1, T2 p2) {
        TraceWeaver.i(95857);
        if (twoArgCallback != null) {
            logArguments(p1, p2);
            twoArgCallback.invoke(p1, p2);
        }
        TraceWeaver.o(95857);
    }

    public static <T1, T2, T3> void invokeThreeArg(ThreeArgCallback<T1, T2, T3> threeArgCallback, T1 p1, T2 p2, T3 p3) {
        TraceWeaver.i(95861);
        if (threeArgCallback != null) {
            logArguments(p1, p2, p3);
            threeArgCallback.invoke(p1, p2, p3);
        }
        TraceWeaver.o(95861);
    }

    public static <T1, T2, T3, T4, T5> void invokeFiveArg(FiveArgCallback<T1, T2, T3, T4, T5> fiveArgCallback, T1 p1, T2 p2, T3 p3, T4 p4, T5 p5) {
        TraceWeaver.i(95870);
        if (fiveArgCallback != null) {
            logArguments(p1, p2, p3, p4, p5);
            fiveArgCallback.invoke(p1, p2, p3, p4, p5);
        }
        TraceWeaver.o(95870);
    }
}
