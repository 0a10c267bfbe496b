/*
 * Lists GameInfo entries, each shown by a CoinGameViewHolder that receives the shared callback and
 * is bound with its game and position; setDataList swaps in a copy of the list and notifies the
 * adapter.
 */
package com.oplus.play.feature.welfare.internel.adapter

import android.content.Context
import android.view.ViewGroup
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.feature.welfare.internel.adapter.holder.CoinGameViewHolder
import com.oplus.play.middleware.comp.common.base.adapter.BaseRecyclerAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import callback.CoinActionCallback

class CoinGameAdapter(private val context: Context,
                      private val callback: CoinActionCallback) : BaseRecyclerAdapter() {

    private val games = mutableListOf<GameInfo>()

    /**
     * The position itself is the view type, so every row has its own type, and onCreateHolder
     * passes it into the holder as viewType.
     */
    override fun getViewType(position: Int): Int {
            return position
    }

    override fun onBindHolder(holder: BaseViewHolder, position: Int) {
        if (holder is CoinGameViewHolder) {
            holder.bind(games[position], position)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CoinGameViewHolder(context, parent, viewType, callback)
    }

    override fun getDataCount(): Int {
        return if (games.isEmpty()) {
            0
        } else {
            games.size
        }
    }

    fun setDataList(data: MutableList<GameInfo>) {
        games.clear()
        games.addAll(data)
        notifyDataSetChanged()
    }
}
