/*
 * Shows the collected games in a RecyclerView and lets the user drag a row onto a separate delete
 * area to remove it. Rows pass their touch events to a lazily built DragHelper, which calls back
 * into CollectionDragCallback. That callback calls showDeleteZone on drag start, hideDeleteZone on
 * release, and removeGame followed by the delete listener on a delete. showDeleteZone adds a fresh
 * drop zone on each call and hideDeleteZone clears all zones, so the two must stay paired for each
 * drag. The games list is the only source for item count and binding: setDataList replaces it
 * wholesale, while removeGame drops one entry and reports when the list becomes empty.
 */
package com.nearme.play.module.mygame.ui.collect

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drag.DragConfig
import app.drag.DragHelper
import app.drag.DropZone
import app.image.ColorImageLoader
import app.ralnelia.stat.RalneLiaStatReporter
import com.garberex.appcompat.animation.c_2
import com.nearme.play.card.impl.R
import com.nearme.play.app.App
import com.nearme.play.card.impl.util.CardBusinessProcessingUtil
import com.nearme.play.model.data.GameDto
import com.oplus.play.standalone.uiwidget.QgTextView
import logging.Logger2
import com.oplus.play.core.util.DarkModeUtils
class MyCollectionAdapter(
    internal val context: Context,
    private val deleteZone: View
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept in display order; indexes here are the adapter positions used by onBindViewHolder and
     * notifyItemRemoved.
     */
    private val games = mutableListOf<GameDto>()
    private var traceId: String? = null
    private var itemClickListener: ((GameDto, Int) -> Unit)? = null
    /**
     * Internal rather than private because CollectionDragCallback invokes it after the delayed
     * removal.
     */
    internal var deleteListener: ((GameDto) -> Unit)? = null
    private var emptyListener: (() -> Unit)? = null


    private val deleteIcon: View by lazy {
        deleteZone.findViewById<View>(R.id.iv_delete_icon)!!
    }
    private val deleteText: QgTextView by lazy {
        deleteZone.findViewById<QgTextView>(R.id.tv_delete_text)!!
    }
    /**
     * Built on first use, by a row touch or by showing or hiding the delete area. A press must
     * last 400 ms before the helper treats it as a drag, and the callback keeps this adapter so it
     * can reach back into it.
     */
    internal val dragHelper: DragHelper<GameDto> by lazy {
        DragHelper(
            DragConfig(
                longPressTimeout = 400L
            ),
            CollectionDragCallback(this)
        )
    }

    // Drop zone backed by the delete area; it changes text and background while an item hovers over it
    private fun createDeleteDropZone(): DropZone = object : DropZone {
        override val view: View get() = deleteZone

        // Called with true when the dragged item starts hovering and with false when it leaves.
        // Only the entering call gives haptic feedback, and the label switches between the two
        // strings.
        override fun setHighlighted(isHovering: Boolean) {
            if (isHovering) {
                deleteZone.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                deleteText.text = App.getSharedApp()
                    .getString(com.nearme.play.card.impl.R.string.my_mini_games_page_up_delete_game)
            } else {
                deleteText.text = App.getSharedApp()
                    .getString(com.nearme.play.card.impl.R.string.my_mini_games_page_drag_delete_game)
            }
            val hoverStartColor = if (DarkModeUtils.isDarkMode(App.getSharedApp())) "#1E1E1E" else "#FFFFFF"
            val leaveStartColor = if (DarkModeUtils.isDarkMode(App.getSharedApp())) "#353535" else "#E6E7E8"
            val hoverEndColor = if (!DarkModeUtils.isDarkMode(App.getSharedApp())) "#E6E7E8" else "#353535"
            val leaveEndColor = if (!DarkModeUtils.isDarkMode(App.getSharedApp())) "#FFFFFF" else "#1E1E1E"
            // Hovering animates from the rest color to the hover color, and leaving runs the same
            // pair backwards. For example, in light mode hovering goes #FFFFFF to #E6E7E8 and
            // leaving goes #E6E7E8 to #FFFFFF; in dark mode the pair is #1E1E1E and #353535.
            val startColor = if (isHovering) Color.parseColor(hoverStartColor) else Color.parseColor(leaveStartColor)
            val endColor = if (isHovering) Color.parseColor(hoverEndColor) else Color.parseColor(leaveEndColor)
            // Each call starts its own 200 ms animator, which writes the background color on every
            // frame.
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
            animator.duration = 200L
            animator.interpolator = c_2()
            animator.addUpdateListener { valueAnimator ->
                deleteZone.setBackgroundColor(valueAnimator.animatedValue as Int)
            }
            animator.start()
        }

        // CollectionDragCallback compares a drop zone against this id to decide whether a drop
        // means delete.
        override val id: String = "delete"

        override val priority: Int = 0
    }

    /**
     * The view is set to GONE only when the 300 ms fade ends, so it stays laid out while it fades.
     * The drop zones are cleared at once, so the helper holds no zone from this point on.
     */
    internal fun hideDeleteZone() {
        Logger2.log("MyCollectionAdapter", "hideDeleteZone")
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300L
        animatorSet.interpolator = c_2()
        animatorSet.playTogether(ObjectAnimator.ofFloat(deleteZone, "alpha", 1.0f, 0.0f))
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                deleteZone.visibility = View.GONE
            }
        })
        animatorSet.start()
        dragHelper.clearDropZones()
    }

    internal fun removeGame(game: GameDto) {
        // Matches by package name, not by object identity, and removes only the first match. A
        // game whose gameInfo or pkgName is null matches the first entry whose pkgName is also
        // null. If nothing matches, the list is unchanged and no listener fires.
        val index = games.indexOfFirst { it.gameInfo?.pkgName == game.gameInfo?.pkgName }
        if (index != -1) {
            Logger2.log("MyCollectionAdapter", "removeGame: 找到游戏索引=$index")
            games.removeAt(index)
            notifyItemRemoved(index)
            Logger2.log("MyCollectionAdapter", "removeGame: 删除成功，剩余游戏数=${games.size}")
            // The empty listener fires only on a removal that empties the list, never from
            // setDataList.
            if (games.isEmpty()) {
                Logger2.log("MyCollectionAdapter", "removeGame: 列表已空，触发空列表回调")
                emptyListener?.invoke()
            }
        }
    }

    /**
     * Made visible at alpha 0 before the 300 ms fade-in. A new DropZone object is added on every
     * call; the clearDropZones call in hideDeleteZone keeps them from piling up.
     */
    internal fun showDeleteZone() {
        Logger2.log("MyCollectionAdapter", "showDeleteZone")
        deleteZone.visibility = View.VISIBLE
        deleteZone.alpha = 0.0f
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300L
        animatorSet.interpolator = c_2()
        animatorSet.playTogether(ObjectAnimator.ofFloat(deleteZone, "alpha", 0.0f, 1.0f))
        animatorSet.start()
        dragHelper.addDropZone(createDeleteDropZone())
    }

    /**
     * Replaces the whole list: null or empty input leaves it empty, and every row is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(dataList: List<GameDto>?, traceId: String?) {
        Logger2.log("MyCollectionAdapter", "setDataList games=${dataList?.size}, traceId=$traceId")
        this.traceId = traceId
        games.clear()
        if (!dataList.isNullOrEmpty()) {
            games.addAll(dataList)
        }
        notifyDataSetChanged()
        Logger2.log("MyCollectionAdapter", "setDataList games size=${games.size}")
    }


    fun setItemClickListener(listener: (GameDto, Int) -> Unit) {
        itemClickListener = listener
    }

    fun setDeleteListener(listener: (GameDto) -> Unit) {
        deleteListener = listener
    }

    fun setEmptyListener(listener: () -> Unit) {
        emptyListener = listener
    }


    override fun getItemCount(): Int = games.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.card_my_collection_item, parent, false)
        return GameViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder creates only GameViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val game = games[position]
        val gameViewHolder = holder as GameViewHolder
        gameViewHolder.bind(game, position)
    }


    inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val container: View = itemView.findViewById<View>(R.id.container)!!
        private val gameIcon: ImageView = itemView.findViewById<ImageView>(R.id.game_icon)!!
        private val thirdProgramIcon: ImageView = itemView.findViewById<ImageView>(R.id.third_program_icon)!!
        private val gameName: TextView = itemView.findViewById<TextView>(R.id.game_name)!!
        private var game: GameDto? = null

        init {
            // wasDragging is read before the event is handed over, so the release that ends a drag
            // does not also count as a click. A consumed event skips the view's own touch
            // handling, so the click is performed by hand on ACTION_UP. Before bind sets a game,
            // the listener returns false.
            container.setOnTouchListener { v, event ->
                game?.let {
                    val wasDragging = dragHelper.isDragging
                    val handled = dragHelper.handleTouchEvent(v, event, it)
                    if (event.action == MotionEvent.ACTION_UP && !wasDragging) {
                        v.performClick()
                    }
                    handled
                } ?: false
            }
            container.setOnClickListener {
                game?.let { g ->
                    Logger2.log("MyCollectionAdapter", "Game clicked: ${g.gameInfo?.displayName}")
                    // Uses adapterPosition at click time, which can differ from the position that
                    // was bound if rows were removed since. A null traceId is sent as an empty
                    // string.
                    RalneLiaStatReporter.reportGameClickPage5070(
                        adapterPosition.toString(), "${g.gameInfo.vid}",
                        "${g.gameInfo.appid}",
                        g.traceId?:"",
                        g.gameInfo.pkgName
                    )
                    itemClickListener?.invoke(g, adapterPosition)
                }
            }
        }

        fun bind(game: GameDto, position: Int) {
            // Stored for the touch and click listeners, because the holder is reused across rows.
            this.game = game
            gameName.text = game.gameInfo?.displayName ?: ""
            val placeholderIconDrawable = ColorDrawable(0x0D000000)
            val iconUrl = game.gameInfo?.dynamicIcon ?: game.gameInfo?.iconUrl
            ColorImageLoader.displayImageWithDrawable(gameIcon, iconUrl, placeholderIconDrawable)
            // A missing miniProgramPlatform is passed as 0.
            val miniProgramPlatform = game.gameInfo?.miniProgramPlatform ?: 0
            val gameUrl = game.gameInfo.gameUrl
            CardBusinessProcessingUtil.setThirdPartyMiniIcon(
                thirdProgramIcon,
                miniProgramPlatform,
                gameUrl,
                false
            )
            // Exposure is reported on every bind, so a row scrolled back into view or rebound by
            // setDataList reports again.
            RalneLiaStatReporter.reportCardExposePage5070(
                position.toString(), "${game.gameInfo?.vid}",
                "${game.gameInfo?.appid}")

        }
    }

}
