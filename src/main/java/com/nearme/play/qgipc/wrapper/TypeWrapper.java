/*
 * Names a Java type by the string Class.getName() returns, so parameter and return types can be
 * sent in a Parcel as plain text; MethodWrapper builds one per type. The Class constructor records
 * the name, writeToParcel writes it as a single string, and the Parcel constructor, called by
 * CREATOR, reads it back.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;

public class TypeWrapper implements Parcelable {

    private final String className;

    /**
     * Primitive and array types keep the naming that getName() uses, for example "int" for
     * int.class and "[I" for int[].class; a null type throws NullPointerException.
     */
    public TypeWrapper(Class<?> type) {
        TraceWeaver.i(100598);
        className = type.getName();
        TraceWeaver.o(100598);
    }

    protected TypeWrapper(Parcel in) {
        TraceWeaver.i(100602);
        // Must read exactly the one string writeToParcel writes.
        className = in.readString();
        TraceWeaver.o(100602);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(100605);
        TraceWeaver.o(100605);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(100607);
        dest.writeString(className);
        TraceWeaver.o(100607);
    }

    public String getClassName() {
        TraceWeaver.i(100609);
        TraceWeaver.o(100609);
        return className;
    }

    public static final Creator<TypeWrapper> CREATOR;

    static {
        TraceWeaver.i(100612);
        CREATOR = new Creator<TypeWrapper>() {
            {
                TraceWeaver.i(100578);
                TraceWeaver.o(100578);
            }

            @Override
            public TypeWrapper createFromParcel(Parcel in) {
                TraceWeaver.i(100580);
                TypeWrapper typeWrapper = new TypeWrapper(
                        in);
                TraceWeaver.o(100580);
                return typeWrapper;
            }

            @Override
            public TypeWrapper[] newArray(int size) {
                TraceWeaver.i(100583);
                TypeWrapper[] typeWrappers = new TypeWrapper[size];
                TraceWeaver.o(100583);
                return typeWrappers;
            }
        };
        TraceWeaver.o(100612);
    }

    @Override
    public String toString() {
        TraceWeaver.i(100611);
        String text = "TypeWrapper{" +
                "className='" + className + '\'' +
                '}';
        TraceWeaver.o(100611);
        return text;
    }
}
