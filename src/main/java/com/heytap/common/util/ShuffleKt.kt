package com.heytap.common.util

import okhttp3.httpdns.IpInfo
import r4.WeightedItem

/**
 * Reorders the addresses in place by weighted random picks (RandomPicker.pickWeighted): each
 * address weighs its own weight plus the score given for its ip, so the heavier tend to come
 * first; with all weights 0 the order is kept. Returns the list.
 */
fun MutableList<IpInfo>.shuffleByWeight(score: ((String) -> Int)? = null): MutableList<IpInfo> {
    val left = mapTo(ArrayList()) { info ->
        object : WeightedItem {
            val info = info
            override fun weight(): Int = info.weight + (score?.invoke(info.ip) ?: 0)
        }
    }
    clear()
    while (left.isNotEmpty()) {
        val picked = RandomPicker.pickWeighted(left) ?: break
        left.remove(picked)
        add(picked.info)
    }
    return this
}
