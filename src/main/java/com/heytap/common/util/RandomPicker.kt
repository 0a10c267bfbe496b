/*
 * Draws random indices and picks an item from a weighted list by roulette-wheel selection, where
 * each item's chance is its weight over the sum of non-negative weights.
 */
package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver
import r4.WeightedItem
import java.util.Random

object RandomPicker {

    private val random = Random()
    private val DEG_TO_RAD = 0.017453292f
    private val RAD_TO_DEG = 57.295784f

    fun nextIndex(size: Int): Int {
        TraceWeaver.i(21420)
        // nextFloat lies in [0,1), but rounding in the float product can reach size, so that case
        // is clamped to size - 1.
        var index = (random.nextFloat() * size).toInt().let { if (it == size) size - 1 else it }
        TraceWeaver.o(21420)
        return index
    }

    fun max(a: Int, b: Int): Int {
        TraceWeaver.i(21337)
        var max= if (a >= b) a else b
        TraceWeaver.o(21337)
        return max
    }

    /**
     * 轮盘赌选择法
     */
    fun <T : WeightedItem> pickWeighted(weightArr: List<T>?): T? {
        TraceWeaver.i(21440)
        if (weightArr.isNullOrEmpty()) {
            TraceWeaver.o(21440)
            return null
        }
        // 结果,累计的权重
        val exam = Array(weightArr.size) { IntArray(2) }
        var total = 0
        // 累计权重
        for (i in weightArr.indices) {
            // Negative weights count as zero; for example, weights 2, -1, 3 give running totals 2,
            // 2, 5.
            total += max(0, weightArr[i].weight())
            exam[i][0] = i
            exam[i][1] = total
        }
        // 随机权重
        val randomValue = if (total > 0) Random().nextInt(total) else 0
        // 通过权重，区间选取
        var selectIndex = 0
        for (i in weightArr.indices) {
            selectIndex = exam[i][0]
            // Entry i wins when the draw is below its cumulative weight, so zero-weight entries
            // never win.
            if (randomValue < exam[i][1]) {
                TraceWeaver.o(21440)
                return weightArr[selectIndex]
            }
        }
        TraceWeaver.o(21440)
        return weightArr[0]
    }
}
