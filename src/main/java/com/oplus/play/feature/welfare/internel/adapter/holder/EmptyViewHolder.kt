/*
 * Wraps any given view without binding data to it.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
