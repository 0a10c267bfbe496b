/*
 * Builds the body of a bottom-sheet panel that lists games from the "data" argument and records
 * statistics about how the panel is shown and closed. initView reads that list and keeps the first
 * item's dto as the source of page and experiment fields. It then inflates the panel layout into
 * contentView and fills a RecyclerView whose row click dismisses the parent bottom-sheet dialog.
 * Outside taps, back-key releases and drag-close each pass a different description to
 * statDismissPanel, which sends a click event. Finally, one exposure event for the popup and one
 * carrying per-item position data from buildPositionData are sent.
 */
package com.nearme.play.module.others.ad

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stat2.PageStatReporter
import app.stat2.StatContext
import app.stat2.StatPositionData
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.garberex.appcompat.panel.d_2
import com.garberex.appcompat.toolbar.COUIToolbar
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.module.data.GameItem
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

class ReturnUserPanelFragment : COUIPanelFragment() {

    /**
     * Set only from the first list item, so it stays null for an empty list; then statDismissPanel
     * sends nothing and the exposure events carry the text "null" as page_id.
     */
    private var gameDto: GameDto? = null

    init {
        TraceWeaver.i(111166)
        TraceWeaver.o(111166)
    }

    @SuppressLint("InflateParams")
    override fun initView(view: View?) {
        TraceWeaver.i(111168)
        // This list is the only content source: its order sets the row order in the adapter and
        // the col index in the exposure data.
        val list = arguments?.get("data") as ArrayList<GameItem>
        if (list.isNotEmpty()) {
            gameDto = list[0].dto
        }
        // The fragment's own toolbar is hidden because the inflated layout has its own centred
        // toolbar showing the welcome_back title.
        toolbar.visibility = View.GONE
        // Inflated without a parent and added to contentView below; with no activity, panelView is
        // null and recyclerView stays null, so the height adjustments further down have no effect.
        val panelView = activity?.let {
            LayoutInflater.from(it).inflate(R.layout.return_user_panel_layout, null, false)
        }
        val adapter: ReturnUserGameListAdapter
        var recyclerView: RecyclerView? = null
        if (panelView != null) {
            panelView.findViewById<COUIToolbar>(R.id.toolbar)?.let {
                it.setTitle(it.context.resources.getString(R.string.welcome_back))
                it.setIsTitleCenterStyle(true)
            }
            recyclerView = panelView.findViewById(R.id.return_user_game_list)
            adapter = ReturnUserGameListAdapter(panelView.context)
            adapter.setGames(list, "")
            val layoutManager = LinearLayoutManager(panelView.context)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
            // A row tap only closes the dialog; this listener sends no click statistic itself.
            adapter.setItemClickListener {
                TraceWeaver.i(111243)
                dismissPanel()
                TraceWeaver.o(111243)
            }
        }
        (contentView as? ViewGroup)?.addView(panelView)
        dragView.visibility = View.VISIBLE
        // Runs for every touch outside the panel, but only ACTION_UP is recorded; returning false
        // leaves the event unconsumed so default handling still runs.
        setOutSideViewOnTouchListener { v, event ->
            TraceWeaver.i(111246)
            if (event.action == MotionEvent.ACTION_UP) {
                statDismissPanel("transparent_area")
            }
            TraceWeaver.o(111246)
            return@setOutSideViewOnTouchListener false
        }
        setDialogOnKeyListener { dialog, keyCode, event ->
            TraceWeaver.i(111255)
            if (event.action == KeyEvent.ACTION_UP) {
                // Only the back key's release is recorded, and returning false lets the dialog
                // still handle the key and close.
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    statDismissPanel("os_exit")
                }
            }
            TraceWeaver.o(111255)
            false
        }
        // Drag-to-close is recorded with the description "x", and returning false leaves the drag
        // handling to continue.
        setPanelDragListener {
            TraceWeaver.i(111261)
            statDismissPanel("x")
            TraceWeaver.o(111261)
            false
        }

        // When d_2.a(context) exceeds 16dp in pixels and d_2.c(context) is true, the list gets a
        // fixed 288dp height in place of its layout height.
        val screenWidth = d_2.a(context)
        if (screenWidth > ScreenUtils.resourcesDpToPx(context?.resources, 16f)
            && d_2.c(context)
        ) {
            val layoutParams = recyclerView?.layoutParams
            layoutParams?.height = ScreenUtils.resourcesDpToPx(context?.resources, 288f)
            recyclerView?.layoutParams = layoutParams
        }
        // Caps the panel height at 394dp
        view?.viewTreeObserver?.addOnGlobalLayoutListener {
            TraceWeaver.i(111267)
            val context = view.context
            val maxHeight = if (context != null) ScreenUtils.resourcesDpToPx(
                context.resources,
                394f
            ) else ScreenUtils.resourcesDpToPx(null, 394f)
            if (view.height > maxHeight) {
                view.layoutParams.height = maxHeight
                view.layoutParams = view.layoutParams
            }
            TraceWeaver.o(111267)
        }

        // A local copy gives the event builders below one consistent read of the property.
        val gameDto = gameDto
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", "2022")
            .add("page_id", gameDto?.pageId.toString())
            .add("cont_type", "popup")
            .add("cont_desc", "open_guide")
            .add("experiment_id", gameDto?.experimentId).send()

        // One StatPositionData per list item, with the loop index as column, so the first game
        // gets col "0".
        val list2 = ArrayList<StatPositionData>()
        for ((i: Int, item: GameItem) in list.withIndex()) {
            // When dto is null, the string fields become the text "null", cardId becomes 0 and
            // traceId and experimentId become empty strings.
            item.dto.let {
                val pageId = it?.pageId.toString()
                val modId = it?.gameInfo?.vid.toString()
                val pos = it?.cardPos.toString()
                val col = i.toString()
                val ver = 1
                val appId = it?.gameInfo?.appid.toString()
                val srcKey = it?.gameInfo?.srcKey.toString()
                val odsId = it?.gameInfo?.odsId.toString()
                val cardId= it?.cardId?:0L
                val traceId = it?.traceId ?:""
                val experimentId = it?.experimentId?:""
                list2.add(
                    buildPositionData(
                        pageId = pageId,
                        modId = modId,
                        pos = pos,
                        col = col,
                        ver = ver,
                        appId = appId,
                        srcKey = srcKey,
                        odsId = odsId,
                        cardId = cardId,
                        pageKey = traceId,
                        mainKey = experimentId,
                        srcType = 0
                    )
                )
            }
        }
        // All items go into a single EXPOSE_APP event under opt_obj instead of one event per game.
        val exposureLogExt = PageStatReporter.buildExposureLogExt(list2)
        StatContext.getInstance()
            .createEvent(StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
            .add("module_id", "2022")
            .add("page_id", gameDto?.pageId.toString())
            .add("opt_obj", exposureLogExt)
            .send()

        TraceWeaver.o(111168)
    }


    /**
     * Records how the panel was closed, using desc to tell the close paths apart; with no gameDto
     * it returns before building any event.
     */
    private fun statDismissPanel(desc: String) {
        TraceWeaver.i(111222)
        if (gameDto == null) {
            TraceWeaver.o(111222)
            return
        }
        val gameDto = gameDto
        StatContext.getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "2022")
            .add("page_id", gameDto?.pageId.toString())
            .add("cont_type", "popup")
            .add("cont_desc", "open_guide")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", desc)
            .add("experiment_id", gameDto?.experimentId).send()
        TraceWeaver.o(111222)
    }

    /**
     * Closes only when the parent fragment is a COUIBottomSheetDialogFragment; otherwise the call
     * does nothing.
     */
    private fun dismissPanel() {
        TraceWeaver.i(111216)
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
        TraceWeaver.o(111216)
    }

    /**
     * Maps the values onto setters with different names: pageId goes to setUserId, pos to
     * setCardTitle, col to setOrderId, pageKey to setPageCode and mainKey to setMainKey. A null
     * ver or srcType becomes 0, and the chain id is always "2022".
     */
    private fun buildPositionData(
        pageId: String,
        modId: String,
        pos: String,
        col: String,
        ver: Int?,
        appId: String,
        srcKey: String,
        odsId: String,
        cardId: Long,
        pageKey: String,
        mainKey: String,
        srcType: Int?
    ): StatPositionData {
        TraceWeaver.i(111233)
        val positionData = StatPositionData()
        positionData.setChainId("2022")
        positionData.setUserId(pageId)
        positionData.setModuleId(modId)
        positionData.setAppId(appId)
        positionData.setCardTitle(pos)
        positionData.setOrderId(col)
        positionData.setVersion(ver ?: 0)
        positionData.setSrcKey(srcKey)
        positionData.setOdsId(odsId)
        positionData.setCardId(cardId.toString())
        positionData.setPageCode(pageKey)
        positionData.setMainKey(mainKey)
        positionData.setSourceType(srcType ?: 0)
        TraceWeaver.o(111233)
        return positionData
    }
}
