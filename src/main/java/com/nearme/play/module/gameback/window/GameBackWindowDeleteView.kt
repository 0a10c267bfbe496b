package com.nearme.play.module.gameback.window

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nearme.play.card.impl.R
import com.nearme.play.module.gameback.BaseAbsGameBackView
import logging.Logger2

/**
 * The delete target of the overlay game-back window: the in-app GameBackDeleteView's view, put in
 * its own overlay window at the bottom of the screen. It stays hidden until a drag starts, shows
 * the deleting state while the ball is over it, and fades out when the drag ends.
 */
@SuppressLint("ViewConstructor")
class GameBackWindowDeleteView(mContext: Context) : BaseAbsGameBackView(mContext) {

    private var showing = false
    private var added = false
    private var bgView: View? = null
    private var iconView: ImageView? = null
    private var descView: TextView? = null

    init {
        inflate(context, R.layout.view_game_back_delete, this)
        bgView = findViewById(R.id.game_back_delete_bg_view)
        descView = findViewById(R.id.game_back_desc_view)
        iconView = findViewById(R.id.game_back_icon_view)
        onMoveOut()
    }

    override fun initWindowParams(manager: WindowManager) {
        super.initWindowParams(manager)
        mWindowManagerParams?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            y = 0
        }
    }

    /** Puts the view in its window once; it stays hidden until showDeleteView. */
    fun addView() {
        if (added) return
        visibility = GONE
        mWindowManager?.addView(this, mWindowManagerParams)
        added = true
        Logger2.log(TAG, "addView")
    }

    fun showDeleteView() {
        showing = true
        alpha = 0f
        visibility = VISIBLE
        playAnimator(false, true, 0, 5)
    }

    fun dismissFloatDeleteView() {
        showing = false
        playAnimator(true, true, 0, 5)
    }

    fun onMoveIn() {
        bgView?.background = ContextCompat.getDrawable(context, R.drawable.ic_game_back_delete_bg_out)
        descView?.text = resources.getString(R.string.game_back_delete_view_desc_deleting)
    }

    fun onMoveOut() {
        bgView?.background = ContextCompat.getDrawable(context, R.drawable.ic_game_back_delete_bg)
        descView?.text = resources.getString(R.string.game_back_delete_view_desc)
    }

    fun isShow() = showing

    override fun onAnimationEndOrCanceled(dismiss: Boolean) {
        if (dismiss) visibility = GONE
    }

    companion object {
        private const val TAG = "GameBackWindowDeleteView"
    }
}
