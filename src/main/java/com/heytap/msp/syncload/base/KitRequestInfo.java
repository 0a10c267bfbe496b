/*
 * Parcelable request that carries a kit name, the kit's version code and a host API version
 * between processes; KitSyncImpl.fetchKitInfo sends one to the remote side. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, string then two ints. Each method
 * wraps its body in TraceWeaver.i and TraceWeaver.o calls that share one numeric id.
 */
package com.heytap.msp.syncload.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * KitRequestInfo: Kit请求实体
 *
 */
public class KitRequestInfo implements Parcelable {

    private String kitName;//名称

    /**
     * Stays -1 until setKitVersionCode runs or a parcel supplies a value; apiHostVersion below
     * follows the same rule.
     */
    private int kitVersionCode = -1;//当前版本号

    private int apiHostVersion = -1;//宿主版本号

    public void setApiHostVersion(int apiHostVersion) {
        TraceWeaver.i(80861);
        this.apiHostVersion = apiHostVersion;
        TraceWeaver.o(80861);
    }

    public void setKitName(String kitName) {
        TraceWeaver.i(80857);
        this.kitName = kitName;
        TraceWeaver.o(80857);
    }

    public void setKitVersionCode(int kitVersionCode) {
        TraceWeaver.i(80853);
        this.kitVersionCode = kitVersionCode;
        TraceWeaver.o(80853);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(80867);
        // Write order is name, version code, host version; the Parcel constructor reads in exactly
        // this order, so reordering either side mixes up the values.
        dest.writeString(kitName);
        dest.writeInt(kitVersionCode);
        dest.writeInt(apiHostVersion);
        TraceWeaver.o(80867);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(80865);
        TraceWeaver.o(80865);
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public int getApiHostVersion() {
        TraceWeaver.i(80859);
        int i = apiHostVersion;
        TraceWeaver.o(80859);
        return i;
    }

    public String getKitName() {
        TraceWeaver.i(80856);
        String result = kitName;
        TraceWeaver.o(80856);
        return result;
    }

    public int getKitVersionCode() {
        TraceWeaver.i(80852);
        int i = kitVersionCode;
        TraceWeaver.o(80852);
        return i;
    }

    @Override
    public String toString() {
        TraceWeaver.i(80869);
        String result = "KitRequestInfo{kitName='" + kitName + "', kitVersionCode=" + kitVersionCode + ", apiHostVersion=" + apiHostVersion + "}";
        TraceWeaver.o(80869);
        return result;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<KitRequestInfo> CREATOR = new Creator<KitRequestInfo>() {
        {
            TraceWeaver.i(80844);
            TraceWeaver.o(80844);
        }

        @Override
        public KitRequestInfo createFromParcel(Parcel source) {
            TraceWeaver.i(80846);
            KitRequestInfo kitRequestInfo = new KitRequestInfo(source);
            TraceWeaver.o(80846);
            return kitRequestInfo;
        }

        @Override
        public KitRequestInfo[] newArray(int size) {
            TraceWeaver.i(80848);
            KitRequestInfo[] kitRequestInfoArr = new KitRequestInfo[size];
            TraceWeaver.o(80848);
            return kitRequestInfoArr;
        }
    };

    public KitRequestInfo() {
        TraceWeaver.i(80863);
        this.kitVersionCode = -1;
        this.apiHostVersion = -1;
        TraceWeaver.o(80863);
    }

    public KitRequestInfo(Parcel source) {
        TraceWeaver.i(80864);
        // These -1 defaults are overwritten by the reads below, so a parcel written by
        // writeToParcel restores all three fields.
        this.kitVersionCode = -1;
        this.apiHostVersion = -1;
        this.kitName = source.readString();
        this.kitVersionCode = source.readInt();
        this.apiHostVersion = source.readInt();
        TraceWeaver.o(80864);
    }
}
