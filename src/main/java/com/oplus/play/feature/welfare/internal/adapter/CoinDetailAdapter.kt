/*
 * Feeds a RecyclerView list of WelfareEntry rows through the BaseRecyclerAdapter hooks.
 * setDataList replaces the backing list and refreshes it, and getDataItemViewType reads each
 * entry's level as its view type. createDataViewHolder turns that type into one of three holders,
 * and bindDataViewHolder fills the holder from the entry's voucher or group. Each method brackets
 * its work with TraceWeaver.i and TraceWeaver.o under one id, calling o on every return path.
 */
package com.oplus.play.feature.welfare.internal.adapter

import android.content.Context
import android.view.ViewGroup
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.welfare.internal.adapter.holder.CoinDetailViewHolder
import com.oplus.play.feature.welfare.internal.adapter.holder.CoinGameRootViewHolder
import com.oplus.play.feature.welfare.internal.adapter.holder.CoinSingleGameViewHolder
import com.oplus.play.middleware.comp.common.base.adapter.BaseRecyclerAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import callback3.GameItemClickListener
import welfare.WelfareEntry

class CoinDetailAdapter(
        private val context: Context,
        private val callback: GameItemClickListener) : BaseRecyclerAdapter() {
    /**
     * Only setDataList changes this list, and it copies the caller's elements in rather than
     * keeping the caller's list.
     */
    private val dataList = mutableListOf<WelfareEntry>()

    override fun getDataItemViewType(position: Int): Int {
        TraceWeaver.i(86881)
        // Returns type 0 for an empty list instead of indexing into it; 0 is none of the companion
        // constants, so it would reach the fallback holder.
        if (dataList.isEmpty()) {
            return 0.apply {
                TraceWeaver.o(86881)
            }
        }
        return dataList[position].level.apply {
            TraceWeaver.o(86881)
        }
    }

    override fun bindDataViewHolder(viewHolder: BaseViewHolder, position: Int) {
        TraceWeaver.i(86876)
        // Dispatches on the holder class that createDataViewHolder chose; when the entry's voucher
        // or group is null, nothing is bound and the holder keeps whatever it showed before.
        when (viewHolder) {
            is CoinDetailViewHolder -> {
                dataList[position].voucher?.let {
                    viewHolder.bindEntity(it)
                }
            }
            is CoinGameRootViewHolder -> {
                dataList[position].group?.let {
                    viewHolder.bindEntity(it)
                }
            }
            is CoinSingleGameViewHolder -> {
                dataList[position].group?.let {
                    viewHolder.bind(it, position)
                }
            }
        }
        TraceWeaver.o(86876)
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        TraceWeaver.i(86871)
        return when(viewType) {
            VIEW_TYPE_COIN_ITEM -> {
                CoinDetailViewHolder(context, parent, viewType).apply {
                    TraceWeaver.o(86871)
                }
            }
            VIEW_TYPE_GAME_GROUP_INFO -> {
                CoinGameRootViewHolder(context, parent, viewType, callback).apply {
                    TraceWeaver.o(86871)
                }
            }
            VIEW_TYPE_SINGLE_GAME -> {
                CoinSingleGameViewHolder(context, parent, viewType, callback).apply {
                    TraceWeaver.o(86871)
                }
            }
            else -> {
                CoinGameRootViewHolder(context, parent, viewType, callback).apply {
                    TraceWeaver.o(86871)
                }
            }
        }
    }

    fun setDataList(data: List<WelfareEntry>) {
        TraceWeaver.i(86888)
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
        TraceWeaver.o(86888)
    }

    override fun getDataCount(): Int {
        TraceWeaver.i(86883)
        return (if (dataList.isEmpty()) 0 else dataList.size).apply {
            TraceWeaver.o(86883)
        }
    }

    companion object {

        const val VIEW_TYPE_COIN_ITEM = 1
        const val VIEW_TYPE_GAME_GROUP_INFO = 2
        const val VIEW_TYPE_SINGLE_GAME = 3

    }

}
