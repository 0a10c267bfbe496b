/*
 * Holds one file's path and MD5 text and carries them across Android Parcels, writing and reading
 * the two strings in the same order. Equality and hashing both ignore letter case, so two digests
 * whose non-null fields differ only in case are equal and land in the same bucket of a hash-based
 * collection. The getters and setters only read and write the two fields.
 */
package com.heytap.msp.syncload.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;

public class FileDigest implements Parcelable {

    /**
     * 文件路径
     */
    private String filePath = "";

    /**
     * 此文件的 md5
     */
    private String fileMD5 = "";

    public void setFileMD5(String fileMD5) {
        TraceWeaver.i(80586);
        this.fileMD5 = fileMD5;
        TraceWeaver.o(80586);
    }

    public void setFilePath(String filePath) {
        TraceWeaver.i(80582);
        this.filePath = filePath;
        TraceWeaver.o(80582);
    }

    /**
     * The order filePath then fileMD5 must match the Parcel constructor below; swapping either
     * side swaps the two fields on the receiving end.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        TraceWeaver.i(80598);
        parcel.writeString(filePath);
        parcel.writeString(fileMD5);
        TraceWeaver.o(80598);
    }

    /**
     * Called from CREATOR.createFromParcel; readString can return null, so fields read here may be
     * null even though the field initializers use empty strings.
     */
    protected FileDigest(Parcel in) {
        TraceWeaver.i(80593);
        filePath = in.readString();
        fileMD5 = in.readString();
        TraceWeaver.o(80593);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(80596);
        TraceWeaver.o(80596);
        return 0;
    }

    public static final Creator<FileDigest> CREATOR;

    static {
        TraceWeaver.i(80610);
        CREATOR = new Creator<FileDigest>() {
            {
                TraceWeaver.i(80550);
                TraceWeaver.o(80550);
            }

            @Override
            public FileDigest createFromParcel(Parcel in) {
                TraceWeaver.i(80556);
                FileDigest fileDigest =  new FileDigest(in);
                TraceWeaver.o(80556);
                return fileDigest;
            }

            @Override
            public FileDigest[] newArray(int size) {
                TraceWeaver.i(80561);
                FileDigest[] fileDigests = new FileDigest[size];
                TraceWeaver.o(80561);
                return fileDigests;
            }
        };
        TraceWeaver.o(80610);
    }

    public FileDigest() {
        TraceWeaver.i(80590);
        TraceWeaver.o(80590);
    }

    public String getFileMD5() {
        TraceWeaver.i(80588);
        String result = fileMD5;
        TraceWeaver.o(80588);
        return result;
    }

    public String getFilePath() {
        TraceWeaver.i(80584);
        String result = filePath;
        TraceWeaver.o(80584);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(80608);
        String result = "FileDigest{" +
                "filePath='" + filePath + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                '}';
        TraceWeaver.o(80608);
        return result;
    }

    /**
     * Returns true only when both paths and both MD5 strings are non-null and match ignoring case;
     * a null field on either side gives false.
     */
    @Override
    public boolean equals(Object obj) {
        TraceWeaver.i(80601);
        if (!(obj instanceof FileDigest)) {
            TraceWeaver.o(80601);
            return false;
        }
        FileDigest digest = (FileDigest) obj;
        if (digest != null && digest.getFilePath() != null && filePath != null
                && digest.getFileMD5() != null && fileMD5 != null) {
            boolean ret = digest.getFilePath().equalsIgnoreCase(filePath) && digest.getFileMD5().equalsIgnoreCase(fileMD5);
            TraceWeaver.o(80601);
            return ret;
        }
        TraceWeaver.o(80601);
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * caseInsensitiveHash(filePath) + caseInsensitiveHash(fileMD5);
    }

    /**
     * Folds each char to the lower case of its upper case before the usual multiply-by-31 step, so
     * strings that equalsIgnoreCase treats as equal hash alike; for example "aB" and "Ab" both
     * give 31*97+98 = 3105, and null gives 0.
     */
    private static int caseInsensitiveHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int k = 0; k < s.length(); k++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(k)));
        }
        return h;
    }
}
