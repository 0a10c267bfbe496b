package com.oplus.nearx.track.internal.utils

import com.dalreren.perftest.trace.TraceWeaver

/**
 *
 * @Description 参数检查工具类
 */
object Preconditions2 {

    /**
     * 检查表达式结果
     *
     * @param expression 表达式
     * @param errorMessage 错误提示信息
     */
    fun checkArgument(expression: Boolean, errorMessage: Any) {
        TraceWeaver.i(53094)
        // A failed check only logs a warning and returns; it never throws, so callers keep
        // running.
        if (!expression) {
            val throwable = IllegalArgumentException(errorMessage.toString())
            TrackEnvironment.getLogger().warn("Preconditions", throwable.localizedMessage, throwable)
        }
        TraceWeaver.o(53094)
    }

    /**
     * 保持数值 val 在[lower，upper] 区间内<br></br>
     *
     *  * 小于 区间最小值， 置为最小值
     *  * 大于 区间最大值， 置为最大值
     *  * 在区间内， 保持不变
     *
     *
     * @param value    数值
     * @param lower    区间最小值
     * @param upper    区间最大值
     * @param valueName 数值变量名称
     * @return 解决区间溢出后的数值
     */
    fun clampToRange(value: Long, lower: Long, upper: Long, valueName: String): Long {
        TraceWeaver.i(53099)
        // The bounds are not checked against each other; with lower above upper, the lower bound
        // is tested first.
        if (value < lower) {
            TrackEnvironment.getLogger().debug("Preconditions", valueName + " is out of range of " + "[" + lower
                    + ", " + upper + "](too low), return " + lower)
            TraceWeaver.o(53099)
            return lower
        } else if (value > upper) {
            TrackEnvironment.getLogger().debug("Preconditions", valueName + " is out of range of " + "[" + lower
                    + ", " + upper + "](too high), return " + upper)
            TraceWeaver.o(53099)
            return upper
        }
        TraceWeaver.o(53099)
        return value
    }

}
