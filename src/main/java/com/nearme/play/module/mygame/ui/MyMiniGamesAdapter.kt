/*
 * Drives a two-row list: row 0 is a recently played games grid and row 1 is a collection grid, and
 * each row holds its own nested grid adapter. The outer adapter keeps the full lists, while the
 * nested adapters keep their own copies. An add or remove therefore edits the outer list and,
 * where the shown part changes, also edits the nested adapter and notifies it item by item.
 * Long-press dragging runs through two DragHelper instances. A recent game can be dropped on the
 * collection area to collect it or on the shared delete zone to remove it, while a collected game
 * can only go to the delete zone. A drag start fades the delete zone in and turns off grid touch;
 * a drag end fades it out, restores touch and, when the network is down, sends the item back
 * instead of acting.
 */
package com.nearme.play.module.mygame.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.garberex.appcompat.animation.c_2
import com.garberex.appcompat.tagview.COUITagView
import com.nearme.play.app.App
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.util.CardBusinessProcessingUtil
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.module.mygame.manager.MyGameSubtitleHelper
import com.nearme.play.module.mygame.ui.drag.MyMiniGamesItemAnimator
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.uiwidget.QgTextView
import app.drag.DragCallback
import app.drag.DragConfig
import app.drag.DragHelper
import app.drag.DropZone
import dialog.ItemPaddingHelper
import app.game.GameStartParams
import logging.Logger2
import app.card.util.Failure
import app.card.util.Success
import app.ralnelia.stat.RalneLiaStatReporter
import com.oplus.play.core.util.DarkModeUtils
/**
 * Outer adapter with exactly two rows. deleteZone is a view outside the list that fades in during
 * any drag and serves as the delete drop target for both helpers.
 */
class MyMiniGamesAdapter(
    private val context: Context,
    private val deleteZone: View
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "MyMiniGamesAdapter"
        /**
         * The view types map one to one onto adapter positions 0 and 1 through getItemViewType.
         */
        private const val TYPE_RECENT_PLAY = 0
        private const val TYPE_COLLECTION = 1

        // 最近玩游戏每页显示数量（4列×3行）
        private const val RECENT_GAMES_PER_PAGE = 12
        // 收藏游戏每页显示数量（4列×2行）
        private const val COLLECTION_GAMES_PER_PAGE = 8
    }

    /**
     * Holders are captured when they are created, so public methods and drag callbacks can reach
     * the nested grids directly. They stay null until the RecyclerView creates that row, and later
     * uses go through safe calls.
     */
    private var recentHolder: RecentPlayViewHolder? = null
    private var collectionHolder: CollectionViewHolder? = null
    private var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
    /**
     * Inflation parent for the floating drag icon. It is null when the context is not
     * MyMiniGamesActivity, and createDragImageView then returns an empty View.
     */
    private var decorContainer: android.view.ViewGroup? = null

    /**
     * The add and remove callbacks are invoked only after the local list has been changed: right
     * after addToCollection, or inside the delayed runnable for removals. gameClickListener is
     * invoked from item clicks.
     */
    private var recentMoreListener: (() -> Unit)? = null
    private var collectionMoreListener: (() -> Unit)? = null
    private var gameClickListener: ((GameDto, Int) -> Unit)? = null
    private var collectionAddListener: ((GameDto) -> Unit)? = null
    private var recentRemoveListener: ((GameDto) -> Unit)? = null
    private var collectionRemoveListener: ((String) -> Unit)? = null

    private val deleteIcon: View by lazy {
        deleteZone.findViewById<View>(R.id.delete_icon)!!
    }
    /**
     * Looked up on the first highlight change, so deleteZone must contain this id or the !!
     * throws.
     */
    private val deleteText: QgTextView by lazy {
        deleteZone.findViewById<QgTextView>(R.id.delete_text)!!
    }

    /**
     * Both helpers use a 400 ms long press. This one ends up with two drop zones: the delete zone
     * from init, and the collection zone that onCreateViewHolder adds once row 1 exists.
     */
    private val recentDragHelper = DragHelper<GameDto>(
        config = DragConfig(longPressTimeout = 400L),
        callback = createRecentDragCallback()
    )

    /**
     * Only the delete zone is registered here, so dropping a collected game anywhere else just
     * ends the drag.
     */
    private val collectionDragHelper = DragHelper<GameDto>(
        config = DragConfig(longPressTimeout = 400L),
        callback = createCollectionDragCallback()
    )

    /**
     * Full recent list in the order the host gives. The nested RecentGamesAdapter receives a copy
     * on bind, and removeFromRecent edits it in step.
     */
    private val recentGames = mutableListOf<GameDto>()

    /**
     * Copies the input into this adapter's own list, and null clears it. Rebinding row 0 then
     * pushes the whole list into the nested grid through bindGames.
     */
    fun setRecentGames(games: List<GameDto>?) {
        recentGames.clear()
        if (games != null) {
            recentGames.addAll(games)
        }
        // 最近玩游戏区域是 adapter position 0
        notifyItemChanged(0)
    }

    /**
     * Full collection list, with new games placed first by addToCollection. The nested grid holds
     * only its first 8.
     */
    private val collectionGames = mutableListOf<GameDto>()

    fun setCollectionGames(games: List<GameDto>?) {
        collectionGames.clear()
        if (games != null) {
            collectionGames.addAll(games)
        }
        // 收藏游戏区域是 adapter position 1
        notifyItemChanged(1)
    }

    /**
     * The delete zones can be registered at construction because deleteZone exists from the start;
     * the collection zone has to wait for its holder.
     */
    init {
        recentDragHelper.addDropZone(createRecentDeleteZone())
        collectionDragHelper.addDropZone(createCollectionDeleteZone())
    }

    /**
     * Keeps the RecyclerView and resolves the window decor view once, for use as the parent when
     * the drag icon is inflated.
     */
    override fun onAttachedToRecyclerView(rv: androidx.recyclerview.widget.RecyclerView) {
        super.onAttachedToRecyclerView(rv)
        recyclerView = rv
        // 查找 Activity 的 DecorView
        val activity = context as? com.nearme.play.module.mygame.ui.MyMiniGamesActivity
        decorContainer = activity?.window?.decorView as? android.view.ViewGroup
    }

    /**
     * Does nothing until row 0 has been created, because recentHolder is null before that.
     */
    fun updateRecentTitle(endIconAttrDto: com.heytap.instant.game.web.proto.card.EndIconAttrDto?) {
        recentHolder?.updateTitle(endIconAttrDto)
    }

    fun setRecentMoreListener(listener: () -> Unit) {
        recentMoreListener = listener
    }

    fun setCollectionMoreListener(listener: () -> Unit) {
        collectionMoreListener = listener
    }

    fun setGameClickListener(listener: (GameDto, Int) -> Unit) {
        gameClickListener = listener
    }

    fun setCollectionAddListener(listener: (GameDto) -> Unit) {
        collectionAddListener = listener
    }

    fun setRecentRemoveListener(listener: (GameDto) -> Unit) {
        recentRemoveListener = listener
    }

    fun setCollectionRemoveListener(listener: (String) -> Unit) {
        collectionRemoveListener = listener
    }

    /**
     * Always two rows, recent at 0 and collection at 1, whatever the list sizes; empty lists show
     * placeholders inside the rows.
     */
    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_RECENT_PLAY else TYPE_COLLECTION
    }

    /**
     * Creating row 1 also registers its drop zone with recentDragHelper. Dragging a recent game
     * onto the collection area only becomes possible after this row exists.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return if (viewType == TYPE_RECENT_PLAY) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_recent_play, parent, false)
            recentHolder = RecentPlayViewHolder(view)
            recentHolder!!
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false)
            val holder = CollectionViewHolder(view)
            collectionHolder = holder
            recentDragHelper.addDropZone(createCollectionDropZone(holder))
            holder
        }
    }

    /**
     * Rebinding copies the outer list into the nested adapter. The recent row skips the copy when
     * its list is empty.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RecentPlayViewHolder -> holder.bindGames(recentGames)
            is CollectionViewHolder -> holder.bindGames(collectionGames)
        }
    }

    // 添加到收藏列表首位，超出一页时先移除末尾展示项
    fun addToCollection(game: GameDto, animate: Boolean = true) {
        // Games without a package name are ignored, because package name is the identity used for
        // the duplicate check and for removal.
        val pkgName = game.gameInfo?.pkgName ?: return
        // When the list is already larger than the value returned by
        // MyGameSubtitleHelper.getItemHeight(), nothing is added.
        if (collectionGames.size > MyGameSubtitleHelper.getItemHeight()) {
            Logger2.log(TAG, "addToCollection: exceeded size limit, current=${collectionGames.size}")
            return
        }
        // A game that matches by package name is not added twice, and no list or adapter changes.
        if (collectionGames.any { it.gameInfo?.pkgName == pkgName }) {
            Logger2.log(TAG, "addToCollection: game already exists, pkg=$pkgName")
            return
        }
        // At 8 or more the grid is already full, so its last shown item is dropped before the new
        // one goes on top, which keeps the grid at 8. Example: with 8 collected games, grid index
        // 7 is removed, the new game is inserted at 0, the outer list grows to 9 and the more
        // button appears.
        if (collectionGames.size >= COLLECTION_GAMES_PER_PAGE) {
            // Falls back to 7 when there is no holder; the safe calls below then skip the adapter
            // calls anyway.
            val lastIndex = collectionHolder?.gamesAdapter?.let { it.itemCount - 1 }
                ?: (COLLECTION_GAMES_PER_PAGE - 1)
            Logger2.log(TAG, "addToCollection: remove last item at index=$lastIndex before adding")
            collectionHolder?.gamesAdapter?.removeGame(lastIndex)
            collectionHolder?.gamesAdapter?.notifyItemRemoved(lastIndex)
        }
        // The outer list keeps every game, including the one pushed out of view; only the nested
        // grid loses it.
        collectionGames.add(0, game)
        collectionHolder?.gamesAdapter?.insertGame(0, game)
        collectionHolder?.gamesAdapter?.notifyItemInserted(0)
        Logger2.log(TAG, "addToCollection: added successfully, pkg=$pkgName, total=${collectionGames.size}")
        // Placeholder, grid and more button are worked out again here, because the nested adapter
        // was edited item by item and not rebound.
        collectionHolder?.let { holder ->
            val isEmpty = collectionGames.isEmpty()
            holder.emptyContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
            holder.gamesView.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            holder.moreButton.visibility =
                if (!isEmpty && collectionGames.size > COLLECTION_GAMES_PER_PAGE) View.VISIBLE else View.GONE
        }
    }

    // 从收藏列表移除，展示区内移除时用后续游戏补位
    fun removeFromCollection(game: GameDto) {
        // Lookup is by package name, so a different GameDto instance with the same package still
        // removes the stored entry. Unknown packages return with no change.
        val pkgName = game.gameInfo?.pkgName ?: return
        val index = collectionGames.indexOfFirst { it.gameInfo?.pkgName == pkgName }
        if (index == -1) {
            return
        }
        // hadMoreGames must be read before removeAt, because it needs the old size; index is the
        // old position.
        val hadMoreGames = collectionGames.size > COLLECTION_GAMES_PER_PAGE
        collectionGames.removeAt(index)
        val wasInDisplayRange = index < COLLECTION_GAMES_PER_PAGE
        Logger2.log(
            TAG,
            "removeFromCollection: removed at index=$index, wasInDisplayRange=$wasInDisplayRange" +
                ", hadMoreGames=$hadMoreGames, remaining=${collectionGames.size}"
        )
        // Removals past position 7 touch only the outer list, because the nested grid never held
        // those games.
        if (wasInDisplayRange) {
            collectionHolder?.gamesAdapter?.removeGame(index)
            collectionHolder?.gamesAdapter?.notifyItemRemoved(index)
            // Example: 10 games, remove index 2. hadMoreGames is true and 9 remain, so the game
            // now at outer index 7 (formerly 8) is inserted at grid position 7 and the grid stays
            // full. With exactly 8 before the removal nothing fills in, and the grid shrinks to 7.
            if (hadMoreGames && collectionGames.size >= COLLECTION_GAMES_PER_PAGE) {
                val fillGame = collectionGames[COLLECTION_GAMES_PER_PAGE - 1]
                collectionHolder?.gamesAdapter?.insertGame(COLLECTION_GAMES_PER_PAGE - 1, fillGame)
                collectionHolder?.gamesAdapter?.notifyItemInserted(COLLECTION_GAMES_PER_PAGE - 1)
                Logger2.log(TAG, "removeFromCollection: fill-in triggered, added game at last position")
            }
        }
        collectionHolder?.let { holder ->
            val isEmpty = collectionGames.isEmpty()
            holder.emptyContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
            holder.gamesView.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            holder.moreButton.visibility =
                if (!isEmpty && collectionGames.size > COLLECTION_GAMES_PER_PAGE) View.VISIBLE else View.GONE
        }
    }

    // 从最近玩列表移除，展示区内移除时刷新补位区间
    fun removeFromRecent(game: GameDto) {
        // Same identity rule as the collection: games are matched by package name, and unknown
        // games are ignored.
        val pkgName = game.gameInfo?.pkgName ?: return
        val index = recentGames.indexOfFirst { it.gameInfo?.pkgName == pkgName }
        if (index == -1) {
            return
        }
        // Both flags describe the list before the removal: the old index and the old size.
        val wasDisplayed = index < RECENT_GAMES_PER_PAGE
        val hadMoreData = recentGames.size > RECENT_GAMES_PER_PAGE
        recentGames.removeAt(index)
        Logger2.log(
            TAG,
            "removeFromRecentPlay: removed at index=$index, wasDisplayed=$wasDisplayed, hadMoreData=" +
                "$hadMoreData, remaining=${recentGames.size}"
        )
        if (wasDisplayed) {
            // RecentGamesAdapter keeps the full list and caps its count at 12. Removing from it
            // therefore lets the next hidden game shift into the last visible slot, which is
            // notified as an insert there.
            recentHolder?.gamesAdapter?.removeGame(index)
            recentHolder?.gamesAdapter?.notifyItemRemoved(index)
            // Example: 15 games, remove index 3. 14 remain, so grid position 3 is removed,
            // position 11 is announced as an insert, and positions 3 through 11 (count 9) are
            // marked changed, so the rows that bind by position are redrawn. With 12 or fewer
            // before the removal, only the remove is sent.
            if (hadMoreData && recentGames.size >= RECENT_GAMES_PER_PAGE) {
                recentHolder?.gamesAdapter?.notifyItemInserted(RECENT_GAMES_PER_PAGE - 1)
                recentHolder?.gamesAdapter?.notifyItemRangeChanged(index, RECENT_GAMES_PER_PAGE - index)
                Logger2.log(TAG, "removeFromRecentPlay: fill-in triggered for position range [$index, 12)")
            }
        }
        // The recent row has no more-button logic, so only placeholder and grid visibility follow
        // the new size.
        recentHolder?.let { holder ->
            val isEmpty = recentGames.isEmpty()
            holder.gamesView.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            holder.emptyContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * Callback for dragging a collected game. Its only drop target is the delete zone; a drop
     * anywhere else just fades the zone out and restores touch.
     */
    private fun createCollectionDragCallback(): DragCallback<GameDto> {
        return object : DragCallback<GameDto> {
            override fun onDragStart(item: GameDto, view: View) {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                // Passing false turns touch off on both grids until resetOtherItemsTouch(true)
                // runs at drag end.
                show()
                setRecentOtherItemsAlpha(false)
            }

            /**
             * The floating copy is only the game icon; with no decor container it is an empty
             * View.
             */
            override fun createFloatingView(item: GameDto, itemView: View): View {
                return createDragImageView(item.gameInfo?.iconUrl)
            }

            override fun onDragMove(item: GameDto, x: Float, y: Float) {}

            /**
             * Ends on one of three paths. An offline delete returns the item and exits early. An
             * online delete schedules the removal. Any other drop falls through. The last two both
             * reach the shared hide and touch reset below.
             */
            override fun onDragEnd(item: GameDto, dropZone: DropZone?, x: Float, y: Float) {
                val pkg = item.gameInfo?.pkgName
                Logger2.log(TAG, "onDragEnd[Collection]: dropZone=${dropZone?.id}, pkg=$pkg")
                when (dropZone?.id) {
                    "delete" -> {
                        // 网络断开时不执行删除
                        if (!NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
                            PreferenceHelper.saveInt(com.nearme.play.card.impl.R.string.new_welfare_game_coin_received_no_net_toast_desc)
                            // The early return skips the shared cleanup at the bottom, so hiding
                            // and the touch reset are repeated here.
                            hide()
                            // 恢复拖拽效果
                            collectionDragHelper.triggerReturnToOriginalPosition()
                            resetOtherItemsTouch(true)
                            return
                        }

                        // 拖拽回收：执行删除动画
                        collectionDragHelper.animateDropFadeOut()
                        // 延迟 300ms 后移除数据
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Runs on the main thread 300 ms later, by which time hide() below has
                            // already started. The listener gets the appid as a string, which is
                            // the text "null" when gameInfo is missing.
                            removeFromCollection(item)
                            collectionRemoveListener?.invoke(item.gameInfo?.appid.toString())
                        }, 300)
                    }
                }
                // Shared cleanup for an online delete and for drops outside any zone.
                hide()
                resetOtherItemsTouch(true)
            }
        }
    }

    /**
     * Callback for dragging a recent game, which has two targets: the collection area and the
     * delete zone.
     */
    private fun createRecentDragCallback(): DragCallback<GameDto> {
        return object : DragCallback<GameDto> {
            override fun onDragStart(item: GameDto, view: View) {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                show()
                // Only recent drags reveal the collection drop container. While it is shown, the
                // empty placeholder is hidden and the collection grid is dimmed.
                collectionHolder?.gamesContainer?.let { showCollectionDropContainer(it) }
                setRecentOtherItemsAlpha(false)
            }

            override fun createFloatingView(item: GameDto, itemView: View): View {
                return createDragImageView(item?.gameInfo?.iconUrl)
            }

            override fun onDragMove(item: GameDto, x: Float, y: Float) {}

            override fun onDragEnd(item: GameDto, dropZone: DropZone?, x: Float, y: Float) {
                val pkg = item.gameInfo?.pkgName
                Logger2.log(TAG, "onDragEnd[Recent]: dropZone=${dropZone?.id}, pkg=$pkg")
                // Computed once so the shared cleanup knows whether the drop landed on the
                // collection zone. In that case the fade-out listener does not bring back the
                // empty placeholder.
                val isCollectionDrop = dropZone?.id == "collection"
                when (dropZone?.id) {
                    "collection" -> {
                        //断网不执行操作
                        if (!NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
                            PreferenceHelper.saveInt(com.nearme.play.card.impl.R.string.new_welfare_game_coin_received_no_net_toast_desc)
                            hide()
                            // Passing true lets the fade-out listener show the empty placeholder
                            // again if the collection is still empty.
                            collectionHolder?.gamesContainer?.let { setCollectionOtherItemsAlpha(it, true) }
                            // 恢复拖拽效果
                            recentDragHelper.triggerReturnToOriginalPosition()
                            resetOtherItemsTouch(true)
                            return
                        }

                        // 拖拽收藏：执行收藏动画
                        addToCollection(item)
                        // The listener is invoked after addToCollection whether or not that call
                        // actually added the game.
                        collectionAddListener?.invoke(item)
                        // Unlike the delete path, the data change happens at once, and only the
                        // success animation runs afterwards.
                        recentDragHelper.animateDropSuccess()
                    }
                    "delete" -> {
                        // 网络断开时不执行删除
                        if (!NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
                            // 恢复拖拽效果
                            recentDragHelper.triggerReturnToOriginalPosition()
                            hide()
                            collectionHolder?.gamesContainer?.let { setCollectionOtherItemsAlpha(it, !isCollectionDrop) }
                            PreferenceHelper.saveInt(com.nearme.play.card.impl.R.string.new_welfare_game_coin_received_no_net_toast_desc)
                            resetOtherItemsTouch(true)
                            return
                        }
                        //拖拽删除
                        GameStartParams.setGameStartTag(item.gameInfo.pkgName)

                        recentDragHelper.animateDropFadeOut()
                        // 延迟 300ms 后移除数据
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // Uses the same 300 ms wait as the collection delete. The host is
                                // told afterwards and receives the whole GameDto, not an id.
                                removeFromRecent(item)
                                recentRemoveListener?.invoke(item)
                            },300)
                    }
                }

                // Shared cleanup for a collect, an online delete and a drop outside any zone. The
                // fade-out listener gets true except after a collect.
                hide()
                collectionHolder?.gamesContainer?.let { setCollectionOtherItemsAlpha(it, !isCollectionDrop) }
                resetOtherItemsTouch(true)
            }
        }
    }

    /**
     * Drop target over the collection row's drop_zone view; highlighting only swaps the hint text.
     * Its id "collection" is what the recent callback matches on, and it declares priority 1
     * against 0 for the delete zones.
     */
    private class CollectionDropZone(private val holder: CollectionViewHolder) : DropZone {
        override fun setHighlighted(isHighlighted: Boolean) {
            holder.updateDragHint(isHighlighted)
        }
        override val view: View get() = holder.dropZone
        override val id: String = "collection"
        override val priority: Int = 1
    }

    /**
     * Delete target for recent drags. Entering or leaving swaps the hint text and animates the
     * zone background over 200 ms between two colours chosen by dark mode.
     */
    private fun createRecentDeleteZone(): DropZone {
        return object : DropZone {
            override fun setHighlighted(isHighlighted: Boolean) {
                if (isHighlighted) {
                    deleteZone.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                    deleteText.setText(App.getSharedApp().getString(com.nearme.play.card.impl.R.string.my_mini_games_page_up_delete_game))
                } else {
                    deleteText.setText(App.getSharedApp().getString(com.nearme.play.card.impl.R.string.my_mini_games_page_drag_delete_game))
                }
                // Example in light mode: highlighting animates from #FFFFFF to #E6E7E8, and
                // unhighlighting goes from #E6E7E8 back to #FFFFFF. Dark mode does the same
                // between #1E1E1E and #353535.
                val colorNormal1 = if(DarkModeUtils.isDarkMode(App.getSharedApp())) "#1E1E1E" else "#FFFFFF"
                val colorPressed1 = if(DarkModeUtils.isDarkMode(App.getSharedApp())) "#353535" else "#E6E7E8"
                val colorNormal2 = if(!DarkModeUtils.isDarkMode(App.getSharedApp())) "#E6E7E8" else "#353535"
                val colorPressed2 = if(!DarkModeUtils.isDarkMode(App.getSharedApp())) "#FFFFFF" else "#1E1E1E"

                val startColor = if (isHighlighted) {
                    Color.parseColor(colorNormal1)
                } else {
                    Color.parseColor(colorPressed1)
                }

                val endColor = if (isHighlighted) {
                    Color.parseColor(colorNormal2)
                } else {
                    Color.parseColor(colorPressed2)
                }

                // ArgbEvaluator blends the packed colour ints channel by channel, and each frame
                // writes the result straight to deleteZone's background.
                val animator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
                animator.duration = 200
                animator.interpolator = c_2()
                animator.addUpdateListener { animation ->
                    deleteZone.setBackgroundColor(animation.animatedValue as Int)
                }
                animator.start()
            }
            override val view: View get() = deleteZone
            override val id: String = "delete"
            override val priority: Int = 0
        }
    }

    /**
     * Delete target for collection drags, with the same id, text, colours and priority as the
     * recent one. The only difference is that the haptic feedback is limited to API 23 and above.
     */
    private fun createCollectionDeleteZone(): DropZone {
        return object : DropZone {
            override fun setHighlighted(isHighlighted: Boolean) {
                if (isHighlighted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        deleteZone.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                    }
                    deleteText.setText(App.getSharedApp().getString(com.nearme.play.card.impl.R.string.my_mini_games_page_up_delete_game))
                } else {
                    deleteText.setText(App.getSharedApp().getString(com.nearme.play.card.impl.R.string.my_mini_games_page_drag_delete_game))
                }
                val colorNormal1 = if(DarkModeUtils.isDarkMode(App.getSharedApp())) "#1E1E1E" else "#FFFFFF"
                val colorPressed1 = if(DarkModeUtils.isDarkMode(App.getSharedApp())) "#353535" else "#E6E7E8"
                val colorNormal2 = if(!DarkModeUtils.isDarkMode(App.getSharedApp())) "#E6E7E8" else "#353535"
                val colorPressed2 = if(!DarkModeUtils.isDarkMode(App.getSharedApp())) "#FFFFFF" else "#1E1E1E"

                val startColor = if (isHighlighted) {
                    Color.parseColor(colorNormal1)
                } else {
                    Color.parseColor(colorPressed1)
                }

                val endColor = if (isHighlighted) {
                    Color.parseColor(colorNormal2)
                } else {
                    Color.parseColor(colorPressed2)
                }

                val animator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
                animator.duration = 200
                animator.interpolator = c_2()
                animator.addUpdateListener { animation ->
                    deleteZone.setBackgroundColor(animation.animatedValue as Int)
                }
                animator.start()
            }
            override val view: View get() = deleteZone
            override val id: String = "delete"
            override val priority: Int = 0
        }
    }

    /**
     * Wraps the holder, so the zone's view and highlight belong to that holder.
     */
    private fun createCollectionDropZone(holder: CollectionViewHolder): DropZone {
        return CollectionDropZone(holder)
    }

    /**
     * Inflates the drag icon with the decor view as the parent for layout params but does not
     * attach it. Corners are rounded to 12 dp, and the icon URL is passed as both URL arguments.
     */
    private fun createDragImageView(imageUrl: String?): View {
        val decorContainer = this@MyMiniGamesAdapter.decorContainer
            ?: return View(context)
        val floatingView = LayoutInflater.from(context).inflate(R.layout.item_game_drag_image, decorContainer, false)
        val iconView = floatingView.findViewById<QgRoundedImageView>(R.id.game_icon)!!
        iconView.setCornerRadius(ScreenUtils.dpToPx(context.resources, 12.0f).toFloat())
        GameInfo.setGifIconPicUrl(iconView, imageUrl, imageUrl,
            android.graphics.drawable.ColorDrawable(0xF1F1F1))
        return floatingView
    }

    /**
     * Alpha is reset to 0 before the 300 ms fade-in, so the zone starts from transparent even if
     * an earlier hide left it partly faded.
     */
    private fun show() {
        deleteZone.visibility = View.VISIBLE
        deleteZone.alpha = 0f

        val animatorSet = AnimatorSet().apply {
            duration = 300
            interpolator = c_2()
            playTogether(
                ObjectAnimator.ofFloat(deleteZone, "alpha", 0f, 1f)
            )
        }
        animatorSet.startDelay = 0
        animatorSet.start()
    }

    /**
     * Fades from 1 to 0 and only then sets GONE, so the zone stays in the layout while it fades.
     */
    private fun hide() {
        val animatorSet = AnimatorSet().apply {
            duration = 300
            interpolator = c_2()
            playTogether(
                ObjectAnimator.ofFloat(deleteZone, "alpha", 1f, 0f)
            )
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    deleteZone.visibility = View.GONE
                }
            })
        }
        animatorSet.startDelay = 0
        animatorSet.start()
    }

    /**
     * This and resetOtherItemsTouch set the same state. Each drag start passes false here, and
     * each drag end passes true to resetOtherItemsTouch.
     */
    private fun setRecentOtherItemsAlpha(show: Boolean) {
        recentHolder?.setTouchEnabled(show)
        collectionHolder?.setTouchEnabled(show)
    }

    private fun resetOtherItemsTouch(enabled: Boolean) {
        recentHolder?.setTouchEnabled(enabled)
        collectionHolder?.setTouchEnabled(enabled)
    }

    /**
     * Reverses showCollectionDropContainer: it brings the grid back from its dimmed alpha to 1 and
     * fades the drop container out. FadeOutEndListener then hides the container and may restore
     * the empty placeholder.
     */
    private fun setCollectionOtherItemsAlpha(container: View, showEmptyOnEnd: Boolean) {
        collectionHolder?.gamesView?.let {
            ObjectAnimator.ofFloat(it, "alpha", it.alpha, 1f).apply {
                duration = 300
                interpolator = c_2()
                start()
            }
        }
        val animatorSet = AnimatorSet().apply {
            duration = 300
            interpolator = c_2()
            playTogether(
                ObjectAnimator.ofFloat(container, "alpha", 1f, 0f)
            )
            addListener(FadeOutEndListener(container, showEmptyOnEnd, this@MyMiniGamesAdapter))
        }
        animatorSet.startDelay = 0
        animatorSet.start()
    }

    /**
     * The empty placeholder is hidden so the drop container takes its place. The grid fades to
     * 0.08 from whatever alpha it has, which leaves the container as the visible target.
     */
    private fun showCollectionDropContainer(container: View) {
        container.visibility = View.VISIBLE
        container.alpha = 0f

        if (collectionHolder?.emptyContainer?.visibility == View.VISIBLE) {
            collectionHolder?.emptyContainer?.visibility = View.GONE
        }
        collectionHolder?.gamesView?.let {
            ObjectAnimator.ofFloat(it, "alpha", it.alpha, 0.08f).apply {
                duration = 300
                interpolator = c_2()
                start()
            }
        }
        val animatorSet = AnimatorSet().apply {
            duration = 300
            interpolator = c_2()
            playTogether(
                ObjectAnimator.ofFloat(container, "alpha", 0f, 1f)
            )
        }
        animatorSet.startDelay = 0
        animatorSet.start()
    }

    /**
     * Return the backing lists themselves, typed as read-only, so callers see changes made here
     * later.
     */
    fun getCollectionGames(): List<GameDto> = collectionGames
    fun getRecentGames(): List<GameDto> = recentGames

    /**
     * Row 1: title, more link, a 4-column grid, and the drop container used during recent drags.
     * Several views are public because the outer adapter toggles them directly after item-level
     * edits.
     */
    inner class CollectionViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        private val subtitleView: TextView = itemView.findViewById<TextView>(R.id.tv_subtitle)!!
        val moreButton: TextView = itemView.findViewById<TextView>(R.id.tv_more)!!
        val gamesView: androidx.recyclerview.widget.RecyclerView = itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_games)!!
        private val dragHintView: TextView = itemView.findViewById<TextView>(R.id.tv_drag)!!
        val dropZone: View = itemView.findViewById<View>(R.id.drop_zone)!!
        val gamesContainer: FrameLayout = itemView.findViewById<FrameLayout>(R.id.collect_games_container)!!
        val emptyContainer: FrameLayout = itemView.findViewById<FrameLayout>(R.id.collect_empty_games_container)!!
        private val titleContainer: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.collect_title_container)!!
        val gamesAdapter: CollectionGamesAdapter = CollectionGamesAdapter()

        init {
            titleView.text = App.getSharedApp().getResources().getString(com.nearme.play.card.impl.R.string.my_likes)
            subtitleView.text = App.getSharedApp().getResources().getString(com.nearme.play.card.impl.R.string.my_mini_games_page_collection_sub_title)
            moreButton.text = App.getSharedApp().getResources().getString(com.nearme.play.card.impl.R.string.my_mini_games_more_text)
            // The whole title row, not just the more text, triggers the more callback.
            titleContainer.setOnClickListener { onMoreClick() }
            gamesView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 4)
            gamesView.adapter = gamesAdapter
            gamesView.addItemDecoration(MyGamesGridSpacingItemDecoration(4,
                com.oplus.play.core.util.ScreenUtils.dpToPx(context.resources, 18.0f),
                com.oplus.play.core.util.ScreenUtils.dpToPx(context.resources, 16.0f)))
            // 设置自定义增删动画
            gamesView.itemAnimator = MyMiniGamesItemAnimator()
        }

        /**
         * Uses the same visibility rule as addToCollection and removeFromCollection, so a full
         * rebind and the item-level paths agree. The nested adapter then keeps only the first 8
         * games.
         */
        fun bindGames(games: List<GameDto>) {
            val isEmpty = games.isEmpty()
            emptyContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
            gamesView.visibility = if (isEmpty) View.GONE else View.VISIBLE
            // The "more" button is visible only above 8 games.
            moreButton.visibility = if (isEmpty || games.size <= COLLECTION_GAMES_PER_PAGE) View.GONE else View.VISIBLE

            gamesAdapter.setGames(games)
        }

        /**
         * Called through CollectionDropZone when a recent drag enters or leaves the area; only the
         * hint text and the haptics change.
         */
        fun updateDragHint(pressed: Boolean) {
            if (pressed) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    gamesContainer.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                }
                dragHintView.text = App.getSharedApp().getString(com.nearme.play.card.impl.R.string.my_mini_games_page_collection_add_game)
            } else {
                dragHintView.text = App.getSharedApp().getString(com.nearme.play.card.impl.R.string.my_mini_games_page_collection_drag_game)
            }
        }

        private fun onMoreClick() {
            collectionMoreListener?.invoke()
        }

        /**
         * A listener that returns true consumes the events that reach the grid view; passing null
         * hands handling back to the RecyclerView.
         */
        fun setTouchEnabled(enabled: Boolean) {
            if (enabled) {
                gamesView.setOnTouchListener(null)
            } else {
                gamesView.setOnTouchListener { _, _ -> true }
            }
        }
    }

    /**
     * Nested grid with its own list, at most 8 games after setGames. removeGame and insertGame
     * only edit that list; the caller sends the matching notify.
     */
    inner class CollectionGamesAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<CollectionGamesAdapter.GameViewHolder>() {
        private val games = mutableListOf<GameDto>()

        fun setGames(newGames: List<GameDto>) {
            games.clear()
            // 最多显示前8个
            games.addAll(newGames.take(8))
            notifyDataSetChanged()
        }

        /**
         * 移除指定位置的游戏
         * @param position 要移除的位置
         */
        fun removeGame(position: Int) {
            // Out-of-range positions leave the list unchanged.
            if (position in 0 until games.size) {
                games.removeAt(position)
            }
        }

        /**
         * 插入游戏到指定位置
         * @param position 插入位置
         * @param game 要插入的游戏
         */
        fun insertGame(position: Int, game: GameDto) {
            // The upper bound is inclusive, so a position equal to the size appends.
            if (position in 0..games.size) {
                games.add(position, game)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_mini_game_card, parent, false)
            return GameViewHolder(view)
        }

        override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
            // Positions without a game are left unbound instead of throwing.
            val game = games.getOrNull(position) ?: return
            holder.bind(game, position)
        }

        override fun getItemCount(): Int = games.size

        /**
         * Keeps the bound game and position, so the listeners set once in init act on whatever was
         * bound last.
         */
        inner class GameViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            private val iconView: QgRoundedImageView = itemView.findViewById<QgRoundedImageView>(R.id.game_icon)!!
            private val nameView: TextView = itemView.findViewById<TextView>(R.id.game_name)!!
            private val thirdPartyIconView: QgRoundedImageView = itemView.findViewById<QgRoundedImageView>(R.id.third_program_icon)!!

            private var game: GameDto? = null
            private var position: Int = 0

            init {
                // Every touch goes to collectionDragHelper. isDragging is read before the event is
                // handled, so an ACTION_UP that ends a drag does not also fire a click, while an
                // UP from a plain tap calls performClick and reaches the click listener below. An
                // unbound holder returns false.
                itemView.setOnTouchListener { v, event ->
                    game?.let { item ->
                        val wasDragging = collectionDragHelper.isDragging
                        val handled = collectionDragHelper.handleTouchEvent(v, event, item)
                        if (event.action == MotionEvent.ACTION_UP && !wasDragging) {
                            v.performClick()
                        }
                        handled
                    } ?: false
                }
                // Reports the click with the bound position, then passes the game and that
                // position to the host.
                itemView.setOnClickListener { v ->
                    game?.let {
                        // 上报游戏点击
                        RalneLiaStatReporter.reportGameClick(
                            pos = position.toString(),
                            optObj = it.gameInfo.vid.toString(),
                            appId = it.gameInfo.appid.toString(),
                            traceId = it.traceId ?: "",
                            pkgName = it.gameInfo.pkgName
                        )
                        gameClickListener?.invoke(it, position)
                    }
                }
            }

            /**
             * View transforms are reset first, because a recycled view can still carry the alpha,
             * scale or translation left by an item animation.
             */
            fun bind(game: GameDto, position: Int) {
                this.game = game
                this.position = position

                // 设置可见性（用于动画效果）
                itemView.visibility = View.VISIBLE
                itemView.alpha = 1f
                itemView.scaleX = 1f
                itemView.scaleY = 1f
                itemView.translationX = 0f
                itemView.translationY = 0f

                val bgDrawable = ColorDrawable(0xF1F1F1)
                val bindName = game.gameInfo?.iconUrl
                // The collection grid passes iconUrl for both URL arguments, while the recent grid
                // passes dynamicIcon first.
                GameInfo.setGifIconPicUrl(iconView, bindName, game.gameInfo?.iconUrl, bgDrawable)

                CardBusinessProcessingUtil.setThirdPartyMiniIcon(
                    thirdPartyIconView,
                    game.gameInfo?.miniProgramPlatform ?: 0,
                    game.gameInfo.gameUrl,
                    false
                )

                nameView.text = game.gameInfo?.displayName ?: ""

                // 上报游戏展示曝光
                RalneLiaStatReporter.reportCardExpose(
                    position.toString(),
                    game.gameInfo.vid.toString(),
                    game.gameInfo.appid.toString()
                )
            }
        }
    }

    /**
     * Hides the faded container once the fade ends. When the dropZone flag is true and the
     * collection is empty at that moment, it also restores the empty placeholder that
     * showCollectionDropContainer hid. As a nested class, it reaches the adapter's state through
     * owner.
     */
    class FadeOutEndListener(
        private val targetView: View,
        private val dropZone: Boolean,
        private val owner: MyMiniGamesAdapter,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            targetView.visibility = View.GONE
            if (dropZone) {
                owner.collectionHolder?.let { holder ->
                    if (owner.collectionGames.isEmpty()) {
                        holder.emptyContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    // ==================== 最近玩游戏 ViewHolder ====================

    inner class RecentPlayViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        private val moreButton: TextView = itemView.findViewById<TextView>(R.id.tv_more)!!
        val gamesView: androidx.recyclerview.widget.RecyclerView = itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_games)!!
        val emptyContainer: View = itemView.findViewById<View>(R.id.recent_empty_container)!!
        /**
         * The nested adapter is created together with the holder, so a new holder starts with an
         * empty grid until bindGames runs.
         */
        val gamesAdapter: RecentGamesAdapter = RecentGamesAdapter()

        init {
            // The footprint exposure below is reported once when the holder is created, not on
            // each bind.
            titleView.text = App.getSharedApp().getString(com.nearme.play.card.impl.R.string.recent_like_play)
            moreButton.text = App.getSharedApp().getString(com.nearme.play.card.impl.R.string.mine_tab_hot_foot)
            moreButton.setOnClickListener { onMoreClick() }
            // 上报游戏最近玩模块曝光
            RalneLiaStatReporter.reportFootprintExpose()

            // 设置 RecyclerView：4列
            gamesView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 4)
            gamesView.adapter = gamesAdapter
            gamesView.addItemDecoration(MyGamesGridSpacingItemDecoration(4,
                com.oplus.play.core.util.ScreenUtils.dpToPx(context.resources, 18.0f),
                com.oplus.play.core.util.ScreenUtils.dpToPx(context.resources, 16.0f)))
            ItemPaddingHelper.setPaddedBackground(moreButton, com.oplus.play.core.util.ScreenUtils.dpToPx(context.resources, 16.0f), 12, 4, 4, 4)
            // 设置自定义增删动画
            gamesView.itemAnimator = MyMiniGamesItemAnimator()
        }

        /**
         * An empty list only switches to the placeholder; the nested adapter is not reset.
         */
        fun bindGames(games: List<GameDto>) {
            val isEmpty = games.isEmpty()
            emptyContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
            gamesView.visibility = if (isEmpty) View.GONE else View.VISIBLE
            if (!isEmpty) {
                gamesAdapter.setGames(games)
                Success(Unit)
            } else {
                Failure()
            }
        }

        /**
         * A null dto restores the default title; a dto whose title is null leaves the current text
         * as it is.
         */
        fun updateTitle(endIconAttrDto: com.heytap.instant.game.web.proto.card.EndIconAttrDto?) {
            if (endIconAttrDto != null) {
                endIconAttrDto.title?.let {
                    titleView.text = it
                }
            } else {
                titleView.text = App.getSharedApp().getString(com.nearme.play.card.impl.R.string.recent_like_play)
            }
        }

        fun setTouchEnabled(enabled: Boolean) {
            if (enabled) {
                gamesView.setOnTouchListener(null)
            } else {
                gamesView.setOnTouchListener { _, _ -> true }
            }
        }
        private fun onMoreClick() {
            recentMoreListener?.invoke()
            // 上报游戏最近玩模块点击
            RalneLiaStatReporter.reportFootprintClick()
        }
    }

    // ==================== 最近玩游戏列表 Adapter ====================

    inner class RecentGamesAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<RecentGamesAdapter.GameViewHolder>() {
        /**
         * Keeps every recent game, not only the shown ones, so after a removal the next hidden
         * game is already in place to fill slot 11.
         */
        private val games = mutableListOf<GameDto>()

        fun setGames(newGames: List<GameDto>) {
            games.clear()
            // 保存全部数据，展示数量由 getItemCount 限制
            games.addAll(newGames)
            notifyDataSetChanged()
        }

        /**
         * 移除指定位置的游戏
         * @param position 要移除的位置
         */
        fun removeGame(position: Int) {
            // Out-of-range positions leave the list unchanged. No insertGame exists here, because
            // the fill-in comes from the stored list.
            if (position in 0 until games.size) {
                games.removeAt(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_mini_game, parent, false)
            return GameViewHolder(view)
        }

        override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
            val game = games.getOrNull(position) ?: return
            holder.bind(game, position)
        }

        /**
         * Example: 20 games show 12, and 5 games show 5.
         */
        override fun getItemCount(): Int = minOf(games.size, RECENT_GAMES_PER_PAGE)

        /**
         * Works like the collection item holder, but it drives recentDragHelper, reports a
         * footprint click, and adds a subtitle and an optional recommend tag.
         */
        inner class GameViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            private val iconView: QgRoundedImageView = itemView.findViewById<QgRoundedImageView>(R.id.game_icon)!!
            private val nameView: TextView = itemView.findViewById<TextView>(R.id.game_name)!!
            private val descView: TextView = itemView.findViewById<TextView>(R.id.game_desc)!!
            private val thirdPartyIconView: QgRoundedImageView = itemView.findViewById<QgRoundedImageView>(R.id.third_program_icon)!!
            private val tagStub: ViewStub = itemView.findViewById<ViewStub>(R.id.recent_play_item_tag_stub)!!
            private var tagView: COUITagView? = null

            private var game: GameDto? = null
            private var position: Int = 0

            init {
                // Same tap-versus-drag rule as the collection items, but against recentDragHelper.
                itemView.setOnTouchListener { v, event ->
                    game?.let { item ->
                        val wasDragging = recentDragHelper.isDragging
                        val handled = recentDragHelper.handleTouchEvent(v, event, item)
                        if (event.action == MotionEvent.ACTION_UP && !wasDragging) {
                            v.performClick()
                        }
                        handled
                    } ?: false
                }
                itemView.setOnClickListener { v ->
                    game?.let {
                        // 上报游戏点击
                        RalneLiaStatReporter.reportFootprintGameClick(
                            pos = position.toString(),
                            optObj = it.gameInfo.vid.toString(),
                            appId = it.gameInfo.appid.toString(),
                            traceId = it.traceId ?: "",
                            pkgName = it.gameInfo.pkgName
                        )
                        gameClickListener?.invoke(it, position)
                    }
                }
            }

            fun bind(game: GameDto, position: Int) {
                this.game = game
                this.position = position

                val bgDrawable = ColorDrawable(0xF1F1F1)
                val bindName = game.gameInfo?.dynamicIcon
                GameInfo.setGifIconPicUrl(iconView, bindName, game.gameInfo?.iconUrl, bgDrawable)

                CardBusinessProcessingUtil.setThirdPartyMiniIcon(
                    thirdPartyIconView,
                    game.gameInfo?.miniProgramPlatform ?: 0,
                    game.gameInfo.gameUrl,
                    false
                )

                nameView.text = game.gameInfo?.displayName ?: ""

                // 填充描述
                descView.visibility = View.VISIBLE
                // Both the subtitle text and its style take position, which is why
                // removeFromRecent marks the shifted range changed. The text is replaced only when
                // buildSubtitle returns non-null.
                val descText = MyGameSubtitleHelper.buildSubtitle(game, position)
                if (descText != null) {
                    descView.text = descText
                }
                // 应用样式
                MyGameSubtitleHelper.bindSubtitle(descView, position, game)

                // 推荐类型标签
                if (tagView == null) {
                    // A ViewStub can be inflated only once, so the tag view is cached per holder
                    // and afterwards only shown or hidden per game.
                    tagView = tagStub.inflate() as com.garberex.appcompat.tagview.COUITagView
                }
                // Visibility is set in both branches so a recycled holder does not keep the tag
                // from an earlier recommended game.
                if (game.isRecommend) {
                    tagView?.visibility = View.VISIBLE
                    tagView?.setTagText(context.getString(com.nearme.play.card.impl.R.string.recent_play_card_item_tag_content))
                    tagView?.setColorStateList(
                        ColorStateList.valueOf(
                            ResourcesCompat.getColor(context.resources, R.color.you_mei_red, null)
                        )
                    )
                } else {
                    tagView?.visibility = View.GONE
                }

                // 上报游戏展示曝光
                RalneLiaStatReporter.reportCardExpose(
                    position.toString(),
                    game.gameInfo.vid.toString(),
                    game.gameInfo.appid.toString()
                )
            }
        }
    }
}
