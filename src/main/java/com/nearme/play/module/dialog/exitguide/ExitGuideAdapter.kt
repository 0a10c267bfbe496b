/*
 * Shows exit-guide cards in a RecyclerView. setDataList replaces the cards and rebinds everything.
 * Each position has its own view type, so onCreateViewHolder asks ExitGuideConfig for a holder
 * class from that card's code, and onBindViewHolder passes the card to the holder. The last holder
 * created is remembered, and pause and resume calls go only to it.
 */
package com.nearme.play.module.dialog.exitguide

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.nearme.play.module.dialog.exitguide.viewholder.AbstractExitGuideViewHolder
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2

class ExitGuideAdapter(mContext: Context) : RecyclerView.Adapter<AbstractExitGuideViewHolder>() {

    private var dataList: ArrayList<BaseCardDto>? = null
    private val context: Context
    /**
     * Replaced on every onCreateViewHolder, so it is the most recently created holder, not
     * necessarily the one on screen.
     */
    private var currentViewHolder: AbstractExitGuideViewHolder? = null

    init {
        TraceWeaver.i(105548)
        this.context = mContext
        dataList = ArrayList<BaseCardDto>()
        TraceWeaver.o(105548)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractExitGuideViewHolder {
        TraceWeaver.i(105559)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(2131493267, parent, false)
        // The view type passed in is treated as a list index, not a card code. getItemViewType
        // returns the position, so each holder is built from its own card's code.
        currentViewHolder = ExitGuideConfig.createViewHolder(context, dataList?.get(viewType)?.code ?: 0, view)
        TraceWeaver.o(105559)
        return currentViewHolder!!
    }

    override fun onBindViewHolder(holder: AbstractExitGuideViewHolder, position: Int) {
        TraceWeaver.i(105563)
        holder.bindData(holder.itemView, dataList?.get(position), position)
        TraceWeaver.o(105563)
    }

    /**
     * 暂停  / 停止 当前轮播
     */
    fun pauseCurrentHolder() {
        TraceWeaver.i(105570)
        currentViewHolder?.onClickChange2()
        TraceWeaver.o(105570)
    }

    /**
     * 重新开始 /开始  当前轮播
     */
    fun resumeCurrentHolder() {
        TraceWeaver.i(105574)
        currentViewHolder?.stopChange()
        TraceWeaver.o(105574)
    }

    fun setDataList(list: List<BaseCardDto>?) {
        TraceWeaver.i(105557)
        Logger2.debug("exitguidedialog", "ExitGuideAdapter setDataList()")
        // The list is cleared even when list is null, which leaves the adapter empty.
        dataList?.clear()
        if (list != null) {
            itemIds = ArrayList<Int>()
            dataList?.addAll(list!!)
        }
        // Everything is rebound; because view types equal positions, holders are matched to cards
        // by position.
        notifyDataSetChanged()
        TraceWeaver.o(105557)
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        TraceWeaver.i(105556)
        TraceWeaver.o(105556)
        // Ids equal positions, so an id follows the slot, not the card, when the list changes.
        return position.toLong()
    }

    override fun getItemCount(): Int {
        TraceWeaver.i(105567)
        // A null list counts as zero items.
        val count = dataList?.size ?: 0
        TraceWeaver.o(105567)
        return count
    }

   private var itemIds: MutableList<Int>? = null
}
