/*
 * Gives the exit-guide list a holder whose bind, page-change and stop methods only emit trace
 * markers, so its item view stays as inflated with no data bound.
 */
package com.nearme.play.module.dialog.exitguide.viewholder

import android.content.Context
import android.view.View
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.dalreren.perftest.trace.TraceWeaver

class EmptyCardViewHolder(mContext: Context, itemView: View) : AbstractExitGuideViewHolder(mContext, itemView) {
  private val context5: Context

  init {
    TraceWeaver.i(105825)
    context5 = mContext
    TraceWeaver.o(105825)
  }

  /**
   * The dto and position are ignored, so any card type can be passed here without a cast.
   */
  override fun bindData(view: View?, dto: BaseCardDto?, position: Int) {
    TraceWeaver.i(105831)
    TraceWeaver.o(105831)
  }

  override fun onClickChange2() {
    TraceWeaver.i(105833)
    TraceWeaver.o(105833)
  }

  override fun stopChange() {
    TraceWeaver.i(105835)
    TraceWeaver.o(105835)
  }
}
