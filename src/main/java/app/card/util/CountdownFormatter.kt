/*
 * Turns millisecond durations into text for TextViews. formatDuration shows the largest whole unit
 * plus one decimal, and setCountdownText writes zero-padded hour, minute and second fields for
 * spans under one day. isSameDay and the current-hour and current-minute getters read dates in the
 * device's default time zone. formatDuration and setCountdownText write only through the views
 * they are given, so they set nothing when they return early. Every method wraps its body in
 * paired trace enter and exit calls keyed by a per-method number, and the exit call must run on
 * every return path.
 */
package app.card.util

import android.widget.TextView
import com.dalreren.perftest.trace.TraceWeaver
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 时间格式化工具类
 *
 */
object CountdownFormatter {

    /** The formatter itself, as callers reach it (CountdownFormatter.instance). */
    @JvmField
    val instance = this

    private fun setTexts(valueText: String, unitText: String, valueTextView: TextView, unitTextView: TextView) {
        TraceWeaver.i(90536)
        valueTextView.text = valueText
        unitTextView.text = unitText
        TraceWeaver.o(90536)
    }

    /**
     *  format the time
     */
    fun formatDuration(gameTime: Long, numView: TextView, unitView: TextView) {
        // Splits the duration into days, hours, minutes and seconds, then shows the largest
        // nonzero unit. The next unit down is added as a fraction only when it reaches a tenth: 1
        // day 3 hours gives 3/24 = 0.125 and the text "1.1" days, while 1 day 1 hour gives about
        // 0.04 and plain "1". Under one second, including zero, no text is set and the views keep
        // whatever they showed before.
        TraceWeaver.i(90527)
        var time = gameTime
        var remainder = 0f
        val days = time / 86400000L
        time %= 86400000L
        val hours = time / 3600000L
        time %= 3600000L
        val min = time / 60000L
        time %= 60000L
        val sec = time / 1000L
        if (days >= 1) {
            if (hours != 0L) {
                remainder = hours / 24.0f
                if (remainder >= 0.1f) {
                    val value = DecimalFormat("#.#").format(days + remainder)
                    setTexts(value,"天",numView, unitView)
                    TraceWeaver.o(90527)
                    return
                }
            }
            val value = days.toString()
            setTexts(value,"天",numView, unitView)
        } else if (hours >= 1) {
            if (min != 0L) {
                // For 90 minutes this is 30/60 = 0.5, so the text is "1.5" with the hour unit.
                remainder = min / 60.0f
                if (remainder >= 0.1f) {
                    val value = DecimalFormat("#.#").format(hours + remainder)
                    setTexts(value,"小时",numView, unitView)
                    TraceWeaver.o(90527)
                    return
                }
            }
            val value = hours.toString()
            setTexts(value,"小时",numView, unitView)
        } else if (min >= 1) {
            if (sec != 0L) {
                remainder = sec / 60.0f
                if (remainder >= 0.1f) {
                    val value = DecimalFormat("#.#").format(min + remainder)
                    setTexts(value,"分钟",numView, unitView)
                    TraceWeaver.o(90527)
                    return
                }
            }
            val value = min.toString()
            setTexts(value,"分钟",numView, unitView)
        } else if (sec != 0L) {
            val value = sec.toString()
            setTexts(value,"秒",numView, unitView)
        }
        TraceWeaver.o(90527)
    }

    /**
     * True from exactly 86,400,000 ms (24 hours) upward; setCountdownText relies on this to leave
     * its views untouched for such durations.
     */
    fun isOverOneDay(gameTime: Long): Boolean{
        TraceWeaver.i(90524)
        var result = false
        if (gameTime >= 86400000L) {
            result = true
        }
        TraceWeaver.o(90524)
        return result
    }

    /**
     * 设置倒计时text
     */
    fun setCountdownText(
        restLastTime: Long
        , hourView: TextView?
        , minuteView: TextView?
        , secondView: TextView?
    ) {
        TraceWeaver.i(90499)
        if (isOverOneDay(restLastTime)) {
            TraceWeaver.o(90499)
            return
        }
        var time = restLastTime
        var hourText: String
        var minuteText: String
        var secondText: String
        // Spans of a day or more have already returned, so hourValue is below 24 here for
        // non-negative input. For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds,
        // shown as "01", "02" and "05".
        var hourValue = (time / 3600000L).toInt()
        time -= hourValue * 3600000L
        if (hourValue > 0) {
            if (hourValue < 10) {
                hourText = "0$hourValue"
            } else {
                hourText = hourValue.toString()
            }
        } else {
            hourText = "00"
        }
        // Each view is optional; a null view is skipped while the others are still set.
        hourView?.text = hourText
        var minValue = (time / 60000L).toInt()
        time -= minValue * 60000L

        if (minValue < 10) {
            minuteText = "0$minValue"
        } else {
            minuteText = minValue.toString()
        }
        minuteView?.text = minuteText

        var secValue = (time / 1000L).toInt()
        if (secValue < 10) {
            secondText = "0$secValue"
        } else {
            secondText = secValue.toString()
        }
        secondView?.text = secondText

        TraceWeaver.o(90499)
    }

    /**
     * 给定两个时间值，比较日期是否一致
     */
    fun isSameDay(nowTime: Long, endTime: Long): Boolean {
        TraceWeaver.i(90519)
        //当前时间
        val nowDate = Date(nowTime)
        //结束时间
        val endDate = Date(endTime)
        //比较年月日
        val format = SimpleDateFormat("yyyyMMdd")
        val nowString = format.format(nowDate)
        val endString = format.format(endDate)
        val result = nowString == endString
        TraceWeaver.o(90519)
        return result
    }

    fun getCurrentHour():Int{
        TraceWeaver.i(90539)
        // HOUR_OF_DAY uses a 24-hour clock, so the result runs from 0 to 23.
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        TraceWeaver.o(90539)
        return hour
    }

    fun getCurrentMinute(): Int{
        TraceWeaver.i(90542)
        val calendar = Calendar.getInstance()
        val minute = calendar.get(Calendar.MINUTE)
        TraceWeaver.o(90542)
        return minute
    }

}
