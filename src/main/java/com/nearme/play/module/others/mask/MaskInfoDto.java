/*
 * Carries one mask's configuration (id, request code, name, icon and picture URLs, link, tips,
 * frequency, update time and show flag) across Parcel boundaries. The parcel constructor and
 * writeToParcel handle the fields in one fixed order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.nearme.play.module.others.mask;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;

public class MaskInfoDto implements Parcelable {
    /**
     * Required by the Parcelable contract; unmarshalling code looks up this static field to build
     * instances and arrays.
     */
    public static final Creator<MaskInfoDto> CREATOR;
    int maskId;
    String requestCode;
    String maskName;
    String loopIconUrl;
    String closeIconUrl;
    String tips;
    String maskPicUrl;
    String maskLinkUrl;
    int frequency;
    long updateTime;
    int isShow;

    static {
        TraceWeaver.i(123183);
        CREATOR = new Creator<MaskInfoDto>() {
            {
                TraceWeaver.i(123056);
                TraceWeaver.o(123056);
            }

            @Override
            public MaskInfoDto createFromParcel(Parcel source) {
                TraceWeaver.i(123062);
                MaskInfoDto dto = new MaskInfoDto(source);
                TraceWeaver.o(123062);
                return dto;
            }

            @Override
            public MaskInfoDto[] newArray(int size) {
                TraceWeaver.i(123067);
                // Returns an array of nulls of the requested size for the caller to fill.
                MaskInfoDto[] dtos = new MaskInfoDto[size];
                TraceWeaver.o(123067);
                return dtos;
            }
        };
        TraceWeaver.o(123183);
    }

    /**
     * Reads must follow the order in writeToParcel exactly (int, seven strings, int, long, int);
     * any mismatch shifts every later field.
     */
    protected MaskInfoDto(Parcel in) {
        TraceWeaver.i(123087);
        this.maskId = in.readInt();
        this.requestCode = in.readString();
        this.maskName = in.readString();
        this.loopIconUrl = in.readString();
        this.closeIconUrl = in.readString();
        this.tips = in.readString();
        this.maskPicUrl = in.readString();
        this.maskLinkUrl = in.readString();
        this.frequency = in.readInt();
        this.updateTime = in.readLong();
        this.isShow = in.readInt();
        TraceWeaver.o(123087);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TraceWeaver.i(123095);
        dest.writeInt(this.maskId);
        dest.writeString(this.requestCode);
        dest.writeString(this.maskName);
        dest.writeString(this.loopIconUrl);
        dest.writeString(this.closeIconUrl);
        dest.writeString(this.tips);
        dest.writeString(this.maskPicUrl);
        dest.writeString(this.maskLinkUrl);
        dest.writeInt(this.frequency);
        dest.writeLong(this.updateTime);

        // isShow is written last, matching the final read in the parcel constructor.
        dest.writeInt(this.isShow);
        TraceWeaver.o(123095);
    }

    @Override
    public int describeContents() {
        TraceWeaver.i(123091);
        TraceWeaver.o(123091);
        return 0;
    }

    @Override
    public String toString() {
        TraceWeaver.i(123177);
        // requestCode appears near the end here, unlike the parcel order; the field order in this
        // string has no effect on marshalling.
        String text = "MaskInfoDto{maskId=" + this.maskId + ", maskName='" + this.maskName + '\'' + ", loopIconUrl='" + this.loopIconUrl + '\'' + ", closeIconUrl='" + this.closeIconUrl + '\'' + ", tips='" + this.tips + '\'' + ", maskPicUrl='" + this.maskPicUrl + '\'' + ", maskLinkUrl='" + this.maskLinkUrl + '\'' + ", frequency=" + this.frequency + ", updateTime=" + this.updateTime + ", requestCode='" + this.requestCode + '\'' + ", isShow=" + this.isShow + '}';
        TraceWeaver.o(123177);
        return text;
    }
}
