/*
 * Shows a list of games with one optional footer row, and lets the user long-press an item and
 * drag it onto a collect zone or a delete zone. Each GameViewHolder passes its touch events to one
 * shared DragHelper. When a drag starts, the adapter fades in the manage region and registers two
 * DropZones. When the drag ends, it acts on the zone id, then fades the region out and clears the
 * zones. The games list and the showFooter flag back getItemCount, getItemViewType and binding,
 * and each path in this class that changes them sends the matching RecyclerView notify calls.
 */
package com.nearme.play.module.mygame.ui.track

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drag.DragCallback
import app.drag.DragConfig
import app.drag.DragHelper
import app.drag.DropZone
import app.image.ColorImageLoader
import app.ralnelia.stat.RalneLiaStatReporter
import com.garberex.appcompat.animation.c_2
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.CardBusinessProcessingUtil
import com.nearme.play.model.data.GameDto
import com.nearme.play.module.mygame.manager.MyGameSubtitleHelper
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.uiwidget.QgTextView
import logging.Logger2
import com.oplus.play.core.util.DarkModeUtils
/**
 * The three views are passed in by the caller and are only shown, hidden, recoloured or relabelled
 * here. manageRegionContainer is faded, and collectZone and deleteZone double as the hit areas of
 * the two drop zones.
 */
class GameTrackAdapter(
    private val context: Context,
    private val manageRegionContainer: View,
    private val collectZone: View,
    private val deleteZone: View
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        TraceWeaver.i(110761)
        TraceWeaver.o(110761)
    }

    companion object {
        /**
         * Read once when the companion initializes and shared by every adapter instance. It is the
         * size threshold for both the footer and isMaxReached.
         */
        private val maxItems: Int
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_FOOTER = 1

        init {
            TraceWeaver.i(110826)
            // The value comes from this helper call unchanged. For example, if it returns 10, the
            // footer appears once the list holds 10 or more games.
            maxItems = MyGameSubtitleHelper.getItemWidth()
            TraceWeaver.o(110826)
        }
    }

    /**
     * Backing list for the item rows. Adapter position i maps to games[i], and the footer, when
     * present, sits at position games.size.
     */
    private val games = mutableListOf<GameDto>()
    /**
     * True only while games.size is at least maxItems. getItemCount and getItemViewType both read
     * it, so it must change together with a notify call for the footer position.
     */
    private var showFooter = false
    private var traceId: String? = null
    /**
     * Listeners start as null, and every invoke is null-safe, so an unset listener just skips that
     * step.
     */
    private var itemClickListener: ((GameDto, Int) -> Unit)? = null
    private var deleteListener: ((GameDto) -> Unit)? = null
    private var collectListener: ((GameDto) -> Unit)? = null

    /**
     * Resolved lazily on first highlight change, so collectZone must contain a view with this id
     * by then, or the non-null assertion throws.
     */
    private val collectText: QgTextView by lazy {
        TraceWeaver.i(110817)
        val view = collectZone.findViewById<QgTextView>(R.id.desc_tv)!!
        TraceWeaver.o(110817)
        view
    }

    private val deleteText: QgTextView by lazy {
        TraceWeaver.i(110831)
        val view = deleteZone.findViewById<QgTextView>(R.id.delete_desc_tv)!!
        TraceWeaver.o(110831)
        view
    }

    /**
     * Built on the first touch or drag-zone call and shared by all view holders. Its callback
     * calls dragHelper itself, which works because the callbacks only run after initialization has
     * finished.
     */
    private val dragHelper: DragHelper<GameDto> by lazy {
        TraceWeaver.i(110839)
        // A long press of 400 ms starts a drag.
        val helper = DragHelper(
            config = DragConfig(longPressTimeout = 400L),
            callback = object : DragCallback<GameDto> {
                // Builds the view that follows the finger: it inflates the layout with the given
                // resource id without a parent, then loads the dynamic icon, falling back to the
                // static icon URL, over a placeholder drawable.
                override fun createFloatingView(item: GameDto, itemView: View): View {
                    TraceWeaver.i(110849)
                    Logger2.debug("GameTrackAdapter", "onCreateFloatingView: 创建浮动视图")
                    val inflater = LayoutInflater.from(context)
                    val floatingView = inflater.inflate(
                        2131493476,
                        null,
                        false
                    )
                    val icon = floatingView.findViewById<ImageView>(R.id.game_icon)!!
                    val placeHolder = ColorDrawable(0x0D000000)
                    val iconUrl = item.gameInfo?.dynamicIcon ?: item.gameInfo?.iconUrl
                    ColorImageLoader.displayImageWithDrawable(
                        icon,
                        iconUrl,
                        placeHolder
                    )
                    TraceWeaver.o(110849)
                    return floatingView
                }

                // Fires once a long press turns into a drag. It gives haptic feedback and shows
                // the manage region, which is also where the drop zones get registered.
                override fun onDragStart(item: GameDto, itemView: View) {
                    TraceWeaver.i(110840)
                    Logger2.debug("GameTrackAdapter", "onDragStart: ${item.gameInfo?.pkgName}")
                    itemView.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS)
                    showManageRegion()
                    TraceWeaver.o(110840)
                }

                // Intentionally empty. Zone highlighting is driven through each DropZone's
                // setHighlighted, not from here.
                override fun onDragMove(item: GameDto, x: Float, y: Float) {
                    TraceWeaver.i(110852)
                    // 可以在这里添加拖动过程中的视觉反馈
                    TraceWeaver.o(110852)
                }

                // Without a network connection, the drag is undone whatever zone was hit: the item
                // animates back, the region is hidden, and the method returns early, so neither
                // listener fires.
                override fun onDragEnd(item: GameDto, dropZone: DropZone?, x: Float, y: Float) {
                    TraceWeaver.i(110841)
                    Logger2.debug(
                        "GameTrackAdapter",
                        "onDragEnd: ${item.gameInfo?.pkgName} - ${item.gameInfo?.displayName}, dropZone=${dropZone?.id}, 位置=($x, $y)"
                    )
                    if (!NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
                        Logger2.debug("GameTrackAdapter", "addToCollection: no net work")
                        // 触发回归动画
                        dragHelper.triggerReturnToOriginalPosition()
                        hideManageRegion()
                        PreferenceHelper.saveInt(R.string.new_welfare_game_coin_received_no_net_toast_desc)
                        TraceWeaver.o(110841)
                        return
                    }
                    // A null dropZone falls into the else branch. In that case nothing is removed
                    // or reported, and only the region is hidden below.
                    when (dropZone?.id) {
                        "collection" -> {
                            // 拖到收藏区域：完全消失动画
                            Logger2.debug(
                                "GameTrackAdapter",
                                "onDragEnd[collection]: 收藏区域，浮动视图消失，触发收藏回调"
                            )
                            dragHelper.animateDropSuccess()
                            // Collect never changes the local list. Only the listener learns of
                            // it, so the item row stays in place.
                            collectListener?.invoke(item)
                        }

                        "delete" -> {
                            // 拖到删除区域：立即淡出，延迟300ms后删除
                            dragHelper.animateDropFadeOut()
                            Logger2.debug(
                                "GameTrackAdapter",
                                "onDragEnd[delete]: 准备延迟300ms后删除游戏 ${item.gameInfo?.pkgName}"
                            )
                            // 延迟300ms再触发删除逻辑
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Runs 300 ms later on the main thread, after the fade-out has had
                                // time to play. The list change and the delete callback happen
                                // only then, in that order.
                                Logger2.debug(
                                    "GameTrackAdapter",
                                    "onDragEnd[delete]: 300ms延迟结束，开始删除游戏 ${item.gameInfo?.pkgName}"
                                )
                                // removeGame updates games and showFooter first, so when
                                // deleteListener runs, the adapter already reflects the removal.
                                removeGame(item)
                                deleteListener?.invoke(item)
                            }, 300)
                        }

                        else -> {
                            // 不在任何区域：返回原位动画
                            Logger2.debug(
                                "GameTrackAdapter",
                                "onDragEnd: no valid drop zone, 等待回归动画"
                            )
                        }
                    }
                    // Runs at once for collect, delete and no-zone drops, without waiting for the
                    // delayed delete. hideManageRegion also clears the zones that showManageRegion
                    // registered.
                    hideManageRegion()
                    TraceWeaver.o(110841)
                }
            }
        )
        TraceWeaver.o(110839)
        helper
    }

    /**
     * With skipNotify false, the list is replaced and fully redrawn. With skipNotify true, the
     * passed data is ignored, and only the footer flag is brought back in line with the current
     * games size.
     */
    fun setDataList(data: List<GameDto>?, traceId: String?, skipNotify: Boolean) {
        TraceWeaver.i(110768)
        Logger2.debug(
            "GameTrackAdapter",
            "setDataList games=${data?.size}, traceId=$traceId, skipNotify=$skipNotify"
        )
        this.traceId = traceId

        if (!skipNotify) {
            // 首次加载/刷新：直接刷新整个列表
            games.clear()
            if (!data.isNullOrEmpty()) {
                games.addAll(data)
            }
            // For example, with a limit of 10, a list of 10 shows the footer and a list of 9 does
            // not.
            showFooter = games.size >= maxItems
            notifyDataSetChanged()
            Logger2.debug(
                "GameTrackAdapter",
                "setDataList[首次加载/刷新]: games size=${games.size}, showFooter=$showFooter, 已调用notifyDataSetChanged()"
            )
        } else {
            // skipNotify=true：不修改games列表，只同步showFooter
            val oldShowFooter = showFooter
            // Inside this branch, games is left untouched. After removeGame has already set
            // showFooter, the old and new values match here, so nothing is notified and running
            // item animations are not interrupted.
            val newShowFooter = games.size >= maxItems
            showFooter = newShowFooter

            // The footer position equals games.size in both cases, because the footer always
            // follows the last game.
            if (oldShowFooter != newShowFooter) {
                // Footer状态改变，需要通知Footer位置的变化
                if (newShowFooter) {
                    // Footer需要显示
                    notifyItemInserted(games.size)
                    Logger2.debug(
                        "GameTrackAdapter",
                        "setDataList[删除后同步]: Footer状态改变，需要显示，已调用notifyItemInserted(${games.size})"
                    )
                } else {
                    // Footer需要隐藏
                    notifyItemRemoved(games.size)
                    Logger2.debug(
                        "GameTrackAdapter",
                        "setDataList[删除后同步]: Footer状态改变，需要隐藏，已调用notifyItemRemoved(${games.size})"
                    )
                }
            } else {
                // Footer状态未改变，不需要通知
                Logger2.debug(
                    "GameTrackAdapter",
                    "setDataList[删除后同步]: 跳过通知，games size=${games.size}, showFooter=$showFooter，避免打断动画"
                )
            }
        }
        TraceWeaver.o(110768)
    }

    fun setOnItemClickListener(listener: (GameDto, Int) -> Unit) {
        TraceWeaver.i(110800)
        itemClickListener = listener
        TraceWeaver.o(110800)
    }

    fun setOnDeleteListener(listener: (GameDto) -> Unit) {
        TraceWeaver.i(110801)
        deleteListener = listener
        TraceWeaver.o(110801)
    }

    fun setOnCollectListener(listener: (GameDto) -> Unit) {
        TraceWeaver.i(110802)
        collectListener = listener
        TraceWeaver.o(110802)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TraceWeaver.i(110795)
        when (holder) {
            is GameViewHolder -> {
                // Game rows index games directly. This is valid because the footer, the only other
                // row, is at position games.size and gets a FooterViewHolder.
                holder.bind(games[position], position)
            }

            is FooterViewHolder -> {
                holder.bind()
            }
        }
        TraceWeaver.o(110795)
    }

    /**
     * Any view type other than the footer type produces a game row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TraceWeaver.i(110789)
        val holder = if (viewType == VIEW_TYPE_FOOTER) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.card_page_common_coupon_track_item_list_footer, parent, false)
            FooterViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.card_page_common_coupon_track_item_list, parent, false)
            GameViewHolder(view)
        }
        TraceWeaver.o(110789)
        return holder
    }

    override fun getItemCount(): Int {
        TraceWeaver.i(110799)
        // For example, 10 games with the footer shown give 11 rows, and 9 games without it give 9.
        val count = if (showFooter) games.size + 1 else games.size
        TraceWeaver.o(110799)
        return count
    }

    override fun getItemViewType(position: Int): Int {
        TraceWeaver.i(110787)
        // The footer can only be the last row, and only while showFooter is true.
        val viewType = if (showFooter && position == games.size) {
            VIEW_TYPE_FOOTER
        } else {
            VIEW_TYPE_ITEM
        }
        TraceWeaver.o(110787)
        return viewType
    }

    /**
     * 显示管理区域
     */
    private fun showManageRegion() {
        TraceWeaver.i(110806)
        Logger2.debug("GameTrackAdapter", "showManageRegion")
        // Visibility and alpha are set before the fade, so the region starts fully transparent,
        // even after a hide animation was cut short.
        manageRegionContainer.visibility = View.VISIBLE
        manageRegionContainer.alpha = 0f

        // The container fades to fully opaque over 300 ms with the given interpolator.
        val set = AnimatorSet()
        set.duration = 300
        set.interpolator = c_2()
        val alphaAnimator = ObjectAnimator.ofFloat(manageRegionContainer, "alpha", 0f, 1f)
        set.playTogether(alphaAnimator)
        set.start()

        // 注册拖拽区域
        dragHelper.addDropZone(createCollectionDropZone())
        // Zones are added on every drag start and removed in hideManageRegion. Without that
        // clearing, each new drag would register two more zones.
        dragHelper.addDropZone(createDeleteDropZone())
        TraceWeaver.o(110806)
    }

    /**
     * 创建收藏区域拖放区
     */
    private fun createCollectionDropZone(): DropZone {
        TraceWeaver.i(110808)
        // Both zones report priority 0, and each is identified in onDragEnd only by its id string,
        // "collection" here.
        val zone = object : DropZone {
            override val view: View
                get() {
                    TraceWeaver.i(110770)
                    val v = collectZone
                    TraceWeaver.o(110770)
                    return v
                }

            override fun contains(x: Float, y: Float): Boolean {
                TraceWeaver.i(110790)
                // Hit testing uses the interface's default contains, based on the zone's view.
                val result = super.contains(x, y)
                TraceWeaver.o(110790)
                return result
            }

            override val id: String
                get() {
                    TraceWeaver.i(110774)
                    TraceWeaver.o(110774)
                    return "collection"
                }

            override val priority: Int
                get() {
                    TraceWeaver.i(110776)
                    TraceWeaver.o(110776)
                    return 0
                }

            override fun setHighlighted(highlighted: Boolean) {
                TraceWeaver.i(110779)
                // Entering the zone gives haptic feedback and swaps the label to the add text.
                // Leaving it swaps the label back to the drag hint.
                if (highlighted) {
                    collectZone.performHapticFeedback(
                        android.view.HapticFeedbackConstants.CONTEXT_CLICK
                    )
                    collectText.text =
                        App.getSharedApp().getString(R.string.my_mini_games_page_collection_add_game)
                } else {
                    collectText.text =
                        App.getSharedApp().getString(R.string.my_mini_games_page_collection_drag_game)
                }

                // The theme is checked on every highlight change, so switching dark mode during a
                // drag picks the matching palette.
                val normalStartColor = if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
                    Color.parseColor("#1E1E1E")
                } else {
                    Color.parseColor("#FFFFFF")
                }

                val normalEndColor = if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
                    Color.parseColor("#353535")
                } else {
                    Color.parseColor("#E6E7E8")
                }

                val highlightStartColor = if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
                    Color.parseColor("#353535")
                } else {
                    Color.parseColor("#E6E7E8")
                }

                val highlightEndColor = if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
                    Color.parseColor("#1E1E1E")
                } else {
                    Color.parseColor("#FFFFFF")
                }

                // Highlighting animates from the normal colour to the highlight colour.
                // Un-highlighting animates back. In light mode, this means #FFFFFF to #E6E7E8 on
                // enter and #E6E7E8 to #FFFFFF on leave, each over 200 ms.
                val startColor = if (highlighted) normalStartColor else normalEndColor
                val endColor = if (highlighted) highlightStartColor else highlightEndColor

                val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
                colorAnimator.duration = 200
                colorAnimator.interpolator = c_2()
                colorAnimator.addUpdateListener { animator ->
                    collectZone.setBackgroundColor(animator.animatedValue as Int)
                }
                colorAnimator.start()

                // The delete zone's colour is set at once without animation, so at most one zone
                // looks highlighted when the finger crosses from one zone to the other.
                if (highlighted) {
                    // 同时把删除区域恢复为默认背景色
                    deleteZone.setBackgroundColor(normalStartColor)
                }
                TraceWeaver.o(110779)
            }
        }
        TraceWeaver.o(110808)
        return zone
    }

    /**
     * 创建删除区域拖放区
     */
    private fun createDeleteDropZone(): DropZone {
        TraceWeaver.i(110809)
        // This zone mirrors the collection zone, with id "delete". Its label, haptic feedback and
        // colours act on deleteZone and deleteText instead.
        val zone = object : DropZone {
            override val view: View
                get() {
                    TraceWeaver.i(110777)
                    val v = deleteZone
                    TraceWeaver.o(110777)
                    return v
                }

            override fun contains(x: Float, y: Float): Boolean {
                TraceWeaver.i(110793)
                val result = super.contains(x, y)
                TraceWeaver.o(110793)
                return result
            }

            override val id: String
                get() {
                    TraceWeaver.i(110780)
                    TraceWeaver.o(110780)
                    return "delete"
                }

            override val priority: Int
                get() {
                    TraceWeaver.i(110782)
                    TraceWeaver.o(110782)
                    return 0
                }

            // Entering the zone gives haptic feedback and shows the release-to-delete text.
            // Leaving it restores the drag-to-delete hint.
            override fun setHighlighted(highlighted: Boolean) {
                TraceWeaver.i(110783)
                if (highlighted) {
                    deleteZone.performHapticFeedback(
                        android.view.HapticFeedbackConstants.CONTEXT_CLICK
                    )
                    deleteText.text =
                        App.getSharedApp().getString(R.string.my_mini_games_page_up_delete_game)
                } else {
                    deleteText.text =
                        App.getSharedApp().getString(R.string.my_mini_games_page_drag_delete_game)
                }
                val normalStartColor = if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
                    Color.parseColor("#1E1E1E")
                } else {
                    Color.parseColor("#FFFFFF")
                }

                val normalEndColor = if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
                    Color.parseColor("#353535")
                } else {
                    Color.parseColor("#E6E7E8")
                }

                val highlightStartColor = if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
                    Color.parseColor("#353535")
                } else {
                    Color.parseColor("#E6E7E8")
                }

                val highlightEndColor = if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
                    Color.parseColor("#1E1E1E")
                } else {
                    Color.parseColor("#FFFFFF")
                }

                // Same colour rule as the collection zone. In dark mode, entering animates #1E1E1E
                // to #353535, and leaving animates #353535 to #1E1E1E.
                val startColor = if (highlighted) normalStartColor else normalEndColor
                val endColor = if (highlighted) highlightStartColor else highlightEndColor

                val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
                colorAnimator.duration = 200
                colorAnimator.interpolator = c_2()
                colorAnimator.addUpdateListener { animator ->
                    deleteZone.setBackgroundColor(animator.animatedValue as Int)
                }
                colorAnimator.start()
                // This resets the collection zone's background at once, matching the reset done by
                // the collection zone's own highlight.
                if (highlighted) {
                    // 同时把收藏区域恢复为默认背景色
                    collectZone.setBackgroundColor(normalStartColor)
                }
                TraceWeaver.o(110783)
            }
        }
        TraceWeaver.o(110809)
        return zone
    }

    /**
     * 隐藏管理区域
     */
    private fun hideManageRegion() {
        TraceWeaver.i(110807)
        Logger2.debug("GameTrackAdapter", "hideManageRegion")
        // The fade runs from a fixed alpha of 1 to 0 over 300 ms, whatever the current alpha is.
        val set = AnimatorSet()
        set.duration = 300
        set.interpolator = c_2()
        val alphaAnimator = ObjectAnimator.ofFloat(manageRegionContainer, "alpha", 1f, 0f)
        set.playTogether(alphaAnimator)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                TraceWeaver.i(110758)
                // Setting GONE only after the fade keeps the region visible while it fades.
                manageRegionContainer.visibility = View.GONE
                TraceWeaver.o(110758)
            }
        })
        // The drop zones are cleared at once, not after the fade, so a drag that starts during the
        // fade registers fresh zones through showManageRegion.
        set.start()

        // 清除拖拽区域
        dragHelper.clearDropZones()
        TraceWeaver.o(110807)
    }

    /**
     * 从列表中删除游戏（仅用于dragHelper.onDragEnd()回调中）
     */
    private fun removeGame(game: GameDto) {
        // Only the delayed delete branch of onDragEnd calls this. It changes games and showFooter
        // and sends the fine-grained notify calls itself.
        TraceWeaver.i(110803)
        Logger2.debug(
            "GameTrackAdapter",
            "removeGame[删除前]: 当前游戏数=${games.size}, showFooter=$showFooter, itemCount=$itemCount"
        )

        // 1. 修改games列表，删除指定游戏
        val index = games.indexOfFirst {
            // Items match by package name, and only the first match is removed. Two games whose
            // gameInfo or package name is null also count as equal.
            it.gameInfo?.pkgName == game.gameInfo?.pkgName
        }
        if (index != -1) {
            Logger2.debug("GameTrackAdapter", "removeGame: 找到游戏索引=$index")
            // Example: 10 games, a limit of 10 and the footer shown, removing index 3. This sends
            // notifyItemRemoved(3), then a range change for positions 3 to 8, then removal of the
            // footer at 9.
            games.removeAt(index)
            Logger2.debug("GameTrackAdapter", "removeGame: 从列表删除成功，剩余游戏数=${games.size}")

            // 2. 立即通知RecyclerView：有一项被移除
            notifyItemRemoved(index)
            Logger2.debug("GameTrackAdapter", "removeGame: 已调用 notifyItemRemoved($index)")

            // 3. 通知被删除项后面的所有项发生位置变化，以触发小部件的补位动画
            val itemsAfterCount = games.size - index
            // The range is computed from the size after removal. For example, 9 games left and
            // index 3 give 6 shifted rows. Removing the last game gives 0, and no range call is
            // made.
            if (itemsAfterCount > 0) {
                notifyItemRangeChanged(index, itemsAfterCount)
                Logger2.debug(
                    "GameTrackAdapter",
                    "removeGame: 已调用 notifyItemRangeChanged(index=$index, itemCount=$itemsAfterCount) 触发补位"
                )
            }

            // 4. 检查是否需要移除Footer
            val shouldShowFooter = games.size >= maxItems
            Logger2.debug(
                "GameTrackAdapter",
                "removeGame: shouldShowFooter=$shouldShowFooter, 原showFooter=$showFooter"
            )

            // The flag is updated before notifying, so getItemCount already matches the new row
            // count when RecyclerView queries it.
            if (shouldShowFooter != showFooter) {
                showFooter = shouldShowFooter
                if (shouldShowFooter) {
                    notifyItemInserted(games.size)
                    Logger2.debug(
                        "GameTrackAdapter",
                        "removeGame: Footer需要显示，已调用 notifyItemInserted(${games.size})"
                    )
                } else {
                    notifyItemRemoved(games.size)
                    Logger2.debug(
                        "GameTrackAdapter",
                        "removeGame: Footer需要隐藏，已调用 notifyItemRemoved(${games.size})"
                    )
                }
            }

            // 5. 延迟记录最终状态
            Handler(Looper.getMainLooper()).postDelayed({
                // This delayed block only logs the list after 500 ms and changes no state.
                Logger2.debug(
                    "GameTrackAdapter",
                    "removeGame[500ms后-最终状态]: games.size=${games.size}, itemCount=$itemCount"
                )
                // 记录剩余游戏列表
                Logger2.debug("GameTrackAdapter", "removeGame[500ms后-最终状态]: 最终游戏列表:")
                games.forEachIndexed { i, g ->
                    Logger2.debug(
                        "GameTrackAdapter",
                        "removeGame[500ms后-最终状态]: [$i] ${g.gameInfo?.pkgName} - ${g.gameInfo?.displayName}"
                    )
                }
            }, 500)
        } else {
            Logger2.error("GameTrackAdapter", "removeGame: 删除失败，游戏未找到")
        }
        TraceWeaver.o(110803)
    }

    /**
     * Uses the same comparison as the footer condition, so it is true exactly when the footer
     * would be shown for the current list.
     */
    fun isMaxReached() : Boolean{
        TraceWeaver.i(110811)
        val result = games.size >= maxItems
        TraceWeaver.o(110811)
        return result
    }

    /**
     * Holders are inner classes, so they share the adapter's dragHelper, listeners and maxItems.
     */
    inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: View = itemView.findViewById<View>(com.heytap.opnearmesdk.R.id.container)!!
        private val gameIcon: ImageView = itemView.findViewById<ImageView>(R.id.game_icon)!!
        private val thirdProgramIcon: ImageView = itemView.findViewById<ImageView>(R.id.third_program_icon)!!
        private val gameName: TextView = itemView.findViewById<TextView>(R.id.game_name)!!
        /**
         * Set in bind and read by the touch and click handlers. While it is null, touches are not
         * consumed and clicks do nothing.
         */
        private var game: GameDto? = null

        init {
            // Both listeners sit on the container, and the touch listener is what routes events
            // into the shared dragHelper.
            TraceWeaver.i(110873)
            // 整个容器可以拖拽
            container.setOnTouchListener { view, event ->
                handleTouch(view, event)
            }
            // 点击事件
            container.setOnClickListener { view ->
                handleClick(view)
            }
            TraceWeaver.o(110873)
        }

        /**
         * The drag state is read before this event is handled. An ACTION_UP that ends a drag
         * therefore does not also count as a click, while a plain tap still reaches handleClick
         * through performClick.
         */
        private fun handleTouch(view: View, event: MotionEvent): Boolean {
            TraceWeaver.i(110902)
            val result = game?.let { gameData ->
                val wasDragging = dragHelper.isDragging
                val consumed = dragHelper.handleTouchEvent(view, event, gameData)
                // 如果是点击事件且没有触发拖拽，让容器处理点击
                if (event.action == MotionEvent.ACTION_UP && !wasDragging) {
                    view.performClick()
                }
                consumed
            } ?: false
            TraceWeaver.o(110902)
            return result
        }

        /**
         * The click report uses the game's own traceId, with an empty string when it is null, and
         * the holder's current adapterPosition.
         */
        private fun handleClick(view: View) {
            TraceWeaver.i(110908)
            game?.let { gameData ->
                Logger2.debug(
                    "GameTrackAdapter",
                    "Game clicked: ${gameData.gameInfo?.displayName}"
                )
                // The stat report is sent only when gameInfo exists. The click listener below is
                // called either way.
                gameData.gameInfo?.let { gameInfo ->
                    RalneLiaStatReporter.reportGameClickPage5069(
                        "${this.adapterPosition}",
                        "${gameInfo.vid}",
                        "${gameInfo.appid}",
                        gameData.traceId ?: "",
                        gameInfo.pkgName
                    )
                }
                // adapterPosition can differ from the position passed to bind if rows shifted
                // after binding, for example after removeGame.
                itemClickListener?.invoke(gameData, adapterPosition)
            }
            TraceWeaver.o(110908)
        }

        /**
         * Recycled holders may keep the alpha or visibility left by an earlier drag or fade
         * animation. This is why bind resets both views before filling in content.
         */
        fun bind(game: GameDto, position: Int) {
            TraceWeaver.i(110886)
            this.game = game
            Logger2.debug(
                "GameTrackAdapter",
                "GameViewHolder.bind: position=$position, pkgName=${game.gameInfo?.pkgName}, displayName=${game.gameInfo?.displayName}"
            )

            // 绑定前重置状态：确保itemView和container都是VISIBLE状态
            Logger2.debug(
                "GameTrackAdapter",
                "GameViewHolder.bind[前]: itemView.visibility=${itemView.visibility}, itemView.alpha=${itemView.alpha}, container.visibility=${container.visibility}, container.alpha=${container.alpha}"
            )

            container.visibility = View.VISIBLE
            container.alpha = 1.0f
            itemView.visibility = View.VISIBLE
            itemView.alpha = 1.0f

            Logger2.debug(
                "GameTrackAdapter",
                "GameViewHolder.bind: 已重置 itemView 和 container 状态为 VISIBLE"
            )

            // With null gameInfo, name, icons and the exposure report are skipped, so the row
            // keeps whatever text and image it last showed.
            game.gameInfo?.let { gameInfo ->
                gameName.text = gameInfo.displayName
                val placeHolder = ColorDrawable(0x0D000000)
                // The dynamic icon is preferred. The static icon URL is used only when the dynamic
                // one is null.
                val iconUrl = gameInfo.dynamicIcon ?: gameInfo.iconUrl
                ColorImageLoader.displayImageWithDrawable(
                    gameIcon,
                    iconUrl,
                    placeHolder
                )
                // A null platform value is passed as 0.
                CardBusinessProcessingUtil.setThirdPartyMiniIcon(
                    thirdProgramIcon,
                    game.gameInfo?.miniProgramPlatform ?: 0,
                    game.gameInfo.gameUrl,
                    false
                )
                // An exposure is reported on every bind, so scrolling a row back into view reports
                // it again.
                RalneLiaStatReporter.reportCardExposePage5069(
                    "$position",
                    "${gameInfo.vid}",
                    "${gameInfo.appid}"
                )
            }
            TraceWeaver.o(110886)
        }
    }

    /**
     * Holder for the single trailing row that appears once the list reaches maxItems.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val hintText: QgTextView = itemView.findViewById<QgTextView>(R.id.footer_hint_text)!!
        fun bind() {
            TraceWeaver.i(110805)
            // The hint shows the maxItems value, so it always states the same limit that decides
            // whether the footer appears.
            hintText.text = "仅展示最近 $maxItems 款游戏"
            TraceWeaver.o(110805)
        }
    }
}
