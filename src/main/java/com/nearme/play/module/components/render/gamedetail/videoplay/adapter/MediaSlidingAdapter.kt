/*
 * Feeds a RecyclerView showing a game's media: an optional leading video (type 1) followed by
 * screenshots (type 2). The constructor copies the list once, records orientation values from the
 * first and last items and collects the image URLs; those fields then choose the layout in
 * onCreateViewHolder and the data each holder's bind receives. The list is not changed after
 * construction.
 */
package com.nearme.play.module.components.render.gamedetail.videoplay.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.card3.VideoSlidingCardAdapter
import app.card3.WelfareActionListener
import app.detail.MediaItem
import app.video.play.VideoPlayController
import com.nearme.play.module.components.render.gamedetail.videoplay.holder.MediaSlidingImageViewHolder
import com.nearme.play.module.components.render.gamedetail.videoplay.holder.MediaSlidingVideoViewHolder
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2

public open class MediaSlidingAdapter(
    private var controller: VideoPlayController,
    private var visibleMediaList: List<MediaItem>,
    private var videoTitle: String,
    private var callBack: WelfareActionListener,
    private var context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val TAG = VideoSlidingCardAdapter::class.java.simpleName
    }

    /**
     * Filled once in init from visibleMediaList, so later changes to that list object are not
     * seen.
     */
    private var visibleMedias: MutableList<MediaItem> = mutableListOf()

    private var imageUrls: MutableList<String> = mutableListOf()

    /**
     * These defaults hold when the first item is not a video; videoItemCoverDirection also stays 0
     * when the first item's index is null.
     */
    private var videoItemDirection = 1
    private var imageItemDirection = 1
    private var videoItemCoverDirection = 0

    init {
        TraceWeaver.i(105149)
        // Indexing visibleMedias[0] requires a non-empty list; an empty one throws
        // IndexOutOfBoundsException here.
        visibleMedias.clear()
        visibleMedias.addAll(visibleMediaList)
        var startPosition = 0
        // 类型 1: 视频, 2: 图片
        if (visibleMedias[0].type == 1) { //视频+多张截图
            videoItemDirection = visibleMedias[0].direction
            if (visibleMedias[0].index != null) {
                videoItemCoverDirection = visibleMedias[0].index.toInt()
            }
            // Skipping the video keeps imageUrls to screenshots only: [video, a, b] gives
            // imageUrls [a, b], while a sits at adapter position 1.
            startPosition = 1
        }
        // Taken from the last item, so a list holding only a video copies the video's direction
        // here.
        imageItemDirection = visibleMedias[visibleMedias.size - 1].direction
        for (position in startPosition until visibleMedias.size) {
            val mediaItem = visibleMedias[position]
            imageUrls.add(mediaItem.url)
        }
        notifyDataSetChanged()
        TraceWeaver.o(105149)
    }

    override fun getItemViewType(position: Int): Int {
        TraceWeaver.i(105226)
        // The raw item type doubles as the view type, so any value other than 1 or 2 falls to the
        // placeholder branch.
        val type = visibleMedias[position].type
        TraceWeaver.o(105226)
        return type
    }

    override fun getItemCount(): Int {
        TraceWeaver.i(105231)
        val size = visibleMedias.size
        TraceWeaver.o(105231)
        return size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TraceWeaver.i(105208)
        Logger2.debug(
            TAG, "onCreateViewHolder viewType = $viewType" +
                    " videoItemDirection = $videoItemDirection" +
                    " imageItemDirection = $imageItemDirection" +
                    " videoItemCoverDirection = $videoItemCoverDirection"
        )
        val holder = when (viewType) {
            1 -> {

                var layoutId: Int? = null
                // The cover direction overrides the item direction: cover 0 with direction 2 is
                // horizontal, cover 2 is horizontal whatever the direction, and cover 1 with
                // direction 2 is not.
                val videoHorizontal = (videoItemCoverDirection == 0 && videoItemDirection == 2 ) || videoItemCoverDirection == 2
                layoutId = if (videoHorizontal) {
                    2131492968
                } else {
                    2131492967
                }
                MediaSlidingVideoViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(layoutId!!, parent, false), controller, context
                )
            }
            2 -> {
                var layoutId = 2131492965
                // Only direction 2 switches the layout; every other value keeps the first one.
                if (imageItemDirection == 2)
                    layoutId = 2131492966
                MediaSlidingImageViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(layoutId, parent, false), callBack
                )
            }
            else -> {
                // Unknown types get an empty placeholder view.
                object : RecyclerView.ViewHolder(View(parent.context)) {}
            }
        }

        TraceWeaver.o(105208)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TraceWeaver.i(105219)

        Logger2.debug(TAG, "onBindViewHolder position = $position")
        val mediaItem = visibleMedias[position]
        // Dispatch goes by item type, and the holder class check skips placeholder holders so
        // unknown types are never bound.
        when (mediaItem.type) {
            1 -> {
                if (holder is MediaSlidingVideoViewHolder) {
                    holder.bind(position, mediaItem, videoTitle = videoTitle)
                }
            }
            2 -> {
                if (holder is MediaSlidingImageViewHolder) {
                    // The holder receives the adapter position and the full imageUrls list; with a
                    // leading video the position is one ahead of the matching URL index.
                    holder.bind(position, mediaItem, imageUrls, imageItemDirection)
                }
            }
        }
        TraceWeaver.o(105219)
    }
}
