/*
 * Describes a method by name, return type and parameter types as strings so the description can
 * cross a Parcel without Method objects. The Method constructor converts each Class into a
 * TypeWrapper holding its getName() value; writeToParcel and the Parcel constructor move the
 * return type, the parameter type array and the name, in that order, and CREATOR calls the Parcel
 * constructor when a copy is rebuilt.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 提供方法的描述
 */
public class MethodWrapper implements Parcelable {

    private final TypeWrapper returnType;

    private final TypeWrapper[] parametersType;

    private final String methodName;

    public MethodWrapper(Method method) {
        TraceWeaver.i(100394);
        methodName = method.getName();
        // A void method gets a TypeWrapper whose class name is "void", the name Class.getName()
        // gives for void.class.
        returnType = new TypeWrapper(method.getReturnType());

        Class<?>[] parameterTypes = method.getParameterTypes();
        if(parameterTypes == null) {
            parameterTypes =  new Class<?>[0];
        }

        // One TypeWrapper per declared parameter, in declaration order: for foo(int, String[])
        // this gives class names "int" and "[Ljava.lang.String;", and a method with no arguments
        // yields a zero-length array.
        parametersType = new TypeWrapper[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            parametersType[i] = new TypeWrapper(parameterTypes[i]);
        }
        TraceWeaver.o(100394);
    }

    protected MethodWrapper(Parcel in) {
        TraceWeaver.i(100401);
        // Reads in the order writeToParcel writes, which differs from the field declaration order:
        // returnType first, then the typed array through TypeWrapper.CREATOR, then the name.
        returnType = in.readParcelable(TypeWrapper.class.getClassLoader());
        parametersType = in.createTypedArray(TypeWrapper.CREATOR);
        methodName = in.readString();
        TraceWeaver.o(100401);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(100408);
        dest.writeParcelable(returnType, flags);
        dest.writeTypedArray(parametersType, flags);
        dest.writeString(methodName);
        TraceWeaver.o(100408);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(100405);
        TraceWeaver.o(100405);
        return 0;
    }

    public static final Creator<MethodWrapper> CREATOR;

    static {
        TraceWeaver.i(100418);
        CREATOR = new Creator<MethodWrapper>() {
            {
                TraceWeaver.i(100370);
                TraceWeaver.o(100370);
            }

            @Override
            public MethodWrapper createFromParcel(Parcel in) {
                TraceWeaver.i(100371);
                MethodWrapper methodWrapper = new MethodWrapper(
                        in);
                TraceWeaver.o(100371);
                return methodWrapper;
            }

            @Override
            public MethodWrapper[] newArray(int size) {
                TraceWeaver.i(100373);
                MethodWrapper[] methodWrappers = new MethodWrapper[size];
                TraceWeaver.o(100373);
                return methodWrappers;
            }
        };
        TraceWeaver.o(100418);
    }

    public String getMethodName() {
        TraceWeaver.i(100412);
        TraceWeaver.o(100412);
        return methodName;
    }

    /**
     * Returns the internal array, not a copy, so callers share it with this wrapper.
     */
    public TypeWrapper[] getParametersType() {
        TraceWeaver.i(100410);
        TraceWeaver.o(100410);
        return parametersType;
    }

    @Override
    public String toString() {
        TraceWeaver.i(100414);
        String text = "MethodWrapper{" +
                "returnType=" + returnType +
                ", parametersType=" + Arrays.toString(parametersType) +
                ", methodName='" + methodName + '\'' +
                '}';
        TraceWeaver.o(100414);
        return text;
    }
}
