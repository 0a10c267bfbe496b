/*
 * Base row holder; subclasses override `bind`, which does nothing by default.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class PersonalRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(item: RecommendItem?) {
    }
}
