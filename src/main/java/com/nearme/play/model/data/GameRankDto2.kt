/*
 * Carries one ranking entry: rank, count, status, name, icon, level, duration, media URL and the
 * GameDto it belongs to, all in private fields behind explicit get and set functions. Every
 * accessor except the videoUrl pair wraps its read or write in a TraceWeaver pair. duration has
 * only a setter, so outside code can store it but not read it back.
 */
package com.nearme.play.model.data

import com.nearme.play.card.base.dto.model.ResourceDto
import com.dalreren.perftest.trace.TraceWeaver

class GameRankDto2 : ResourceDto() {
    private var status = 0
    private var count = 0
    private var rank = 0
    private var name: String? = null
    private var iconUrl: String? = null
    private var duration: Long = 0
    /**
     * Defaults to 0, which is neither of the two levels named in the videoUrl comment.
     */
    private var level = 0
    /** The media a waterfall card plays: a video for level 2, a GIF for level 1. */
    private var videoUrl: String? = null
    /**
     * Null until setGame is called; getGame returns whatever was last stored, including null.
     */
    private var game: GameDto? = null

    fun getVideoUrl(): String? = videoUrl

    fun setVideoUrl(videoUrl: String?) {
        this.videoUrl = videoUrl
    }

    fun getLevel(): Int {
        TraceWeaver.i(99450)
        val result = level
        TraceWeaver.o(99450)
        return result
    }

    fun getGame(): GameDto? {
        TraceWeaver.i(99456)
        val result = game
        TraceWeaver.o(99456)
        return result
    }

    fun getStatus(): Int {
        TraceWeaver.i(99408)
        val result = status
        TraceWeaver.o(99408)
        return result
    }

    fun getIconUrl(): String? {
        TraceWeaver.i(99433)
        val result = iconUrl
        TraceWeaver.o(99433)
        return result
    }

    fun getCount(): Int {
        TraceWeaver.i(99414)
        val result = count
        TraceWeaver.o(99414)
        return result
    }

    fun getName(): String? {
        TraceWeaver.i(99429)
        val result = name
        TraceWeaver.o(99429)
        return result
    }

    /**
     * Returns the stored rank as given; it is 0 until setRank runs, and nothing here checks its
     * range.
     */
    fun getRank(): Int {
        TraceWeaver.i(99424)
        val result = rank
        TraceWeaver.o(99424)
        return result
    }

    fun setDuration(value: Long) {
        TraceWeaver.i(99446)
        duration = value
        TraceWeaver.o(99446)
    }

    fun setLevel(value: Int) {
        TraceWeaver.i(99453)
        level = value
        TraceWeaver.o(99453)
    }

    fun setGame(value: GameDto?) {
        TraceWeaver.i(99457)
        game = value
        TraceWeaver.o(99457)
    }

    fun setStatus(value: Int) {
        TraceWeaver.i(99410)
        status = value
        TraceWeaver.o(99410)
    }

    fun setIconUrl(value: String?) {
        TraceWeaver.i(99439)
        iconUrl = value
        TraceWeaver.o(99439)
    }

    fun setCount(value: Int) {
        TraceWeaver.i(99423)
        count = value
        TraceWeaver.o(99423)
    }

    fun setName(value: String?) {
        TraceWeaver.i(99431)
        name = value
        TraceWeaver.o(99431)
    }

    fun setRank(value: Int) {
        TraceWeaver.i(99427)
        rank = value
        TraceWeaver.o(99427)
    }

    init {
        TraceWeaver.i(99404)
        TraceWeaver.o(99404)
    }
}
