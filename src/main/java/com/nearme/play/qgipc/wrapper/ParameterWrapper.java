/*
 * Turns one argument object into two strings, its runtime class name and a JSON form from
 * JsonHelper.toJsonDefault, so that it can cross a Parcel and be described by name on the other
 * side. writeToParcel writes className then data, the Parcel constructor reads them back in the
 * same order, and CREATOR builds copies through that constructor.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;

/**
 * 序列化对象
 */
public class ParameterWrapper implements Parcelable {

    /**
     * Comes from the object's runtime class, not the declared parameter type: passing an Integer
     * where a Number is declared stores "java.lang.Integer".
     */
    private final String className; // 参数类名
    private final String data; // 参数数据

    /**
     * A null parameter throws NullPointerException on getClass() before any JSON is made.
     */
    public ParameterWrapper(Object parameter) {
        TraceWeaver.i(100465);
        this.className = parameter.getClass().getName();
        // The exact text depends on JsonHelper; this class only stores and transports the string.
        this.data = JsonHelper.toJsonDefault(parameter);
        TraceWeaver.o(100465);
    }

    protected ParameterWrapper(Parcel in) {
        TraceWeaver.i(100470);
        // Read order must match writeToParcel, class name first and JSON data second.
        className = in.readString();
        data = in.readString();
        TraceWeaver.o(100470);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(100486);
        dest.writeString(className);
        dest.writeString(data);
        TraceWeaver.o(100486);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(100482);
        TraceWeaver.o(100482);
        return 0;
    }

    public static final Creator<ParameterWrapper> CREATOR;

    static {
        TraceWeaver.i(100494);
        CREATOR = new Creator<ParameterWrapper>() {
            {
                TraceWeaver.i(100437);
                TraceWeaver.o(100437);
            }

            @Override
            public ParameterWrapper createFromParcel(Parcel in) {
                TraceWeaver.i(100443);
                ParameterWrapper parameterWrapper = new ParameterWrapper(
                        in);
                TraceWeaver.o(100443);
                return parameterWrapper;
            }

            @Override
            public ParameterWrapper[] newArray(int size) {
                TraceWeaver.i(100449);
                ParameterWrapper[] parameterWrappers = new ParameterWrapper[size];
                TraceWeaver.o(100449);
                return parameterWrappers;
            }
        };
        TraceWeaver.o(100494);
    }

    public String getClassName() {
        TraceWeaver.i(100474);
        TraceWeaver.o(100474);
        return className;
    }

    public String getData() {
        TraceWeaver.i(100479);
        TraceWeaver.o(100479);
        return data;
    }

    @Override
    public String toString() {
        TraceWeaver.i(100489);
        String text = "ParameterWrapper{" +
                "className='" + className + '\'' +
                ", data='" + data + '\'' +
                '}';
        TraceWeaver.o(100489);
        return text;
    }
}
