/*
 * Parcelable wrapper that carries one optional GameDto across a Parcel by turning it into a JSON
 * string with JsonUtil and parsing it back.
 */
package com.nearme.play.module.others.ad

import android.os.Parcel
import android.os.Parcelable
import com.nearme.play.model.data.GameDto
import com.dalreren.perftest.trace.TraceWeaver
import vn.JsonUtil

class GameItem(private var gameDto: GameDto? = null) : Parcelable {

    init {
        TraceWeaver.i(98362)
        TraceWeaver.o(98362)
    }

    fun getGameDto(): GameDto? {
        TraceWeaver.i(98366)
        val gameDto1 = gameDto
        TraceWeaver.o(98366)
        return gameDto1
    }

    override fun describeContents(): Int {
        TraceWeaver.i(98374)
        TraceWeaver.o(98374)
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        TraceWeaver.i(98376)
        // The whole DTO travels as one string, so createFromParcel must read exactly one string
        // back; any extra write here needs a matching read there.
        dest.writeString(JsonUtil.toJson(gameDto))
        TraceWeaver.o(98376)
    }

    companion object {

        init {
            TraceWeaver.i(98382)
            TraceWeaver.o(98382)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GameItem> = object : Parcelable.Creator<GameItem> {
            override fun createFromParcel(parcel: Parcel): GameItem {
                // The unparceled GameDto is a new object built from the JSON, not the instance
                // that was written.
                return GameItem(JsonUtil.fromJson(parcel.readString(), GameDto::class.java))
            }

            override fun newArray(i: Int): Array<GameItem?> {
                return arrayOfNulls(i)
            }
        }
    }
}
