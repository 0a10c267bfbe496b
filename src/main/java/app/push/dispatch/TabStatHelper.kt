/*
 * Builds and sends analytics events for clicks on bottom navigation tabs and for clicks and
 * exposures of top tab sections, each through a StatContext event builder that ends in send().
 * Each public method also writes a summary line to Logger2. The bottom tab click resolves its
 * PageItem from the tab's argument bundle through findPageItem. The two top tab methods take the
 * item directly and report only for module types 1 and 2. Every method pairs TraceWeaver.i with
 * TraceWeaver.o under one id on each return path, and the object keeps no state between calls.
 */
package app.push.dispatch

import android.os.Build
import app.cardlist.CardListArgs
import logging.Logger2
import app.stat2.StatContext
import app.stat2.StatTrackable
import com.nearme.play.common.widget.tab.CDOColorNavigationView.TabInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareFragment
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.standalone.stat.constant.StatConstant

object TabStatHelper {

    /**
     * Reads the list stored in the tab's arguments under "key_layers_data_of_tab" and keeps only
     * the PageItem entries. It returns the entry whose id, as a string, equals moduleId, and
     * otherwise the last entry. For example, with ids 3 and 7 and a moduleId of "9", it returns
     * the item with id 7. A null moduleId never matches, so it also gives the last item.
     */
    private fun findPageItem(tabInfo: TabInfo, moduleId: String?): PageItem? {
        TraceWeaver.i(105063)
        val args = tabInfo.args ?: let {
            TraceWeaver.o(105063)
            return null
        }
        // On API 33 and above the typed overload is used; below that, the deprecated untyped call
        // with a safe cast turns a value that is not a list into null instead of throwing.
        val itemList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("key_layers_data_of_tab", ArrayList::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable("key_layers_data_of_tab") as? ArrayList<*>
        }?.filterIsInstance<PageItem>()
        // An empty list still enters this branch, and both find and lastOrNull give null.
        if (itemList != null) {
            // Fall back to another item of the tab when no id matches
            val itemFind =
                itemList.find { moduleId == it.id.toString() } ?: itemList.lastOrNull()
            TraceWeaver.o(105063)
            return itemFind
        }
        TraceWeaver.o(105063)
        return null
    }

    /**
     * 底部导航埋点
     */
    fun reportBottomTabClick(tabInfo: TabInfo, index: Int, redContent: String) {
        TraceWeaver.i(105050)
        val statContext = StatContext.getInstance()
        val fragment = tabInfo.fragment
        val module = fragment as? StatTrackable
        // modeId is the tab's tag only when the fragment is StatTrackable, and null otherwise.
        val modeId = module?.let { tabInfo.tag }

        // 如果是福利页面，使用公共的功能层id
        var pageId = module?.tracker?.pageId
        var isWord: String = "0"
        // The welfare fragment replaces whatever page id the tracker gave, including null, before
        // that id is used to look up the page item.
        if (fragment is NewWelfareFragment) {
            pageId = "5067"
        }
        // 获取每一个item的信息
        val pageItem = findPageItem(tabInfo, pageId)
        // Defaults to 0 when no page item was found or it has no material id.
        val materialId = pageItem?.materialId ?: 0L
        statContext.createEvent(
            StatConstant.StatEvent.CHINA_RES_CLICK,
            StatContext.getDefaultType(true)
        ).add("mod_id", modeId)
            .add("page_id", pageId)
            .add("cont_type", "tab")
            .add(
                "cont_desc", "under_tab"
            )
            .add("cont_id", pageItem?.statId)
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", tabInfo.indicator ?: "")
            .add("rela_cont_pos", "${index}")
            .add("material_id", materialId.toString())
            .add("experiment_id", pageItem?.expItemId ?: "0")
            .add("trace_id", pageItem?.traceId)
            .apply {
                // Only the welfare fragment gets is_red and is_word. is_word is "0" for "not_red",
                // and otherwise the red point count for "/welfare/task". The later log reads
                // isWord, so it shows "0" for every other tab.
                if (fragment is NewWelfareFragment) {
                    isWord = if (redContent == "not_red") {
                        "0"
                    } else {
                        "${RedPointManager.getInstance().getRedPointCount("/welfare/task")}"
                    }
                    this.add("is_red", redContent).add("is_word", isWord)
                }
            }
            .send()
        Logger2.log(
            "TabStatHelper",
            "clickBottomNavigation: modeId=$modeId, pageId=$pageId, real_cont_id=${pageItem?.statId}, real_cont_desc=${tabInfo.indicator}, real_cont_pos=$index, experiment_id=${pageItem?.expItemId}, trace_Id=${pageItem?.traceId}, is_word=$isWord, is_red=$redContent"
        )
        TraceWeaver.o(105050)
    }

    /**
     * 顶部Tab导航section点击
     */
    fun reportTopTabClick(
        moduleData: CardListArgs?, pageItem: PageItem?, index: Int, realContType: String,
    ) {
        TraceWeaver.i(105035)
        // A null module, a null item or an unsupported module type sends nothing and only closes
        // the trace.
        if (moduleData == null) {
            TraceWeaver.o(105035)
            return
        }
        if (pageItem == null) {
            TraceWeaver.o(105035)
            return
        }
        val moduleType = moduleData.moduleType
        // Only types 1 and 2 are reported: 1 maps to "hot_top_tab" and any other accepted type (2)
        // maps to "rank_top_tab".
        if (moduleType != 1 &&
                moduleType != 2) {
            TraceWeaver.o(105035)
            return
        }
        Logger2.log("TabStatHelper", "clickTopNavigationTab: modeId=${moduleData?.moduleId}, pageId=${pageItem.id}, real_cont_id=${pageItem.statId}, real_cont_desc=${pageItem.name}, real_cont_pos=$index, experiment_id=${moduleData?.experimentId}, trace_Id=${pageItem.traceId}, realContType=$realContType, mode_type:$moduleType")
        // When this item is TabManager's first page, page_id is sent as "100" instead of the
        // item's own id. A missing material id or experiment id is sent as "0".
        val id = pageItem.id
        StatContext.getInstance().createEvent(
            StatConstant.StatEvent.CHINA_RES_CLICK,
            StatContext.getDefaultType(true)
        ).add("mod_id", moduleData.moduleId)
            .add("page_id", if (TabManager.getInstance()
                    .firstPageId == id) Integer.parseInt("100").toString() else id.toString())
            .add("cont_type", "tab")
            .add(
                "cont_desc",
                if (moduleType == 1) "hot_top_tab" else "rank_top_tab"
            )
            .add("cont_id", pageItem.statId)
            .add("rela_cont_type", realContType)
            .add("rela_cont_desc", pageItem.name)
            .add("rela_cont_pos", "${index}")
            .add("material_id", pageItem.materialId?.toString() ?: "0")
            .add("experiment_id", moduleData.experimentId ?: "0").add("trace_id", pageItem.traceId)
            .send()
        TraceWeaver.o(105035)
    }

    /**
     * 顶部Tab导航section 曝光
     */
    fun reportTopTabExpose(moduleData: CardListArgs?, pageItem: PageItem?, index: Int) {
        // Keeps the same guards and fields as reportTopTabClick, but sends CHINA_RES_EXPOSE and
        // always sets rela_cont_type to "button".
        TraceWeaver.i(105026)
        if (moduleData == null) {
            TraceWeaver.o(105026)
            return
        }
        if (pageItem == null) {
            TraceWeaver.o(105026)
            return
        }

        val moduleType = moduleData.moduleType
        if (moduleType != 1 &&
                moduleType != 2) {
            TraceWeaver.o(105026)
            return
        }
        Logger2.log("TabStatHelper", "exposeTopNavigationTab: modeId=${moduleData?.moduleId}, pageId=${pageItem.id}, real_cont_id=${pageItem.statId}, real_cont_desc=${pageItem.name}, real_cont_pos=$index, experiment_id=${moduleData?.experimentId}, trace_Id=${pageItem.traceId}, mode_type:$moduleType")
        // The same first-page rule as the click event applies to page_id here.
        val id = pageItem.id
        StatContext.getInstance().createEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatContext.getDefaultType(true)
        ).add("mod_id", moduleData.moduleId)
            .add("page_id", if (TabManager.getInstance()
                    .firstPageId == id) Integer.parseInt("100").toString() else id.toString())
            .add("cont_type", "tab")
            .add(
                "cont_desc",
                if (moduleType == 1) "hot_top_tab" else "rank_top_tab"
            )
            .add("cont_id", pageItem.statId)
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", pageItem.name)
            .add("rela_cont_pos", "${index}")
            .add("material_id", pageItem.materialId?.toString() ?: "0")
            .add("experiment_id", moduleData.experimentId ?: "0").add("trace_id", pageItem.traceId)
            .send()
        TraceWeaver.o(105026)
    }

}
