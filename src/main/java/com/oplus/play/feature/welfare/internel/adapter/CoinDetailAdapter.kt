/*
 * Shows a list of CoinDetailItem rows through the BaseRecyclerAdapter hooks. getViewType reads
 * each item's viewType, onCreateHolder turns that number into one of three holder classes, and
 * onBindHolder picks the entity that the holder's class expects. setDataList replaces the whole
 * list and notifies, so every row is rebound from the new data. The callback is handed only to the
 * two game holders.
 */
package com.oplus.play.feature.welfare.internel.adapter

import android.content.Context
import android.view.ViewGroup
import com.oplus.play.feature.welfare.internel.adapter.holder.CoinDetailViewHolder
import com.oplus.play.feature.welfare.internel.adapter.holder.CoinGameRootViewHolder
import com.oplus.play.feature.welfare.internel.adapter.holder.CoinSingleGameViewHolder
import com.oplus.play.middleware.comp.common.base.adapter.BaseRecyclerAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import callback.CoinActionCallback
import model.CoinDetailItem

class CoinDetailAdapter(private val context: Context,
                        private val callback: CoinActionCallback
) : BaseRecyclerAdapter() {

    private val items = mutableListOf<CoinDetailItem>()

    /**
     * With no items this returns 0, which onCreateHolder maps through its else branch to a
     * CoinGameRootViewHolder.
     */
    override fun getViewType(position: Int): Int {
        if (items.isEmpty()) {
            return 0
        }
        return items[position].viewType
    }

    /**
     * Binding dispatches on the holder's class, not on viewType: a voucher row reads voucherEntity
     * and both game rows read gameEntity, and a null entity leaves the holder unbound.
     */
    override fun onBindHolder(holder: BaseViewHolder, position: Int) {
        if (holder is CoinDetailViewHolder) {
            val coinDetailEntity = items[position].voucherEntity
            coinDetailEntity?.let {
                holder.bind(it)
            }
        } else if (holder is CoinGameRootViewHolder) {
            val coinGameEntity = items[position].gameEntity
            coinGameEntity?.let {
                holder.bind(it)
            }
        } else if (holder is CoinSingleGameViewHolder) {
            val coinGameEntity = items[position].gameEntity
            coinGameEntity?.let {
                holder.bind(it, position)
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                CoinDetailViewHolder(context, parent, viewType)
            }
            2 -> {
                CoinGameRootViewHolder(context, parent, viewType, callback)
            }
            3 -> {
                CoinSingleGameViewHolder(context, parent, viewType, callback)
            }
            else -> {
                CoinGameRootViewHolder(context, parent, viewType, callback)
            }
        }
    }

    override fun getDataCount(): Int {
        return if (items.isEmpty()) {
            0
        } else {
            items.size
        }
    }

    /**
     * Items are copied into the adapter's own list, so later edits to data are not seen until the
     * next call.
     */
    fun setDataList(data : MutableList<CoinDetailItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    companion object
}
