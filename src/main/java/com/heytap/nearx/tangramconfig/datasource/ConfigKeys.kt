/*
 * Keeps a key list together with its creation time and compares another key list against it.
 */
package com.heytap.nearx.tangramconfig.datasource

import java.util.concurrent.CopyOnWriteArrayList

class ConfigKeys(private val keyList: List<String> = CopyOnWriteArrayList()) {
    val startTime = System.currentTimeMillis()

    /**
     * With equal sizes, it only checks that every own key appears in keys, so duplicates can pass.
     * If keys is a superset, the own keys are removed from the caller's list; for example, [a,b]
     * against [a,b,c] leaves [c] and returns false.
     */
    fun equalList(keys: CopyOnWriteArrayList<String>): Boolean {
        if (this.keyList.size == keys.size) {
            val size = this.keyList.size

            for (i in 0 until size) {
                if (!keys.contains(this.keyList[i])) {
                    return false
                }
            }

            return true
        } else if (keys.containsAll(this.keyList)) {
            keys.removeAll(this.keyList.toSet())
            return keys.size == 0
        } else if (this.keyList.containsAll(keys)) {
            return true
        } else {
            // Neither list holds the other, so the result is false and keys is left unchanged.
            return false
        }
    }
}
