/*
 * Builds a popup whose text is split on newlines into a title, a subtitle and a trailing tappable
 * line, each styled with its own spans for color, size, typeface, alignment and vertical offset.
 * Tapping the trailing line dismisses the popup and then passes the context to clickAction.
 * showAnchored posts showAtAnchor onto the anchor only after preShowCondition, the context check
 * and manager.remove(this) all allow it, and every dismiss registers the popup back with the same
 * ItemHolder. That holder also supplies the hash and priority the Replaceable interface reports.
 * Builder only collects the constructor arguments.
 */
package app.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils

import app.R
import app.func.Function0
import app.func.Function1
import app.pool.ItemHolder
import app.pool.Replaceable
import ui.popup.BasePopup
import ui.popup.ContextUtil

class TooltipPopup(
    context: Context?,
    priority: Int,
    content: String?,
    clickAction: Function1<Context, Unit>?,
    preShowCondition: Function0<Boolean>?,
    afterShowCondition: Function0<Unit>?
) : BasePopup(context, 1), Replaceable {
    /**
     * The spans created in bindContent capture this popup and read this context at draw time to
     * resolve colors and dp values.
     */
    private val context: Context? = context
    private val content: String? = content
    private var clickAction: Function1<Context, Unit>? = clickAction
    private var preShowCondition: Function0<Boolean>? = preShowCondition
    private var afterShowCondition: Function0<Unit>? = afterShowCondition
    /**
     * The holder takes the given priority, and its default priority is the context's hash, or 0
     * for a null context. getPriority and getHashCode both read back from it.
     */
    private val manager = ItemHolder(priority).apply {
        setDefaultPriority(context?.hashCode() ?: 0)
    }

    init {
        init()
    }

    /**
     * Runs from the constructor, so the content is bound and the text view styled before any show
     * call.
     */
    private fun init() {
        TraceWeaver.i(98093)
        setOutsideTouchDismiss(true)
        setOnDismissListener { dismiss() }
        // 设置内容
        bindContent()
        postAfterShow { dismiss() }
        setFocusable(false)
        TraceWeaver.o(98093)
    }

    /**
     * Padding is widened before content is checked, so a null content still gets 3dp more on left
     * and right and 6dp more at the bottom. A null context returns before any change.
     */
    private fun bindContent() {
        TraceWeaver.i(98099)
        if (context == null) {
            TraceWeaver.o(98099)
            return
        }
        val inflate = getContentTextView()
        inflate.setPadding(
            inflate.paddingLeft + ScreenUtils.dpToPx(context, 3f),
            inflate.paddingTop,
            inflate.paddingRight + ScreenUtils.dpToPx(context, 3f),
            inflate.paddingBottom + ScreenUtils.dpToPx(context, 6f),
        )

        val text = content ?: run {
            TraceWeaver.o(98099)
            return
        }

        val spannable = SpannableString(text)

        // 1. 设置颜色
        val titleIndex = text.indexOf('\n').let { if (it < 0) text.length else it }
        // coding is the end of the second line. For "Title\nSub\nMore" (length 14), titleIndex is
        // 5, coding is 9, subtitleStart is 6 and linkStart is 10. The ranges are therefore 0..5,
        // 6..9 and 10..14, and the newlines stay outside every span. Any further newlines fall
        // inside the trailing range.
        val coding = text.indexOf('\n', titleIndex + 1).let { if (it < 0) text.length else it }
        // A missing part is an empty range at the end: a single line "Tip" is all title, and its
        // subtitle and trailing line cover 3..3.
        val subtitleStart = minOf(titleIndex + 1, text.length)
        // With only two lines, as in "A\nB", coding falls back to 3 and linkStart clamps to 3, so
        // every trailing-line span is empty.
        val linkStart = minOf(coding + 1, text.length)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.tooltip_title)),
            0,
            titleIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.tooltip_subtitle)),
            subtitleStart,
            coding,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 2. 设置居右(右对齐)
        spannable.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
            linkStart,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 3. 设置span调整绘制位置
        spannable.setSpan(
            object : ReplacementSpan() {
                init {
                    TraceWeaver.i(97885)
                    TraceWeaver.o(97885)
                }

                // Reports the plain measured width and leaves the font metrics untouched, so the
                // subtitle keeps its normal line height while draw shifts it.
                override fun getSize(
                    paint: Paint,
                    text: CharSequence?,
                    start: Int,
                    end: Int,
                    fm: Paint.FontMetricsInt?
                ): Int {
                    TraceWeaver.i(97886)
                    val r = paint.measureText(text, start, end).toInt()
                    TraceWeaver.o(97886)
                    return r
                }

                // Draws the subtitle 2dp below its baseline; a null text draws nothing.
                override fun draw(
                    canvas: Canvas,
                    text: CharSequence?,
                    start: Int,
                    end: Int,
                    x: Float,
                    top: Int,
                    y: Int,
                    bottom: Int,
                    paint: Paint
                ) {
                    TraceWeaver.i(97889)
                    text?.let {
                        canvas.drawText(
                            text, start, end, x, (y + ScreenUtils.dpToPx(context, 2f)).toFloat(), paint
                        )
                    }
                    TraceWeaver.o(97889)
                }
            },
            subtitleStart,
            coding,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 4. 设置间隔
        spannable.setSpan(
            object : ReplacementSpan() {
                init {
                    TraceWeaver.i(97928)
                    TraceWeaver.o(97928)
                }

                // When metrics are requested, this grows the descent by 4dp and sets bottom to
                // match, which makes the trailing line taller below its baseline. The returned
                // width is the plain measured width.
                override fun getSize(
                    paint: Paint,
                    text: CharSequence?,
                    start: Int,
                    end: Int,
                    fm: Paint.FontMetricsInt?
                ): Int {
                    TraceWeaver.i(97935)
                    fm?.apply {
                        descent += ScreenUtils.dpToPx(context, 4f)
                        bottom = descent
                    }
                    val r = paint.measureText(text, start, end).toInt()
                    TraceWeaver.o(97935)
                    return r
                }

                override fun draw(
                    canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
                ) {
                    TraceWeaver.i(97944)
                    text?.let {
                        canvas.drawText(
                            text, start, end, x, (y + ScreenUtils.dpToPx(context, 8f)).toFloat(), paint
                        )
                    }
                    TraceWeaver.o(97944)
                }
            },
            linkStart,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置点击事件和点击变色
        spannable.setSpan(
            object : ClickableSpan() {
                init {
                    TraceWeaver.i(97972)
                    TraceWeaver.o(97972)
                }

                // Dismisses first, then invokes clickAction with the context; with no action set,
                // a tap only dismisses.
                override fun onClick(widget: View) {
                    TraceWeaver.i(97979)
                    dismiss()
                    context?.let {
                        clickAction?.invoke(it)
                    }
                    TraceWeaver.o(97979)
                }

                // Keeps the default link state from the superclass, then replaces its color with
                // tooltip_link and drops the underline.
                override fun updateDrawState(ds: TextPaint) {
                    TraceWeaver.i(97985)
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context, R.color.tooltip_link)
                    ds.isUnderlineText = false
                    TraceWeaver.o(97985)
                }
            },
            linkStart,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置文字大小
        spannable.setSpan(AbsoluteSizeSpan(16, true), 0, titleIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Passing true makes AbsoluteSizeSpan read the size in dp: 16dp for the title, and 14dp
        // for the subtitle and the trailing line.
        spannable.setSpan(AbsoluteSizeSpan(14, true), subtitleStart, coding, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(14, true), linkStart, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置字体
        val medium = "sans-serif-medium"
        // One medium typeface serves two ranges: TypefaceSpan2 on the title, and ColorTypefaceSpan
        // on the trailing line, which also applies the link color.
        val mediumTypeFace = Typeface.create(medium, Typeface.NORMAL)
        spannable.setSpan(TypefaceSpan2(mediumTypeFace), 0, titleIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ColorTypefaceSpan(context, mediumTypeFace), linkStart, text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        inflate.text = spannable
        // LinkMovementMethod routes taps on the text view to the ClickableSpan; without it,
        // onClick is not reached.
        inflate.movementMethod = LinkMovementMethod.getInstance()
        applyContentLayout(spannable)
        TraceWeaver.o(98099)
    }

    /**
     * Called when this popup is replaced; it dismisses only when ContextUtil reports the context
     * alive.
     */
    override fun beReplaced() {
        TraceWeaver.i(98124)
        if (ContextUtil.isContextAlive(context)) {
            dismiss()
        }
        TraceWeaver.o(98124)
    }

    /**
     * The dismiss listener, the post-show callback, a tap and a replacement all end here. Each one
     * hides the popup through dismissPopup, then registers it back with the ItemHolder.
     */
    override fun dismiss() {
        TraceWeaver.i(98150)
        super.dismissPopup()
        manager?.let {
            manager.register(this)
        }
        TraceWeaver.o(98150)
    }

    /**
     * Invokes afterShowCondition when set; nothing else happens on show.
     */
    override fun onShow() {
        TraceWeaver.i(98122)
        afterShowCondition?.let {
            afterShowCondition?.invoke()
        }
        TraceWeaver.o(98122)
    }

    /**
     * The checks run in order and stop at the first failure. A preShowCondition returning true, a
     * dead context, or manager.remove(this) returning false each return without showing. remove is
     * called only after the earlier checks pass, and null or false from preShowCondition lets the
     * show proceed.
     */
    fun showAnchored(anchor: View?, x: Int, flag: Boolean, offsetX: Int, offsetY: Int) {
        TraceWeaver.i(98136)
        if ((preShowCondition?.invoke()) == true || !ContextUtil.isContextAlive(context) || manager == null || !manager.remove(this)) {
            TraceWeaver.o(98136)
            return
        }

        // showAtAnchor is posted to the anchor's message queue rather than called directly; a null
        // anchor shows nothing.
        anchor?.post {
            showAtAnchor(anchor, x, flag, offsetX, offsetY)
        }
        TraceWeaver.o(98136)
    }

    /**
     * Both Replaceable values come from the ItemHolder: the hash from resolveHashCode, and the
     * priority from rawHashCode.
     */
    override fun getHashCode(): Int {
        TraceWeaver.i(98132)
        val h = manager?.resolveHashCode() ?: 0
        TraceWeaver.o(98132)
        return h
    }

    override fun getPriority(): Int {
        TraceWeaver.i(98128)
        val p = manager?.rawHashCode ?: 0
        TraceWeaver.o(98128)
        return p
    }

    /**
     * Collects arguments for the TooltipPopup constructor. Unset fields stay null, priority stays
     * -1, and build passes them through unchecked.
     */
    class Builder {
        private var context: Context? = null
        private var priority: Int = -1
        private var content: String? = null
        private var clickAction: Function1<Context, Unit>? = null
        private var preShowCondition: Function0<Boolean>? = null
        private var afterShowCondition: Function0<Unit>? = null

        init {
            TraceWeaver.i(97824)
            TraceWeaver.o(97824)
        }

        fun setContext(context: Context): Builder {
            TraceWeaver.i(97827)
            this.context = context
            TraceWeaver.o(97827)
            return this
        }

        fun setPriority(priority: Int): Builder {
            TraceWeaver.i(97832)
            this.priority = priority
            TraceWeaver.o(97832)
            return this
        }

        fun setContent(content: String): Builder {
            TraceWeaver.i(97836)
            this.content = content
            TraceWeaver.o(97836)
            return this
        }

        fun setClickAction(clickAction: Function1<Context, Unit>): Builder {
            this.clickAction = clickAction
            return this
        }

        fun setPreShowCondition(preShowCondition: Function0<Boolean>): Builder {
            TraceWeaver.i(97845)
            this.preShowCondition = preShowCondition
            TraceWeaver.o(97845)
            return this
        }

        fun setAfterShowCondition(afterShowCondition: Function0<Unit>): Builder {
            TraceWeaver.i(97849)
            this.afterShowCondition = afterShowCondition
            TraceWeaver.o(97849)
            return this
        }

        fun build(): TooltipPopup {
            TraceWeaver.i(97854)
            return TooltipPopup(context, priority, content, clickAction, preShowCondition, afterShowCondition)
                .also { TraceWeaver.o(97854) }
        }
    }
}
