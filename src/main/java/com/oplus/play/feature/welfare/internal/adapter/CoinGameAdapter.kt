/*
 * Shows a list of GameInfo rows, each bound by a CoinGameViewHolder that also receives the shared
 * click listener; setDataList swaps the data and refreshes the whole list.
 */
package com.oplus.play.feature.welfare.internal.adapter

import android.content.Context
import android.view.ViewGroup
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.welfare.internal.adapter.holder.CoinGameViewHolder
import com.oplus.play.middleware.comp.common.base.adapter.BaseRecyclerAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import callback3.GameItemClickListener

class CoinGameAdapter(
        private val context: Context,
        private val callback: GameItemClickListener) : BaseRecyclerAdapter() {
    private val dataList = mutableListOf<GameInfo>()

    override fun bindDataViewHolder(viewHolder: BaseViewHolder, position: Int) {
        TraceWeaver.i(86979)
        when (viewHolder) {
            is CoinGameViewHolder -> {
                viewHolder.bind(dataList[position], position)
            }
        }
        TraceWeaver.o(86979)
    }

    fun setDataList(data: List<GameInfo>) {
        TraceWeaver.i(87002)
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
        TraceWeaver.o(87002)
    }

    override fun getDataCount(): Int {
        TraceWeaver.i(86994)
        return (if (dataList.isEmpty()) 0 else dataList.size).apply {
            TraceWeaver.o(86994)
        }
    }

    override fun getDataItemViewType(position: Int): Int {
        TraceWeaver.i(86988)
        // Uses the row's position as its view type, so rows at different positions never share a
        // view type; for position 4, the holder is created with viewType 4.
        return position.apply {
            TraceWeaver.o(86988)
        }
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        TraceWeaver.i(86968)
        // Every view type produces the same holder class; the viewType passed in is the row
        // position from getDataItemViewType.
        return CoinGameViewHolder(context, parent, viewType, callback).apply {
            TraceWeaver.o(86968)
        }
    }

}
