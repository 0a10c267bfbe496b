/*
 * Describes one kit version (name, version code, file name, MD5, signature, per-file digests,
 * download resource identifier and the range of host versions it supports) and moves it between
 * processes as a Parcelable, as the callback interfaces in this package do when they pass KitInfo.
 * writeToParcel and the Parcel constructor must list the same fields in the same order, because
 * the Parcel carries no field names. Setters and getters store and return references directly, so
 * a list or signature handed in or out stays shared with the caller.
 */
package com.heytap.msp.syncload.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public class KitInfo implements Parcelable {

    /**
     * Every field starts as an empty string, -1, or a new empty object, and a KitInfo built with
     * the no-arg constructor reports these values until its setters run.
     */
    private String kitName = "";
    /**
     * 版本号
     */
    private int kitVersionCode = -1;

    private String kitFileName = "";

    /**
     * kit 文件的 md5
     */
    private String kitMD5 = "";

    /**
     * Not written to or read from the Parcel, so a KitInfo rebuilt from a Parcel keeps the new
     * Signature created here.
     */
    private Signature signature = new Signature();

    /**
     * 此 kit 的所有文件的信息
     */
    private List<FileDigest> fileDigest = new ArrayList<>();

    /**
     * kit 下载包的资源标识符
     */
    private String uriContent = "";

    /**
     * 最小可以兼容的 Android 主应用版本
     */
    private int minApiHostVersion = -1;
    /**
     * 最大可以兼容的 Android 主应用版本
     */
    private int maxApiHostVersion = -1;

    public void setKitName(String kitName) {
        TraceWeaver.i(80813);
        this.kitName = kitName;
        TraceWeaver.o(80813);
    }

    public void setKitVersionCode(int kitVersionCode) {
        TraceWeaver.i(80802);
        this.kitVersionCode = kitVersionCode;
        TraceWeaver.o(80802);
    }

    public void setKitFileName(String kitFileName) {
        TraceWeaver.i(80818);
        this.kitFileName = kitFileName;
        TraceWeaver.o(80818);
    }

    public void setKitMD5(String kitMD5) {
        TraceWeaver.i(80807);
        this.kitMD5 = kitMD5;
        TraceWeaver.o(80807);
    }

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it
     * show up in this object.
     */
    public void setFileDigest(List<FileDigest> fileDigest) {
        TraceWeaver.i(80797);
        this.fileDigest = fileDigest;
        TraceWeaver.o(80797);
    }

    public void setUriContent(String uriContent) {
        TraceWeaver.i(80789);
        this.uriContent = uriContent;
        TraceWeaver.o(80789);
    }

    public void setMinApiHostVersion(int minApiHostVersion) {
        TraceWeaver.i(80823);
        this.minApiHostVersion = minApiHostVersion;
        TraceWeaver.o(80823);
    }

    public void setMaxApiHostVersion(int maxApiHostVersion) {
        TraceWeaver.i(80828);
        this.maxApiHostVersion = maxApiHostVersion;
        TraceWeaver.o(80828);
    }

    public void setSignature(Signature signature) {
        TraceWeaver.i(80792);
        this.signature = signature;
        TraceWeaver.o(80792);
    }

    /**
     * Writes eight fields in the order the Parcel constructor reads them; writeList stores each
     * FileDigest with its class name so that readList can locate FileDigest.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(80831);
        dest.writeString(kitName);
        dest.writeInt(kitVersionCode);
        dest.writeString(kitFileName);
        dest.writeString(kitMD5);
        dest.writeString(uriContent);
        dest.writeList(fileDigest);
        dest.writeInt(minApiHostVersion);
        dest.writeInt(maxApiHostVersion);
        TraceWeaver.o(80831);
    }

    /**
     * Field initializers run before this body, so readList appends into the empty ArrayList
     * created for fileDigest; strings read here can be null if null was written.
     */
    protected KitInfo(Parcel in) {
        TraceWeaver.i(80783);
        kitName = in.readString();
        kitVersionCode = in.readInt();
        kitFileName = in.readString();
        kitMD5 = in.readString();
        uriContent = in.readString();
        // KitInfo's class loader resolves the FileDigest class name that writeList stored.
        in.readList(fileDigest, KitInfo.class.getClassLoader());
        minApiHostVersion = in.readInt();
        maxApiHostVersion = in.readInt();
        TraceWeaver.o(80783);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(80829);
        TraceWeaver.o(80829);
        return 0;
    }

    /**
     * The Binder stubs in this package use it to rebuild KitInfo from incoming Parcels.
     */
    public static final Creator<KitInfo> CREATOR;

    static {
        TraceWeaver.i(80837);
        CREATOR = new Creator<KitInfo>() {
            {
                TraceWeaver.i(80760);
                TraceWeaver.o(80760);
            }

            @Override
            public KitInfo createFromParcel(Parcel in) {
                TraceWeaver.i(80762);
                KitInfo kitInfo = new KitInfo(in);
                TraceWeaver.o(80762);
                return kitInfo;
            }

            @Override
            public KitInfo[] newArray(int size) {
                TraceWeaver.i(80765);
                KitInfo[] kitInfos = new KitInfo[size];
                TraceWeaver.o(80765);
                return kitInfos;
            }
        };
        TraceWeaver.o(80837);
    }

    public KitInfo() {
        TraceWeaver.i(80780);
        TraceWeaver.o(80780);
    }

    /**
     * Returns the live list, so edits the caller makes change this KitInfo.
     */
    public List<FileDigest> getFileDigest() {
        TraceWeaver.i(80799);
        List<FileDigest> digests = fileDigest;
        TraceWeaver.o(80799);
        return digests;
    }

    public String getKitFileName() {
        TraceWeaver.i(80817);
        String fileName = kitFileName;
        TraceWeaver.o(80817);
        return fileName;
    }

    public String getKitMD5() {
        TraceWeaver.i(80811);
        String md5 = kitMD5;
        TraceWeaver.o(80811);
        return md5;
    }

    public String getKitName() {
        TraceWeaver.i(80815);
        String name = kitName;
        TraceWeaver.o(80815);
        return name;
    }

    public int getKitVersionCode() {
        TraceWeaver.i(80805);
        int versionCode = kitVersionCode;
        TraceWeaver.o(80805);
        return versionCode;
    }

    public int getMaxApiHostVersion() {
        TraceWeaver.i(80825);
        int maxVersion = maxApiHostVersion;
        TraceWeaver.o(80825);
        return maxVersion;
    }

    public int getMinApiHostVersion() {
        TraceWeaver.i(80821);
        int minVersion = minApiHostVersion;
        TraceWeaver.o(80821);
        return minVersion;
    }

    public Signature getSignature() {
        TraceWeaver.i(80795);
        Signature sign = signature;
        TraceWeaver.o(80795);
        return sign;
    }

    public String getUriContent() {
        TraceWeaver.i(80787);
        String uri = uriContent;
        TraceWeaver.o(80787);
        return uri;
    }

    /**
     * Short form for logs that leaves out signature, fileDigest and uriContent; for kitName "a"
     * and version 3 it starts KitInfo{kitName='a', kitVersionCode=3, and the host bounds print
     * quoted, as in minApiHostVersion='-1'.
     */
    public String toSimpleString() {
        TraceWeaver.i(80834);
        String result = "KitInfo{" +
                "kitName='" + kitName + '\'' +
                ", kitVersionCode=" + kitVersionCode +
                ", kitFileName='" + kitFileName + '\'' +
                ", kitMD5='" + kitMD5 + '\'' +
                ", minApiHostVersion='" + minApiHostVersion + '\'' +
                ", maxApiHostVersion='" + maxApiHostVersion + '\'' +
                '}';
        TraceWeaver.o(80834);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(80835);
        // Full form: fileDigest prints through List.toString, which calls FileDigest.toString for
        // each entry, and signature prints through its own toString.
        String result = "KitInfo{" +
                "kitName='" + kitName + '\'' +
                ", kitVersionCode=" + kitVersionCode +
                ", kitFileName='" + kitFileName + '\'' +
                ", kitMD5='" + kitMD5 + '\'' +
                ", signature=" + signature +
                ", fileDigest=" + fileDigest +
                ", uriContent='" + uriContent + '\'' +
                ", minApiHostVersion='" + minApiHostVersion + '\'' +
                ", maxApiHostVersion='" + maxApiHostVersion + '\'' +
                '}';
        TraceWeaver.o(80835);
        return result;
    }

}
