/*
 * Renders one or more selling points into a single subtitle text view, either as plain text or as
 * a spannable string where custom replacement spans draw an inline icon, a row of overlapping
 * circular avatars, or thin dividers between points. showSellingPoint is the entry point: it
 * styles the view, then takes one of two paths. The multi-point path loads every bitmap through
 * Glide first and renders once all have reported. The single-point path sets the text at once and
 * lets its spans invalidate the view as bitmaps arrive. Both paths bump a shared request counter,
 * so late results from an older multi-point request are dropped, and marquee scrolling is started
 * last, gated by focus state a listener records.
 */
package com.nearme.play.card.impl.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.entity.GameDisplayInfo
import com.nearme.play.model.data.entity.SellingPoint
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgTextView

import com.oplus.play.core.util.DarkModeUtils
import dialog.MarqueeUtils

import java.lang.ref.WeakReference

/**
 * Each showSellingPoint call rebinds the instance to the given view through mSubTitle, so the
 * marquee methods and the stale-result check always refer to the view shown most recently.
 */
class SellingPointManager {
    /**
     * Last focus state reported by the listener from setupMarqueeIfNeeded; while true,
     * enableMarquee does nothing.
     */
    private var mHadFocus = false
    /**
     * View passed to the latest showSellingPoint call; a multi-point callback whose view is no
     * longer this one is discarded.
     */
    internal var mSubTitle: QgTextView? = null
    /**
     * Bumped by every multi-point request and every single-point call; a multi-point callback
     * renders only if the id it captured still equals this value.
     */
    internal var multipleSellingPointRequestId = 0

    private fun applyCommonStyle(
        textView: QgTextView,
        startItemMarginDp: Int,
    ) {
        TraceWeaver.i(97762)
        // The startItemMarginDp argument is applied as the text size, and the later steps force
        // WRAP_CONTENT width, transparent background and zero padding so the subtitle hugs its
        // text.
        textView.setTextSize(startItemMarginDp.toFloat())
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        // Assumes the view already has layout params, since width is written without a null check.
        val layoutParams = textView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        textView.setLayoutParams(layoutParams)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.coui_color_label_theme_orange))
        textView.setBackgroundColor(Color.TRANSPARENT)
        textView.setPadding(0, 0, 0, 0)
        TraceWeaver.o(97762)
    }

    /**
     * Loads one avatar circle-cropped at avatarSizePx square and stores it in the span at slot
     * index; the span invalidates the view, so that slot's gray placeholder is replaced on the
     * next draw, and a failed load leaves the placeholder.
     */
    private fun loadAvatarBitmapForSpan(
        span: OverlappingAvatarsSpan,
        index: Int,
        avatarUrl: String,
        avatarSizePx: Int,
        textView: QgTextView,
    ) {
        TraceWeaver.i(97786)
        Glide
            .with(textView.context)
            .asBitmap()
            .load(avatarUrl)
            .circleCrop()
            .into(object : CustomTarget<Bitmap>(avatarSizePx, avatarSizePx) {
                init {
                    TraceWeaver.i(97375)
                    TraceWeaver.o(97375)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    TraceWeaver.i(97378)
                    span.updateAvatar(index, resource)
                    TraceWeaver.o(97378)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    TraceWeaver.i(97380)
                    TraceWeaver.o(97380)
                }
            })
        TraceWeaver.o(97786)
    }

    /**
     * Loads every avatar URL in parallel and calls onComplete once with bitmaps in tag order, null
     * where a load failed or was cleared.
     */
    private fun loadAvatarBitmaps(
        tags: List<String>,
        avatarSizePx: Int,
        textView: QgTextView,
        onComplete: (List<Bitmap?>) -> Unit,
    ) {
        TraceWeaver.i(97825)
        // Empty input completes at once with an empty list, since no load would ever decrement the
        // counter.
        if (tags.isEmpty()) {
            onComplete(emptyList())
            TraceWeaver.o(97825)
            return
        }
        val results =
            MutableList(tags.size) {
                null
            } as ArrayList<Bitmap?>
        // Results go in by index, so arrival order does not matter. Example with three tags where
        // the second finishes first: results become [null, b2, null] with pending 2, and only the
        // third callback brings pending to 0 and calls onComplete with all three.
        var pending = tags.size
        tags.forEachIndexed { index, url ->
            loadBitmap(url, avatarSizePx, textView, true) { bitmap ->
                TraceWeaver.i(97407)
                results[index] = bitmap
                pending--
                if (pending == 0) {
                    onComplete(results)
                }
                TraceWeaver.o(97407)
            }
        }
        TraceWeaver.o(97825)
    }

    /**
     * Wraps a Glide bitmap request at sizePx square in a callback: onComplete gets the bitmap on
     * success and null on failure or when Glide clears the target; circleCrop adds the circular
     * transform used for avatars.
     */
    private fun loadBitmap(
        url: String,
        sizePx: Int,
        subTitle: QgTextView,
        circleCrop: Boolean,
        onComplete: (Bitmap?) -> Unit,
    ) {
        TraceWeaver.i(97837)
        var requestBuilder =
            Glide
                .with(subTitle.context)
                .asBitmap()
                .load(url)
        if (circleCrop) {
            requestBuilder = requestBuilder.circleCrop()
        }
        requestBuilder.into(
            object : CustomTarget<Bitmap>(sizePx, sizePx) {
                init {
                    TraceWeaver.i(97445)
                    TraceWeaver.o(97445)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    TraceWeaver.i(97452)
                    onComplete(resource)
                    TraceWeaver.o(97452)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    TraceWeaver.i(97458)
                    onComplete(null)
                    TraceWeaver.o(97458)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    TraceWeaver.i(97464)
                    super.onLoadFailed(errorDrawable)
                    onComplete(null)
                    TraceWeaver.o(97464)
                }
            },
        )
        TraceWeaver.o(97837)
    }

    /**
     * Loads an icon uncropped and pushes it into the span, which stores it and invalidates the
     * view; until then the span reserves its width but draws nothing.
     */
    private fun loadIconForSpan(
        span: DynamicIconSpan,
        iconUrl: String,
        iconSizePx: Int,
        textView: QgTextView,
    ) {
        TraceWeaver.i(97842)
        Glide
            .with(textView.context)
            .asBitmap()
            .load(iconUrl)
            .into(object : CustomTarget<Bitmap>(iconSizePx, iconSizePx) {
                init {
                    TraceWeaver.i(97516)
                    TraceWeaver.o(97516)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    TraceWeaver.i(97521)
                    span.updateBitmap(resource)
                    TraceWeaver.o(97521)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    TraceWeaver.i(97527)
                    TraceWeaver.o(97527)
                }
            })
        TraceWeaver.o(97842)
    }

    /**
     * Turns one SellingPoint into a PreparedSellingPoint asynchronously: a social point with tags
     * gets its avatar list, any other point gets one icon chosen by resolveIconUrl, and onPrepared
     * receives the text together with whatever loaded.
     */
    private fun prepareSellingPoint(
        sellingPoint: SellingPoint,
        darkMode: Boolean,
        iconSizePx: Int,
        avatarSizePx: Int,
        textView: QgTextView,
        isShowIcon: Boolean = true,
        onPrepared: (PreparedSellingPoint) -> Unit,
    ) {
        TraceWeaver.i(97793)
        // Quotes wrap the subtitle only when icons are hidden. A null subtitle gives an empty text.
        val desc = if (isShowIcon) sellingPoint.getSubtitle().orEmpty() else sellingPoint.getSubtitle()?.let { "\"$it\"" }.orEmpty()
        // 社交类卖点加载头像组，其余加载图标
        if (sellingPoint.getTitle() == TYPE_AVATAR && !sellingPoint.getTags().isNullOrEmpty()) {
            val tags = sellingPoint.getTags()!!
            // Avatars are loaded even when isShowIcon is false; they are then discarded so the
            // entry renders as quoted text only.
            loadAvatarBitmaps(tags, avatarSizePx, textView) { bitmaps ->
                TraceWeaver.i(97561)
                onPrepared(
                    PreparedSellingPoint(
                        desc = desc,
                        iconBitmap = null,
                        avatarBitmaps = if (isShowIcon) bitmaps else null
                    )
                )
                TraceWeaver.o(97561)
            }
            TraceWeaver.o(97793)
            return
        }

        val iconUrl = resolveIconUrl(darkMode, sellingPoint)
        // A null URL is passed on as an empty string; with isShowIcon false the loaded icon is
        // discarded, giving a text-only entry.
        loadBitmap(iconUrl ?: "", iconSizePx, textView, false) { bitmap ->
            TraceWeaver.i(97623)
            onPrepared(
                PreparedSellingPoint(
                    desc = desc,
                    iconBitmap = if (isShowIcon) bitmap else null,
                    avatarBitmaps = null
                )
            )
            TraceWeaver.o(97623)
        }
        TraceWeaver.o(97793)
    }

    /**
     * Builds one spannable from points whose bitmaps are already loaded and sets it in a single
     * call. Each span covers a one-space placeholder character that it replaces when drawn. Per
     * point: a divider before every point except the first, then avatars or else an icon plus a
     * plain space, then the text. Example, an icon point then a text-only point:
     * [icon][space]desc1[divider]desc2.
     */
    internal fun renderMultipleSellingPoints(
        sellingPoints: List<PreparedSellingPoint>,
        textView: QgTextView,
        dividerWidthPx: Int,
        dividerHeightPx: Int,
        dividerHorizontalPaddingPx: Int,
        @ColorInt dividerColor: Int,
        avatarSizePx: Int,
        avatarOverlapPx: Int,
        avatarBorderWidthPx: Int,
        avatarRightMarginPx: Int,
        @ColorInt bgColor: Int,
        avatarIconSizePx: Int,
    ) {
        TraceWeaver.i(97802)
        val spannableBuilder = SpannableStringBuilder()
        // Spans get only a weak reference, so they can invalidate the view after a late update
        // without keeping it alive themselves.
        val textRef = WeakReference<TextView>(textView)

        sellingPoints.forEachIndexed { index, preparedSellingPoint ->
            if (index > 0) {
                val dividerStart = spannableBuilder.length
                spannableBuilder.append(" ")
                spannableBuilder.setSpan(
                    SellingPointDividerSpan(
                        dividerWidthPx,
                        dividerHeightPx,
                        dividerHorizontalPaddingPx,
                        dividerColor,
                    ),
                    dividerStart,
                    dividerStart + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

            // Avatars take precedence over an icon; a point with neither contributes only its
            // text.
            if (!preparedSellingPoint.avatarBitmaps.isNullOrEmpty()) {
                val avatarAnchorStart = spannableBuilder.length
                spannableBuilder.append(" ")
                val span =
                    OverlappingAvatarsSpan(
                        avatarSizePx,
                        avatarOverlapPx,
                        avatarBorderWidthPx,
                        avatarRightMarginPx,
                        preparedSellingPoint.avatarBitmaps.size,
                        bgColor,
                        textRef,
                    )
                // Only loaded avatars are copied in; null slots from failed loads keep drawing the
                // gray placeholder.
                preparedSellingPoint.avatarBitmaps.forEachIndexed { avatarIndex, bitmap ->
                    if (bitmap != null) {
                        span.updateAvatar(avatarIndex, bitmap)
                    }
                }
                spannableBuilder.setSpan(
                    span,
                    avatarAnchorStart,
                    avatarAnchorStart + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            } else if (preparedSellingPoint.iconBitmap != null) {
                val iconStart = spannableBuilder.length
                spannableBuilder.append(" ")
                val dynamicIconSpan = DynamicIconSpan(avatarIconSizePx, textRef)
                dynamicIconSpan.updateBitmap(preparedSellingPoint.iconBitmap)
                spannableBuilder.setSpan(
                    dynamicIconSpan,
                    iconStart,
                    iconStart + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // The icon span is exactly icon-wide, so this space separates it from the text;
                // the avatar span needs none because its width already includes rightMarginPx.
                spannableBuilder.append(" ")
            }

            spannableBuilder.append(preparedSellingPoint.desc)
        }

        textView.setText(spannableBuilder)
        TraceWeaver.o(97802)
    }

    /**
     * Does nothing unless playMarqueeAnim is true; otherwise it replaces any existing focus
     * listener with one that records focus in mHadFocus, then calls enableMarquee for the current
     * mSubTitle.
     */
    private fun setupMarqueeIfNeeded(
        textView: QgTextView,
        playMarqueeAnim: Boolean,
    ) {
        TraceWeaver.i(97741)
        if (!playMarqueeAnim) {
            TraceWeaver.o(97741)
            return
        }
        textView.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                TraceWeaver.i(97843)
                mHadFocus = hasFocus
                TraceWeaver.o(97843)
            }
        enableMarquee()
        TraceWeaver.o(97741)
    }

    private fun showAvatarSellingPoint(
        item: SellingPoint,
        textView: QgTextView,
    ) {
        // Shows a single social point: text is set immediately with a placeholder circle per tag,
        // then each avatar is loaded separately and appears in its slot on arrival. Expects
        // non-null tags, which showSellingPoint checks first.
        TraceWeaver.i(97779)
        // Regular weight and secondary color override the medium orange style from
        // applyCommonStyle.
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.coui_color_label_secondary))
        textView.setCompoundDrawablesRelative(null, null, null, null)

        val resources = textView.resources
        val tags = item.getTags()!!

        val avatarSizePx = ScreenUtils.resourcesDpToPx(resources, AVATAR_SIZE_DP)
        val overlapPx = ScreenUtils.resourcesDpToPx(resources, AVATAR_OVERLAP_DP)
        val borderWidthPx = ScreenUtils.resourcesDpToPx(resources, AVATAR_BORDER_WIDTH_DP)
        val avatarRightMarginPx = ScreenUtils.resourcesDpToPx(resources, AVATAR_RIGHT_MARGIN_DP)
        // This color fills the disc behind each avatar, so the uncovered rim forms the border.
        val borderColor =
            if (textView.isDarkMode()) {
                ContextCompat.getColor(textView.context, R.color.coui_color_label_primary_light)
            } else {
                ContextCompat.getColor(textView.context, R.color.coui_color_label_on_color_light)
            }
        val textRef = WeakReference<TextView>(textView)

        val span =
            OverlappingAvatarsSpan(
                avatarSizePx,
                overlapPx,
                borderWidthPx,
                avatarRightMarginPx,
                tags.size,
                borderColor,
                textRef,
            )
        val spannableBuilder = SpannableStringBuilder()
        val start = spannableBuilder.length
        spannableBuilder.append(" ")
        spannableBuilder.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableBuilder.append(item.getSubtitle().orEmpty())
        textView.setText(spannableBuilder)

        tags.forEachIndexed { index, avatarUrl ->
            loadAvatarBitmapForSpan(span, index, avatarUrl, avatarSizePx, textView)
        }
        TraceWeaver.o(97779)
    }

    /**
     * 渲染多个卖点
     */
    private fun showMultipleSellingPoints(
        items: List<SellingPoint>,
        subTitle: QgTextView,
        needIcon: Boolean = true,
    ) {
        // Clears the view, computes all sizes and colors once using dark mode at call time, then
        // prepares every point in parallel; results are stored by index and the text is rendered
        // only after all items have reported, so the subtitle goes from empty to complete in one
        // step.
        TraceWeaver.i(97768)
        subTitle.setCompoundDrawablesRelative(null, null, null, null)
        subTitle.text = ""

        val resources = subTitle.resources
        val isDark = subTitle.isDarkMode()
        val divColor = if (isDark) DIVIDER_COLOR_DARK else DIVIDER_COLOR_LIGHT
        val divW = ScreenUtils.resourcesDpToPx(resources, DIVIDER_WIDTH_DP)
        val divH = ScreenUtils.resourcesDpToPx(resources, DIVIDER_HEIGHT_DP)
        val divPad = ScreenUtils.resourcesDpToPx(resources, DIVIDER_H_PADDING_DP)
        val iconSize = ScreenUtils.resourcesDpToPx(resources, ICON_SIZE_DP)
        val avatarSizePx = ScreenUtils.resourcesDpToPx(resources, AVATAR_SIZE_DP)
        val overlapPx = ScreenUtils.resourcesDpToPx(resources, AVATAR_OVERLAP_DP)
        val borderWidthPx = ScreenUtils.resourcesDpToPx(resources, AVATAR_BORDER_WIDTH_DP)
        val rightMarginPx = ScreenUtils.resourcesDpToPx(resources, AVATAR_RIGHT_MARGIN_DP)
        val borderColor =
            if (isDark) {
                ContextCompat.getColor(subTitle.context, R.color.coui_color_label_primary_light)
            } else {
                ContextCompat.getColor(subTitle.context, R.color.coui_color_label_on_color_light)
            }
        // Example: call A captures id 5, a later call raises the counter to 6; A's callbacks then
        // compare 5 with 6 and return, so only the later call renders.
        val requestId = ++multipleSellingPointRequestId
        val preparedItems =
            MutableList<PreparedSellingPoint?>(items.size) {
                null
            } as ArrayList<PreparedSellingPoint?>
        var pendingCount = items.size

        items.forEachIndexed { index, item ->
            prepareSellingPoint(
                item,
                isDark,
                iconSize,
                avatarSizePx,
                subTitle,
                needIcon
            ) { prepared ->
                TraceWeaver.i(97679)
                // 过期请求或控件已被复用时丢弃结果
                if (requestId != multipleSellingPointRequestId ||
                    mSubTitle !== subTitle
                ) {
                    TraceWeaver.o(97679)
                    return@prepareSellingPoint
                }
                // A stale request returns before decrementing, so its count never reaches zero and
                // it never renders.
                preparedItems[index] = prepared
                pendingCount--
                if (pendingCount == 0) {
                    renderMultipleSellingPoints(
                        preparedItems.filterNotNull(),
                        subTitle,
                        divW,
                        divH,
                        divPad,
                        divColor,
                        avatarSizePx,
                        overlapPx,
                        borderWidthPx,
                        rightMarginPx,
                        borderColor,
                        iconSize,
                    )
                }
                TraceWeaver.o(97679)
            }
        }
        TraceWeaver.o(97768)
    }

    private fun showSingleSellingPointWithInlineIcon(
        textView: QgTextView,
        subtitle: String,
        iconUrl: String,
    ) {
        // Text is set before the icon is requested, so the subtitle shows at once with a blank
        // icon-wide gap that fills in when the bitmap arrives.
        TraceWeaver.i(97773)
        textView.setCompoundDrawablesRelative(null, null, null, null)

        val avatarIconSizePx = ScreenUtils.resourcesDpToPx(textView.resources, ICON_SIZE_DP)
        val textRef = WeakReference<TextView>(textView)
        val spannableBuilder = SpannableStringBuilder()

        val iconStart = spannableBuilder.length
        spannableBuilder.append(" ")
        val dynamicIconSpan = DynamicIconSpan(avatarIconSizePx, textRef)
        spannableBuilder.setSpan(dynamicIconSpan, iconStart, iconStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableBuilder.append(" ")
        spannableBuilder.append(subtitle)

        textView.setText(spannableBuilder)
        loadIconForSpan(dynamicIconSpan, iconUrl, avatarIconSizePx, textView)
        TraceWeaver.o(97773)
    }

    fun disableMarquee() {
        // Stops only a view that is currently selected; with no bound view this is a no-op.
        TraceWeaver.i(97750)
        if (mSubTitle != null && mSubTitle!!.isSelected) {
            MarqueeUtils.stopMarquee(mSubTitle)
        }
        TraceWeaver.o(97750)
    }

    fun enableMarquee() {
        // Skipped while the view has focus per mHadFocus or is already selected, so repeated calls
        // do not restart the marquee.
        TraceWeaver.i(97746)
        if (mSubTitle != null && !mHadFocus && !mSubTitle!!.isSelected) {
            MarqueeUtils.startMarquee(mSubTitle)
        }
        TraceWeaver.o(97746)
    }

    fun removeAttachStateListener() {
        TraceWeaver.i(97753)
        TraceWeaver.o(97753)
    }

    @VisibleForTesting
    internal fun resolveIconUrl(
        isDarkMode: Boolean,
        sellingPoint: SellingPoint,
    ): String? {
        // In dark mode the desc field serves as the icon URL when non-empty, falling back to
        // iconUrl; light mode always uses iconUrl. Example: desc "d" and iconUrl "i" give "d" dark
        // and "i" light; with desc empty both modes give "i".
        TraceWeaver.i(97755)
        val iconUrl =
            if (isDarkMode) {
                if (sellingPoint.getDesc().isNullOrEmpty()) {
                    sellingPoint.getIconUrl()
                } else {
                    sellingPoint.getDesc()
                }
            } else {
                sellingPoint.getIconUrl()
            }
        TraceWeaver.o(97755)
        return iconUrl
    }

    fun showSellingPoint(
        displayInfo: GameDisplayInfo,
        subTitle: QgTextView,
        startItemMarginDp: Int,
        playMarqueeAnim: Boolean = false,
        showIcon: Boolean = true,
    ) {
        // Expects a non-null, non-empty sellingPointList as checked by isShowSellingPoint. Order
        // matters: mSubTitle is bound before any rendering and before the marquee setup, because
        // both the stale-result check and the marquee methods read it.
        TraceWeaver.i(97727)
        mSubTitle = subTitle
        // A null list throws here, and an empty list would fail at the index access below.
        val sellingPoints = displayInfo.sellingPointList!!

        applyCommonStyle(subTitle, startItemMarginDp)

        // 多卖点处理
        if (sellingPoints.size > 1) {
            showMultipleSellingPoints(sellingPoints, subTitle, showIcon)
            setupMarqueeIfNeeded(subTitle, playMarqueeAnim)
            TraceWeaver.o(97727)
            return
        }

        // 单卖点处理
        // A new id makes pending multi-point callbacks for this view stale.
        multipleSellingPointRequestId++
        val item = sellingPoints[0]
        // 有图标的UI
        if (showIcon) {
            // 处理头像组
            if (item.getTitle() == TYPE_AVATAR && !item.getTags().isNullOrEmpty()) {
                // Called only after the tags check above, which the avatar renderer relies on for
                // its non-null tags.
                showAvatarSellingPoint(item, subTitle)
                setupMarqueeIfNeeded(subTitle, playMarqueeAnim)
                TraceWeaver.o(97727)
                return
            }

            // 处理图标
            val iconUrl = resolveIconUrl(subTitle.isDarkMode(), item)
            // A null or empty URL falls through to the plain-text rendering below.
            if (!iconUrl.isNullOrEmpty()) {
                showSingleSellingPointWithInlineIcon(subTitle, item.getSubtitle().orEmpty(), iconUrl)
                setupMarqueeIfNeeded(subTitle, playMarqueeAnim)
                TraceWeaver.o(97727)
                return
            }
        }

        //无图标的UI
        // 处理头像组
        if (item.getTitle() == TYPE_AVATAR) {
            // A social point shown without avatars still gets the regular secondary style,
            // overriding applyCommonStyle.
            subTitle.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
            subTitle.setTextColor(ContextCompat.getColor(subTitle.context, R.color.coui_color_label_secondary))
        }
        // 处理图标
        subTitle.setCompoundDrawablesRelative(null, null, null, null)
        // With showIcon the raw subtitle is used, possibly null; without it the subtitle is
        // quoted, matching prepareSellingPoint, and a null subtitle gives an empty string.
        subTitle.text = if (showIcon) item.getSubtitle() else item.getSubtitle()?.let { "\"$it\"" }.orEmpty()
        setupMarqueeIfNeeded(subTitle, playMarqueeAnim)
        TraceWeaver.o(97727)
    }

    private fun View.isDarkMode(): Boolean {
        // Dark mode is read from the view's context on each call, never cached.
        TraceWeaver.i(97772)
        val isDark = DarkModeUtils.isDarkMode(context)
        TraceWeaver.o(97772)
        return isDark
    }

    /**
     * Sizes are in dp and converted to pixels with the view's resources on each render.
     */
    companion object {
        // 多卖点样式
        private const val ICON_SIZE_DP = 12f
        private const val DIVIDER_WIDTH_DP = 0.5f
        private const val DIVIDER_HEIGHT_DP = 10f
        private const val DIVIDER_H_PADDING_DP = 4f
        /**
         * The divider color is picked by dark mode when multiple points are shown.
         */
        private const val DIVIDER_COLOR_DARK = 0x4DF08222
        private const val DIVIDER_COLOR_LIGHT = 0x4DEB6E00
        private const val ICON_PADDING_DP = 2f

        // 头像组样式
        private const val AVATAR_SIZE_DP = 16f
        private const val AVATAR_OVERLAP_DP = 4f
        private const val AVATAR_BORDER_WIDTH_DP = 0.5f
        private const val AVATAR_RIGHT_MARGIN_DP = 4f
        /**
         * Compared against a point's title to choose avatar rendering instead of an icon.
         */
        private const val TYPE_AVATAR = "sociable"
    }

    fun isShowSellingPoint(info: GameDisplayInfo?): Boolean {
        // True only when info and its list are non-null and the list has at least one item; null
        // info gives false.
        TraceWeaver.i(97725)
        val stat = info?.sellingPointList != null && info?.sellingPointList?.isNotEmpty() ?: false
        TraceWeaver.o(97725)
        return stat
    }

    /** 预加载完成的卖点数据（图标/头像跟文案组装在一起） */
    internal data class PreparedSellingPoint(
        val desc: String,
        val iconBitmap: Bitmap?,
        val avatarBitmaps: List<Bitmap?>?,
    )

    /**
     * Draws one square bitmap inline at sizePx, vertically centered in the line; the bitmap may
     * arrive after the text is set.
     */
    private class DynamicIconSpan(
        private val sizePx: Int,
        private val viewRef: WeakReference<TextView>,
    ) : ReplacementSpan() {
        /**
         * Null until updateBitmap is called; the span still reserves its width.
         */
        private var bitmap: Bitmap? = null
        private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        init {
            TraceWeaver.i(97155)
            TraceWeaver.o(97155)
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint,
        ) {
            TraceWeaver.i(97167)
            val currentBitmap = bitmap
            // No bitmap yet: the reserved space stays blank.
            if (currentBitmap == null) {
                TraceWeaver.o(97167)
                return
            }
            // Example: top 0, bottom 60, sizePx 36 gives iconTop 12, so the icon spans 12 to 48.
            val iconTop = (top + bottom - sizePx) / 2f
            canvas.drawBitmap(
                currentBitmap,
                null,
                RectF(x, iconTop, x + sizePx, iconTop + sizePx),
                bitmapPaint,
            )
            TraceWeaver.o(97167)
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?,
        ): Int {
            TraceWeaver.i(97161)
            // When the icon is taller than the text, ascent and descent are widened equally so the
            // line grows to fit. Example: text height 40, sizePx 48 gives extra 4 on each side;
            // with sizePx 36 the metrics are left unchanged.
            fm?.let {
                val metrics = paint.fontMetricsInt
                val textHeight = metrics.descent - metrics.ascent
                if (sizePx > textHeight) {
                    val extra = (sizePx - textHeight) / 2
                    it.ascent = metrics.ascent - extra
                    it.descent = metrics.descent + extra
                    it.top = it.ascent
                    it.bottom = it.descent
                }
            }
            TraceWeaver.o(97161)
            return sizePx
        }

        /**
         * Invalidating through the weak reference makes the view redraw with the new bitmap; if
         * the view has been collected, only the field is updated.
         */
        fun updateBitmap(bitmap: Bitmap) {
            TraceWeaver.i(97174)
            this.bitmap = bitmap
            viewRef.get()?.invalidate()
            TraceWeaver.o(97174)
        }
    }

    /**
     * Draws avatarCount circles in a row, each overlapping the previous by overlapPx, each a
     * border-colored disc with the avatar or a gray placeholder inset by borderWidthPx.
     */
    private class OverlappingAvatarsSpan(
        private val avatarSizePx: Int,
        private val overlapPx: Int,
        private val borderWidthPx: Int,
        private val rightMarginPx: Int,
        private val avatarCount: Int,
        @param:ColorInt private val borderColor: Int,
        private val viewRef: WeakReference<TextView>,
    ) : ReplacementSpan() {
        /**
         * One slot per avatar, filled by updateAvatar as loads finish in any order.
         */
        private val avatars = arrayOfNulls<Bitmap>(avatarCount)
        /**
         * Fills the full-radius disc whose exposed rim forms the border.
         */
        private val bgPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = borderColor
                style = Paint.Style.FILL
            }
        private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        /**
         * Drawn in a slot until its bitmap arrives.
         */
        private val placeholderPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.LTGRAY
                style = Paint.Style.FILL
            }

        init {
            TraceWeaver.i(97205)
            TraceWeaver.o(97205)
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint,
        ) {
            TraceWeaver.i(97223)
            val centerY = (top + bottom) / 2f
            val radius = avatarSizePx / 2f
            // Example: avatarSizePx 48 and overlapPx 12 give step 36 and radius 24, so centers sit
            // at x+24, x+60 and x+96 for three avatars.
            val step = avatarSizePx - overlapPx
            // The image is drawn within the inner radius so a ring of borderWidthPx of the disc
            // stays visible.
            val innerRadius = radius - borderWidthPx
            for (i in 0 until avatarCount) {
                val cx = x + i * step + radius
                bgPaint.color = borderColor
                canvas.drawCircle(cx, centerY, radius, bgPaint)
                val bitmap = avatars[i]
                if (bitmap != null) {
                    canvas.drawBitmap(
                        bitmap,
                        null,
                        RectF(cx - innerRadius, centerY - innerRadius, cx + innerRadius, centerY + innerRadius),
                        bitmapPaint,
                    )
                } else {
                    canvas.drawCircle(cx, centerY, innerRadius, placeholderPaint)
                }
            }
            TraceWeaver.o(97223)
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?,
        ): Int {
            TraceWeaver.i(97216)
            fm?.let {
                // Line metrics are widened as in DynamicIconSpan, and only when there is at least
                // one avatar.
                if (avatarCount > 0) {
                    val metrics = paint.fontMetricsInt
                    val textHeight = metrics.descent - metrics.ascent
                    if (avatarSizePx > textHeight) {
                        val extra = (avatarSizePx - textHeight) / 2
                        it.ascent = metrics.ascent - extra
                        it.descent = metrics.descent + extra
                        it.top = it.ascent
                        it.bottom = it.descent
                    }
                }
            }
            if (avatarCount <= 0) {
                TraceWeaver.o(97216)
                return 0
            }
            TraceWeaver.o(97216)
            // Example: size 48, overlap 12, three avatars and margin 12 give 48 + 36 * 2 + 12 =
            // 132 px.
            return avatarSizePx + (avatarSizePx - overlapPx) * (avatarCount - 1) + rightMarginPx
        }

        fun updateAvatar(
            index: Int,
            bitmap: Bitmap,
        ) {
            TraceWeaver.i(97210)
            // Out-of-range indices are ignored, so a late callback cannot write past the slot
            // array.
            if (index in avatars.indices) {
                avatars[index] = bitmap
                viewRef.get()?.invalidate()
            }
            TraceWeaver.o(97210)
        }
    }

    /**
     * Draws a thin vertical bar centered in the line with hPaddingPx of space on each side,
     * separating selling points.
     */
    private class SellingPointDividerSpan(
        private val widthPx: Int,
        private val heightPx: Int,
        private val hPaddingPx: Int,
        @param:ColorInt private val color: Int,
    ) : ReplacementSpan() {
        init {
            TraceWeaver.i(97352)
            TraceWeaver.o(97352)
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint,
        ) {
            TraceWeaver.i(97356)
            // The paint is shared with the text, so its color is restored after drawing to leave
            // later text unaffected.
            val originalColor = paint.color
            paint.color = color
            // Example: x 100, hPaddingPx 12, widthPx 2, top 0, bottom 60, heightPx 30 give a
            // rectangle from 112 to 114 horizontally and 15 to 45 vertically.
            val dividerLeft = x + hPaddingPx
            val dividerRight = dividerLeft + widthPx
            val dividerTop = (top + bottom) / 2f - heightPx / 2f
            val dividerBottom = dividerTop + heightPx
            canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, paint)
            paint.color = originalColor
            TraceWeaver.o(97356)
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?,
        ): Int {
            TraceWeaver.i(97355)
            TraceWeaver.o(97355)
            // Line metrics are left unchanged; width is the bar plus padding on both sides, e.g. 2
            // + 12 * 2 = 26 px.
            return widthPx + hPaddingPx * 2
        }
    }

    init {
        TraceWeaver.i(97722)
        TraceWeaver.o(97722)
    }
}
