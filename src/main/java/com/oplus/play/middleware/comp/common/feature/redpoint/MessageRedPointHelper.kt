package com.oplus.play.middleware.comp.common.feature.redpoint

import com.oplus.play.core.util.JsonHelper
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.PreferenceHelper

/**
 * The message box's red points. The server numbers the box's modules from 1, the box shows them as
 * tabs from 0; each tab keeps its messages' read state under its key (the tab position) as a map of
 * message id to "true" (read) or "false" (unread).
 */
object MessageRedPointHelper {

    /** Number of tabs of the message box (modules 1, 2 and 3). */
    private const val TAB_COUNT = 3

    /** The key of the tab that shows the given server module. */
    fun getTabKeyByIndex(module: Int?): String {
        return ((module ?: 1) - 1).toString()
    }

    /** The key of the tab at the given position. */
    fun getTabKey(index: Int): String {
        return index.toString()
    }

    /**
     * Keeps the ids of all messages the server holds for each module: ids not stored yet come in
     * unread, stored ones keep their state, and ids the server no longer has are dropped. A
     * request made without a token (no one signed in) brings no one's messages, so nothing is kept.
     */
    fun saveRedPoints(allMsgId: Map<Int, List<Long>>?, noToken: Boolean) {
        if (allMsgId == null || noToken) {
            return
        }
        ThreadUtils.executeWork(Runnable {
            for ((module, ids) in allMsgId) {
                val key = getTabKeyByIndex(module)
                val stored = readTab(key)
                val map = LinkedHashMap<String, String>()
                for (id in ids) {
                    map[id.toString()] = stored[id.toString()] ?: "false"
                }
                PreferenceHelper.setMessageBox(BaseApp.getSharedBaseApp(), JsonHelper.toJsonDefault(map), key)
            }
        })
    }

    /**
     * Counts the unread messages of each tab from the stored read states and answers on the main
     * thread with the total and the count of each tab position.
     */
    fun requestTabCounts(callback: TabCountCallback?) {
        ThreadUtils.executeWork(Runnable {
            val tabMap = HashMap<Int, Int>()
            var total = 0
            for (index in 0 until TAB_COUNT) {
                val count = readTab(getTabKey(index)).values.count { it != "true" }
                tabMap[index] = count
                total += count
            }
            ThreadUtils.runOnUiThread(Runnable { callback?.onTabCountsLoaded(total, tabMap) })
        })
    }

    private fun readTab(key: String): Map<String, String> {
        val json: String? = PreferenceHelper.getMessageBox(BaseApp.getSharedBaseApp(), key)
        return if (json.isNullOrEmpty()) HashMap() else JsonHelper.toStringMap(json) ?: HashMap()
    }
}
