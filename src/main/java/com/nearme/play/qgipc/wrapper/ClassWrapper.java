/*
 * Carries a class across a Parcel by its name only: the constructor taking a Class records both
 * the Class object and its getName() string, while writeToParcel and the Parcel constructor move
 * just that string, so a copy rebuilt through CREATOR has a className but a null objectClass.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 提供类的序列化的描述
 */
public class ClassWrapper implements Parcelable {

    private final String className; // 类名


    /**
     * Set only by the Class constructor and never written to the Parcel, so on the receiving side
     * it stays null and toString prints objectClass=null.
     */
    private Class objectClass;

    /**
     * A null class throws NullPointerException, since getName() is called on it.
     */
    public ClassWrapper(Class objectClass) {
        TraceWeaver.i(100262);
        this.objectClass = objectClass;
        this.className = objectClass.getName();
        TraceWeaver.o(100262);
    }

    protected ClassWrapper(Parcel in) {
        TraceWeaver.i(100264);
        // Reads the single string that writeToParcel writes; the two must stay in step if fields
        // are added.
        className = in.readString();
        TraceWeaver.o(100264);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(100270);
        dest.writeString(className);
        TraceWeaver.o(100270);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(100267);
        TraceWeaver.o(100267);
        return 0;
    }

    public String getClassName() {
        TraceWeaver.i(100274);
        TraceWeaver.o(100274);
        return className;
    }

    @Override
    public String toString() {
        TraceWeaver.i(100277);
        String text = "ClassWrapper{" +
                "className='" + className + '\'' +
                ", objectClass=" + objectClass +
                '}';
        TraceWeaver.o(100277);
        return text;
    }

    public static final Creator<ClassWrapper> CREATOR;

    static {
        TraceWeaver.i(100278);
        CREATOR = new Creator<ClassWrapper>() {
            {
                TraceWeaver.i(100238);
                TraceWeaver.o(100238);
            }

            @Override
            public ClassWrapper createFromParcel(Parcel in) {
                TraceWeaver.i(100242);
                ClassWrapper classWrapper = new ClassWrapper(
                        in);
                TraceWeaver.o(100242);
                return classWrapper;
            }

            @Override
            public ClassWrapper[] newArray(int size) {
                TraceWeaver.i(100243);
                ClassWrapper[] classWrappers = new ClassWrapper[size];
                TraceWeaver.o(100243);
                return classWrappers;
            }
        };
        TraceWeaver.o(100278);
    }
}
