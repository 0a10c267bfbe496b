/*
 * A bottom-anchored delete target for the game-back float attaches once into its layer's parent,
 * hidden, then fades and scales in or out on request. It swaps its background and text while an
 * item is dragged over it. showOnLayer has to run before setGameBackDeleteView has anything on
 * screen to show. The showing flag tracks the last requested state, not the state of the
 * animation.
 */
package com.nearme.play.module.gameback

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nearme.play.card.impl.R
import logging.Logger2

@SuppressLint("ViewConstructor")
class GameBackDeleteView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAbsGameBackView(mContext, attrs, defStyleAttr) {


    /**
     * Set true by setGameBackDeleteView and false by dismissFloatDeleteView at request time,
     * before the animation finishes.
     */
    private var showing = false
    /**
     * Guards addView so the view is inserted only once.
     */
    private var added = false

    private val context: Context
    private var bgView: View? = null
    private var iconView: ImageView? = null
    private var descView: TextView? = null


    init {
        this.context = mContext
        inflate(context, R.layout.view_game_back_delete, this)
        bgView = findViewById(R.id.game_back_delete_bg_view)
        descView = findViewById(R.id.game_back_desc_view)
        iconView = findViewById(R.id.game_back_icon_view)
        bgView?.background = ContextCompat.getDrawable(context,R.drawable.ic_game_back_delete_bg)
        descView?.text = resources.getString(R.string.game_back_delete_view_desc)
        // Replaces the base params with full-width, bottom-centred ones before any attach.
        initParams()
        Logger2.log(TAG,"init")
    }

    fun showOnLayer(layer: View) {
        Logger2.log(TAG,"showDeleteView")
        this.layerView = layer
        addView()
    }

    fun addView() {
        // added becomes true even when layerView is null, so a call made before a layer is set
        // stops any later attach.
        if (added) return
        layerView?.let {
            (it.parent as ViewGroup).addView(this, 1, mLayerParam)
        }
        // Inserted at index 1 of the parent, above its first child, and kept hidden until
        // setGameBackDeleteView shows it.
        this.visibility = GONE
        added = true
    }

    fun dismissFloatDeleteView() {
        showing = false
        // Fades and scales out at once; the hook then sets the view to GONE.
        playAnimator(true, true, 0, 5)
    }

    override fun initParams() {
        mLayerParam = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        mLayerParam?.gravity = Gravity.CENTER or Gravity.BOTTOM
    }

    override fun onAnimationEndOrCanceled(dismiss: Boolean) {
        // Only a dismiss hides the view; a finished show leaves it visible.
        if (dismiss) visibility = GONE
    }

    fun onMoveIn(){
        // Highlighted look used while a dragged item is over the target; onMoveOut restores the
        // look set in init.
        bgView?.background = ContextCompat.getDrawable(context,R.drawable.ic_game_back_delete_bg_out)
        descView?.text = resources.getString(R.string.game_back_delete_view_desc_deleting)
    }

    fun onMoveOut(){
        bgView?.background = ContextCompat.getDrawable(context,R.drawable.ic_game_back_delete_bg)
        descView?.text = resources.getString(R.string.game_back_delete_view_desc)
    }

    fun setGameBackDeleteView() {
        this.showing = true
        // Alpha is zeroed before the view becomes visible so it does not appear at full opacity
        // before the fade-in starts.
        this.alpha = 0f
        visibility = VISIBLE
        this.playAnimator(false, true, 0, 5)
    }

    /**
     * Reflects the last request, so it turns false as soon as a dismissal starts.
     */
    fun isShow() = showing

    companion object {
        private const val TAG = "GameBackDeleteView"
    }
}
