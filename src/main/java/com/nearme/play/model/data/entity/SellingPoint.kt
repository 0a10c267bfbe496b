/*
 * Plain mutable holder for one selling point of a game: size, title, subtitle, icon URL,
 * description and tags. Each field is private behind an explicit getter and setter. Every accessor
 * wraps its single read or write between numbered TraceWeaver calls and does nothing else.
 * GameDisplayInfo reads the width and height when it builds its statistic string.
 */
package com.nearme.play.model.data.entity

import com.dalreren.perftest.trace.TraceWeaver

class SellingPoint {
    /**
     * Width and height start at 0 and may be set to null. GameDisplayInfo.getStatFeatureIdStr
     * prints them directly, so a 0 or a null appears in its output as-is.
     */
    private var width: Int? = 0
    private var height: Int? = 0
    private var title: String? = ""
    private var subtitle: String? = ""
    private var iconUrl: String? = ""
    private var desc: String? = ""
    /**
     * Unlike the string fields, tags starts as null, so callers of getTags must handle a missing
     * list.
     */
    private var tags: MutableList<String>? = null

    init {
        TraceWeaver.i(99628)
        TraceWeaver.o(99628)
    }

    fun getTags(): MutableList<String>? {
        TraceWeaver.i(99672)
        val tmp = tags
        TraceWeaver.o(99672)
        return tmp
    }

    fun getSubtitle(): String? {
        TraceWeaver.i(99657)
        val tmp = subtitle
        TraceWeaver.o(99657)
        return tmp
    }

    fun getIconUrl(): String? {
        TraceWeaver.i(99661)
        val tmp = iconUrl
        TraceWeaver.o(99661)
        return tmp
    }

    fun getDesc(): String? {
        TraceWeaver.i(99667)
        val tmp = desc
        TraceWeaver.o(99667)
        return tmp
    }

    fun getHeight(): Int? {
        TraceWeaver.i(99640)
        val tmp = height
        TraceWeaver.o(99640)
        return tmp
    }

    fun getTitle(): String? {
        TraceWeaver.i(99651)
        val tmp = title
        TraceWeaver.o(99651)
        return tmp
    }

    fun getWidth(): Int? {
        TraceWeaver.i(99632)
        val tmp = width
        TraceWeaver.o(99632)
        return tmp
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list are visible
     * through getTags.
     */
    fun setTags(tags: MutableList<String>?) {
        TraceWeaver.i(99674)
        this.tags = tags
        TraceWeaver.o(99674)
    }

    fun setSubtitle(subtitle: String?) {
        TraceWeaver.i(99660)
        this.subtitle = subtitle
        TraceWeaver.o(99660)
    }

    fun setIconUrl(iconUrl: String?) {
        TraceWeaver.i(99665)
        this.iconUrl = iconUrl
        TraceWeaver.o(99665)
    }

    fun setDesc(desc: String?) {
        TraceWeaver.i(99670)
        this.desc = desc
        TraceWeaver.o(99670)
    }

    fun setHeight(height: Int?) {
        TraceWeaver.i(99646)
        this.height = height
        TraceWeaver.o(99646)
    }

    fun setTitle(title: String?) {
        TraceWeaver.i(99653)
        this.title = title
        TraceWeaver.o(99653)
    }

    fun setWidth(width: Int?) {
        TraceWeaver.i(99636)
        this.width = width
        TraceWeaver.o(99636)
    }
}
