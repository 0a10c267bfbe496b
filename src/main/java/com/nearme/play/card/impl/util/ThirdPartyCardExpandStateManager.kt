package com.nearme.play.card.impl.util

import com.dalreren.perftest.trace.TraceWeaver

/**
 * 第三方卡片展开状态管理器（单例）
 *
 * 基于 sign（卡片业务唯一标识符）管理状态。
 *
 */
object ThirdPartyCardExpandStateManager {

    /**
     * 存储卡片展开状态的 Map
     * Key: sign（卡片唯一标识符）
     * Value: 展开状态（true=展开，false=收起）
     */
    private val expandStateMap = mutableMapOf<String, Boolean>()

    private const val TAG = "ThirdPartyCardExpandState"

    /**
     * 获取卡片展开状态
     *
     * @param sign 卡片的业务唯一标识符
     * @return 展开状态，true 表示展开，false 表示收起；如果状态不存在则返回 false
     */
    fun isExpanded(sign: String?): Boolean {
        // A null or empty sign counts as collapsed, and such a sign is never stored or cleared, so
        // these cards always read false.
        TraceWeaver.i(98038)
        if (sign.isNullOrEmpty()) {
            TraceWeaver.o(98038)
            return false
        }
        // A sign with no entry reads as collapsed, so clearState(sign) and setExpanded(sign,
        // false) give the same result on read.
        val state = expandStateMap[sign] ?: false
        TraceWeaver.o(98038)
        return state
    }

    /**
     * 设置卡片展开状态
     *
     * @param sign 卡片的业务唯一标识符
     * @param expanded 展开状态，true 表示展开，false 表示收起
     */
    fun setExpanded(sign: String?, expanded: Boolean) {
        TraceWeaver.i(98045)
        if (sign.isNullOrEmpty()) {
            TraceWeaver.o(98045)
            return
        }
        expandStateMap[sign] = expanded
        TraceWeaver.o(98045)
    }

    /**
     * 清除特定卡片的展开状态
     *
     * @param sign 卡片的业务唯一标识符
     */
    fun clearState(sign: String?) {
        TraceWeaver.i(98049)
        if (sign.isNullOrEmpty()) {
            TraceWeaver.o(98049)
            return
        }
        expandStateMap.remove(sign)
        TraceWeaver.o(98049)
    }

    /**
     * 清除所有卡片的展开状态
     */
    fun clearAllStates() {
        TraceWeaver.i(98052)
        expandStateMap.clear()
        TraceWeaver.o(98052)
    }
}
