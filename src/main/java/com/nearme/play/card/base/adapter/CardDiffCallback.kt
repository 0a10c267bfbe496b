/*
 * Compares two card lists for DiffUtil, treating null lists as empty. Every old position counts as
 * the same item as every new one, so the list sizes and the per-position content check alone shape
 * the result. Contents match when both cards' resourceDtoList values are equal by ==.
 */
package com.nearme.play.card.base.adapter

import androidx.recyclerview.widget.DiffUtil
import com.nearme.play.card.base.dto.card.CardDto
import com.dalreren.perftest.trace.TraceWeaver
import java.util.ArrayList

/**
 * DiffUtil回调
 */
class CardDiffCallback(oldList: List<CardDto>?, newList: List<CardDto>?) : DiffUtil.Callback() {

    private var oldList: List<CardDto>? = null
    private var newList: List<CardDto>? = null

    init {
        TraceWeaver.i(89473)
        // With an empty list in place of null, the sizes report 0 and DiffUtil never asks for an
        // index in it.
        this.oldList = oldList ?: ArrayList()
        this.newList = newList ?: ArrayList()
        TraceWeaver.o(89473)
    }

    override fun getOldListSize(): Int {
        TraceWeaver.i(89477)
        val size = oldList?.size ?: 0
        TraceWeaver.o(89477)
        return size
    }

    override fun getNewListSize(): Int {
        TraceWeaver.i(89480)
        val size = newList?.size ?: 0
        TraceWeaver.o(89480)
        return size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        //不区分是否相同
        TraceWeaver.i(89484)
        TraceWeaver.o(89484)
        return true
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        TraceWeaver.i(89488)
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)
        // Only the resource lists are compared, so two cards with equal lists count as unchanged
        // even if their other fields differ.
        val isEquals = oldItem?.resourceDtoList == newItem?.resourceDtoList
        TraceWeaver.o(89488)
        return isEquals
    }
}
