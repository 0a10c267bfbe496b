/*
 * Binds a banner DTO into a card item. createView inflates the layout and stores its binding, and
 * bindView then fills that binding. bindView loads the banner picture and, when the DTO asks for
 * it, shows a game row. That row's backdrop is a bitmap drawn by
 * createOverlayWithBottomRoundedCorners, and its button is tinted from the DTO's background
 * colour. Both click targets pass the same DTO to the card's listener.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import app.card.bind.CardEventListener
import app.card.util.bindTouchArea
import app.image.loadImage
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.databinding.HotBgBannerCardItemBinding
import com.nearme.play.model.data.BannerDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import dialog.ColorParser

class HotBgBannerCardItem : BaseCardItem() {
    /**
     * Set only in createView, so calling bindView before createView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: HotBgBannerCardItemBinding

    override fun bindView(view: View, cardIndex: Int, data: ResourceDto, callback: CardEventListener) {
        TraceWeaver.i(93199)
        // Smart-cast; any other ResourceDto type throws ClassCastException here.
        data as BannerDto
        val bgColor = ColorParser.parseColor(data.bgColor)
        val context = view.context
        val radii = ScreenUtils.dipToPx(context, 18f)
        viewBinding.apply {
            bannerImg.loadImage(data.picUrl)
            bannerImg.setOnClickListener { callback.onItemClick(bannerImg, null, data, null) }

            if (data.isShowBtn) {
                gameName.visibility = View.VISIBLE
                gameDes.visibility = View.VISIBLE
                bannerOverlay.visibility = View.VISIBLE
                gameIcon.visibility = View.VISIBLE
                gameBtn.visibility = View.VISIBLE

                gameName.text = data.gameName
                gameDes.text = data.gameSummary
                gameIcon.loadImage(data.gameIcon)
                // A new bitmap is drawn on every bind, sized 328 by 56 dp, with its bottom corners
                // rounded by the 18 dp radius computed above.
                bannerOverlay.background = BitmapDrawable(
                    createOverlayWithBottomRoundedCorners(
                        ScreenUtils.dpToPx(context, 328f),
                        ScreenUtils.dpToPx(context, 56f),
                        ScreenUtils.colorWithSaturationAndValue(bgColor, 1f, 0.2f),
                        radiiPx = radii.toFloat(),
                    )
                )

                gameBtn.setDrawableColor(ScreenUtils.colorWithSaturationAndValue(bgColor, 0.7f, 0.8f))

                gameBtn.setOnClickListener { callback.onItemClick(gameBtn, null, data, null) }
            } else {
                // Every game-row view is hidden explicitly, so a view reused from an earlier bind
                // with isShowBtn set does not keep showing stale game details.
                gameName.visibility = View.GONE
                gameDes.visibility = View.GONE
                bannerOverlay.visibility = View.GONE
                gameIcon.visibility = View.GONE
                gameBtn.visibility = View.GONE
            }
        }
        TraceWeaver.o(93199)
    }

    fun createOverlayWithBottomRoundedCorners(
        width: Int,
        height: Int,
        color: Int = Color.BLACK,
        radiiPx: Float = 50f,
    ): Bitmap {
        TraceWeaver.i(93221)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Vertical gradient of a single colour, running from fully transparent at the top edge to
        // alpha 166 of 255 (about 65%) at the bottom edge, so the overlay fades in towards the
        // bottom.
        val shader = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            ColorUtils.setAlphaComponent(color, 0),
            ColorUtils.setAlphaComponent(color, 166),
            Shader.TileMode.CLAMP
        )
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.shader = shader
        }

        // The outline has square top corners and rounded bottom ones, and each bottom corner is a
        // quadratic curve whose control point is the corner itself. For width 328, height 56 and
        // radius 18 it runs (0,0), (0,38), a curve to (18,56), (310,56), a curve to (328,38),
        // (328,0), and then closes.
        val path = Path().apply {
            moveTo(0f, 0f)

            lineTo(0f, height - radiiPx)
            quadTo(0f, height.toFloat(), radiiPx, height.toFloat())

            lineTo(width - radiiPx, height.toFloat())
            quadTo(width.toFloat(), height.toFloat(), width.toFloat(), height - radiiPx)

            lineTo(width.toFloat(), 0f)

            close()
        }

        canvas.drawPath(path, paint)
        TraceWeaver.o(93221)
        return bitmap
    }

    override fun createView(context: Context, cardIndex: Int): View {
        TraceWeaver.i(93188)
        viewBinding = HotBgBannerCardItemBinding.bind(View.inflate(context, R.layout.hot_bg_banner_card_item, null))
        viewBinding.apply {
            bannerImg.bindTouchArea(root, false)
        }
        TraceWeaver.o(93188)
        return viewBinding.root
    }
}
