package tabentry

import com.oplus.play.core.util.DarkModeUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem

/**
 * One tab of the main screen's bottom bar, as TabManager.tabData hands it out: the tab item it
 * shows, the fragment class that fills it and its position in the bar. Two entries are equal when
 * their tab items (id and pages), fragment classes and positions are.
 */
data class TabEntry(val tabItem: TabItem, val fragmentClass: Class<*>?, val position: Int) {

    val id: Int
        get() = tabItem.id

    val title: String
        get() = tabItem.name

    val tabType: Int
        get() = tabItem.tabType

    val moduleType: Int
        get() = tabItem.moduleType ?: 0

    val isSearchBarVisible: Boolean
        get() = tabItem.isSearchBarVisible

    /** The tab's sub pages, or null when it has none listed. */
    val pageItems: ArrayList<PageItem>?
        get() = tabItem.pages?.let { ArrayList(it) }

    /** The tab has icons of its own to fetch (remote ones) rather than only the local icon. */
    val isIconUpdated: Boolean
        get() = !tabItem.icon.isNullOrEmpty() || !tabItem.iconPress.isNullOrEmpty()

    val subTabCount: Int
        get() = tabItem.pages?.size ?: 0

    /** The remote icon of the unselected tab for the current theme mode. */
    val normalIconUrl: String?
        get() = if (isDarkMode()) tabItem.darkIcon else tabItem.icon

    /** The remote icon of the selected (pressed) tab for the current theme mode. */
    val selectedIconUrl: String?
        get() = if (isDarkMode()) tabItem.darkIconPress else tabItem.iconPress

    private fun isDarkMode(): Boolean = DarkModeUtils.isDarkMode(BaseApp.getSharedBaseApp())
}
