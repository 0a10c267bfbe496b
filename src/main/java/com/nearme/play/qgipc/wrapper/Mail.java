/*
 * Packs one remote method call into a Parcelable: the target class, the method description and the
 * argument list, stamped with the sending process's name suffix and pid. The public constructor
 * gathers these in the calling process, writeToParcel flattens them in a fixed order, and CREATOR
 * rebuilds a copy on the other side through the Parcel constructor, which must read fields in
 * exactly that order. The nested wrappers serialize their own contents.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;

import java.util.Arrays;

/**
 * 传输的数据
 */
public class Mail implements Parcelable {

    /**
     * Taken from ProcessNameHelper.getProcessSuffix() at construction, so a received Mail reports
     * the sender's process, not the receiver's.
     */
    private final String processName;

    /**
     * Process.myPid() of the process that built the Mail; it travels unchanged through the Parcel.
     */
    private final int pid;

    private final ClassWrapper classWrapper;

    private final MethodWrapper methodWrapper;

    private final ParameterWrapper[] parameterWrappers;

    public Mail(ClassWrapper classWrapper,
            MethodWrapper methodWrapper,
            ParameterWrapper[] parameterWrappers) {
        TraceWeaver.i(100314);
        this.processName = ProcessNameHelper.getProcessSuffix();
        this.pid = Process.myPid();
        this.classWrapper = classWrapper;
        this.methodWrapper = methodWrapper;
        this.parameterWrappers = parameterWrappers;
        TraceWeaver.o(100314);
    }

    protected Mail(Parcel in) {
        TraceWeaver.i(100320);
        processName = in.readString();
        pid = in.readInt();
        // readParcelable needs a class loader to resolve the class name that writeParcelable
        // stored ahead of the object's data.
        classWrapper = in.readParcelable(ClassWrapper.class.getClassLoader());
        methodWrapper = in.readParcelable(MethodWrapper.class.getClassLoader());
        // Uses ParameterWrapper.CREATOR directly because writeTypedArray stores only the length
        // and each element's fields, not their class names.
        parameterWrappers = in.createTypedArray(ParameterWrapper.CREATOR);
        TraceWeaver.o(100320);
    }

    public static final Creator<Mail> CREATOR;

    static {
        TraceWeaver.i(100349);
        CREATOR = new Creator<Mail>() {
            {
                TraceWeaver.i(100294);
                TraceWeaver.o(100294);
            }

            @Override
            public Mail createFromParcel(Parcel in) {
                TraceWeaver.i(100298);
                Mail mail = new Mail(in);
                TraceWeaver.o(100298);
                return mail;
            }

            @Override
            public Mail[] newArray(int size) {
                TraceWeaver.i(100300);
                Mail[] mails = new Mail[size];
                TraceWeaver.o(100300);
                return mails;
            }
        };
        TraceWeaver.o(100349);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(100326);
        TraceWeaver.o(100326);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(100328);
        dest.writeString(processName);
        dest.writeInt(pid);
        dest.writeParcelable(classWrapper, flags);
        dest.writeParcelable(methodWrapper, flags);
        // Order here is processName, pid, class, method, parameters; the Parcel constructor reads
        // in the same order, and any new field has to go in at the same position in both.
        dest.writeTypedArray(parameterWrappers, flags);
        TraceWeaver.o(100328);
    }

    public ClassWrapper getClassWrapper() {
        TraceWeaver.i(100335);
        TraceWeaver.o(100335);
        return classWrapper;
    }

    public MethodWrapper getMethodWrapper() {
        TraceWeaver.i(100339);
        TraceWeaver.o(100339);
        return methodWrapper;
    }

    /**
     * Returns the stored array itself, so changes made by a caller show up in this Mail.
     */
    public ParameterWrapper[] getParameterWrappers() {
        TraceWeaver.i(100344);
        TraceWeaver.o(100344);
        return parameterWrappers;
    }

    @Override
    public String toString() {
        TraceWeaver.i(100346);
        String text = "Mail{" +
                "processName='" + processName + '\'' +
                ", pid=" + pid +
                ", classWrapper=" + classWrapper +
                ", methodWrapper=" + methodWrapper +
                ", parameterWrappers=" + Arrays.toString(parameterWrappers) +
                '}';
        TraceWeaver.o(100346);
        return text;
    }

}
