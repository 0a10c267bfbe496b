package com.oplus.play.middleware.comp.common.feature.calendar.data

import androidx.annotation.Keep

/**
 * 日历中一个日程的格式（全局相同）
 */
@Keep
data class EventData(
        var calId :Long,
        var eventId :Long,
        var title :String="",
        var desc :String? = "",
        var timezone:String = "",
        var startTime :Long=0,//默认值为时间纪元
        var endTime :Long=0,//默认值为时间纪元
        var repeatRule :String?=null,
        val duration:String?=null,
        var jsonExtensions :String?=null,//拓展信息
        var originalId:String? = null
){
        // 构造一个新的日程，将一些值先设为全局默认值
        constructor(
                title :String,
                desc :String?,
                startTime :Long,
                endTime :Long,
                repeatRule :String?,
                jsonExtensions :String?
        ):this(-1,-1,title,desc,"Asia/Shanghai",startTime,endTime,repeatRule,null,jsonExtensions,originalId = null)
}
