/*
 * Orders IpInfo entries by weighted random sampling without replacement, so heavier addresses tend
 * to come first. randomWeight sums the effective weights and starts pickWeightedFrom. At each step
 * that moves the picked entry to the front of the unpicked tail and recurses with that entry's
 * weight removed. The list passed in is reordered in place and returned.
 */
package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.httpdns.IpInfo
import java.util.Random
import kotlin.math.max

fun randomWeight(ipList: MutableList<IpInfo>, extra: (ip: String) -> Int = { 0 }): List<IpInfo> {
    TraceWeaver.i(21638)
    if (ipList.isEmpty()) {
        return arrayListOf<IpInfo>().also {
            TraceWeaver.o(21638)
        }
    }
    if (ipList.size == 1) {
        return ipList.also {
            TraceWeaver.o(21638)
        }
    }

    val weightSum = ipList.sumBy { it.getEffectiveWeight(extra) }
    return pickWeightedFrom(ipList, 0, weightSum, extra).also {
        TraceWeaver.o(21638)
    }
}

/**
 * 从 startIndex 开始随机挑选一个未挑选过的元素添加到 startIndex 下标。直到所有元素都被挑选过
 */
private tailrec fun pickWeightedFrom(
    ipList: MutableList<IpInfo>,
    startIndex: Int,
    weight: Int,
    extraWeightFun: (ip: String) -> Int
): List<IpInfo> {
    TraceWeaver.i(21653)
    if (startIndex >= ipList.size) {
        return ipList.also {
            TraceWeaver.o(21653)
        }
    }
    // bound为非正数时抛出IllegalArgumentException异常，转化为1
    val weightIndex = Random().nextInt(max(1, weight)) + 1
    // weightIndex lies in 1..weight, and the first tail entry whose running sum reaches it is
    // taken. With weights 3 and 1, a draw of 1 to 3 picks the first entry and a draw of 4 picks
    // the second.
    var tmpSum = 0
    for ((index, ipInfo) in ipList.withIndex().drop(startIndex)) {
        tmpSum += ipInfo.getEffectiveWeight(extraWeightFun)
        if (tmpSum >= weightIndex) {
            ipList.removeAt(index)
            ipList.add(startIndex, ipInfo)
            val nextStartIndex = startIndex + 1
            val nextWeight = weight - ipInfo.getEffectiveWeight(extraWeightFun)
            return pickWeightedFrom(ipList, nextStartIndex, nextWeight, extraWeightFun).also {
                TraceWeaver.o(21653)
            }
        }
    }
    // Reached when every remaining weight is zero, so those entries keep their current order at
    // the end.
    return ipList.also {
        TraceWeaver.o(21653)
    }
}

/**
 * Base weight plus the extra adjustment, clamped at 0, so entries with negative sums are never
 * drawn.
 */
private fun IpInfo.getEffectiveWeight(extraWeightFun: (ip: String) -> Int): Int {
    TraceWeaver.i(21662)
    val tmpWeight = weight + extraWeightFun(ip)
    return max(0, tmpWeight).also {
        TraceWeaver.o(21662)
    }
}
