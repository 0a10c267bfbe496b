/*
 * Shows a titled group of games as a four-column grid embedded in the row. The grid's adapter is
 * created lazily, but init touches it, so it exists once the holder is constructed. After that,
 * each bind only swaps the adapter's list.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import callbacks.CoinActionCallback
import com.oplus.play.feature.welfare.internel.adapter.CoinGameAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import com.oplus.play.module.welfare.R
import com.oplus.play.standalone.uiwidget.QgTextView
import dimens.dp
import entities.CoinEntity

/**
 * @Description 适用游戏组
 */
class CoinGameRootViewHolder(topContext: Context, parent: ViewGroup, viewType: Int, val callback: CoinActionCallback) :
    BaseViewHolder(LayoutInflater.from(topContext).inflate(R.layout.play_layout_coin_root_grid, parent, false), viewType) {

    private val titleView: QgTextView = itemView.findViewById(R.id.coin_game_title)
    private val gameListView: RecyclerListSwitchView2 = itemView.findViewById(R.id.ry_detail_item_list)
    /**
     * The same adapter instance stays attached for the holder's lifetime, and bind refreshes it
     * through setDataList.
     */
    private val adapter: CoinGameAdapter by lazy {
        CoinGameAdapter(context, this.callback)
    }

    init {
        // The grid sits inside the page's own scrolling list
        gameListView.layoutManager = object : GridLayoutManager(topContext, 4) {
            override fun canScrollVertically(): Boolean = false
        }
        // The first argument matches the layout manager's span count of 4, so the spacing lines up
        // with the columns.
        gameListView.addItemDecoration(SpacesItemDecoration(4, 16.dp))
        gameListView.adapter = adapter
    }

    fun bind(coinEntity: CoinEntity) {
        titleView.text = coinEntity.title
        // A null game list skips the update, so a recycled holder keeps the games from its
        // previous bind.
        coinEntity.gameList?.let {
            adapter.setDataList(gameList = it)
        }
    }
}
