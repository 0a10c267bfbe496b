/*
 * A preference row that holds a loading animation view and a text view, both found again on each
 * bind. Before the first bind both references are null, so setLoadingVisibility and
 * clearClickListener do nothing.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIPreference
import com.nearme.play.card.impl.R
import com.oplus.anim.EffectiveAnimationView

internal class LoadingPreference : COUIPreference {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    /**
     * All the shorter constructors chain to this one, filling in null attributes and zero style
     * values.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    private var mLoadingView: EffectiveAnimationView?= null
    private var mAssignmentText: TextView?= null

    fun setLoadingVisibility(visibility: Int) {
        mLoadingView?.visibility = visibility
    }

    fun clearClickListener() {
        mLoadingView?.setOnClickListener(null)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The unchecked casts throw if the row layout lacks the loading or assignment view.
        mLoadingView = holder.findViewById(R.id.loading) as EffectiveAnimationView
        mAssignmentText = holder.findViewById(R.id.assignment) as TextView
        mLoadingView?.let {
            it.v()
        }
    }

    override fun onDetached() {
        super.onDetached()
        mLoadingView?.let {
            it.i()
        }
    }
}
