/*
 * A preference row that shows an icon, title and subtitle read once from XML attributes, stores
 * them in fields and writes them into the row's views each time the list binds it. The three
 * shorter constructors chain down to the four-argument one, so the layout choice and attribute
 * reading happen in one place. setSubtitle only changes the stored text, which reaches the screen
 * the next time onBindViewHolder runs.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.preference.PreferenceViewHolder
import androidx.preference.R

import com.garberex.appcompat.preference.COUIPreference
import com.dalreren.perftest.trace.TraceWeaver

import app.resources3.LayoutIds
import resources.StyleableIds
import app.resources3.ViewIds

/**
 * @Desc 应用信息Preference
 *
 */
class AppInfoPreference : COUIPreference {

    /**
     * Any of these stays null when its attribute is absent, and at bind time a null clears the
     * matching view's text or image.
     */
    private var title: String? = null
    private var icon: Drawable? = null
    private var subtitle: String? = null

    constructor(context: Context) :this(context, null) {
        TraceWeaver.i(86827)
        TraceWeaver.o(86827)
    }

    constructor(context: Context, attrs: AttributeSet?) :this(context, attrs, R.attr.preferenceStyle) {
        TraceWeaver.i(86832)
        TraceWeaver.o(86832)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :this(context, attrs, defStyleAttr, 0) {
        TraceWeaver.i(86835)
        TraceWeaver.o(86835)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        TraceWeaver.i(86838)
        // Replaces the layout the superclass chose; onBindViewHolder looks up this layout's icon,
        // title and subtitle ids.
        layoutResource = LayoutIds.appInfoPreference

        // No default style is passed here, so only values from the XML tag or the theme apply;
        // recycle releases the typed array after the three values are copied out.
        context.obtainStyledAttributes(attrs, StyleableIds.AppInfoPreference, 0, 0).also {

            this.title = it.getString(StyleableIds.AppInfoPreference_title)
            this.icon = it.getDrawable(StyleableIds.AppInfoPreference_icon)
            this.subtitle = it.getString(StyleableIds.AppInfoPreference_subtitle)
            it.recycle()
        }
        TraceWeaver.o(86838)
    }

    fun setSubtitle(subtitle: String?) {
        TraceWeaver.i(86824)
        this.subtitle = subtitle
        TraceWeaver.o(86824)
    }

    /**
     * Runs after the superclass binding, so the values set here override what it wrote into the
     * same views; each view is optional and skipped when the layout lacks it.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        TraceWeaver.i(86846)
        super.onBindViewHolder(holder)
        (holder.findViewById(ViewIds.preferenceIcon) as ImageView?)?.also { icon ->

            // The icon is display-only: drop any click handling and background
            icon.parent?.apply {
                icon.setOnClickListener(null)
                icon.background = null
            }

            // Called even when no icon was given, in which case a null drawable leaves the image
            // empty.
            icon.setImageDrawable(this.icon)
        }

        holder.findViewById(ViewIds.preferenceTitle)?.also { title ->
            (title as TextView).text = this.title
        }

        holder.findViewById(ViewIds.preferenceSubtitle)?.also { subtitle ->
            (subtitle as TextView).text = this.subtitle
        }
        TraceWeaver.o(86846)
    }

}
