/*
 * Shows a titled group of games as a grid nested inside an outer list. The constructor gives the
 * inner RecyclerListSwitchView2 a four-column staggered layout that refuses vertical scrolling,
 * adds spacing, and attaches a CoinGameAdapter. bindEntity then sets the title and hands the
 * group's games to that adapter. The adapter is created lazily the first time it is read, which
 * happens in init when it is attached, and the same instance serves every later bind. Item clicks
 * go to the callback passed in.
 */
package com.oplus.play.feature.welfare.internal.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.welfare.internal.adapter.CoinGameAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import com.oplus.play.standalone.uiwidget.QgTextView
import app.display.DisplayUtils
import callback3.GameItemClickListener
import app.resid2.LayoutIds
import app.resid2.ResourceIds
import welfare.GameGroup

class CoinGameRootViewHolder(
    topContext: Context,
    parent: ViewGroup,
    itemType: Int,
    val callback: GameItemClickListener
) : BaseViewHolder(LayoutInflater.from(topContext).inflate(LayoutIds.item_coin_game_root, parent, false), itemType) {
    private val titleView: QgTextView = itemView.findViewById<QgTextView>(ResourceIds.coin_game_title)!!
    private val gameList: RecyclerListSwitchView2 = itemView.findViewById<RecyclerListSwitchView2>(ResourceIds.ry_detail_item_list)!!

    private val gameAdapter by lazy {
        TraceWeaver.i(87369)
        val adapter = CoinGameAdapter(context, callback)
        TraceWeaver.o(87369)
        adapter
    }

    /**
     * A plain pass-through to the lazy instance, so every read gets the one adapter.
     */
    private val adapter: CoinGameAdapter
        get() {
            TraceWeaver.i(87426)
            val ret = gameAdapter
            TraceWeaver.o(87426)
            return ret
        }

    init {
        TraceWeaver.i(87406)
        gameList.layoutManager = object :
            StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            init {
                TraceWeaver.i(87342)
                TraceWeaver.o(87342)
            }

            // Returning false leaves vertical drags to the enclosing list instead of scrolling
            // this grid.
            override fun canScrollVertically(): Boolean {
                TraceWeaver.i(87345)
                TraceWeaver.o(87345)
                return false
            }
        }
        // Built with the same span count of 4 as the layout manager, and 16 dp converted to
        // pixels.
        gameList.addItemDecoration(SpacesItemDecoration(4, DisplayUtils.dpToPx(16)))
        gameList.adapter = adapter
        TraceWeaver.o(87406)
    }

    fun bindEntity(coinEntity: GameGroup) {
        TraceWeaver.i(87428)
        titleView.text = coinEntity.title
        // When games is null, the adapter keeps the data it already holds.
        coinEntity.games?.let { adapter.setDataList(it) }
        TraceWeaver.o(87428)
    }
}
