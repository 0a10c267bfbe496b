/*
 * Builds and binds one waterfall card item. createView inflates the layout and caches its child
 * views. bindView then fills the game name and description, sizes both text columns, and picks a
 * media mode from the DTO's level. Level 1 shows a Glide-loaded image on the cover view in a 183dp
 * container. Level 2 shows a lazily created player view in a 213dp or 285dp container, chosen by
 * rank, and any other level hides all media. createView must run before bindView because every
 * later step reads the cached view fields, and a rebind clears any pending image request before
 * starting a new one.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.view.RoundMatrixImageView
import com.nearme.play.card.impl.view.VideoLayout
import com.nearme.play.model.data.GameRankDto2
import com.nearme.player.ui.pool.VideoPlayerPoolManager
import com.nearme.player.ui.view.WaterfallVideoPlayerView
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgTextView
import app.card.bind.CardEventListener
import app.card.util.ViewUtils2
import logging.Logger2

/**
 * 自定义卡片：展示游戏名称、游戏简介、对应视频/gif
 *
 * - 上层：媒体区域（视频播放 / GIF）
 * - 下层：游戏名称 + 游戏简介 + 播放按钮
 * - 点击卡片或播放按钮均触发点击回调
 */
class WaterfallMediaCardItem : BaseCardItem(), VideoLayout.DetachedFromWindowListener {

    /**
     * Set by both createView and bindCurrentViews. showVideo reads it to construct the player view
     * and to convert the corner radius to pixels, so it must be set before the first video bind.
     */
    private var mContext: Context? = null

    // 媒体区域
    private var mediaContainer: FrameLayout? = null
    private var videoLayout: VideoLayout? = null
    private var mPlayerView: WaterfallVideoPlayerView? = null

    private var ivGif: RoundMatrixImageView? = null
    private var ivGifCover: RoundMatrixImageView? = null
    /**
     * Holds the target of the last Glide request so that showGif can clear it before loading
     * again. It is null when no request has been made or after a clear.
     */
    private var gifTarget: CustomTarget<Drawable>? = null

    // 游戏信息
    private var tvGameName: QgTextView? = null
    private var tvGameDesc: QgTextView? = null
    private var btnPlay: QgButton? = null

    /**
     * Setting the wrapper also copies its itemRoot into mItemRoot, so assigning null clears
     * mItemRoot as well. The getter only returns the stored value.
     */
    var videoCardWrapper: VideoCardWrapper? = null
        get() {
            TraceWeaver.i(95806)
            val wrapper = field
            TraceWeaver.o(95806)
            return wrapper
        }
        set(value) {
            TraceWeaver.i(95809)
            field = value
            mItemRoot = value?.itemRoot
            TraceWeaver.o(95809)
        }

    init {
        TraceWeaver.i(95803)
        TraceWeaver.o(95803)
    }

    override fun createView(context: Context, type: Int): View {
        TraceWeaver.i(95813)
        mContext = context
        val view = LayoutInflater.from(context).inflate(
            R.layout.card_waterfall_video_item, null, false
        )
        // Runs before the view is returned because bindView and the show methods only touch the
        // cached fields. With those fields still null, every ?. call there would silently do
        // nothing.
        bindCurrentViews(view)
        view.isClickable = true
        ViewUtils2.setPressFeedback(view, view, false)
        TraceWeaver.o(95813)
        return view
    }

    override fun bindView(
        view: View,
        type: Int,
        resourceDto: ResourceDto,
        cardItemClickCallback: CardEventListener<GameRankDto2>
    ) {
        TraceWeaver.i(95816)
        // The unchecked cast throws ClassCastException for any ResourceDto that is not a
        // GameRankDto2.
        val dto = resourceDto as GameRankDto2
        val context = view.context

        // 游戏名称
        tvGameName?.text = dto.game?.gameInfo?.displayName

        // 游戏简介
        tvGameDesc?.text = dto.game?.gameInfo?.displayInfo

        // 根据文字宽度动态调整 tvGameName和tvGameDesc 宽度
        adjustGameInfoTextWidth(context)

        // This value is only written to the debug logs below. The media views are fed from iconUrl
        // and the status value instead.
        val mediaUrl = dto.count // 媒体资源地址（视频播放地址）

        val picUrl = dto.iconUrl // 图片地址（GIF 图片 / 视频封面）

        // Value 1 takes the image branch, 2 takes the video branch, and anything else, such as 0,
        // goes to hideAllMedia.
        when (dto.level) { // 1.gif动图模式 2.视频模式
            MEDIA_TYPE_GIF -> {
                val size = context.resources
                // gif设置一个稍小一些的高度
                val height = ScreenUtils.resourcesDpToPx(
                    size,
                    GIF_HEIGHT_SMALL_DP
                )
                mediaContainer?.let { container ->
                    container.layoutParams = container.layoutParams.apply {
                        this.height = height
                    }
                }
                // 播放gif模式
                showGif(picUrl)
                Logger2.debug(TAG, "bindView GIF: mediaUrl = $mediaUrl")
            }

            MEDIA_TYPE_VIDEO -> {
                // Determine height based on size type: 1=small, 2=large
                val size = context.resources
                // Only rank 2 selects 285dp. Rank 1 and any other value fall to 213dp, so rank 0
                // also gives 213dp.
                val height = if (dto.rank == SIZE_TYPE_LARGE) {
                    // Large size
                    ScreenUtils.resourcesDpToPx(
                        size,
                        VIDEO_HEIGHT_LARGE_DP
                    )
                } else {
                    // Small size (default)
                    ScreenUtils.resourcesDpToPx(
                        size,
                        VIDEO_HEIGHT_SMALL_DP
                    )
                }
                mediaContainer?.let { container ->
                    container.layoutParams = container.layoutParams.apply {
                        this.height = height
                    }
                }
                // The icon URL goes in as the first argument, which becomes the replay cover. The
                // status, converted to a string, goes in as the second, which showVideo looks up
                // in the player pool.
                showVideo(picUrl, dto.status.toString())
                Logger2.debug(TAG, "bindView Video: videoUrl = $mediaUrl, picUrl = $picUrl")
            }

            else -> {
                // For unknown types all media views, including ivGifCover, are hidden.
                Logger2.error(TAG, "bindView unknown mediaType = ${dto.level}")
                hideAllMedia()
            }
        }

        val params = CardEventListener.ExposureParams()
        // The exposure key is the same status string that showVideo uses as its pool key.
        params.setExposureKey(dto.status.toString())


        // 点击播放
        val onClickListener = View.OnClickListener {
            // Passes the tapped view, so the callback receives either the button or the card root.
            // The second argument is always null here.
            cardItemClickCallback.onItemClick(it, null, dto, params)
            Logger2.debug(TAG, "btnPlay onClick")
        }

        // Both listeners are replaced on every bind, so a reused view never keeps the DTO of an
        // earlier bind.
        btnPlay?.setOnClickListener(onClickListener)
        view.setOnClickListener(onClickListener)
        TraceWeaver.o(95816)
    }

    private fun adjustGameInfoTextWidth(context: Context) {
        TraceWeaver.i(95839)

        val nameView = tvGameName ?: run {
            TraceWeaver.o(95839)
            return
        }
        val descView = tvGameDesc ?: run {
            TraceWeaver.o(95839)
            return
        }

        // The threshold is 88dp. If either measured text is wider, both views get a fixed 84dp;
        // otherwise both get 88dp. For example, at density 3 the threshold is 264px, so a 300px
        // name makes both views 252px wide.
        val gameInfoNameWidth = ScreenUtils.resourcesDpToPx(context.resources, 88f).toFloat()
        val fixedTextWidth = ScreenUtils.resourcesDpToPx(context.resources, 84f)
        val matchParentWidth = ScreenUtils.resourcesDpToPx(context.resources, 88f)

        // Measures with each view's own paint, so its text size and typeface count. Null text
        // becomes an empty string and measures as zero.
        val nameWidth = nameView.paint.measureText(nameView.text?.toString().orEmpty())
        val descWidth = descView.paint.measureText(descView.text?.toString().orEmpty())
        val needFixedWidth = nameWidth > gameInfoNameWidth || descWidth > gameInfoNameWidth
        val targetWidth = if (needFixedWidth) fixedTextWidth else matchParentWidth

        applyTextWidth(nameView, targetWidth)
        applyTextWidth(descView, targetWidth)

        TraceWeaver.o(95839)
    }

    private fun applyTextWidth(view: View, targetWidth: Int) {
        TraceWeaver.i(95847)

        // A view without layout params is left untouched. The write is also skipped when the width
        // already matches, since assigning layoutParams requests a new layout pass.
        val params = view.layoutParams ?: run {
            TraceWeaver.o(95847)
            return
        }
        if (params.width == targetWidth) {
            TraceWeaver.o(95847)
            return
        }

        params.width = targetWidth
        view.layoutParams = params
        TraceWeaver.o(95847)
    }

    private fun bindCurrentViews(view: View) {
        TraceWeaver.i(95831)
        mContext = view.context
        // 媒体区域
        mediaContainer = view.findViewById(R.id.fl_media_container)
        videoLayout = view.findViewById<VideoLayout>(R.id.video_layout).apply {
            // Registers this item for the layout's attach and detach callbacks, which only log.
            setDetachedFromWindowListener(this@WaterfallMediaCardItem)
        }

        ivGif = view.findViewById(R.id.iv_gif)
        ivGifCover = view.findViewById(R.id.iv_gif_cover)

        // 游戏信息
        tvGameName = view.findViewById(R.id.tv_game_name)
        tvGameDesc = view.findViewById(R.id.tv_game_desc)
        btnPlay = view.findViewById(R.id.btn_play)
        TraceWeaver.o(95831)
    }

    private fun hideAllMedia() {
        TraceWeaver.i(95876)
        videoLayout?.visibility = View.GONE
        ivGif?.visibility = View.GONE
        ivGifCover?.visibility = View.GONE
        TraceWeaver.o(95876)
    }

    private fun showGif(imageUrl: String?) {
        TraceWeaver.i(95849)
        val gifCover = ivGifCover ?: run { TraceWeaver.o(95849); return }
        // Clearing the previous target first stops a late result from an earlier bind from
        // painting this cover.
        gifTarget?.let { target ->
            gifCover.context.applicationContext?.let { Glide.with(it).clear(target) }
        }
        gifTarget = null

        // 隐藏视频区域，显示GIF区域
        videoLayout?.visibility = View.GONE
        // ivGif stays hidden in this mode too. The loaded image is shown as the background of
        // ivGifCover, not as its image drawable.
        ivGif?.visibility = View.GONE
        gifCover.visibility = View.VISIBLE

        // A missing URL clears both the foreground drawable and a background set by an earlier
        // load.
        if (imageUrl.isNullOrEmpty()) {
            gifCover.setImageDrawable(null)
            gifCover.setBackgroundDrawable(null)
            TraceWeaver.o(95849)
            return
        }

        // The request is tied to the application context, so it is not cancelled with the page;
        // a pending request is cleared when the view is rebound.
        gifCover.context.applicationContext?.let { context ->
        gifTarget = Glide.with(context)
                .asDrawable()
            .load(imageUrl)
            .into(object : CustomTarget<Drawable>() {
                    init {
                        TraceWeaver.i(95740)
                        TraceWeaver.o(95740)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        TraceWeaver.i(95746)
                        // Because the result lands in the background, the empty-URL path above
                        // clears the background as well as the image.
                        gifCover.setBackgroundDrawable(resource)
                        TraceWeaver.o(95746)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                        TraceWeaver.i(95751)
                        // A cleared request gives its drawable back to Glide, so the view lets go
                        // of it.
                        gifCover.setBackgroundDrawable(placeholder)
                        TraceWeaver.o(95751)
                    }
                })
        }
        TraceWeaver.o(95849)
    }

    /**
     * 展示视频（使用 WaterfallVideoPlayerView）
     */
    private fun showVideo(videoUrl: String?, coverUrl: String?) {
        TraceWeaver.i(95859)
        // 隐藏GIF区域，显示视频区域
        ivGif?.visibility = View.GONE
        ivGifCover?.visibility = View.GONE
        videoLayout?.visibility = View.VISIBLE

        // The player view is created once per item and added to videoLayout. Later binds reuse it,
        // so the settings below are applied again on each bind.
        if (mPlayerView == null) {
            mPlayerView = WaterfallVideoPlayerView(mContext).apply {
                setVideoResizeMode(3)
                // 瀑布流中允许用户手动暂停/播放
                setUseController(true)
                setUseBlur(false)
                videoLayout?.addView(this)
            }
        }

        // android 11 及以下适配视频圆角
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // The corner radius is set only on API 30 and below. Newer versions get no surface
            // radius from this code.
            mPlayerView?.setVideoSurfaceCornerRadius(
                ScreenUtils.resourcesDpToPx(
                    mContext?.resources,
                    VIDEO_CORNER_RADIUS_DP
                )
            )
        }

        // 设置封面图
        if (videoUrl != null) {
            // A null first argument skips all cover and replay setup, leaving the player in
            // whatever state an earlier bind left it.
            mPlayerView?.setReplayViewBg(videoUrl)
            // Asks the pool whether the player keyed by the second argument is prepared. When it
            // is, the replay button is hidden; otherwise the button is shown.
            val isPlaying = VideoPlayerPoolManager.getInstance().isPrepared(coverUrl)
            Logger2.debug(TAG, "showVideo tag=$coverUrl isPlaying=$isPlaying")
            mPlayerView?.setRePlayViewVisible(!isPlaying) // 未在播放时显示播放按钮
            mPlayerView?.setReplayViewBgVisible(true) // 显示封面
            mPlayerView?.updateErrorViewVisible(false)
        }
        TraceWeaver.o(95859)
    }

    override fun onAttachedToWindow() {
        TraceWeaver.i(95880)
        Logger2.debug(TAG, "onAttachedToWindow")
        TraceWeaver.o(95880)
    }

    /**
     * Called by videoLayout through the listener set in bindCurrentViews. It only logs, so neither
     * the player view nor the Glide target is released here.
     */
    override fun onDetachedFromWindow() {
        TraceWeaver.i(95884)
        Logger2.debug(TAG, "onDetachedFromWindow")
        TraceWeaver.o(95884)
    }

    companion object {
        init {
            TraceWeaver.i(95715)
            TraceWeaver.o(95715)
        }

        private const val TAG = "WaterfallMediaCardItem"

        // 媒体类型
        private const val MEDIA_TYPE_GIF = 1
        /**
         * Compared against the DTO's level in bindView.
         */
        private const val MEDIA_TYPE_VIDEO = 2

        // 1.小尺寸 2.大尺寸
        private const val SIZE_TYPE_SMALL = 1
        /**
         * Compared against the DTO's rank in the video branch. Only the large value is tested
         * explicitly.
         */
        private const val SIZE_TYPE_LARGE = 2

        // 视频区域高度（小视频）
        private const val VIDEO_HEIGHT_SMALL_DP = 213f
        // 视频区域高度（大视频）
        private const val VIDEO_HEIGHT_LARGE_DP = 285f
        // gif高度
        private const val GIF_HEIGHT_SMALL_DP = 183f
        // 视频播放器圆角
        private const val VIDEO_CORNER_RADIUS_DP = 8f
    }
}
