/*
 * A Parcelable value that pairs a version id string with an integer mode type, so it can be put in
 * an Intent or Bundle and rebuilt on the other side. Equality and hashing use both fields, so two
 * instances with the same pair match as map keys or set entries. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: the string first, then the int.
 */
package com.nearme.play.module.telvelia

import android.os.Parcel
import android.os.Parcelable
import com.dalreren.perftest.trace.TraceWeaver

class TelveLiaDto(versionId: String, modeType: Int) :
  Parcelable {
    init {
        TraceWeaver.i(119343)
        TraceWeaver.o(119343)
    }

    /**
     * Both properties are mutable. Changing one after the object is stored as a HashMap key or set
     * entry changes its hash, and the entry may then no longer be found.
     */
    var versionId: String = versionId
        get() {
            TraceWeaver.i(119347)
            TraceWeaver.o(119347)
            return field
        }
        set(value) {
            TraceWeaver.i(119351)
            field = value
            TraceWeaver.o(119351)
        }

    var modeType: Int = modeType
        get() {
            TraceWeaver.i(119355)
            TraceWeaver.o(119355)
            return field
        }
        set(value) {
            TraceWeaver.i(119359)
            field = value
            TraceWeaver.o(119359)
        }

    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(119389)
        if (this === other) {
            TraceWeaver.o(119389)
            return true
        }
        if (other !is TelveLiaDto) {
            TraceWeaver.o(119389)
            return false
        }

        if (versionId != other.versionId) {
            TraceWeaver.o(119389)
            return false
        }
        val r = modeType == other.modeType
        TraceWeaver.o(119389)
        return r
    }

    override fun hashCode(): Int {
        TraceWeaver.i(119384)
        var result = versionId.hashCode()
        // The hash is versionId.hashCode() * 31 + modeType, with Int overflow wrapping around. For
        // versionId "a" (hash 97) and modeType 2, this gives 3009.
        result = 31 * result + modeType
        TraceWeaver.o(119384)
        return result
    }

    override fun toString(): String {
        TraceWeaver.i(119378)
        TraceWeaver.o(119378)
        return "TelveLiaDto(versionId=$versionId, modeType=$modeType)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        TraceWeaver.i(119403)
        parcel.writeString(versionId)
        parcel.writeInt(modeType)
        TraceWeaver.o(119403)
    }

    override fun describeContents(): Int {
        TraceWeaver.i(119399)
        TraceWeaver.o(119399)
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0
    }

    /**
     * Naming the companion object CREATOR exposes the static CREATOR field that the Parcelable
     * framework looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TelveLiaDto> {
        init {
            TraceWeaver.i(119376)
            TraceWeaver.o(119376)
        }

        override fun createFromParcel(parcel: Parcel): TelveLiaDto {
            TraceWeaver.i(119394)
            TraceWeaver.o(119394)
            // The fields are read in the order writeToParcel wrote them. The !! throws
            // NullPointerException if the parcel holds a null where versionId belongs.
            return TelveLiaDto(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<TelveLiaDto?> {
            TraceWeaver.i(119385)
            val r = arrayOfNulls<TelveLiaDto>(size)
            TraceWeaver.o(119385)
            return r
        }
    }








}
