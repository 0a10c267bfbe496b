/*
 * Contract that supplies tab titles keyed by integer, tab items and icon ids.
 */
package app.tab

import com.oplus.play.middleware.comp.common.module.data.tab.TabItem

interface TabSource {
    fun getTabTitles(): Map<Int, String>
    fun getTabItems(): MutableList<TabItem>
    fun getTabIconIds(): IntArray
}
