/*
 * Carries a policy version string and a mode number as a Parcelable value, so it can be stored in
 * and restored from Parcel-based storage. Equality and hashing both use the two fields. The
 * creator rebuilds an instance by reading the fields in the order that writeToParcel writes them.
 */
package com.oplus.play.feature.settings.internal.telvelia

import android.os.Parcel
import android.os.Parcelable
import com.dalreren.perftest.trace.TraceWeaver

class TelveLiaDto(
    var versionId: String,
    var modeType: Int
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(83701)
        if (this === other) {
            TraceWeaver.o(83701)
            return true
        }

        if (other !is TelveLiaDto) {
            TraceWeaver.o(83701)
            return false
        }

        if (versionId != other.versionId) {
            TraceWeaver.o(83701)
            return false
        }
        val sameMode = modeType == other.modeType
        TraceWeaver.o(83701)
        return sameMode
    }

    override fun hashCode(): Int {
        TraceWeaver.i(83695)
        val result = versionId.hashCode()
        // For example, a versionId whose hash is h and a modeType of 2 give 31*h+2. Both fields
        // are var, so changing either one while the object sits in a hash-based collection leaves
        // it stored under its old hash.
        val hashCode = 31 * result + modeType
        TraceWeaver.o(83695)
        return hashCode
    }

    override fun toString(): String {
        TraceWeaver.i(83693)
        val text = "TelveLiaDto(versionId=$versionId, modeType=$modeType)"
        TraceWeaver.o(83693)
        return text
    }


    override fun describeContents(): Int {
        TraceWeaver.i(83709)
        TraceWeaver.o(83709)
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        TraceWeaver.i(83710)
        // The string has to be written before the int, because createFromParcel reads them back in
        // that order.
        out.writeString(versionId)
        out.writeInt(modeType)
        TraceWeaver.o(83710)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TelveLiaDto> =
            TelveLiaDtoCreator()
    }

    class TelveLiaDtoCreator : Parcelable.Creator<TelveLiaDto> {

        override fun createFromParcel(parcel: Parcel): TelveLiaDto {
            TraceWeaver.i(83625)
            // The !! throws a NullPointerException if the parcel holds a null string.
            val versionId = parcel.readString()!!
            val modeType = parcel.readInt()
            val policyDto = TelveLiaDto(versionId, modeType)
            TraceWeaver.o(83625)
            return policyDto
        }

        override fun newArray(size: Int): Array<TelveLiaDto?> {
            TraceWeaver.i(83622)
            val dtoArray = arrayOfNulls<TelveLiaDto>(size)
            TraceWeaver.o(83622)
            return dtoArray
        }
    }

}
