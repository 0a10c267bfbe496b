/*
 * Base class for exit-guide list view holders. Subclasses supply binding, page changing and
 * stopping, and the base provides two helpers that use the context kept at construction.
 * setItemMargins places a child inside a FrameLayout using dp values converted to pixels.
 * reportClick sends ad click events with the touch points recorded on a rounded image view and the
 * item view's size.
 */
package com.nearme.play.module.dialog.exitguide.viewholder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.instant.game.web.proto.card.AdGameReportDto
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.module.dialog.exitguide.ExitGuideAdReporter
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import logging.Logger2

abstract class AbstractExitGuideViewHolder(context: Context, itemView: View) :
  RecyclerView.ViewHolder(itemView) {

  private val context: Context

  init {
    TraceWeaver.i(105761)
    this.context = context
    TraceWeaver.o(105761)
  }

  abstract fun bindData(view: View?, dto: BaseCardDto?, position: Int)
  abstract fun onClickChange2()
  abstract fun stopChange()

  /**
   * The four values are dp amounts applied as margins, not padding. The view's layoutParams must
   * already be FrameLayout.LayoutParams, or the cast throws, so the view has to be added to a
   * FrameLayout first.
   */
  fun setItemMargins(
    view: View,
    paddingLeft: Float,
    paddingTop: Float,
    paddingRight: Float,
    paddingBottom: Float
  ) {
    TraceWeaver.i(105775)
    val gag = view.layoutParams as FrameLayout.LayoutParams
    gag.setMargins(
      ScreenUtils.resourcesDpToPx(
        context.resources,
        paddingLeft
      ), ScreenUtils.resourcesDpToPx(context.resources, paddingTop),
      ScreenUtils.resourcesDpToPx(context.resources, paddingRight),
      ScreenUtils.resourcesDpToPx(context.resources, paddingBottom)
    )
    view.layoutParams = gag
    TraceWeaver.o(105775)

  }

  fun reportClick(
    imageView: QgRoundedImageView,
    dto: AdGameReportDto?,
    sourceType: Int
  ) {
    TraceWeaver.i(105785)
    // Only games whose source type matches the reporter's ad source type are reported; any other
    // click returns here without sending anything.
    if (sourceType != ExitGuideAdReporter.getInstance().getAdSourceType()) {
      TraceWeaver.o(105785)
      return
    }
    if (dto != null) {
      val clickUrls = dto.clickUrls
      Logger2.log(ExitGuideAdReporter::class.java.name, " 点击上报")
      // A null dto or an empty URL list sends nothing. Otherwise one event goes out per URL, each
      // carrying the same down/up coordinates and item size.
      if (clickUrls.isNotEmpty()) {
        for (url in clickUrls) {
          ExitGuideAdReporter.getInstance().reportEvent(
            true, url, "0",
            imageView.downX,
            imageView.downY,
            imageView.upX,
            imageView.upY,
            itemView.width, itemView.height, 1
          )
        }
      }
    }
    TraceWeaver.o(105785)
  }
}
