/*
 * Converts module responses into at most five tab items, each carrying its page items.
 * buildTabItems drives the mapping and gives each tab an icon id chosen by its position. For every
 * page with an action URL, it calls parseLongParam to read a refresh interval and a rank id. For
 * modules of type 7, it calls navigate, which launches a package while the mapping is still
 * running.
 */
package app.tab2

import app.tab.TabSource
import com.heytap.instant.game.web.proto.module.ModuleItemRsp
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.core.util.UrlUtil

class TabItemMapper {

    fun buildTabItems(moduleItemRsps: List<ModuleItemRsp>?, tabConfig: TabSource, traceId: String): List<TabItem>? {
        // Fewer than two modules yields null rather than an empty list. The null check also lets
        // the compiler treat the list as non-null inside the loop.
        if (moduleItemRsps.isNullOrEmpty() || moduleItemRsps.size < 2) {
            return null
        }
        val items = ArrayList<TabItem>()
        var num = 0
        for (module in moduleItemRsps) {
            // Caps the result at five tabs. With eight modules, the loop builds indices 0 to 4 and
            // then returns.
            if (num >= 5) {
                return items
            }
            // The icon id is picked by tab position, so getTabIconIds() needs an entry for every
            // index built, up to index 4.
            val item = TabItem(
                module.id.toInt(),
                module.moduleName,
                tabConfig.getTabIconIds()[num],
                module.icon,
                module.iconPress,
                module.darkIcon,
                module.darkIconPress,
                tabType = module.tabType.toInt(),
                isSearchBarVisible = module.isSearchBar,
                moduleType = module.moduleType
            )
            // Times are copied only as a pair. If either one is missing, both stay unset on the
            // item.
            if (module.startTime != null && module.endTime != null) {
                item.startTime = module.startTime.toLong()
                item.endTime = module.endTime.toLong()
            }

            // For module type 7, the first page's action URL goes to navigate during mapping,
            // before this tab is added to the list.
            if (item.moduleType != null && item.moduleType == 7) {
                if (module.modulePageRsps != null && module.modulePageRsps.isNotEmpty()) {
                    val modulePageRsp = module.modulePageRsps[0]
                    if (modulePageRsp.actionParam != null) {
                        navigate(modulePageRsp.actionParam)
                    }
                }
            }

            if (module.firstShowIndex != null) {
                item.firstShowIndex = module.firstShowIndex.toInt()
            }
            val pageItems = ArrayList<PageItem>()
            if (module.modulePageRsps != null && module.modulePageRsps.isNotEmpty()) {
                for (modulePageRsp in module.modulePageRsps) {
                    val pageItem = PageItem(
                        modulePageRsp.pageId,
                        modulePageRsp.name,
                        modulePageRsp.icon,
                        modulePageRsp.iconPress,
                        modulePageRsp.darkIcon,
                        modulePageRsp.darkIconPress,
                        "${modulePageRsp.pageId}",
                        modulePageRsp.pageType,
                        modulePageRsp.sort,
                        modulePageRsp.preCache,
                        modulePageRsp.actualPageId,
                        modulePageRsp.extContentId,
                        expItemId = modulePageRsp.expItemId,
                        traceId = traceId
                    )
                    if (modulePageRsp.subPageType != null) {
                        pageItem.subPageType = modulePageRsp.subPageType.toInt()
                    }
                    if (modulePageRsp.bubbleType != null) {
                        pageItem.bubbleType = modulePageRsp.bubbleType
                    }
                    if (modulePageRsp.pageRefresh != null) {
                        pageItem.pageRefresh = modulePageRsp.pageRefresh
                    }
                    // Refresh time and rank id come from the action URL's query string. Each one
                    // stays null when its parameter is absent.
                    if (modulePageRsp.actionParam != null) {
                        pageItem.actionParam = modulePageRsp.actionParam
                        pageItem.refreshTime = parseLongParam(modulePageRsp.actionParam, "refreshInterval")
                        pageItem.rankId = parseLongParam(modulePageRsp.actionParam, "rankId")
                    }
                    pageItems.add(pageItem)
                }
            }
            item.pages = pageItems
            items.add(item)
            num++
        }
        return items
    }

    /**
     * Launches only when the URL yields a path segment. That segment is passed as the package
     * name.
     */
    fun navigate(url: String) {
        val pkg = UrlUtil.getPathSegment(url)
        if (pkg != null) {
            AppBusinessProxy.INSTANCE.launchPackage(url, pkg)
        }
    }

    /**
     * Returns the first '&'-separated query parameter whose text contains name anywhere, with
     * "name=" removed, parsed as a Long. For example, "x?refreshInterval=30&rankId=9" with
     * "rankId" gives 9. Without a '?', indexOf returns -1, so the whole string is scanned. A
     * non-numeric value makes Long.valueOf throw NumberFormatException.
     */
    fun parseLongParam(url: String, name: String): Long? {
        val result = url.substring(url.indexOf("?") + 1).split("&")
        for (param in result) {
            if (param.contains(name)) {
                var value = param.replace("$name=", "")
                return java.lang.Long.valueOf(value);
            }
        }
        return null
    }

    companion object
}
