/*
 * Carries a card's type, businessId, hostId, source and optional extra Bundle across processes as
 * a Parcelable with value equality. writeToParcel and the Parcel constructor must keep the same
 * field order: three strings, an int, then the Bundle. CREATOR rebuilds instances from a parcel,
 * and equals and hashCode agree over all five fields.
 */
package com.oplus.cardservice.repository.request.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.dalreren.perftest.trace.TraceWeaver

class CardShowInfo(
    val type: String,
    val businessId: String,
    val hostId: String,
    val source: Int,
    val extra: Bundle?,
) : Parcelable {
    init {
        TraceWeaver.i(25251)
        TraceWeaver.o(25251)
    }

    /**
     * Reads fields in the order writeToParcel wrote them; the empty-string fallbacks only apply to
     * a parcel whose strings were written as null, and the Bundle is read with the CREATOR class's
     * loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readBundle(CREATOR.javaClass.classLoader),
    ) {
        TraceWeaver.i(25284)
        TraceWeaver.o(25284)
    }

    override fun describeContents(): Int {
        TraceWeaver.i(25299)
        TraceWeaver.o(25299)
        // No special objects such as file descriptors are flagged, so 0.
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        TraceWeaver.i(25293)
        parcel.writeString(type)
        parcel.writeString(businessId)
        parcel.writeString(hostId)
        parcel.writeInt(source)
        parcel.writeBundle(extra)
        TraceWeaver.o(25293)
    }

    /**
     * Bundle does not override equals, so extra compares by reference: two infos with identical
     * fields but separately built Bundles are unequal.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(25373)
        if (this === other) {
            TraceWeaver.o(25373)
            return true
        }
        if (other !is CardShowInfo) {
            TraceWeaver.o(25373)
            return false
        }

        if (type != other.type) {
            TraceWeaver.o(25373)
            return false
        }
        if (businessId != other.businessId) {
            TraceWeaver.o(25373)
            return false
        }
        if (hostId != other.hostId) {
            TraceWeaver.o(25373)
            return false
        }
        if (source != other.source) {
            TraceWeaver.o(25373)
            return false
        }
        if (extra != other.extra) {
            TraceWeaver.o(25373)
            return false
        }

        TraceWeaver.o(25373)
        return true
    }

    /**
     * Folds fields with a multiplier of 31 in the same order equals checks them; a null extra adds
     * 0, and Bundle hashing is identity-based, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        TraceWeaver.i(25369)
        var result = type.hashCode()
        result = 31 * result + businessId.hashCode()
        result = 31 * result + hostId.hashCode()
        result = 31 * result + source
        result = 31 * result + (extra?.hashCode() ?: 0)
        TraceWeaver.o(25369)
        return result
    }

    override fun toString(): String {
        TraceWeaver.i(25361)
        val toString =
            "CardShowInfo(type=$type, businessId=$businessId, hostId=$hostId, source=$source, extra=$extra)"
        TraceWeaver.o(25361)
        return toString
    }

    /**
     * Named CREATOR, the name the platform looks up when unparcelling; newArray returns nulls for
     * the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<CardShowInfo> {
        override fun createFromParcel(parcel: Parcel): CardShowInfo {
            return CardShowInfo(parcel)
        }

        override fun newArray(size: Int): Array<CardShowInfo?> {
            return arrayOfNulls(size)
        }
    }
}
