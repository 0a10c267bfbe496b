/*
 * Builds the main screen's bottom tab list and caches it, and supplies title and icon lookups for
 * the tabs. getTabItems assembles each tab from a TabItem plus its pages, choosing the rank pages
 * through getRankPages. Minors mode and the dev mode helper are each read only when the list is
 * built, so later changes to either do not alter the cached tabs.
 */
package app.stat4

import app.tab.TabSource
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil

class MainTabProvider: TabSource {

    /**
     * Null until the first getTabItems call, then holds the built list for every later call.
     */
    private var tabItems: MutableList<TabItem>? = null

    // The tab list is built once and reused while the cached list is not empty
    override fun getTabItems(): MutableList<TabItem> {
        TraceWeaver.i(107622)
        // An empty list also triggers a rebuild, not only null.
        if (tabItems.isNullOrEmpty()){
            val items = ArrayList<TabItem>()

            var pages = ArrayList<PageItem?>()
            // Home tab, always present and always first.
            var tabItem: TabItem? = TabItem(Integer.parseInt("10"),
                BaseApp.getSharedBaseApp().getString(R.string.module_tab_home),
                R.drawable.menu_tab_homepage, null, null, null, null, null, null,
                0, 0, null, 0, true, 0, 1)
            tabItem?.isSearchBarVisible = true
            pages.add(PageItem(AppBusinessProxy.getEnvCode(), BaseApp.getSharedBaseApp().getString(R.string.module_page_home), null, null, null, null, null,
                2, 0, null, null, null, null, null,
                null, null, null, 0, null, ""))
            // filterNotNull copies the pages into a new non-null list, so later changes to pages
            // do not reach the tab.
            tabItem?.pages = pages.filterNotNull()
            // The cast cannot fail because tabItem was constructed just above.
            items.add(tabItem as TabItem)

            // Rank, category and welfare tabs are left out in minors mode
            if (!MinorsModeUtil.isMinorsModeEnabled()) {
                pages = ArrayList<PageItem?>()
                // In full mode the order is home, rank, category, welfare, mine, giving five tabs;
                // in minors mode only home and mine remain, giving two.
                tabItem = TabItem(Integer.parseInt("2023"),
                    BaseApp.getSharedBaseApp().getString(R.string.module_tab_rank),
                    R.drawable.menu_tab_rank, null, null, null, null, null, null,
                    0, 0, null, 0, true, 0, 2)
                tabItem?.isSearchBarVisible = true
                // Rank pages always number three, chosen by getRankPages.
                pages.addAll(getRankPages())
                tabItem?.pages = pages.filterNotNull()
                items.add(tabItem)

                pages = ArrayList<PageItem?>()
                tabItem = TabItem(Integer.parseInt("20"),
                    BaseApp.getSharedBaseApp().getString(R.string.module_tab_category),
                    R.drawable.menu_tab_category, null, null, null, null, null, null,
                    0, 0, null, 0, false, 0, 4)
                tabItem.isSearchBarVisible = true
                // Page id 106 matches the category entry in getTabTitles.
                pages.add(PageItem(106, "", null, null, null, null, null,
                    1, 0, null, null, null, null, null,
                    null, null, null, 0, null, ""))

                tabItem?.pages = pages.filterNotNull()
                items.add(tabItem)

                pages = ArrayList<PageItem?>()
                // Welfare tab with page 103; unlike the three tabs before it, its search bar flag
                // is not set here.
                tabItem = TabItem(Integer.parseInt("100"),
                    BaseApp.getSharedBaseApp().getString(R.string.module_tab_welfare),
                    R.drawable.menu_tab_welfare, null, null, null, null, null, null,
                    0, 0, null, 0, false, 0, 5)
                pages.add(PageItem(103, "", null, null, null, null, null,
                    1, 0, null, null, null, null, null,
                    null, null, null, 0, null, ""))
                tabItem?.pages = pages.filterNotNull()
                items.add(tabItem)
            }

            // Mine tab, always present and always last, with page 104.
            pages = ArrayList<PageItem?>()
            tabItem = TabItem(Integer.parseInt("50"),
                BaseApp.getSharedBaseApp().getString(R.string.module_tab_mine),
                R.drawable.menu_tab_mine, null, null, null, null, null, null,
                0, 0, null, 0, false, 0, 6)
            pages.add(PageItem(104, "", null, null, null, null, null,
                1, 0, null, null, null, null, null,
                null, null, null, 0, null, ""))
            tabItem?.pages = pages.filterNotNull()
            items.add(tabItem)

            // Stored only after every tab is added, so the cache never holds a partly built list.
            tabItems = items

        }
        TraceWeaver.o(107622)
        // After the branch above tabItems has been assigned, so the cast does not fail.
        return tabItems as MutableList<TabItem>
    }

    /**
     * Titles are keyed by page id: 103, 104 and 106 match the welfare, mine and category pages
     * built in getTabItems, and 102 and 105 share the same title.
     */
    override fun getTabTitles(): Map<Int, String> {
        TraceWeaver.i(107644)
        return mapOf(
            100004 to "main_tabFragment_homePage",
            101 to "main_tabFragment_rankPage",
            102 to "main_tabFragment_melvinexPage",
            105 to "main_tabFragment_melvinexPage",
            103 to "main_tabFragment_welfarePage_new",
            104 to "main_tabFragment_minePage",
            -1 to "main_tabFragment_groupPage",
            106 to "main_tabFragment_category"
        ).apply { TraceWeaver.o(107644) }
    }

    /**
     * Five icons in the same order as the full-mode tab list; in minors mode the list has only two
     * tabs, so positions no longer line up.
     */
    override fun getTabIconIds(): IntArray {
        TraceWeaver.i(107641)
        return intArrayOf(
            R.drawable.menu_tab_homepage,
            R.drawable.menu_tab_rank,
            R.drawable.menu_tab_category,
            R.drawable.menu_tab_welfare,
            R.drawable.menu_tab_mine
        ).apply { TraceWeaver.o(107641) }
    }

    // The rank page set depends on the flag reported by the dev mode helper
    fun getRankPages(): MutableList<PageItem?> {
        // Returns a new mutable list on each call, so callers may change it without affecting
        // later calls.
        TraceWeaver.i(107646)
        val config = AppBusinessProxy.getDevModeHelper()
        // A null helper selects the second page set, the same as a disabled one; each page's
        // seventh argument repeats its id as a string.
        return if (config != null && config.isEnabled) {
            ArrayList(
                listOf<PageItem?>(
                    PageItem(100156, "新品榜单", null, null, null, null, "100156",
                        2, 0, null, null, null, null, null,
                        null, null, null, 0, null, ""),
                    PageItem(100155, "网游榜单", null, null, null, null, "100155",
                        2, 0, null, null, null, null, null,
                        null, null, null, 0, null, ""),
                    PageItem(100151, "热门榜单", null, null, null, null, "100151",
                        2, 0, null, null, null, null, null,
                        null, null, null, 0, null, "")
                )
            )
        }else {
            ArrayList<PageItem?>(
                listOf<PageItem?>(
                    PageItem(100033, "热门榜", null, null, null, null, "100033",
                        2, 0, null, null, null, null, null,
                        null, null, null, 0, null, ""),
                    PageItem(100032, "新品榜", null, null, null, null, "100032",
                        2, 0, null, null, null, null, null,
                        null, null, null, 0, null, ""),
                    PageItem(100034, "网游榜", null, null, null, null, "100034",
                        2, 0, null, null, null, null, null,
                        null, null, null, 0, null, "")
                )
            )
        }.apply { TraceWeaver.o(107646) }
    }

    companion object

}
