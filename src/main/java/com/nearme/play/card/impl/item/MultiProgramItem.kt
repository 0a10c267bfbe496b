/*
 * Shows one search-card row for a lead mini-program game, with an optional collapsible list of its
 * other games, all built from a GameListDto3. createView must run first, because it inflates the
 * layout and fills the lateinit view fields that bindView reads. bindView fills the lead row and
 * draws one small platform icon per other game. It rebuilds the sub-game rows only when their
 * package list changed, then restores the expanded or collapsed state kept in
 * ThirdPartyCardExpandStateManager without animation. Tapping the more-platforms view plays a
 * timed expansion, reports the tap, saves the state, and sends sub-game exposure to the
 * container's card callback once the expansion completes.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.card.base.BaseCardView
import app.card.bind.CardEventListener
import app.card.util.Failure
import app.card.util.Success
import app.image.ColorImageLoader

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.component.component.ComponentCardLabelView
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.base.dto.model.data.ExposureData
import com.nearme.play.card.base.dto.model.data.ExposureInfo
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.CardBusinessProcessingUtil
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.card.impl.util.SellingPointManager
import com.nearme.play.card.impl.util.ThirdPartyCardExpandStateManager
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.GameListDto3
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.model.data.entity.MiniProgramPlatform
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgTextView

import id.StringRes

import logging.Logger2

import util.DensityUtil

/**
 * container may be null; here it is used only by getContainer and to reach the card callback when
 * exposure is reported after an expansion.
 */
class MultiProgramItem(private val container: BaseCardView?) : BaseCardItem() {
    /**
     * Assigned only in createView; touching it or the other lateinit views before createView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rootContainer: LinearLayout
    private lateinit var mainGameView: View
    private var mainGameIcon: ImageView? = null
    private var mainGamePlatformIcon: ImageView? = null
    private var mainGameTitle: TextView? = null
    private var mainGameSubTitle: QgTextView? = null
    private var mainGameButton: COUIInstallLoadProgress? = null
    /**
     * Replaced on every bind. Click listeners read this field when the click happens, so older
     * listeners also report to the newest callback.
     */
    private var mCallback: CardEventListener? = null
    /**
     * The lead row's click listeners read currentDto?.leadGame when clicked, not when bound, so
     * they always report the lead game of the latest bind.
     */
    private var currentDto: GameListDto3? = null
    /**
     * Snapshot of the games list at the last rebuild of the sub rows; bindView compares it by
     * package names to decide whether the rows must be rebuilt.
     */
    private var lastBoundOtherGames: List<GameDto>? = null

    private var mSearchThirdProgramLabelContainer: LinearLayout? = null
    private var mSearchThirdProgramLabelText: QgTextView? = null
    private var mSearchCardGameItemLabel: ComponentCardLabelView? = null

    private var mMultiProgramTitle: QgTextView? = null
    private var mIconContainer: ConstraintLayout? = null
    private var mMultiProgramIconContainer: LinearLayout? = null
    private lateinit var moreContainer: FrameLayout
    private lateinit var morePlatformsView: View
    private lateinit var expandableArea: LinearLayout

    /**
     * Tracks what this view currently shows, which can differ from the per-package state in
     * ThirdPartyCardExpandStateManager; bindView brings the two back in line.
     */
    private var isExpanded = false
    /**
     * Held so a later bind can cancel an expansion still running on views that are about to show
     * other data.
     */
    private var expandAnimator: android.animation.ValueAnimator? = null
    /**
     * Used for the lead row only; each sub row creates its own SellingPointManager.
     */
    private val sellingPointManager = SellingPointManager()

    fun getContainer(): BaseCardView? {
        TraceWeaver.i(93399)
        val result = this.container
        TraceWeaver.o(93399)
        return result
    }

    /**
     * Returns without changing anything if resourceDto is not a GameListDto3. The callback and
     * currentDto are stored before the lead-game check, so a dto with no lead game still replaces
     * currentDto while the views keep their old content.
     */
    override fun bindView(
        view: View,
        position: Int,
        resourceDto: ResourceDto,
        cardItemClickCallback: CardEventListener
    ) {
        TraceWeaver.i(93421)
        if (resourceDto !is GameListDto3) {
            TraceWeaver.o(93421)
            return
        }
        // If the old expansion is still running, cancel() calls the listener's onAnimationCancel
        // and then onAnimationEnd. The layout therefore jumps to its expanded end values and
        // exposure is skipped; isExpanded stays true, and the reconciliation below corrects it for
        // the new data.
        expandAnimator?.cancel()
        expandAnimator = null
        mCallback = cardItemClickCallback
        currentDto = resourceDto
        val leadGameDto = resourceDto.leadGame ?: run {
            TraceWeaver.o(93421)
            return
        }
        val leadPkg = leadGameDto.gameInfo?.pkgName
        val games = currentDto?.games
        // When true, bindMainGameInfo shows the lead row's platform icon no matter which platform
        // the game is on.
        val hasOtherGames = games != null && games.isNotEmpty() && games.size > 0
        bindMainGameInfo(leadGameDto, hasOtherGames)
        if (games != null && games.isNotEmpty()) {
            setupPlatformIcons(games)
            // Rebuild when the area is empty, nothing was bound yet, or the package lists differ.
            // Example: old [a, b] and new [a, b] skip the rebuild; old [a, b] and new [a, c]
            // rebuild; a null or empty package name in the old list always forces a rebuild.
            val needRebuild = expandableArea.childCount == 0 ||
                    lastBoundOtherGames == null ||
                    !areGameListsEqual(lastBoundOtherGames!!, games)
            // The persisted state is looked up by the lead package, which can be null when the
            // lead game has no gameInfo.
            val shouldExpand = ThirdPartyCardExpandStateManager.isExpanded(leadPkg)
            if (needRebuild) {
                Logger2.info("ThirdPartyMiniProgramItem", "Rebuilding sub items (data changed or first time)")
                expandableArea.removeAllViews()
                buildSubItems(games)
                // toList makes a new list, so later changes to the dto's own list do not change
                // the snapshot used for the next comparison.
                lastBoundOtherGames = games.toList()
                // New rows start collapsed: height 0 and alpha 0. A fresh FrameLayout.LayoutParams
                // with top gravity replaces the current params and keeps the old four margins when
                // those params had margins.
                if (!shouldExpand) {
                    val layoutParams = expandableArea.layoutParams
                    expandableArea.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0
                    ).apply {
                        gravity = android.view.Gravity.TOP
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            setMargins(
                                layoutParams.leftMargin,
                                layoutParams.topMargin,
                                layoutParams.rightMargin,
                                layoutParams.bottomMargin
                            )
                        }
                    }
                    expandableArea.setAlpha(0f)
                    Logger2.info("ThirdPartyMiniProgramItem", "bindView: reset to collapsed state, height=0")
                } else {
                    // For the expanded case, measuring is posted so it runs after a layout pass
                    // has given rootContainer its width. The measure uses an exact width and an
                    // unspecified height, so measuredHeight is the full natural height of all sub
                    // rows.
                    expandableArea.forceLayout()
                    expandableArea.post {
                        expandableArea.measure(
                            View.MeasureSpec.makeMeasureSpec(rootContainer.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        val measuredHeight = expandableArea.measuredHeight
                        Logger2.info("ThirdPartyMiniProgramItem", "bindView: re-measured targetHeight=$measuredHeight for expanded state")
                        val layoutParams = expandableArea.layoutParams
                        expandableArea.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight
                        ).apply {
                            gravity = android.view.Gravity.TOP
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                setMargins(
                                    layoutParams.leftMargin,
                                    layoutParams.topMargin,
                                    layoutParams.rightMargin,
                                    layoutParams.bottomMargin
                                )
                            }
                        }
                        expandableArea.requestLayout()
                        Logger2.info("ThirdPartyMiniProgramItem", "bindView: updated height to $measuredHeight for expanded state")
                    }
                }
            } else {
                // The existing row views and their current height and alpha are kept, so an
                // unchanged list does not flicker on rebind.
                Logger2.info("ThirdPartyMiniProgramItem", "Skipping rebuild (data unchanged, performance optimized)")
            }
            // Brings the view in line with the saved state: saved-expanded but shown collapsed
            // expands now, saved-collapsed but shown expanded collapses now, and a match changes
            // nothing.
            if (shouldExpand && !isExpanded) {
                expandWithoutAnimation()
            } else if (!shouldExpand && isExpanded) {
                collapseWithoutAnimation()
            }

            mMultiProgramTitle?.let { titleView ->
                val context = titleView.getContext()
                // The number of other games is passed as the format argument; for example, three
                // games give the title resource 3.
                val template = context?.getResources()?.getString(R.string.card_multi_program_title, games.size)
                titleView.text = template
            }

            // Collapsed sizing: the more button is visible, icon margins are 8dp on top and 4dp
            // below, and the lead row is 64dp tall. In the expanded state these values are left as
            // the expansion set them.
            if (!isExpanded) {
                moreContainer.setVisibility(View.VISIBLE)
                mIconContainer?.let { container ->
                    (container.layoutParams as RelativeLayout.LayoutParams).let { lp ->
                        lp.topMargin = DensityUtil.dpToPx(container.context, 8f)
                        lp.bottomMargin = DensityUtil.dpToPx(container.context, 4f)
                        container.layoutParams = lp
                    }
                }
                val mainGameLayoutParams = mainGameView.layoutParams
                mainGameLayoutParams.height = DensityUtil.dpToPx(mainGameView.context, 64f)
                mainGameView.layoutParams = mainGameLayoutParams
            }
        } else {
            // With no other games, there is nothing to expand.
            collapseWithoutAnimation()
            // Runs after collapseWithoutAnimation because that call makes moreContainer visible
            // again; this line then hides it.
            moreContainer.setVisibility(View.GONE)
            expandableArea.setVisibility(View.GONE)

            mIconContainer?.let { container ->
                (container.layoutParams as RelativeLayout.LayoutParams).let { lp ->
                    lp.topMargin = DensityUtil.dpToPx(container.context, 8f)
                    lp.bottomMargin = DensityUtil.dpToPx(container.context, 8f)
                    container.layoutParams = lp
                }
            }
            // A lead row with no extras is 68dp tall with 8dp icon margins on both sides, which
            // matches the sub rows.
            val mainGameLayoutParams = mainGameView.layoutParams
            mainGameLayoutParams.height = DensityUtil.dpToPx(mainGameView.context, 68f)
            mainGameView.layoutParams = mainGameLayoutParams
        }
        TraceWeaver.o(93421)
    }

    /**
     * Inflates with a null root, so the layout root's own layout_ attributes are not applied until
     * the item's holder adds it to a parent. Each !!-checked findViewById throws if that id is
     * missing from the layout.
     */
    override fun createView(context: Context, position: Int): View? {
        TraceWeaver.i(93404)
        rootContainer = View.inflate(context, R.layout.card_third_party_mini_program, null) as LinearLayout
        mainGameView = rootContainer.findViewById<View>(R.id.item_first_item)!!
        mainGameIcon = mainGameView.findViewById(R.id.card_game_list_item_icon)
        mainGamePlatformIcon = mainGameView.findViewById(R.id.third_party_mini_program_icon)
        mainGameTitle = mainGameView.findViewById(R.id.card_game_list_item_title)
        mainGameSubTitle = mainGameView.findViewById(R.id.card_game_list_item_sub_title)
        mainGameButton = mainGameView.findViewById(R.id.card_game_list_item_btn)

        mSearchThirdProgramLabelContainer = mainGameView.findViewById(R.id.card_search_third_program_label_container)
        mSearchThirdProgramLabelText = mainGameView.findViewById(R.id.card_search_third_program_label_text)
        mSearchCardGameItemLabel = mainGameView.findViewById(R.id.card_game_list_item_label)

        mMultiProgramTitle = rootContainer.findViewById(R.id.multi_program_title)
        mIconContainer = mainGameView.findViewById(R.id.icon_container)
        mMultiProgramIconContainer = rootContainer.findViewById(R.id.multi_program_icon_container)
        moreContainer = rootContainer.findViewById<FrameLayout>(R.id.item_more_container)!!
        morePlatformsView = rootContainer.findViewById<View>(R.id.item_more_platforms)!!
        // Wired once per created view. expandWithAnimation reads the current fields when clicked,
        // so this listener stays correct across rebinds.
        morePlatformsView.setOnClickListener {
            TraceWeaver.i(93802)
            expandWithAnimation()
            TraceWeaver.o(93802)
        }
        expandableArea = rootContainer.findViewById<LinearLayout>(R.id.platforms_item_container)!!
        TraceWeaver.o(93404)
        return rootContainer
    }

    /**
     * Returns early when gameInfo is null, leaving the lead row with whatever the previous bind
     * put there. Otherwise it sets the icon, platform badge, label, title, subtitle and play
     * button, and makes the whole row clickable.
     */
    private fun bindMainGameInfo(gameDto: GameDto, isMultiProgram: Boolean = false) {
        TraceWeaver.i(93508)
        val gameInfo = gameDto.gameInfo ?: run {
            TraceWeaver.o(93508)
            return
        }
        mainGameIcon?.let {
            // This drawable goes to the image loader along with the icon URL.
            val drawable = ColorDrawable(0x0D000000)
            ColorImageLoader.displayImageWithDrawable(it, gameInfo.iconUrl, drawable)
        }
        mainGamePlatformIcon?.let {
            val platformCode = gameInfo.platformType.code
            val pagerUrl = gameInfo.gameUrl
            CardBusinessProcessingUtil.setThirdPartyMiniIcon(it, platformCode, pagerUrl, true)
        }
        // For a single game, the platform icon is hidden when miniProgramPlatform equals that enum
        // constant's code and shown otherwise; with other games present it is always shown.
        if (!isMultiProgram) {
            mainGamePlatformIcon?.setVisibility(
                if (gameInfo.miniProgramPlatform != MiniProgramPlatform.OPPO.code)
                    View.VISIBLE
                else
                    View.GONE
            )
        } else {
            mainGamePlatformIcon?.setVisibility(View.VISIBLE)
        }
        mSearchCardGameItemLabel?.let { labelView ->
            setLabelText(gameDto, labelView)
        }
        mainGameTitle?.let { titleView ->
            titleView.setVisibility(View.VISIBLE)
            titleView.text = gameInfo.displayName
        }
        // Resource type CARD_LABEL_APK_TYPE shows download count and size. Otherwise searchPlayTag
        // picks the branch; a value other than 0, 1 or 2 matches no branch, so the subtitle and
        // label container keep their earlier visibility and text.
        mainGameSubTitle?.let { subTitleView ->
            if (gameInfo.resourceType == CARD_LABEL_APK_TYPE) {
                // Hidden here because views are reused, and a previous bind may have left the
                // recent or history label showing.
                mSearchThirdProgramLabelContainer?.setVisibility(View.GONE)
                subTitleView.setVisibility(View.VISIBLE)
                val playerCount = QgCardUtils.getInstallGameCount(gameInfo.downloadNum.toLong())
                val sizeStr = QgCardUtils.formatSize(gameInfo.size)
                subTitleView.setText("$playerCount | $sizeStr")
                setSubTextDrawableLeft(true, subTitleView)
            } else {
                setSubTextDrawableLeft(false, subTitleView)
                val searchPlayTag = gameDto.searchPlayTag
                when (searchPlayTag) {
                    CARD_NOT_LABEL_RECENT_PLAY_TYPE -> {
                        mSearchThirdProgramLabelContainer?.setVisibility(View.GONE)
                        // A selling point, when the manager accepts picDisplayInfo, takes priority
                        // over the platform description and subtitle tag.
                        if (sellingPointManager.isShowSellingPoint(gameInfo.picDisplayInfo)) {
                            subTitleView.setVisibility(View.VISIBLE)
                            val picDisplayInfo = gameInfo.picDisplayInfo!!
                            sellingPointManager.showSellingPoint(picDisplayInfo, subTitleView, 12)
                        } else {
                            val subGameDes = getSubGameDescription(subTitleView.getContext(), gameInfo)
                            // An empty description hides the subtitle. For example, a game on the
                            // enum-constant platform with playerCount 0 gets "" from
                            // getPlatformBadge, so its subtitle is hidden.
                            subTitleView.setVisibility(if (subGameDes.isNotEmpty()) View.VISIBLE else View.GONE)
                            subTitleView.setText(subGameDes)
                            setGameSubTitleTag(gameInfo, subTitleView)
                        }
                    }
                    CARD_LABEL_RECENT_PLAY_TYPE -> {
                        subTitleView.setVisibility(View.GONE)
                        mSearchThirdProgramLabelContainer?.let { container ->
                            container.setVisibility(View.VISIBLE)
                            mSearchThirdProgramLabelText?.text =
                                container.context.getString(R.string.card_mini_program_label_recent_text)
                        }
                    }
                    CARD_LABEL_HISTORY_PLAY_TYPE -> {
                        subTitleView.setVisibility(View.GONE)
                        mSearchThirdProgramLabelContainer?.let { container ->
                            container.setVisibility(View.VISIBLE)
                            mSearchThirdProgramLabelText?.text =
                                container.context.getString(R.string.card_mini_program_label_history_text)
                        }
                    }
                }
            }
        }
        mainGameButton?.let { button ->
            button.setProgress(0)
            button.setOnClickListener { view ->
                TraceWeaver.i(93816)
                Logger2.info("ThirdPartyMiniProgramItem", "Launch main game button clicked")
                // Both this button and the row report the lead game through the latest callback,
                // with rootContainer as the item view.
                mCallback?.onItemClick(rootContainer, view, currentDto?.leadGame, null)
                TraceWeaver.o(93816)
            }
            setPlayBtn(button, gameDto)
        }
        mainGameView.setOnClickListener { v ->
            TraceWeaver.i(93827)
            Logger2.info("ThirdPartyMiniProgramItem", "Main game content clicked")
            mCallback?.onItemClick(rootContainer, v, currentDto?.leadGame, null)
            TraceWeaver.o(93827)
        }
        TraceWeaver.o(93508)
    }

    /**
     * Compares by position and package name only, so a change to any other field with the same
     * packages keeps the old rows. A null or empty package in list1 makes the lists unequal even
     * when list2 matches it, so [a, ""] against [a, ""] returns false.
     */
    private fun areGameListsEqual(list1: List<GameDto>, list2: List<GameDto>): Boolean {
        TraceWeaver.i(93738)
        if (list1.size != list2.size) {
            TraceWeaver.o(93738)
            return false
        }
        for (i in list1.indices) {
            val pkg1 = list1[i].gameInfo?.pkgName
            val pkg2 = list2[i].gameInfo?.pkgName
            if (pkg1.isNullOrEmpty() || pkg1 != pkg2) {
                TraceWeaver.o(93738)
                return false
            }
        }
        TraceWeaver.o(93738)
        return true
    }

    /**
     * Rebuilt on every bind, unlike the sub rows. Each icon is a 12dp square with a 4dp left
     * margin before every icon but the first; three games take 3×12 + 2×4 = 44dp. A game without
     * gameInfo is passed platform code 0 and an empty URL.
     */
    private fun setupPlatformIcons(games: List<GameDto>) {
        TraceWeaver.i(93495)
        val iconContainer = mMultiProgramIconContainer ?: run {
            TraceWeaver.o(93495)
            return
        }
        iconContainer.removeAllViews()
        games.forEachIndexed { index, gameDto ->
            val icon = ImageView(iconContainer.context)
            val size = ScreenUtils.dpToPx(icon.context, 12f)
            val layoutParams = LinearLayout.LayoutParams(size, size)
            if (index > 0) {
                layoutParams.leftMargin = ScreenUtils.dpToPx(icon.context, 4f)
            }
            icon.layoutParams = layoutParams
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP)
            val platformCode = gameDto.gameInfo?.platformType?.code ?: 0
            val pagerUrl = gameDto.gameInfo?.gameUrl ?: ""
            CardBusinessProcessingUtil.setThirdPartyMiniSmallIcon(icon, platformCode, pagerUrl, true)
            iconContainer.addView(icon)
        }
        TraceWeaver.o(93495)
    }

    /**
     * Only appends rows; the caller must clear expandableArea first, as bindView does, or rows are
     * duplicated.
     */
    private fun buildSubItems(games: List<GameDto>) {
        TraceWeaver.i(93595)
        games.forEach { gameDto ->
            val subItemView = createSubGameItem(rootContainer.context, gameDto)
            expandableArea.addView(subItemView)
        }
        TraceWeaver.o(93595)
    }

    /**
     * Inflates with expandableArea as parent but not attached, so the view gets matching layout
     * params that are then replaced. If gameInfo is null, the bare inflated view is returned
     * without its fixed height, content or click listeners.
     */
    private fun createSubGameItem(context: Context, gameDto: GameDto): View {
        TraceWeaver.i(93604)
        val itemView = LayoutInflater.from(context).inflate(R.layout.card_third_party_mini_program_game_item, expandableArea, false)
        val gameInfo = gameDto.gameInfo ?: run {
            TraceWeaver.o(93604)
            return itemView
        }
        // Every filled sub row has a fixed height of 68dp; the expanded height measured later
        // comes from these fixed heights.
        itemView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtil.dpToPx(context, 68f)
        )
        val iconContainer = itemView.findViewById<ConstraintLayout>(R.id.icon_container)!!
        val iconView = itemView.findViewById<ImageView>(R.id.card_game_list_item_icon)!!
        val platformIcon = itemView.findViewById<ImageView>(R.id.third_party_mini_program_icon)!!
        val titleView = itemView.findViewById<TextView>(R.id.card_game_list_item_title)!!
        val subTitleView = itemView.findViewById<QgTextView>(R.id.card_game_list_item_sub_title)!!
        val playButton = itemView.findViewById<COUIInstallLoadProgress>(R.id.card_game_list_item_btn)!!
        val labelContainer = itemView.findViewById<LinearLayout>(R.id.card_search_third_program_label_container)!!
        val labelText = itemView.findViewById<QgTextView>(R.id.card_search_third_program_label_text)!!
        val subItemLabel = itemView.findViewById<ComponentCardLabelView>(R.id.card_game_list_item_label)!!

        if (iconContainer != null) {
            // Sub rows always use 8dp top and bottom icon margins, the same as the lead row at the
            // end of an expansion.
            val iconContainerLayoutParams = iconContainer.layoutParams as RelativeLayout.LayoutParams
            iconContainerLayoutParams.topMargin = DensityUtil.dpToPx(context, 8f)
            iconContainerLayoutParams.bottomMargin = DensityUtil.dpToPx(context, 8f)
            iconContainer.setLayoutParams(iconContainerLayoutParams)
        }

        iconView?.let {
            val drawable = ColorDrawable(0x0D000000)
            ColorImageLoader.displayImageWithDrawable(it, gameInfo.iconUrl, drawable)
        }
        platformIcon?.let {
            val platformCode = gameInfo.platformType.code
            val pagerUrl = gameInfo.gameUrl
            CardBusinessProcessingUtil.setThirdPartyMiniIcon(it, platformCode, pagerUrl, true)
        }
        subItemLabel?.let { labelView ->
            setLabelText(gameDto, labelView)
        }
        titleView?.let {
            it.setVisibility(View.VISIBLE)
            it.text = gameInfo.displayName
        }
        subTitleView?.let {
            if (gameInfo.resourceType == CARD_LABEL_APK_TYPE) {
                it.setVisibility(View.VISIBLE)
                val playerCount = QgCardUtils.getInstallGameCount(gameInfo.downloadNum.toLong())
                val sizeStr = QgCardUtils.formatSize(gameInfo.size)
                it.setText("$playerCount | $sizeStr")
                setSubTextDrawableLeft(true, it)
            } else {
                setSubTextDrawableLeft(false, it)
                val searchPlayTag = gameDto.searchPlayTag
                when (searchPlayTag) {
                    CARD_NOT_LABEL_RECENT_PLAY_TYPE -> {
                        labelContainer?.setVisibility(View.GONE)
                        // A new manager for each row keeps selling-point handling separate from
                        // the lead row's manager.
                        val sellingPointManager = SellingPointManager()
                        if (sellingPointManager.isShowSellingPoint(gameInfo.picDisplayInfo)) {
                            it.setVisibility(View.VISIBLE)
                            val picDisplayInfo = gameInfo.picDisplayInfo!!
                            sellingPointManager.showSellingPoint(picDisplayInfo, it, 12)
                        } else {
                            // Unlike the lead row, the subtitle here stays visible even when the
                            // description is empty.
                            val subGameDes = getSubGameDescription(context, gameInfo)
                            it.setVisibility(View.VISIBLE)
                            it.setText(subGameDes)
                            setGameSubTitleTag(gameInfo, it)
                        }
                    }
                    CARD_LABEL_RECENT_PLAY_TYPE -> {
                        it.setVisibility(View.GONE)
                        labelContainer?.let { container ->
                            container.setVisibility(View.VISIBLE)
                            labelText?.text = context.getString(R.string.card_mini_program_label_recent_text)
                        }
                    }
                    CARD_LABEL_HISTORY_PLAY_TYPE -> {
                        it.setVisibility(View.GONE)
                        labelContainer?.let { container ->
                            container.setVisibility(View.VISIBLE)
                            labelText?.text = context.getString(R.string.card_mini_program_label_history_text)
                        }
                    }
                }
            }
        }
        playButton?.let { button ->
            button.setProgress(0)
            // Each row's listeners capture that row's own gameDto, so the callback receives the
            // sub game rather than the lead game.
            button.setOnClickListener { view ->
                TraceWeaver.i(93834)
                Logger2.info("ThirdPartyMiniProgramItem", "Launch sub game button clicked: ${gameInfo.displayName}")
                mCallback?.onItemClick(rootContainer, view, gameDto, null)
                TraceWeaver.o(93834)
            }
            setPlayBtn(button, gameDto)
        }
        itemView.setOnClickListener { v ->
            TraceWeaver.i(93840)
            Logger2.info("ThirdPartyMiniProgramItem", "Sub game content clicked: ${gameInfo.displayName}")
            mCallback?.onItemClick(rootContainer, v, gameDto, null)
            TraceWeaver.o(93840)
        }
        TraceWeaver.o(93604)
        return itemView
    }

    /**
     * For games on the enum-constant platform, the text is the player-count badge. For any other
     * platform, it is the display name from CardBusinessProcessingUtil put into the description
     * string, with "" used when that name is null.
     */
    private fun getSubGameDescription(context: Context, gameInfo: GameInfo): String {
        TraceWeaver.i(93654)
        val description = if (gameInfo.platformType == MiniProgramPlatform.OPPO) {
            getPlatformBadge(gameInfo)
        } else {
            val platformName = CardBusinessProcessingUtil.getThirtyPartyMiniDisplayName(
                gameInfo.platformType.code,
                gameInfo.gameUrl
            )
            context.getString(R.string.card_wx_mini_program_des_text, platformName ?: "")
        }
        TraceWeaver.o(93654)
        return description
    }

    /**
     * Does nothing if the view is already expanded, the dto has no games, or no rows were built.
     * Otherwise it reports the tap, saves the expanded state, measures the full list height, and
     * animates from the collapsed layout to that height.
     */
    private fun expandWithAnimation() {
        TraceWeaver.i(93661)
        if (isExpanded || currentDto?.games == null) {
            TraceWeaver.o(93661)
            return
        }
        if (expandableArea.childCount == 0) {
            Logger2.warn("ThirdPartyMiniProgramItem", "Sub items not created yet!")
            TraceWeaver.o(93661)
            return
        }
        // The tap on the more view reaches the callback with the whole dto, before any animation
        // or state change.
        mCallback?.onItemClick(rootContainer, morePlatformsView, currentDto, null)
        Logger2.info("ThirdPartyMiniProgramItem", "Expanding with animation, sub games count: ${currentDto?.games?.size}")
        isExpanded = true
        val leadPkg = currentDto?.leadGame?.gameInfo?.pkgName
        // The expanded state is saved for the lead package and for every sub-game package. A later
        // card led by any of these packages therefore also binds expanded.
        ThirdPartyCardExpandStateManager.setExpanded(leadPkg, true)
        val games = currentDto?.games
        if (games != null && games.isNotEmpty()) {
            games.forEach { gameDto ->
                ThirdPartyCardExpandStateManager.setExpanded(gameDto.gameInfo?.pkgName, true)
            }
        }
        expandableArea.setVisibility(View.VISIBLE)
        expandableArea.forceLayout()
        // Measured synchronously with the current rootContainer width and an unspecified height,
        // so the target is the height the list needs.
        expandableArea.measure(
            View.MeasureSpec.makeMeasureSpec(rootContainer.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val expandTargetHeight = expandableArea.measuredHeight
        val expandableAreaLayoutParams = expandableArea.layoutParams
        // The list restarts at height 0 and alpha 0, so the animation grows it from nothing no
        // matter what state it was left in.
        expandableArea.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0
        ).apply {
            gravity = android.view.Gravity.TOP
            if (expandableAreaLayoutParams is ViewGroup.MarginLayoutParams) {
                setMargins(
                    expandableAreaLayoutParams.leftMargin,
                    expandableAreaLayoutParams.topMargin,
                    expandableAreaLayoutParams.rightMargin,
                    expandableAreaLayoutParams.bottomMargin
                )
            }
        }
        expandableArea.setAlpha(0f)
        // The lead row grows from 66dp to 68dp and the icon bottom margin from 6dp to 8dp,
        // converted to pixels once before the animation starts.
        val mainGameHeightStart = DensityUtil.dpToPx(mainGameView.context, 66f)
        val mainGameHeightEnd = DensityUtil.dpToPx(mainGameView.context, 68f)
        val iconMarginBottomStart = DensityUtil.dpToPx(mainGameView.context, 6f)
        val iconMarginBottomEnd = DensityUtil.dpToPx(mainGameView.context, 8f)
        Logger2.info("ThirdPartyMiniProgramItem", "expandWithAnimation: expandTargetHeight=$expandTargetHeight")
        val animator = android.animation.ValueAnimator.ofFloat(0f, 1f).apply {
            duration = EXPAND_DURATION
            // A cubic Bezier easing whose control points come from the constants below.
            interpolator = android.view.animation.PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2)
            addUpdateListener { animator ->
                TraceWeaver.i(93844)
                // animatedValue is the eased fraction from 0 to 1, so every interpolation below
                // follows the eased curve.
                val progress = animator.animatedValue as Float
                // Linear interpolation between the pixel sizes. At density 3, the row goes from
                // 198px to 204px, and progress 0.5 gives 198 + 6×0.5 = 201px.
                val currentMainHeight = (mainGameHeightStart + (mainGameHeightEnd - mainGameHeightStart) * progress).toInt()
                val mainGameLayoutParams = mainGameView.layoutParams
                mainGameLayoutParams.height = currentMainHeight
                mainGameView.layoutParams = mainGameLayoutParams
                val currentIconMarginBottom = (iconMarginBottomStart + (iconMarginBottomEnd - iconMarginBottomStart) * progress).toInt()
                mIconContainer?.let { container ->
                    val iconLayoutParams = container.layoutParams as RelativeLayout.LayoutParams
                    iconLayoutParams.topMargin = DensityUtil.dpToPx(container.context, 8f)
                    iconLayoutParams.bottomMargin = currentIconMarginBottom
                    container.setLayoutParams(iconLayoutParams)
                }
                // The more button fades out over the first half: progress 0.25 gives alpha 0.5 and
                // 0.5 gives alpha 0. After that it is set to GONE, and the visibility check keeps
                // this from happening on every frame.
                if (progress <= 0.5f) {
                    val moreAlpha = 1f - (progress * 2f)
                    moreContainer.setAlpha(moreAlpha)
                } else {
                    if (moreContainer.getVisibility() != View.GONE) {
                        moreContainer.setVisibility(View.GONE)
                    }
                }
                // The list height follows progress; for a 600px target, progress 0.3 gives 180px,
                // while alpha rises from 0 to 1 with it.
                val currentHeight = (expandTargetHeight * progress).toInt()
                val expandableAreaLayoutParams = expandableArea.layoutParams
                expandableAreaLayoutParams.height = currentHeight
                expandableArea.layoutParams = expandableAreaLayoutParams
                expandableArea.setAlpha(progress)
                expandableArea.requestLayout()
                TraceWeaver.o(93844)
            }
            addListener(object : android.animation.Animator.AnimatorListener {
                // Set by onAnimationCancel. It lets onAnimationEnd, which also runs after a
                // cancel, tell a finished run from an interrupted one.
                private var cancelled = false

                init {
                    TraceWeaver.i(93317)
                    TraceWeaver.o(93317)
                }

                override fun onAnimationStart(animation: android.animation.Animator) {
                    TraceWeaver.i(93331)
                    TraceWeaver.o(93331)
                }

                // Snaps everything to its final value so rounding from the last frame or an
                // interruption leaves no partial state.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    TraceWeaver.i(93318)
                    Logger2.info("ThirdPartyMiniProgramItem", "expandWithAnimation: unified animation ended")
                    mainGameView.layoutParams.let { lp ->
                        lp.height = mainGameHeightEnd
                        mainGameView.layoutParams = lp
                    }
                    mIconContainer?.let { container ->
                        (container.layoutParams as RelativeLayout.LayoutParams).let { lp ->
                            lp.topMargin = DensityUtil.dpToPx(container.context, 8f)
                            lp.bottomMargin = iconMarginBottomEnd
                            container.layoutParams = lp
                        }
                    }
                    moreContainer.setVisibility(View.GONE)
                    moreContainer.setAlpha(0f)
                    expandableArea.apply {
                        setAlpha(1f)
                        layoutParams.let { lp ->
                            lp.height = expandTargetHeight
                            layoutParams = lp
                        }
                        requestLayout()
                    }
                    // Exposure is reported only when the animation ran to its end; a cancel, such
                    // as a rebind, skips it.
                    if (!cancelled) {
                        exposureExpandGameData()
                    }
                    TraceWeaver.o(93318)
                }

                // Runs before onAnimationEnd when the animation is cancelled.
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    TraceWeaver.i(93332)
                    cancelled = true
                    expandableArea.setAlpha(1f)
                    TraceWeaver.o(93332)
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                    TraceWeaver.i(93333)
                    TraceWeaver.o(93333)
                }
            })
        }
        expandAnimator = animator
        animator.start()
        TraceWeaver.o(93661)
    }

    /**
     * Builds one ExposureData per sub game with 1-based positions, so three games get positions 1,
     * 2 and 3. Each holds one ExposureInfo at index 0 that wraps that game. Nothing is sent when
     * container or its card callback is null.
     */
    private fun exposureExpandGameData() {
        TraceWeaver.i(93685)
        val gameList = ArrayList<ExposureData>()
        currentDto?.games?.forEachIndexed { index, gameDto ->
            val pos = index + 1
            val card = ExposureData(
                null,
                gameDto.svrCardCode,
                pos,
                gameDto.pageId,
                gameDto.cardId,
                gameDto.odsId,
                gameDto.traceId,
                63
            )
            val exposureInfoList = ArrayList<ExposureInfo>()
            val exposureInfo = ExposureInfo(0, gameDto)
            exposureInfoList.add(exposureInfo)
            card.exposureInfoList = exposureInfoList
            gameList.add(card)
        }
        container?.cardCallback?.onExposure(gameList)
        TraceWeaver.o(93685)
    }

    /**
     * Restores an expanded look when binding. Unlike expandWithAnimation, it does not report a
     * click, save state, report exposure, or change the lead row's height and icon margins.
     */
    private fun expandWithoutAnimation() {
        TraceWeaver.i(93701)
        if (isExpanded || currentDto?.games == null) {
            TraceWeaver.o(93701)
            return
        }
        if (expandableArea.childCount == 0) {
            Logger2.warn("ThirdPartyMiniProgramItem", "Sub items not created yet!")
            TraceWeaver.o(93701)
            return
        }
        Logger2.info("ThirdPartyMiniProgramItem", "Expanding without animation (restoring state)")
        isExpanded = true
        moreContainer.setVisibility(View.GONE)
        moreContainer.setAlpha(0f)
        expandableArea.setVisibility(View.VISIBLE)
        expandableArea.forceLayout()
        // The measure runs synchronously, so the target height depends on rootContainer's width at
        // this moment.
        expandableArea.measure(
            View.MeasureSpec.makeMeasureSpec(rootContainer.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = expandableArea.measuredHeight
        val expandableAreaLayoutParams = expandableArea.layoutParams
        expandableArea.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            targetHeight
        ).apply {
            gravity = android.view.Gravity.TOP
            if (expandableAreaLayoutParams is ViewGroup.MarginLayoutParams) {
                setMargins(
                    expandableAreaLayoutParams.leftMargin,
                    expandableAreaLayoutParams.topMargin,
                    expandableAreaLayoutParams.rightMargin,
                    expandableAreaLayoutParams.bottomMargin
                )
            }
        }
        expandableArea.setAlpha(1f)
        expandableArea.requestLayout()
        Logger2.info("ThirdPartyMiniProgramItem", "Expanded without animation, height: $targetHeight")
        TraceWeaver.o(93701)
    }

    /**
     * The only collapse path in this class. It returns when already collapsed and does not change
     * the saved state in ThirdPartyCardExpandStateManager.
     */
    private fun collapseWithoutAnimation() {
        TraceWeaver.i(93724)
        if (!isExpanded) {
            TraceWeaver.o(93724)
            return
        }
        Logger2.info("ThirdPartyMiniProgramItem", "Collapsing without animation (restoring state)")
        isExpanded = false
        // The list keeps its visibility and is collapsed by setting its height and alpha to 0.
        moreContainer.setVisibility(View.VISIBLE)
        moreContainer.setAlpha(1f)
        val expandableAreaLayoutParams = expandableArea.layoutParams
        expandableArea.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0
        ).apply {
            gravity = android.view.Gravity.TOP
            if (expandableAreaLayoutParams is ViewGroup.MarginLayoutParams) {
                setMargins(
                    expandableAreaLayoutParams.leftMargin,
                    expandableAreaLayoutParams.topMargin,
                    expandableAreaLayoutParams.rightMargin,
                    expandableAreaLayoutParams.bottomMargin
                )
            }
        }
        expandableArea.setAlpha(0f)
        expandableArea.requestLayout()
        Logger2.info("ThirdPartyMiniProgramItem", "Collapsed without animation")
        TraceWeaver.o(93724)
    }

    /**
     * A positive playerCount is formatted by QgCardUtils.getPlayerCount; 0 or a negative count
     * gives "", which makes the caller hide the lead row's subtitle.
     */
    private fun getPlatformBadge(gameInfo: GameInfo): String {
        TraceWeaver.i(93755)
        val players = gameInfo.playerCount.toLong()
        if (players > 0) {
            val result = QgCardUtils.getPlayerCount(gameInfo.playerCount.toLong())
            TraceWeaver.o(93755)
            return result
        }
        TraceWeaver.o(93755)
        return ""
    }

    /**
     * Returns for a null gameDto. Resource type CARD_LABEL_APK_TYPE sets the download card code
     * and puts the button in download mode. Any other type, including a null gameInfo, shows the
     * play text in non-download mode.
     */
    private fun setPlayBtn(playButton: COUIInstallLoadProgress?, gameDto: GameDto?) {
        TraceWeaver.i(93785)
        val gameInfo = gameDto?.gameInfo
        if (gameDto == null) {
            TraceWeaver.o(93785)
            return
        }
        if (gameInfo?.resourceType == CARD_LABEL_APK_TYPE) {
            playButton?.let {
                gameDto.setGameDownloadCardCode("14")
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, it, gameDto, true)
            }
        } else {
            playButton?.let {
                it.setTextId(StringRes.play_btn_txt)
                it.setProgress(0)
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, it, gameDto, false)
            }
        }
        TraceWeaver.o(93785)
    }

    /**
     * true asks GameDownloadUtils to add the download decoration to the subtitle. false removes
     * any compound drawables and their padding, which a reused view may still have from a
     * download-type game.
     */
    private fun setSubTextDrawableLeft(flag: Boolean, subTextView: TextView) {
        TraceWeaver.i(93796)
        if (flag) {
            GameDownloadUtils.setSubTextDownload(subTextView, 12, 1)
        } else {
            subTextView.setCompoundDrawables(null, null, null, null)
            subTextView.setCompoundDrawablePadding(0)
        }
        TraceWeaver.o(93796)
    }

    /**
     * Shows the first corner-marker profile's nickname as a label unless the game has no corner
     * marker. The label is hidden when both the display name and the nickname are longer than 5
     * characters.
     */
    private fun setLabelText(gameDto: GameDto, labelView: ComponentCardLabelView) {
        TraceWeaver.i(93764)
        var isLabelTextRead = false
        if (gameDto.hasCornerMarker()) {
            val gameInfo = gameDto.gameInfo
            val userProfileDtos = gameDto.getCornerMarkerDtoList()
            val profileDto = userProfileDtos?.get(0)
            val nickname = profileDto?.nickname
            // For example, a 6-character name with a 6-character nickname hides the label, while a
            // 6-character name with a 3-character nickname shows it.
            isLabelTextRead = !TextUtils.isEmpty(gameInfo.displayName) && (gameInfo.displayName?.length ?: 0) > 5 &&
                    !TextUtils.isEmpty(nickname) && (nickname?.length ?: 0) > 5
            if (isLabelTextRead) {
                labelView.setVisibility(View.GONE)
            } else {
                val color = profileDto?.note
                labelView.setVisibility(View.VISIBLE)
                // A null or empty note leaves the label's background color as it was set before.
                if (color != null && color.isNotEmpty()) {
                    labelView.setBgColor(color)
                    Success(Unit)
                } else {
                    Failure()
                }
                labelView.setText(nickname)
            }
        } else {
            labelView.setVisibility(View.GONE)
        }
        TraceWeaver.o(93764)
    }

    /**
     * Passes the game's picDisplayInfo to GameDownloadUtils with the fixed arguments 12, 12 and -1
     * to decorate the subtitle.
     */
    fun setGameSubTitleTag(gameInfo: GameInfo, subTitle: TextView) {
        TraceWeaver.i(93588)
        val displayInfo = gameInfo.picDisplayInfo
        GameDownloadUtils.setGameSubTitleTag(displayInfo, subTitle, 12, 12, -1)
        TraceWeaver.o(93588)
    }

    companion object {
        private const val TAG = "ThirdPartyMiniProgramItem"
        // 搜索卡片展开不展示标签
        private const val CARD_NOT_LABEL_RECENT_PLAY_TYPE = 0

        // 搜索卡片展开展示“最近在玩”标签
        private const val CARD_LABEL_RECENT_PLAY_TYPE = 1

        // 搜索卡片展开展示“体验过”标签
        private const val CARD_LABEL_HISTORY_PLAY_TYPE = 2

        // 搜索卡片展开展示apk类型“下载量 | 体积”
        private const val CARD_LABEL_APK_TYPE = 4
        /**
         * The length of the expansion animation in milliseconds.
         */
        private const val EXPAND_DURATION = 400L
        /**
         * Control points of the PathInterpolator cubic curve that runs from (0,0) to (1,1): (0.3,
         * 0.0) and (0.1, 1.0).
         */
        private const val CONTROL_X1 = 0.3f
        private const val CONTROL_Y1 = 0.0f
        private const val CONTROL_X2 = 0.1f
        private const val CONTROL_Y2 = 1.0f
    }
}
