/*
 * Carries the outcome of a call back across a Parcel: an error code and message, plus a
 * ParameterWrapper result when the call succeeded. One constructor builds an error reply with no
 * result, the other a success reply with code 0 and an empty message; writeToParcel and the Parcel
 * constructor move code, message and result in that order, and CREATOR rebuilds copies through the
 * latter.
 */
package com.nearme.play.qgipc.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 发送数据的结果
 */
public class Reply implements Parcelable {

    private final int errCode; // 错误码
    private final String errMsg; // 错误信息

    /**
     * Cannot be final since the error constructor leaves it unset, so it is null for every reply
     * built from a code and message.
     */
    private ParameterWrapper result; // 返回的结果

    /**
     * Passing 0 as errCode still makes isSuccess() return true, with getResult() returning null.
     */
    public Reply(int errCode, String errMsg) {
        TraceWeaver.i(100531);
        this.errCode = errCode;
        this.errMsg = errMsg;
        TraceWeaver.o(100531);
    }

    public Reply(ParameterWrapper result) {
        TraceWeaver.i(100535);
        this.errCode = 0;
        this.errMsg = "";
        this.result = result;
        TraceWeaver.o(100535);
    }

    protected Reply(Parcel in) {
        TraceWeaver.i(100537);
        errCode = in.readInt();
        errMsg = in.readString();
        // A null result is written by writeParcelable as a null marker and read back here as null,
        // so error replies keep a null result after the round trip.
        result = in.readParcelable(ParameterWrapper.class.getClassLoader());
        TraceWeaver.o(100537);
    }

    public static final Creator<Reply> CREATOR;

    static {
        TraceWeaver.i(100560);
        CREATOR = new Creator<Reply>() {
            {
                TraceWeaver.i(100511);
                TraceWeaver.o(100511);
            }

            @Override
            public Reply createFromParcel(Parcel in) {
                TraceWeaver.i(100515);
                Reply reply = new Reply(in);
                TraceWeaver.o(100515);
                return reply;
            }

            @Override
            public Reply[] newArray(int size) {
                TraceWeaver.i(100517);
                Reply[] replys = new Reply[size];
                TraceWeaver.o(100517);
                return replys;
            }
        };
        TraceWeaver.o(100560);
    }

    public int getErrCode() {
        TraceWeaver.i(100539);
        TraceWeaver.o(100539);
        return errCode;
    }

    public String getErrMsg() {
        TraceWeaver.i(100541);
        TraceWeaver.o(100541);
        return errMsg;
    }

    public ParameterWrapper getResult() {
        TraceWeaver.i(100544);
        TraceWeaver.o(100544);
        return result;
    }

    /**
     * Looks only at errCode, so success means code 0 whatever errMsg or result hold.
     */
    public boolean isSuccess() {
        TraceWeaver.i(100546);
        TraceWeaver.o(100546);
        return errCode == 0;
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(100549);
        TraceWeaver.o(100549);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(100553);
        dest.writeInt(errCode);
        dest.writeString(errMsg);
        dest.writeParcelable(result, flags);
        TraceWeaver.o(100553);
    }

    @Override
    public String toString() {
        TraceWeaver.i(100555);
        String text = "Reply{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", result=" + result +
                '}';
        TraceWeaver.o(100555);
        return text;
    }
}
