/*
 * Carries a game album: display text, an icon, a banner, a tag and tag colour, the album's games
 * as GameInfo objects and again as integer ids, a game count, and delivery and source keys. title,
 * subtitle, bannerUrl, deliveryId and srcKey trace both reads and writes. games, iconUrl, tag,
 * tagColor, gameCount, summary and gameIds trace only writes and read their field directly.
 */
package com.nearme.play.model.data

import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver

class GameAlbumDto : ResourceDto() {
    var title: String? = null
        get() {
            TraceWeaver.i(99233)
            val result = field
            TraceWeaver.o(99233)
            return result
        }
        set(value) {
            TraceWeaver.i(99237)
            field = value
            TraceWeaver.o(99237)
        }
    var subtitle: String? = null
        get() {
            TraceWeaver.i(99246)
            val result = field
            TraceWeaver.o(99246)
            return result
        }
        set(value) {
            TraceWeaver.i(99248)
            field = value
            TraceWeaver.o(99248)
        }
    /**
     * games and gameIds are set independently, and nothing here keeps them in step.
     */
    var games: List<GameInfo>? = null
        set(value) {
            TraceWeaver.i(99252)
            field = value
            TraceWeaver.o(99252)
        }
    var iconUrl: String? = null
        set(value) {
            TraceWeaver.i(99242)
            field = value
            TraceWeaver.o(99242)
        }
    var tag: String? = null
        set(value) {
            TraceWeaver.i(99256)
            field = value
            TraceWeaver.o(99256)
        }
    var tagColor: String? = null
        set(value) {
            TraceWeaver.i(99259)
            field = value
            TraceWeaver.o(99259)
        }
    /**
     * A plain Int that defaults to 0, so an absent count reads as 0 rather than null. It is stored
     * as given and never derived from games.
     */
    var gameCount = 0
        set(value) {
            TraceWeaver.i(99263)
            field = value
            TraceWeaver.o(99263)
        }
    var summary: String? = null
        set(value) {
            TraceWeaver.i(99268)
            field = value
            TraceWeaver.o(99268)
        }
    var gameIds: List<Int>? = null
        set(value) {
            TraceWeaver.i(99272)
            field = value
            TraceWeaver.o(99272)
        }
    var bannerUrl: String? = null
        get() {
            TraceWeaver.i(99275)
            val result = field
            TraceWeaver.o(99275)
            return result
        }
        set(value) {
            TraceWeaver.i(99278)
            field = value
            TraceWeaver.o(99278)
        }

    var deliveryId: String? = null
        get() {
            TraceWeaver.i(99280)
            val result = field
            TraceWeaver.o(99280)
            return result
        }
        set(value) {
            TraceWeaver.i(99283)
            field = value
            TraceWeaver.o(99283)
        }

    var srcKey: String? = null
        get() {
            TraceWeaver.i(99284)
            val result = field
            TraceWeaver.o(99284)
            return result
        }
        set(value) {
            TraceWeaver.i(99286)
            field = value
            TraceWeaver.o(99286)
        }

    /**
     * Runs once, when the class is first initialised, and only records a trace pair.
     */
    companion object {
        init {
            TraceWeaver.i(99210)
            TraceWeaver.o(99210)
        }
    }

    /**
     * Runs for each instance after the property initialisers and leaves every field at its
     * default.
     */
    init {
        TraceWeaver.i(99230)
        TraceWeaver.o(99230)
    }
}
