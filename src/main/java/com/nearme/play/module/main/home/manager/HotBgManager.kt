/*
 * Tints the home header from a banner image. pickBanner chooses a banner, and createOverlay
 * downloads its picture and derives tinted text, icon and background colors from the banner color.
 * On an IO coroutine it then crops, blurs and fades the picture into overlayBitmap. bindViews must
 * run first to capture the header views and set bound; attachFragment then finds the list views
 * and puts an ImageView behind the fragment's content to show that bitmap. As a scroll listener,
 * the object animates the overlay and tinted colors in while the list sits within 10dp of its top,
 * and back to the default colors and themed card background once it scrolls further. All state
 * lives in the object's shared fields, and the coroutine switches to Dispatchers.Main before
 * touching views.
 */
package com.nearme.play.module.main.home.manager

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.card.util.Failure
import app.card.util.Success
import app.glide.ImageLoadingListener
import app.image.ColorImageLoader
import app.search.SearchNavigator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.heytap.instant.game.web.proto.config.common.VisualizationConfigDto
import com.nearme.play.app.App
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.log.QGLog
import com.nearme.play.model.data.BannerDto
import com.nearme.play.module.base.fragment.BaseGroupFragment
import com.nearme.play.module.main.MainActivity
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView
import dialog.ColorParser
import dialog.StatusBarUtil
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.oplus.play.core.util.DarkModeUtils
/**
 * A single shared instance holds all view references and fade state, so binding a new header or
 * fragment replaces what the previous one set; reset and release clear it.
 */
object HotBgManager : QgRecyclerView.OnScrollListener() {
    private var bannerConfig: VisualizationConfigDto? = null
    private var loaded = false
    /**
     * Set by bindViews and cleared by reset; fadeIn, fadeOut, cancelFade, hideOverlay and
     * attachFragment do nothing while it is false.
     */
    private var bound = false
    /**
     * ImageView placed as child 0 of the fragment's root view; its alpha is 1 while the banner
     * overlay is fully shown and 0 when hidden.
     */
    private var overlayView: ImageView? = null
    private var contentFrame: FrameLayout? = null
    private var linearContainer: LinearLayout? = null
    private var tabLayout: TabLayout? = null
    private var iconView: ImageView? = null
    private var searchEdit: EditText? = null
    private var searchView: SearchNavigator.AutoHintCallback? = null
    private var moreIcon: ImageView? = null
    private var backIcon: ImageView? = null
    private var lottieView: LottieAnimationView? = null
    /**
     * Background of the menu layout; applyColors recolors it in place.
     */
    private var backgroundDrawable: GradientDrawable? = null
    /**
     * Offset in pixels below which the list counts as at its top; 0 means not yet computed, so
     * onScrolled fills it lazily with 10dp.
     */
    private var scrollThreshold = 0
    /**
     * 0 when no fade runs, 1 while the animation that shows the overlay runs, 2 while the
     * animation that hides it runs; each update listener sets it on its first frame and clears it
     * on its last, and hideOverlay and cancelFade also clear it.
     */
    private var fadeState = 0
    /**
     * True once the list has scrolled past scrollThreshold; while set, fadeIn and fadeOut need
     * force and hideOverlay returns early.
     */
    private var scrolling = false
    /**
     * Set when the overlay has become fully visible, so fadeIn has something to hide and fadeOut
     * can skip its animation.
     */
    private var overlayShown = false
    private var fadeAnimator: ValueAnimator? = null
    /**
     * Public field for Java callers; while true, fadeIn, hideOverlay and resetBackground return
     * without changing anything, while fadeOut still runs.
     */
    @JvmField
    var paused = false
    /**
     * Result of createGradientBitmap, written from the IO coroutine and reused by attachFragment
     * so a new fragment needs no new download.
     */
    private var overlayBitmap: Bitmap? = null
    /**
     * Last banner passed to createOverlay, kept so attachFragment can retry the load when no
     * bitmap exists yet.
     */
    private var currentBanner: BannerDto? = null
    /**
     * When true, the next pickBanner chooses again from the stored list of shown ids instead of
     * reusing selectedIndex.
     */
    private var needsRefresh = false
    /**
     * Read by refreshOverlay: when false, a finished bitmap is set on the overlay but the overlay
     * is hidden instead of shown.
     */
    private var enabled = true
    /**
     * Index into the banner list from the last pickBanner; -1 until the first pick, which forces a
     * choice.
     */
    private var selectedIndex = -1

    /**
     * Default palette, read once when the object is first used, so the shared app must already
     * exist at that point.
     */
    private val normalBlack = BaseApp.getSharedBaseApp().resources.getColor(R.color.coui_color_label_secondary_light)
    private val selectedBlack = BaseApp.getSharedBaseApp().resources.getColor(R.color.login_quick_bottom_et_color)

    private val normalWhite = BaseApp.getSharedBaseApp().resources.getColor(R.color.coui_color_label_secondary_dark)
    private val selectedWhite = BaseApp.getSharedBaseApp().resources.getColor(R.color.coui_color_label_primary_dark)

    private val bgBlack = BaseApp.getSharedBaseApp().resources.getColor(R.color.coui_color_label_quaternary_light)
    private val bgWhite = BaseApp.getSharedBaseApp().resources.getColor(R.color.coui_color_label_quaternary_dark)

    /**
     * Tinted palette shown with the overlay; it starts equal to the defaults and is replaced by
     * createOverlay once a banner image loads.
     */
    private var renderSelectedColor = selectedBlack
    private var renderLottieColor = selectedBlack
    private var renderNormalColor = normalBlack
    private var renderBgColor = bgBlack

    /**
     * Removes the solid backgrounds of the content frame, list container and tab bar so the
     * overlay behind them shows through; applyCardBackground puts them back.
     */
    private fun clearBackgrounds() {
        contentFrame?.background = null
        linearContainer?.background = null
        tabLayout?.background = null
    }

    /**
     * Update listener of the animation started by fadeIn: moves every color from the tinted
     * palette back to the defaults while the overlay alpha falls from 1 to 0.
     */
    private fun onFadeInUpdate(animator: ValueAnimator) {
        val fraction = animator.animatedFraction
        // On the last frame the overlay is marked hidden and the idle state restored before the
        // card background returns (unless paused); ending the animator early also lands here.
        if (fraction == 1f) {
            overlayShown = false
            fadeState = 0
            resetBackground()
        }
        // Example: at fraction 0.5 each color is halfway between its tinted and its default value.
        val normal = ArgbEvaluatorCompat.getInstance().evaluate(fraction, renderNormalColor, normalBlack) as Int
        val selected = ArgbEvaluatorCompat.getInstance().evaluate(fraction, renderSelectedColor, selectedBlack) as Int
        val lottie = ArgbEvaluatorCompat.getInstance().evaluate(fraction, renderLottieColor, selectedBlack) as Int
        val bg = ArgbEvaluatorCompat.getInstance().evaluate(fraction, renderBgColor, bgBlack) as Int
        val state: Int = when (val result = if (fraction == 0f || fraction == 1f) Success(2) else Failure()) {
            is Failure -> 0
            is Success -> result.value
        }
        applyColors(normal, selected, lottie, bg, state)
        // The first frame marks this fade as running, which makes a later fadeIn return and a
        // later fadeOut end it first.
        if (fraction == 0f) {
            fadeState = 2
        }
        overlayView?.alpha = 1f - fraction
    }

    /**
     * Update listener of the animation started by fadeOut: the reverse of onFadeInUpdate, moving
     * from the defaults to the tinted palette while the overlay alpha rises from 0 to 1.
     */
    private fun onFadeOutUpdate(animator: ValueAnimator) {
        val fraction = animator.animatedFraction
        // Backgrounds go on the first frame so the overlay is visible as soon as its alpha starts
        // rising.
        if (fraction == 0f) {
            clearBackgrounds()
        }
        // On the last frame the overlay counts as fully shown, which lets a later fadeIn start its
        // animation.
        if (fraction == 1f) {
            overlayShown = true
            fadeState = 0
            clearBackgrounds()
        }
        val normal = ArgbEvaluatorCompat.getInstance().evaluate(fraction, normalBlack, renderNormalColor) as Int
        val selected = ArgbEvaluatorCompat.getInstance().evaluate(fraction, selectedBlack, renderSelectedColor) as Int
        val lottie = ArgbEvaluatorCompat.getInstance().evaluate(fraction, selectedBlack, renderLottieColor) as Int
        val bg = ArgbEvaluatorCompat.getInstance().evaluate(fraction, bgBlack, renderBgColor) as Int
        val state: Int = when (val result = if (fraction == 0f || fraction == 1f) Success(1) else Failure()) {
            is Failure -> 0
            is Success -> result.value
        }
        applyColors(normal, selected, lottie, bg, state)
        if (fraction == 0f) {
            fadeState = 1
        }
        overlayView?.alpha = fraction
    }

    /**
     * Puts the current overlayBitmap into the overlay and either shows it at once with the tinted
     * palette, without animation, or hides it through hideOverlay when disabled or scrolled.
     */
    fun refreshOverlay() {
        overlayView?.setImageBitmap(overlayBitmap)
        if (enabled && !scrolling) {
            applyColors(renderNormalColor, renderSelectedColor, renderLottieColor, renderBgColor, 0)
            clearBackgrounds()
            overlayView?.alpha = 1f
            overlayShown = true
        } else {
            hideOverlay()
        }
    }

    /**
     * Scales the image to 176dp tall and center-crops it horizontally to 360dp. Example, with
     * 360dp as 720px and 176dp as 352px: a 1000x400 image gets ratio 0.88 and becomes 880px wide;
     * crop is (880-720)/2 = 80, and shifting left by 80px keeps the middle 720px. A narrower image
     * gives a negative crop and leaves transparent side bands.
     */
    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val newWidth = ScreenUtils.dpToPx(App.getSharedApp(), 360f)
        val scaledHeight = ScreenUtils.dpToPx(App.getSharedApp(), 176f)
        val scaleRatio = scaledHeight.toFloat() / bitmap.height
        val crop = ((scaleRatio * bitmap.width) - newWidth) / 2
        val matrix = Matrix()
        matrix.preScale(scaleRatio, scaleRatio)
        matrix.postTranslate(-crop, 0f)
        val output = Bitmap.createBitmap(newWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        paint.isFilterBitmap = true
        canvas.drawBitmap(bitmap, matrix, paint)
        return output
    }

    private fun resetBackground() {
        if (paused) return
        applyCardBackground()
    }

    /**
     * Returns the container's first child when it is already an ImageView, so repeated
     * attachFragment calls reuse one overlay; otherwise inserts a new one at index 0 so it is
     * drawn beneath the other children. Returns null for a null container.
     */
    private fun getOrCreateImageView(container: ViewGroup?): ImageView? {
        if (container == null) return null
        val existing = container.getChildAt(0)
        if (existing is ImageView) return existing
        val imageView = ImageView(container.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Keeps the system's forced dark mode from altering the banner bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setForceDarkAllowed(false)
            }
        }
        // 267dp tall, the same height as the mask bitmap built in createOverlay.
        val params = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.dpToPx(container.context, 267f)
        )
        container.addView(imageView, 0, params)
        return imageView
    }

    /**
     * Default palette, used by hideOverlay when the overlay goes away without animation.
     */
    private fun applyDefaultColors() {
        applyColors(normalBlack, selectedBlack, selectedBlack, bgBlack, 2)
    }

    /**
     * Tinted palette, used by fadeOut when the overlay is already fully shown.
     */
    private fun applySelectedColors() {
        applyColors(renderNormalColor, renderSelectedColor, renderLottieColor, renderBgColor, 1)
    }

    /**
     * Pushes one set of colors into every bound header view: normal for unselected tab text and
     * search hints, selectColor for selected tab text, indicator and icons, lottie for the
     * animation and bg for the menu background. Views that are still null are skipped by the ?.
     * calls.
     */
    private fun applyColors(
        normal: Int,
        selectColor: Int,
        lottie: Int,
        bg: Int,
        state: Int,
    ) {
        // In dark mode nothing is recolored, so the tint only applies to the light theme.
        if (DarkModeUtils.isDarkMode(BaseApp.getSharedBaseApp())) return
        when (if (state == 0) Failure() else Failure()) {
            is Failure -> {
                tabLayout?.apply {
                    setTabTextColors(normal, selectColor)
                    setSelectedTabIndicatorColor(selectColor)
                }
                iconView?.imageTintList = ColorStateList.valueOf(selectColor)
                searchEdit?.setHintTextColor(normal)
                searchView?.setHintInterval(normal)
                searchView?.setHintEnabled(true)
                moreIcon?.imageTintList = ColorStateList.valueOf(selectColor)
                backIcon?.imageTintList = ColorStateList.valueOf(selectColor)
                // The ** key path matches every layer, and SRC_IN replaces each layer's color with
                // lottie while keeping its shape.
                lottieView?.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback(PorterDuffColorFilter(lottie, PorterDuff.Mode.SRC_IN))
                )
                backgroundDrawable?.setColor(bg)
            }

            else -> {}
        }
    }

    /**
     * Starts loading the banner picture at 328x123dp; on success it derives the tinted palette in
     * the loader callback and then builds overlayBitmap in a coroutine of the main activity.
     */
    private fun createOverlay(dto: BannerDto) {
        // Stored before the activity check so attachFragment can try again later when no activity
        // is available yet.
        currentBanner = dto
        val context = FeatureManager.getMainActivity() ?: return
        ColorImageLoader.loadImageSized(
            context,
            dto.picUrl,
            ScreenUtils.dpToPx(context, 328f),
            ScreenUtils.dpToPx(context, 123f),
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String) {
                    QGLog.d("HotBgManager", "onLoadingStarted$imageUri")
                }

                override fun onLoadingFailed(imageUri: String, e: Exception?): Boolean {
                    QGLog.d("HotBgManager", "onLoadingFailed$e")
                    return false
                }

                override fun onLoadingComplete(imageUri: String, loadedImage: Bitmap): Boolean {
                    QGLog.d("HotBgManager", "onLoadingComplete$imageUri")
                    // The banner color is pushed to saturation 0.7 and value 0.8, then mixed into
                    // the defaults: 20% for text, 30% for the animation icon and 5% for the menu
                    // background.
                    val bgColor = ColorParser.parseColor(dto.bgColor)
                    val baseColor = ScreenUtils.colorWithSaturationAndValue(bgColor, 0.7f, 0.8f)
                    renderSelectedColor = blendColors(selectedBlack, baseColor, 0.2f)
                    renderLottieColor = blendColors(selectedBlack, baseColor, 0.3f)
                    renderNormalColor = blendColors(normalBlack, baseColor, 0.2f)
                    renderBgColor = blendColors(Color.parseColor("#12000000"), baseColor, 0.05f)
                    (context as? MainActivity)?.lifecycleScope?.launch(Dispatchers.IO) {
                        val isDark = DarkModeUtils.isDarkMode(context)
                        // Crop, blur with radius 100 at full scale, then fade; all on
                        // Dispatchers.IO.
                        val scaledBitmap = scaleBitmap(loadedImage)
                        val bitmap = fastBlur(scaledBitmap, 1f, 100)
                        val height = ScreenUtils.dpToPx(App.getSharedApp(), 267f)
                        // The mask color follows the theme: dark mode gets a dim color (value
                        // 0.25), light mode a pale one (value 0.95), and only light mode gets the
                        // white shadow band.
                        val backgroundColor = if (isDark) {
                            ScreenUtils.colorWithSaturationAndValue(bgColor, 0.5f, 0.25f)
                        } else {
                            ScreenUtils.colorWithSaturationAndValue(bgColor, 0.2f, 0.95f)
                        }
                        overlayBitmap = createGradientBitmap(bitmap, height, backgroundColor, !isDark)
                        // Without an overlay view the bitmap waits in overlayBitmap until
                        // attachFragment shows it; otherwise the view update moves to the main
                        // thread.
                        if (overlayView != null) {
                            withContext(Dispatchers.Main) {
                                refreshOverlay()
                            }
                        }
                    }
                    return true
                }
            }
        )
    }

    // Stack blur over the RGB channels; the alpha channel of each pixel is kept.
    fun fastBlur(sentBitmap: Bitmap, scale: Float, radius: Int): Bitmap {
        // A radius below 1 returns the input bitmap itself, not a copy.
        if (radius < 1) {
            return sentBitmap
        }

        val width = Math.round(sentBitmap.width * scale)
        val height = Math.round(sentBitmap.height * scale)

        // With scale 1, as createOverlay passes, no scaled copy is made; the mutable copy below is
        // what gets blurred, and the caller's bitmap stays untouched.
        var sentBitmapScale = sentBitmap
        if (scale != 1f)
            sentBitmapScale = Bitmap.createScaledBitmap(sentBitmap, width, height, false)

        var bitmap = sentBitmapScale.copy(sentBitmapScale.config ?: Bitmap.Config.ARGB_8888, true)

        val w2 = bitmap.getWidth()
        val h2 = bitmap.getHeight()

        // pix holds packed ARGB pixels row by row; r, g and b hold the horizontal pass's
        // per-channel results at the same indices.
        val pix = IntArray(w2 * h2)
        QGLog.d("pix", w2.toString() + " " + h2 + " " + pix.size)
        bitmap.getPixels(pix, 0, w2, 0, 0, w2, h2)

        val wm = w2 - 1
        val hm = h2 - 1
        val wh = w2 * h2
        // Window of radius pixels on each side plus the center, e.g. 201 entries for radius 100.
        val div = radius + radius + 1

        val r = IntArray(wh)
        val g = IntArray(wh)
        val b = IntArray(wh)
        var rsum: Int
        var gsum: Int
        var bsum: Int
        var p: Int
        var yp: Int
        var yi: Int
        var yw: Int
        // Cached clamped indices of the pixel entering the window, filled on the first row or
        // column and reused for the rest.
        val vmin = IntArray(Math.max(w2.toDouble(), h2.toDouble()).toInt())

        // The triangle weights r1-|i| across the window add up to (radius+1)², which equals
        // divsum², so dv[sum] is the weighted average. Example for radius 1: weights 1, 2, 1 sum
        // to 4 = 2², and channel values 10, 20, 30 give sum 80 and dv[80] = 20.
        val divsum = (div + 1) shr 1
        // Lookup table covering every weighted sum of 8-bit values, up to 255·divsum², so no
        // division is done per channel; for radius 100 that is 256·10201 entries.
        val dv = IntArray(256 * divsum * divsum)
        for (i in 0 until 256 * divsum * divsum) {
            dv[i] = (i / (divsum * divsum)).toInt()
        }

        yi = 0
        yw = yi

        // Ring buffer of the RGB values currently in the window; stackpointer marks the center
        // entry.
        val stack = Array(div) { IntArray(3) }
        val r1 = radius + 1

        // Horizontal pass: each row is averaged into r, g and b.
        for (y in 0 until h2) {
            rsum = 0
            gsum = 0
            bsum = 0
            var routsum = 0
            var goutsum = 0
            var boutsum = 0
            var rinsum = 0
            var ginsum = 0
            var binsum = 0

            // Fill the window for x = 0; positions before the first pixel are clamped to pixel 0
            // and past the end to the last pixel, so edges repeat their border color.
            for (i in -radius..radius) {
                p = pix!![(yi + Math.min(wm.toDouble(), Math.max(i.toDouble(), 0.0))).toInt()]
                val sir = stack[i + radius]
                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff
                val rbs = (r1 - Math.abs(i)).toFloat()
                rsum += (sir[0] * rbs).toInt()
                gsum += (sir[1] * rbs).toInt()
                bsum += (sir[2] * rbs).toInt()
                // outsum collects the center and left entries, whose weights drop by one per step;
                // insum collects the right entries, whose weights rise by one.
                if (i > 0) {
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                } else {
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                }

            }
            var stackpointer = radius

            for (x in 0 until w2) {

                // Write the average for the current pixel, then slide the window one pixel right.
                r[yi] = dv[rsum]
                g[yi] = dv[gsum]
                b[yi] = dv[bsum]

                // Left and center entries each lose one unit of weight.
                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum

                // The oldest entry leaves the window, and its slot is refilled with the pixel at
                // x+radius+1, clamped to the last column.
                var stackstart = stackpointer - radius + div
                var sir = stack[stackstart % div]

                routsum -= sir[0]
                goutsum -= sir[1]
                boutsum -= sir[2]

                if (y == 0) {
                    vmin[x] = Math.min((x + radius + 1).toDouble(), wm.toDouble()).toInt()
                }
                p = pix!![yw + vmin[x]]

                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff

                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]

                // Right-side entries, now including the new pixel, each gain one unit of weight.
                rsum += rinsum
                gsum += ginsum
                bsum += binsum

                // The entry right of the old center becomes the new center and moves from the
                // incoming to the outgoing group.
                stackpointer = (stackpointer + 1) % div
                sir = stack[stackpointer % div]

                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]

                rinsum -= sir[0]
                ginsum -= sir[1]
                binsum -= sir[2]

                yi++
            }
            yw += w2
        }
        // Vertical pass over the horizontal results, using the same scheme with rows clamped to
        // the first and last.
        for (x in 0 until w2) {
            rsum = 0
            gsum = rsum
            bsum = gsum
            var rinsum = 0
            var ginsum = 0
            var binsum = 0
            var routsum = 0
            var goutsum = 0
            var boutsum = 0
            // yp starts radius rows above the top; max(0, yp) clamps those rows to row 0, and yp
            // stops advancing at the last row.
            yp = -radius * w2
            var i: Int = -radius
            while (i <= radius) {
                yi = Math.max(0.0, yp.toDouble()).toInt() + x

                val sir = stack[i + radius]

                sir[0] = r[yi]
                sir[1] = g[yi]
                sir[2] = b[yi]

                val rbs = (r1 - Math.abs(i)).toFloat()

                rsum += (r[yi] * rbs).toInt()
                gsum += (g[yi] * rbs).toInt()
                bsum += (b[yi] * rbs).toInt()

                if (i > 0) {
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                } else {
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                }

                if (i < hm) {
                    yp += w2
                }
                ++i
            }
            yi = x
            var stackpointer = radius
            for (y in 0 until h2) {
                // Keeps the original alpha byte and replaces only the RGB bytes.
                pix[yi] = -0x1000000 and pix[yi] or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]

                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum

                var stackstart = stackpointer - radius + div
                var sir = stack[stackstart % div]

                routsum -= sir[0]
                goutsum -= sir[1]
                boutsum -= sir[2]

                // vmin caches the offset of the row entering the window, clamped to the last row.
                if (x == 0) {
                    vmin[y] =
                        (Math.min((y + r1).toDouble(), hm.toDouble()) * w2).toInt()
                }
                p = x + vmin[y]

                sir[0] = r[p]
                sir[1] = g[p]
                sir[2] = b[p]

                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]

                rsum += rinsum
                gsum += ginsum
                bsum += binsum

                stackpointer = (stackpointer + 1) % div
                sir = stack[stackpointer]

                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]

                rinsum -= sir[0]
                ginsum -= sir[1]
                binsum -= sir[2]

                yi += w2
            }
        }

        QGLog.d("pix", "$w2 $h2 ${pix!!.size}")
        // The result is the mutable copy, not the bitmap passed in.
        bitmap.setPixels(pix, 0, w2, 0, 0, w2, h2)
        return (bitmap)
    }

    /**
     * Captures the header views from the given container and marks the manager bound; it must run
     * before attachFragment, the fades and hideOverlay. The menu_layout view must exist and have a
     * GradientDrawable background, otherwise the !! or the cast throws.
     */
    fun bindViews(container: ViewGroup?) {
        if (container == null) return
        scrolling = false
        overlayShown = false
        contentFrame = container.findViewById(R.id.details_content)
        iconView = container.findViewById(R.id.icn)
        searchEdit = container.findViewById(R.id.search_et)
        searchView = SearchNavigator.bindAutoHint(container, 2131296439)
        moreIcon = container.findViewById(R.id.more_iv)
        backIcon = container.findViewById(R.id.back_ib)
        lottieView = container.findViewById(R.id.anim_mini_action_sheet_search_icon)
        backgroundDrawable = container.findViewById<View>(R.id.menu_layout)!!.background as GradientDrawable
        bound = true
    }

    /**
     * Animates the tinted palette and the overlay back out over 300ms; onScrolled calls it once
     * the list passes the threshold.
     */
    fun fadeIn(force: Boolean = false) {
        if (!bound) return
        if (paused) return
        // Without force nothing happens while scrolled; onScrolled passes force because it has
        // just set scrolling.
        when (if (force || !scrolling) Success(0) else Failure()) {
            is Failure -> return
            is Success -> {}
            else -> throw NoWhenBranchMatchedException()
        }
        // A running show animation is finished first, which marks the overlay fully shown; a
        // running hide animation is left alone.
        when (fadeState) {
            1 -> fadeAnimator?.end()
            2 -> return
        }
        // There is nothing to hide unless the overlay is fully shown.
        if (!overlayShown) return
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 300L
        animator.addUpdateListener { onFadeInUpdate(it) }
        animator.start()
        fadeAnimator = animator
    }

    /**
     * Animates the overlay in over 300ms and moves the header to the tinted palette; onScrolled
     * calls it while the list stays near its top.
     */
    fun fadeOut(force: Boolean = false) {
        if (!bound) return
        when (if (force || !scrolling) Success(0) else Failure()) {
            is Failure -> return
            is Success -> {}
            else -> throw NoWhenBranchMatchedException()
        }
        // A running show animation is left alone; a running hide animation is finished first,
        // which resets overlayShown and restores the card background before this one starts.
        when (fadeState) {
            1 -> return
            2 -> fadeAnimator?.end()
        }
        // Already fully shown: only reassert the cleared backgrounds and tinted colors, with no
        // animation.
        if (overlayShown) {
            clearBackgrounds()
            applySelectedColors()
            return
        }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 300L
        animator.addUpdateListener { onFadeOutUpdate(it) }
        animator.start()
        fadeAnimator = animator
    }

    /**
     * Stops any fade where it is and hides the overlay at once, without restoring colors or
     * backgrounds.
     */
    fun cancelFade() {
        if (!bound) return
        fadeAnimator?.cancel()
        fadeState = 0
        overlayShown = false
        overlayView?.alpha = 0f
    }

    /**
     * Drops every view reference and fade flag so a later bindViews starts fresh; overlayBitmap,
     * currentBanner, selectedIndex, enabled, paused and the tinted palette are kept.
     */
    fun reset() {
        bannerConfig = null
        overlayView = null
        contentFrame = null
        linearContainer = null
        tabLayout = null
        iconView = null
        searchEdit = null
        searchView = null
        moreIcon = null
        backIcon = null
        lottieView = null
        backgroundDrawable = null
        fadeAnimator?.cancel()
        fadeAnimator = null
        loaded = false
        bound = false
        scrollThreshold = 0
        fadeState = 0
        scrolling = false
        overlayShown = false
    }

    /**
     * Reads the themed card background color, 0 (transparent) if the attribute is missing, and
     * paints it behind the content frame, list container and tab bar.
     */
    private fun applyCardBackground() {
        if (contentFrame == null) return
        val typedArray = BaseApp.getSharedBaseApp().theme.obtainStyledAttributes(intArrayOf(R.attr.couiColorBackgroundWithCard))
        val cardBackgroundColor = typedArray.getColor(0, 0)
        typedArray.recycle()
        contentFrame?.setBackgroundColor(cardBackgroundColor)
        linearContainer?.setBackgroundColor(cardBackgroundColor)
        tabLayout?.setBackgroundColor(cardBackgroundColor)
    }

    /**
     * Takes the list views from the fragment's view and sets up the overlay inside it; this needs
     * bindViews first and a created fragment view. It shows a bitmap that is already built, or
     * restarts the load for the last banner.
     */
    fun attachFragment(hotFragment: Fragment) {
        if (!bound) return
        val view = hotFragment.view ?: return
        QGLog.d("HotBgManager", "hotFragment.view=${hotFragment.view}")
        linearContainer = view.findViewById(R.id.list_container)
        tabLayout = view.findViewById(R.id.button_bar)
        // A root view that is not a ViewGroup leaves overlayView null.
        val container = if (view is ViewGroup) view else null
        overlayView = getOrCreateImageView(container)
        if (overlayBitmap != null) {
            refreshOverlay()
        } else {
            currentBanner?.let { createOverlay(it) }
        }
    }

    /**
     * Only reacts while the tab flag is set. Example, with 10dp as 30px: an offset of 12 keeps the
     * overlay shown and shifts it up by 12px with the content, while an offset of 40 starts hiding
     * it.
     */
    override fun onScrolled(recyclerView: QgRecyclerView, dx: Int, dy: Int) {
        if (!BaseGroupFragment.getSelectedTabFlag()) return
        val offset = recyclerView.computeVerticalScrollOffset()
        if (scrollThreshold == 0) {
            scrollThreshold = ScreenUtils.dpToPx(App.getSharedApp(), 10f)
        }
        if (Math.abs(offset) < scrollThreshold) {
            scrolling = false
            overlayView?.translationY = -offset.toFloat()
            fadeOut(true)
        } else {
            scrolling = true
            fadeIn(true)
        }
    }

    override fun onScrollStateChanged(recyclerView: QgRecyclerView, newState: Int) {
    }

    /**
     * Mixes each ARGB channel linearly, with ratio as color2's share and the result truncated.
     * Example: 0xFF000000 with 0xFFFF0000 at 0.2 gives red 255·0.2 = 51, so 0xFF330000.
     */
    fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val inverseRatio = 1 - ratio
        val blendedAlpha = (Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio).toInt()
        val blendedRed = (Color.red(color1) * inverseRatio + Color.red(color2) * ratio).toInt()
        val blendedGreen = (Color.green(color1) * inverseRatio + Color.green(color2) * ratio).toInt()
        val blendedBlue = (Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio).toInt()
        return Color.argb(blendedAlpha, blendedRed, blendedGreen, blendedBlue)
    }

    fun setLightStatusBar() {
        FeatureManager.getMainActivity()?.let {
            StatusBarUtil.setLightStatusBar(it)
        }
    }

    /**
     * Sets the tab bar to the default palette directly, without the dark-mode check that
     * applyColors makes.
     */
    fun applyTabColors() {
        tabLayout?.apply {
            setTabTextColors(normalBlack, selectedBlack)
            setSelectedTabIndicatorColor(selectedBlack)
        }
    }

    // Picks the first banner whose id has not been shown yet and records it as shown.
    fun pickBanner(banners: List<ResourceDto>): Int {
        // Chooses anew on the first call or when a refresh was requested; otherwise the last index
        // is reused and only clamped.
        if (needsRefresh || selectedIndex < 0) {
            val shownBannersIdStr = PreferenceHelper.getShownBannersId(App.getSharedApp())
            // Shown ids are kept as one string joined by *.
            val split = shownBannersIdStr.split("*")
            if (split.isNotEmpty()) {
                val s1 = split.toMutableList()
                // Example with banners A, B, C and stored A*B: A and B are skipped, C is chosen
                // and A*B*C is stored. On a later refresh every id is found, so index 0 is chosen,
                // the store is reset to A alone and the cycle starts over. Every element must be a
                // BannerDto, or the cast throws.
                for ((index, dto) in banners.withIndex()) {
                    val contentId = (dto as BannerDto).contentId
                    if (s1.contains(contentId)) {
                        if (index == banners.size - 1) {
                            selectedIndex = 0
                            PreferenceHelper.setShownBannersId(App.getSharedApp(), (banners[0] as BannerDto).contentId)
                        }
                    } else {
                        selectedIndex = index
                        s1.add(contentId)
                        PreferenceHelper.setShownBannersId(App.getSharedApp(), s1.joinToString("*"))
                        break
                    }
                }
            } else {
                selectedIndex = 0
            }
        }

        // Keeps a reused index inside a list that shrank; an empty list leaves -1, and the lookup
        // below throws.
        if (selectedIndex > banners.lastIndex) selectedIndex = banners.lastIndex
        val banner = banners[selectedIndex] as BannerDto
        needsRefresh = false
        // The overlay is rebuilt on every call, even when the index is reused.
        createOverlay(banner)
        return selectedIndex
    }

    /**
     * Hides the overlay while its view is still referenced, then drops the view, bitmap and banner
     * so the next attach has to load again.
     */
    fun release() {
        hideOverlay()
        overlayView = null
        overlayBitmap = null
        currentBanner = null
    }

    /**
     * Builds the overlay picture at height maskHeight in three layers: an optional white band,
     * then the original faded out downward, then a maskColor wash that is strongest at the top and
     * clear at the bottom. The width comes from the original; rows below its height only get the
     * white band and the wash.
     */
    fun createGradientBitmap(
        original: Bitmap,
        maskHeight: Int,
        maskColor: Int,
        withShadowRect: Boolean
    ): Bitmap {
        val width = original.width
        val height = original.height

        val maskBitmap = Bitmap.createBitmap(width, maskHeight, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(maskBitmap)

        // White is opaque down to 70% of the height and fades to transparent at the bottom.
        if (withShadowRect) {
            val shadowRectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = LinearGradient(
                    0f, 0f,
                    0f, maskHeight.toFloat(),
                    intArrayOf(
                        androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, 255),
                        androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, 255),
                        androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, 0)
                    ),
                    floatArrayOf(
                        0f,
                        0.7f,
                        1f
                    ),
                    Shader.TileMode.CLAMP
                )
            }
            maskCanvas.drawRect(0f, 0f, width.toFloat(), maskHeight.toFloat(), shadowRectPaint)
        }

        val maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val maskedCanvas = Canvas(maskedBitmap)
        maskedCanvas.drawBitmap(original, 0f, 0f, null)

        // DST_IN keeps the drawn image only where the gradient is opaque, so the original fades
        // from full at its top row to transparent at its bottom row.
        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                Color.BLACK, Color.TRANSPARENT,
                Shader.TileMode.CLAMP
            )
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
        maskedCanvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)

        maskCanvas.drawBitmap(maskedBitmap, 0f, 0f, null)

        // Wash alpha is 0xE5 down to 25% of the height, 0xA5 at 55% and 0 at the bottom.
        val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(
                0f, 0f, 0f, maskHeight.toFloat(),
                intArrayOf(
                    androidx.core.graphics.ColorUtils.setAlphaComponent(maskColor, 0xE5),
                    androidx.core.graphics.ColorUtils.setAlphaComponent(maskColor, 0xE5),
                    androidx.core.graphics.ColorUtils.setAlphaComponent(maskColor, 0xA5),
                    androidx.core.graphics.ColorUtils.setAlphaComponent(maskColor, 0x00)
                ),
                floatArrayOf(
                    0f,
                    0.25f,
                    0.55f,
                    1f
                ),
                Shader.TileMode.CLAMP
            )
        }
        maskCanvas.drawRect(0f, 0f, width.toFloat(), maskHeight.toFloat(), gradientPaint)

        return maskBitmap
    }

    /**
     * Hides the overlay at once and restores the card background and default colors; it is skipped
     * when unbound, paused or scrolled. A running fade is ended first, so its final frame runs
     * before the state is overwritten.
     */
    fun hideOverlay() {
        QGLog.d("HotBgManager", "fade$fadeState")
        if (!bound) return
        if (paused) return
        if (scrolling) return
        if (fadeState != 0) {
            fadeAnimator?.end()
        }
        fadeState = 0
        overlayShown = false
        resetBackground()
        applyDefaultColors()
        overlayView?.alpha = 0f
    }

    fun isLoaded(): Boolean = loaded

    fun isEnabled(): Boolean = enabled

    /**
     * True while the list is scrolled past the threshold or no header is bound.
     */
    fun isSuspended(): Boolean = scrolling || !bound

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * True makes the next pickBanner choose again.
     */
    fun setNeedsRefresh(refresh: Boolean) {
        needsRefresh = refresh
    }
}
