/*
 * Carries an optional GameDto across Parcel boundaries as one JSON string. writeToParcel
 * serializes the dto and CREATOR parses that string back into a new GameItem, so both sides must
 * keep the same single-string layout.
 */
package com.oplus.play.middleware.comp.common.module.data

import android.os.Parcel
import android.os.Parcelable
import com.nearme.play.model.data.GameDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper

class GameItem(
    val dto: GameDto? = null
) : Parcelable {

    init {
        TraceWeaver.i(91382)
        TraceWeaver.o(91382)
    }

    override fun describeContents(): Int {
        TraceWeaver.i(91390)
        TraceWeaver.o(91390)
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        TraceWeaver.i(91393)
        // Writes the whole dto as one string, so createFromParcel must read exactly one string
        // back.
        dest.writeString(JsonHelper.toJsonDefault(dto))
        TraceWeaver.o(91393)
    }

    companion object {

        init {
            TraceWeaver.i(91400)
            TraceWeaver.o(91400)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GameItem> = object : Parcelable.Creator<GameItem> {
            override fun createFromParcel(parcel: Parcel): GameItem {
                // Rebuilds the dto by parsing that JSON into a new GameDto, not the written
                // instance.
                return GameItem(JsonHelper.fromJsonDefault(parcel.readString(), GameDto::class.java))
            }

            override fun newArray(size: Int): Array<GameItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
