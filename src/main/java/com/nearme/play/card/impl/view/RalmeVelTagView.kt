/*
 * Shows a one-line tag whose text and leading icon depend on a numeric type. Every constructor
 * ends in the three-argument one, which applies the default look from initView; the padding
 * constructor then overrides the side and icon padding. setType chooses the icon and wraps the
 * supplied text in a type-specific string, or uses a fixed string for the online and offline
 * types. It hides the view when the text is empty or the type is unknown.
 */
package com.nearme.play.card.impl.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgTextView
import dialog.ColorParser
import id.StringRes

class RalmeVelTagView : QgTextView {

    /**
     * Runs the two-argument constructor first, so the 5 dp and 4 dp defaults from initView are
     * applied and then replaced: side padding becomes leftRightPadding dp and the icon gap is one
     * dp less. With a null context the override is skipped.
     */
    constructor(context: Context?, leftRightPadding: Float) : this(context, null) {
        TraceWeaver.i(98628)
        if (context != null) {
            val sidePadding = ScreenUtils.resourcesDpToPx(context.resources, leftRightPadding)
            setPadding(sidePadding, 0, sidePadding, 0)
            compoundDrawablePadding = ScreenUtils.resourcesDpToPx(context.resources, leftRightPadding - 1)
        }
        TraceWeaver.o(98628)
    }

    private fun initView() {
        TraceWeaver.i(98639)
        setBackgroundResource(R.drawable.shape_people_tag_background)
        val leftRightPadding = ScreenUtils.resourcesDpToPx(context.resources, 5f)
        setPadding(leftRightPadding, 0, leftRightPadding, 0)
        compoundDrawablePadding = ScreenUtils.resourcesDpToPx(context.resources, 4f)
        // Long tags are cut to one line with a trailing ellipsis instead of wrapping.
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(context.resources.getColor(R.color.people_play_desc))
        paint.isFakeBoldText = true
        // Assigning textSize calls setTextSize(float), so this is 10 sp.
        textSize = 10f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Keeps forced dark mode from recoloring the tag; setType applies the night tint to
            // the location icon.
            isForceDarkAllowed = false
        }
        TraceWeaver.o(98639)
    }

    /**
     * 判断是否为夜间模式
     */
    private fun isNightMode(context: Context): Boolean {
        TraceWeaver.i(98642)
        // True only when the night bits of uiMode say night; any other state counts as day.
        val nightMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        TraceWeaver.o(98642)
        return nightMode
    }

    fun setType(tagValue: Int, tagText: String?) {
        TraceWeaver.i(98645)
        // Null or empty text hides the tag whatever the type.
        if (!TextUtils.isEmpty(tagText)) {
            visibility = View.VISIBLE
            var tag = tagText
            // Every branch sets the leading icon, so an icon from an earlier call on the same view
            // does not carry over.
            when (tagValue) {
                TYPE_LOCATION -> {
                    var drawable = context.resources.getDrawable(R.drawable.icon_people_play_location)
                    if (isNightMode(context)) {
                        // mutate gives the wrapped drawable its own state, so the tint does not
                        // change other users of the same resource.
                        drawable = DrawableCompat.wrap(drawable!!).mutate()
                        DrawableCompat.setTint(drawable, context.resources.getColor(R.color.people_play_tag_bg))
                    }
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    // The supplied text becomes the format argument of the type's string.
                    tag = context.getString(
                        StringRes.people_play_tag_location,
                        tag
                    )
                }
                TYPE_GAME -> {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tag = context.getString(
                        StringRes.people_play_tag_game,
                        tag
                    )
                }
                TYPE_CITY -> {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tag = context.getString(
                        StringRes.people_play_tag_city,
                        tag
                    )
                }
                TYPE_CONSTELLATION -> {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tag = context.getString(
                        StringRes.people_play_tag_constellation,
                        tag
                    )
                }
                // Shown as given, with no icon and no formatting.
                TYPE_DEFAULT -> setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                TYPE_ONLINE -> {
                    // A 4 dp dot drawn in code; its intrinsic size sets the bounds used by
                    // setCompoundDrawablesWithIntrinsicBounds.
                    val drawable = ShapeDrawable(OvalShape())
                    drawable.intrinsicWidth = ScreenUtils.resourcesDpToPx(context.resources, 4f)
                    drawable.intrinsicHeight = drawable.intrinsicWidth
                    drawable.paint.color = ColorParser.parseColor("#26C05D")
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    // Here the supplied text only decides visibility; the tag shows a fixed
                    // string.
                    tag = context.getString(
                        StringRes.people_play_tag_online
                    )
                }
                TYPE_OFFLINE -> {
                    // Same dot as the online type, in a different fixed color.
                    val drawable = ShapeDrawable(OvalShape())
                    drawable.intrinsicWidth = ScreenUtils.resourcesDpToPx(context.resources, 4f)
                    drawable.intrinsicHeight = drawable.intrinsicWidth
                    drawable.paint.color = ColorParser.parseColor("#4D000000")
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    tag = context.getString(
                        StringRes.people_play_tag_offline
                    )
                }
                else -> {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    // Unknown types clear the text, so the check below hides the view.
                    tag = null
                }
            }
            if (!TextUtils.isEmpty(tag)) {
                visibility = View.VISIBLE
                text = tag
            } else {
                visibility = View.GONE
            }
        } else {
            visibility = View.GONE
        }
        TraceWeaver.o(98645)
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {
        TraceWeaver.i(98634)
        TraceWeaver.o(98634)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        TraceWeaver.i(98637)
        initView()
        TraceWeaver.o(98637)
    }

    companion object {
        const val TYPE_LOCATION = 1
        const val TYPE_GAME = 2
        const val TYPE_CITY = 3
        const val TYPE_CONSTELLATION = 4
        const val TYPE_DEFAULT = 5
        const val TYPE_ONLINE = 6
        const val TYPE_OFFLINE = 7
    }
}
