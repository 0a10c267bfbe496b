/*
 * Holds one splash entry's display, timing, jump, ad and video settings as a mutable data class.
 * It replaces the generated equals, hashCode and toString with hand-written versions that cover
 * the same properties. Each of these three methods calls TraceWeaver.i with a fixed number on
 * entry, and TraceWeaver.o with the same number before every return, so the calls come in matched
 * pairs. equals and hashCode read the same properties in the same order, which keeps equal
 * entities hashing alike.
 */
package com.oplus.play.feature.splash.internel.data.model.entity

import com.dalreren.perftest.trace.TraceWeaver

/**
 * The nullable String, map and nested-object properties have no default, so every construction
 * must pass them explicitly, even if only as null; only the numeric and Boolean properties default
 * to 0 or false. All properties are var, so changing one after the entity is stored in a
 * hash-based set or used as a map key changes its hashCode and can leave it unreachable there.
 */
data class SplashDataEntity(
    var id: Long = 0,
    var showType: String?,
    var showUrl: String?,
    var showTime: Int = 0,
    var showContentMd5: String?,
    var showUrlMd5: String?,
    var jumpUrl: String?,
    var isSkip: Boolean = false,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var adInfo: AdInfoDataDto?,
    var ext: Map<String, Any>?,
    var stat: Map<String, String>?,
    var displayTimes: Int = 0,
    var contentId: Long = 0,
    var logoPic: String?,
    var logoPicSize: String?,
    var keepSkip: Boolean = false,
    var frequencyTimes: Int = 0,
    var forceSwitch: Boolean = false,
    var lastTime: Long = 0,
    var dayNumber: Int = 0,
    var slideUpTipsText: String?,
    var slideUpJumpText: String?,
    var clickJumpText: String?,
    var jumpType: Int = 0,
    var isVideoDownloadComplete: Boolean = false,
    var splashVideo: SplashVideoEntity?
) {
    /**
     * Compares property by property in declaration order and returns false at the first
     * difference, so entities with different ids are rejected after a single comparison. Nested
     * adInfo and splashVideo are compared with their own equals, and ext and stat use Map content
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(81653)
        // The same reference returns true before any property is read.
        if (this === other) {
            TraceWeaver.o(81653)
            return true
        }
        // Null or any other type fails here, and the smart cast after this check lets the
        // remaining comparisons read other's properties directly.
        if (other !is SplashDataEntity) {
            // Every early return calls TraceWeaver.o first; a new branch added without that call
            // would leave the TraceWeaver.i call unpaired.
            TraceWeaver.o(81653)
            return false
        }
        if (id != other.id) {
            TraceWeaver.o(81653)
            return false
        }
        if (showType != other.showType) {
            TraceWeaver.o(81653)
            return false
        }
        if (showUrl != other.showUrl) {
            TraceWeaver.o(81653)
            return false
        }
        if (showTime != other.showTime) {
            TraceWeaver.o(81653)
            return false
        }
        if (showContentMd5 != other.showContentMd5) {
            TraceWeaver.o(81653)
            return false
        }
        if (showUrlMd5 != other.showUrlMd5) {
            TraceWeaver.o(81653)
            return false
        }
        if (jumpUrl != other.jumpUrl) {
            TraceWeaver.o(81653)
            return false
        }
        if (isSkip != other.isSkip) {
            TraceWeaver.o(81653)
            return false
        }
        if (startTime != other.startTime) {
            TraceWeaver.o(81653)
            return false
        }
        if (endTime != other.endTime) {
            TraceWeaver.o(81653)
            return false
        }
        if (adInfo != other.adInfo) {
            TraceWeaver.o(81653)
            return false
        }
        if (ext != other.ext) {
            TraceWeaver.o(81653)
            return false
        }
        if (stat != other.stat) {
            TraceWeaver.o(81653)
            return false
        }
        if (displayTimes != other.displayTimes) {
            TraceWeaver.o(81653)
            return false
        }
        if (contentId != other.contentId) {
            TraceWeaver.o(81653)
            return false
        }
        if (logoPic != other.logoPic) {
            TraceWeaver.o(81653)
            return false
        }
        if (logoPicSize != other.logoPicSize) {
            TraceWeaver.o(81653)
            return false
        }
        if (keepSkip != other.keepSkip) {
            TraceWeaver.o(81653)
            return false
        }
        if (frequencyTimes != other.frequencyTimes) {
            TraceWeaver.o(81653)
            return false
        }
        if (forceSwitch != other.forceSwitch) {
            TraceWeaver.o(81653)
            return false
        }
        if (lastTime != other.lastTime) {
            TraceWeaver.o(81653)
            return false
        }
        if (dayNumber != other.dayNumber) {
            TraceWeaver.o(81653)
            return false
        }
        if (slideUpTipsText != other.slideUpTipsText) {
            TraceWeaver.o(81653)
            return false
        }
        if (slideUpJumpText != other.slideUpJumpText) {
            TraceWeaver.o(81653)
            return false
        }
        if (clickJumpText != other.clickJumpText) {
            TraceWeaver.o(81653)
            return false
        }
        if (jumpType != other.jumpType) {
            TraceWeaver.o(81653)
            return false
        }
        if (isVideoDownloadComplete != other.isVideoDownloadComplete) {
            TraceWeaver.o(81653)
            return false
        }
        if (splashVideo != other.splashVideo) {
            TraceWeaver.o(81653)
            return false
        }
        // Reached only when every compared property matched.
        TraceWeaver.o(81653)
        return true
    }

    /**
     * Folds each property into result as 31 * result + propertyHash, so any property added to
     * equals must also be added here, or equal entities could hash differently. Worked example: id
     * = 1 gives result 1; a null showType then gives 31 * 1 + 0 = 31; a null showUrl gives 961;
     * showTime = 5 gives 31 * 961 + 5 = 29796. Int arithmetic wraps on overflow.
     */
    override fun hashCode(): Int {
        TraceWeaver.i(81646)
        // Long.hashCode XORs the high and low 32 bits, so id 1 hashes to 1.
        var result = id.hashCode()
        // A null reference contributes 0, the same as a value whose hash is 0. This only adds
        // collisions and never breaks the equals contract.
        result = 31 * result + (showType?.hashCode() ?: 0)
        result = 31 * result + (showUrl?.hashCode() ?: 0)
        result = 31 * result + showTime.hashCode()
        result = 31 * result + (showContentMd5?.hashCode() ?: 0)
        result = 31 * result + (showUrlMd5?.hashCode() ?: 0)
        result = 31 * result + (jumpUrl?.hashCode() ?: 0)
        // Booleans contribute 1 for true and 0 for false.
        result = 31 * result + (if (isSkip) 1 else 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + (adInfo?.hashCode() ?: 0)
        result = 31 * result + (ext?.hashCode() ?: 0)
        result = 31 * result + (stat?.hashCode() ?: 0)
        result = 31 * result + displayTimes.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + (logoPic?.hashCode() ?: 0)
        result = 31 * result + (logoPicSize?.hashCode() ?: 0)
        result = 31 * result + (if (keepSkip) 1 else 0)
        result = 31 * result + frequencyTimes.hashCode()
        result = 31 * result + (if (forceSwitch) 1 else 0)
        result = 31 * result + lastTime.hashCode()
        result = 31 * result + dayNumber.hashCode()
        result = 31 * result + (slideUpTipsText?.hashCode() ?: 0)
        result = 31 * result + (slideUpJumpText?.hashCode() ?: 0)
        result = 31 * result + (clickJumpText?.hashCode() ?: 0)
        result = 31 * result + jumpType.hashCode()
        result = 31 * result + (if (isVideoDownloadComplete) 1 else 0)
        result = 31 * result + (splashVideo?.hashCode() ?: 0)
        TraceWeaver.o(81646)
        return result
    }

    /**
     * Builds the full string into a local first, so TraceWeaver.o runs after construction and
     * before the return. Properties appear in declaration order, and nested objects and maps are
     * rendered through their own toString.
     */
    override fun toString(): String {
        TraceWeaver.i(81637)
        val toString =
            "SplashDataEntity(id=$id, showType=$showType, showUrl=$showUrl, showTime=$showTime, " +
                    "showContentMd5=$showContentMd5, showUrlMd5=$showUrlMd5, jumpUrl=$jumpUrl, " +
                    "isSkip=$isSkip, startTime=$startTime, endTime=$endTime, " +
                    "adInfo=$adInfo, ext=$ext, stat=$stat, displayTimes=$displayTimes, " +
                    "contentId=$contentId, logoPic=$logoPic, logoPicSize=$logoPicSize, " +
                    "keepSkip=$keepSkip, frequencyTimes=$frequencyTimes, forceSwitch=$forceSwitch, " +
                    "lastTime=$lastTime, dayNumber=$dayNumber, slideUpTipsText=$slideUpTipsText, " +
                    "slideUpJumpText=$slideUpJumpText, clickJumpText=$clickJumpText, " +
                    "jumpType=$jumpType, isVideoDownloadComplete=$isVideoDownloadComplete, " +
                    "splashVideo=$splashVideo)"
        TraceWeaver.o(81637)
        return toString
    }
}
