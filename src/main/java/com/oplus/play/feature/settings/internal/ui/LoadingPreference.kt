/*
 * A settings row with a loading animation view and a status text line; the settings page uses it
 * for the cache summary entry. Both views are looked up on each bind, so setStatusText,
 * setImageVisibility and clearClickListener do nothing until the row has been bound once.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIPreference
import com.oplus.anim.EffectiveAnimationView
import settings.R

class LoadingPreference : COUIPreference {

    private var animationView: EffectiveAnimationView? = null
    private var messageView: TextView? = null

    /**
     * The shorter constructors fill the missing arguments with null and 0 and all end in the
     * four-argument one. The two-argument form is the one preference XML inflation calls.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(
            context, attrs, defStyle,
            0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
            context, attrs,
            defStyle, defStyleRes
    )

    fun clearClickListener() {
        animationView?.setOnClickListener(null)
    }

    /** Shows a status line (the cache tip) under the row; an empty text clears it. */
    fun setStatusText(text: String?) {
        messageView?.text = text
    }

    fun setImageVisibility(visibility: Int) {
        animationView?.visibility = visibility
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The bound layout must contain both ids with these view types, because a missing view
        // makes the non-null cast throw.
        animationView = holder.findViewById(R.id.resources3_iv_loading_dots) as EffectiveAnimationView
        messageView = holder.findViewById(R.id.resources3_tv_cache_num) as TextView
        animationView?.v()
    }

    override fun onDetached() {
        super.onDetached()
        animationView?.i()
    }

}
