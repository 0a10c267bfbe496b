/*
 * Binds one image cell of a horizontal media strip. The same media URL is loaded into a background
 * and a foreground RoundedImageView, each with a translucent placeholder, and both get press
 * feedback tied to the item view. A tap on the foreground image passes the whole images list, the
 * tapped URL, the view and index to onImagesClicked, then sends a full-picture click statistic.
 */
package com.nearme.play.module.components.render.gamedetail.videoplay.holder

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card3.SceneSession
import app.card3.WelfareActionListener
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.RoundedImageView
import app.image.ColorImageLoader
import app.detail.MediaItem
import app.stat2.StatContext
import app.card.util.ViewUtils2

class MediaSlidingImageViewHolder(itemView: View, private var action: WelfareActionListener?) : RecyclerView.ViewHolder(itemView) {

    init {
        TraceWeaver.i(105215)
        TraceWeaver.o(105215)
    }

    /**
     * position feeds only cont_pos in the statistic, while index goes only to the listener, so the
     * caller can number the two differently.
     */
    fun bind(position: Int, visibleMedia: MediaItem, imagesList: List<String>?, index: Int) {
        TraceWeaver.i(105233)
        val ivBg = itemView.findViewById<RoundedImageView>(R.id.iv_bg)
        val ivImg = itemView.findViewById<RoundedImageView>(R.id.iv_img)

        ColorImageLoader.displayImageWithDrawable(ivBg, visibleMedia.getUrl(), ColorDrawable(0x0d000000))
        ColorImageLoader.displayImageWithDrawable(ivImg, visibleMedia.getUrl(), ColorDrawable(0x0d000000))
        ViewUtils2.setPressFeedback(ivBg, itemView, true)
        ViewUtils2.setPressFeedback(ivImg, itemView, true)
        // The click listener is replaced on every bind, so a recycled holder always reports the
        // media and position of its latest binding.
        ivImg!!.setOnClickListener {
            // With a null action the tap does nothing, and no statistic is sent either.
            action?.let { listener ->
                listener.onImagesClicked(imagesList, visibleMedia.getUrl(), ivImg, index)
                //全图浏览按钮点击
                StatContext.getInstance()
                    .createEvent(
                        StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatContext
                            .getDefaultType(true)
                    )
                    .add("mod_id", "2028")
                    .add("page_id", "5304")
                    .add("cont_type", "picture")
                    .add("cont_id", "")
                    .add("cont_pos", position.toString() + "")
                    .add("rela_cont_type", "icon")
                    .add("rela_cont_desc", "full_picture")
                    .add("pre_module_id", SceneSession.getInstance().preModuleId)
                    .add("pre_page_id", SceneSession.getInstance().prePageId)
                    .add("pre_card_id", SceneSession.getInstance().preCardId)
                    .send()
            }
        }
        TraceWeaver.o(105233)
    }
}
