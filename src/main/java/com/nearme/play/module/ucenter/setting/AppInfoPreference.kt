/*
 * A preference row that shows an app icon, a name and a version text in its own layout. The
 * primary constructor reads these three values from XML attributes once. onBindViewHolder copies
 * them into the row's views each time the row is bound. The three shorter constructors all
 * delegate down to the primary one, so the init block runs once per instance. setVersionText
 * replaces the stored version, and the new value shows up on the next bind.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIPreference
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import j9.Styleable

class AppInfoPreference(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : COUIPreference(context, attrs, defStyleAttr, defStyleRes) {
    private var appName: String? = null
    private var appIcon: Drawable? = null
    private var versionText: String? = null

    init {
        TraceWeaver.i(120336)
        // Set in init so every constructor path uses this layout, whose view ids onBindViewHolder
        // looks up.
        layoutResource = R.layout.layout_app_info_preference

        // No default style attribute or resource is given here, so an attribute missing from the
        // XML yields null.
        val ta = context.obtainStyledAttributes(attrs,
                Styleable.APP_INFO_PREFERENCE, 0, 0)

        appName = ta.getString(R.styleable.AppInfoPreference_appName)

        appIcon = ta.getDrawable(R.styleable.AppInfoPreference_appIcon)

        versionText = ta.getString(R.styleable.AppInfoPreference_versionText)

        // The TypedArray is recycled once all three values are copied out; it must not be read
        // after this.
        ta.recycle()
        TraceWeaver.o(120336)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0) {
        TraceWeaver.i(120331)
        TraceWeaver.o(120331)
    }

    /**
     * preferenceStyle is passed to the COUIPreference superclass only. The init block reads its
     * own attributes without any default style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.preferenceStyle) {
        TraceWeaver.i(120330)
        TraceWeaver.o(120330)
    }

    constructor(context: Context) : this(context, null) {
        TraceWeaver.i(120325)
        TraceWeaver.o(120325)
    }

    /**
     * Each view is looked up with a nullable cast, so a layout without one of the ids just skips
     * that value. A null icon clears the image, and a null name or version shows empty text.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        TraceWeaver.i(120342)
        super.onBindViewHolder(holder)
        (holder.findViewById(R.id.preference_app_icon) as ImageView?)?.apply {
            // Drop the icon's own click handling and background
            if (parent != null) {
                setOnClickListener(null)
                background = null
            }
            setImageDrawable(appIcon)
        }

        (holder.findViewById(R.id.preference_app_name) as TextView?)?.apply {
            text = appName
        }

        (holder.findViewById(R.id.preference_app_version) as TextView?)?.apply {
            text = versionText
        }
        TraceWeaver.o(120342)
    }

    fun setVersionText(versionText: String?) {
        TraceWeaver.i(120322)
        // Only stores the text. Nothing here refreshes the row, so the new value appears on the
        // next bind.
        this.versionText = versionText

        TraceWeaver.o(120322)
    }
}
