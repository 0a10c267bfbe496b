package com.nearme.play.card.impl.util

import com.dalreren.perftest.trace.TraceWeaver

/**
 * 一些参数的key
 */
object ParamsKey {

    // 开始时间
    const val START_TIME = "startTime"

    // 结束时间
    const val END_TIME = "endTime"

    // 播放时长（本次）
    const val PLAY_DURATION = "playDuration"

    // 播放类型
    const val PLAY_TYPE = "playType"

    // 总播放时长
    const val TOTAL_PLAY_DURATION = "totalPlayDuration"

    // 静音状态
    const val IS_MUTE = "isMute"

    // 重播次数
    const val REPLAY_TIMES = "replayTimes"

    // 播放倍率
    const val PLAY_RATE = "playRate"
}
