/*
 * Holds one lazily built CalendarData per CalendarBizType for as long as the cache instance lives.
 * CalendarManager creates a fresh cache to look up each business type's calendar during first-run
 * setup.
 */
package calendar

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.calendar.CalendarBizType
import com.oplus.play.middleware.comp.common.feature.calendar.data.CalendarData

/**
 * 日历数据缓存类
 *
 * 用于缓存不同业务类型的日历数据，避免重复创建相同的日历数据对象
 * 提供根据业务类型获取缓存的日历数据的功能
 *
 */
class CalendarDataCache {
    // 存储不同业务类型对应的日历数据
    private val dataByBizType = mutableMapOf<CalendarBizType, CalendarData>()

    /**
     * 根据业务类型获取日历数据
     *
     * 如果缓存中已存在对应业务类型的数据，则直接返回缓存的数据
     * 如果不存在，则根据业务类型创建新的日历数据对象并缓存
     *
     * @param bizType 日历业务类型枚举值
     * @return 对应业务类型的日历数据对象
     */
    fun getCalendarData(bizType: CalendarBizType): CalendarData {
        TraceWeaver.i(87143)
        val result =
            dataByBizType.getOrPut(bizType) {
                // getOrPut runs this block only on the first request for a type, so later calls
                // return the same object. H5_ACTIVITY gets its own identifier and title, and every
                // other type shares the default calendar definition.
                when (bizType) {
                    CalendarBizType.H5_ACTIVITY -> {
                        CalendarData(
                            "小游戏",
                            "LOCAL",
                            "com.oplus.games.calendar.h5activity",
                            "小游戏-活动提醒",
                            0xFFEE5555.toInt(),
                            700,
                            "小游戏"
                        )
                    }
                    else -> {
                        CalendarData(
                            "小游戏",
                            "LOCAL",
                            "com.oplus.games.calendar.default",
                            "小游戏",
                            0xFFEE5555.toInt(),
                            700,
                            "小游戏"
                        )
                    }
                }
            }
        TraceWeaver.o(87143)
        return result
    }
}
