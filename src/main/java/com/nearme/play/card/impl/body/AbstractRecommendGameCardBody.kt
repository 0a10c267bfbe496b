/*
 * Slides a row of recommended games in below a card's content and takes it out again, growing or
 * shrinking the card container's height to match. addRecommendGameList stores the recommendation,
 * creates the row view the first time it is needed and then either animates the card open or
 * cross-fades between two row views. hideRecommendGameView animates the row away,
 * removeRecommendGameView drops it at once, and bindData cleans up a recycled container. The flag
 * isShowRecommend ties these together and also decides whether getExposureData reports one entry
 * per recommended game. Subclasses supply the row view and the row height in dp.
 */
package com.nearme.play.card.impl.body

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.card.bind.CardEventListener
import app.card.base.BaseCardView
import com.nearme.play.card.base.adapter.CardViewHolder
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.data.ExposureData
import com.nearme.play.card.base.dto.model.data.ExposureInfo
import com.nearme.play.card.base.dto.model.data.RecommendGameExposureInfo
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.callback.OnGameChangeListener
import com.nearme.play.card.impl.callback.OnLoadRecommendGamesCallback
import com.nearme.play.card.impl.util.ThreeGamesRecommendAnimationUtil
import com.nearme.play.card.impl.view.AbstractRecommendGameView
import com.nearme.play.model.data.GameDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils

abstract class AbstractRecommendGameCardBody(context: Context) : QgCardBody(context),
    OnGameChangeListener {

    /**
     * Captured by bindData and handed to each row view it binds; until the first bindData it is
     * null.
     */
    private var mCallback: CardEventListener? = null
    /**
     * This id and recommendGameCardId are copied onto every exposure entry; clearRecommendGameInfo
     * resets both to 0.
     */
    private var recommendGameAppId: Long = 0
    private var recommendGameCardId: Long = 0
    /**
     * Set by addRecommendGameList and cleared by bindData cleanup, hide or remove; it chooses
     * cross-fade over expansion, gates exposure reporting and says whether row height must be
     * given back.
     */
    private var isShowRecommend: Boolean = false
    /**
     * Becomes true after the first bindData, so height restoration only happens on later, recycled
     * binds.
     */
    private var isFirstBindView: Boolean = false
    private var recommendGameList: List<GameDto?>? = null
    /**
     * Card view height measured after its first layout pass; it stays 0 until that posted task
     * runs.
     */
    private var mContainerHeight: Int = 0

    init {
        TraceWeaver.i(91750)
        TraceWeaver.o(91750)
    }

    /**
     * Leaves isShowRecommend alone; each caller resets it on its own terms.
     */
    private fun clearRecommendGameInfo() {
        TraceWeaver.i(91773)
        recommendGameAppId = 0
        recommendGameCardId = 0
        recommendGameList = null
        TraceWeaver.o(91773)
    }

    /**
     * Returns null when the body has no container or the container has no view; otherwise the root
     * view, treated as a ViewGroup.
     */
    private fun getCardContentContainer(): ViewGroup? {
        TraceWeaver.i(91828)
        val cardView = container ?: run {
            TraceWeaver.o(91828)
            return null
        }
        return cardView.view?.let {
            it as ViewGroup
        }.also {
            TraceWeaver.o(91828)
        }
    }

    /**
     * Returns null when there is no list, the list is empty or the row is not shown. Positions are
     * 1-based, so three games give entries 1, 2 and 3, all tagged with the same card and app id.
     */
    private fun getRecommendGameExposeData(): ArrayList<ExposureInfo>? {
        TraceWeaver.i(91757)
        if (recommendGameList == null || recommendGameList!!.isEmpty() || !isShowRecommend) {
            TraceWeaver.o(91757)
            return null
        }
        return ArrayList<ExposureInfo>().also { exposureInfos ->
            for (i in recommendGameList!!.indices) {
                val exposureInfo = RecommendGameExposureInfo(i + 1, recommendGameList!![i]!!)
                exposureInfo.relativeCardId = recommendGameCardId
                exposureInfo.relativeAppId = recommendGameAppId
                exposureInfos.add(exposureInfo)
            }
        }.also {
            TraceWeaver.o(91757)
        }
    }

    /**
     * Requires margin layout params; assigning them back makes the view request a new layout.
     */
    private fun setTopMargin(view: View, topMargin: Int) {
        TraceWeaver.i(91807)
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topMargin
        view.layoutParams = layoutParams
        TraceWeaver.o(91807)
    }

    open fun addRecommendGameList(gameList: List<GameDto?>?, cardId: Long, appId: Long, reason: SpannableString?, onRecommendGamesCallback: OnLoadRecommendGamesCallback?) {
        TraceWeaver.i(91795)
        if (gameList == null) {
            TraceWeaver.o(91795)
            return
        }
        recommendGameCardId = cardId
        recommendGameAppId = appId
        recommendGameList = gameList
        // The ids and list are stored even if there is no container, but exposure stays off
        // because isShowRecommend is not set on that path.
        val cardContainer = getCardContentContainer() ?: run {
            TraceWeaver.o(91795)
            return
        }
        val recommendGameContainerId = R.id.card_game_recommend_container
        var recommendGameContentView = cardContainer.findViewById<AbstractRecommendGameView>(recommendGameContainerId)
        // Height before this call; used as the new row's top margin so it sits under the existing
        // content, and as the start height of the expand animation.
        val dCardHeight = cardContainer.height
        // A cross-fade is only possible when a row is already shown; a freshly created row always
        // takes the expand path.
        var showAnim = isShowRecommend
        if (recommendGameContentView == null) {
            recommendGameContentView = onCreateRecommendGameContentView(context)
            recommendGameContentView.id = recommendGameContainerId
            cardContainer.addView(recommendGameContentView)
            setTopMargin(recommendGameContentView, dCardHeight)
            showAnim = false
        }
        // A second content view, kept as a tag of the first, is used to cross-fade between recommendations
        val recommendGameContentView2Id = R.id.tag_view
        var recommendGameContentView2 = recommendGameContentView.getTag(recommendGameContentView2Id) as? AbstractRecommendGameView
        // Both values are dp converted to pixels. With an item height of 80 dp at density 3,
        // offset is 240 px, marginTop 48 px and, before the row has been measured, targetTop is
        // 288 px.
        val marginTop = ScreenUtils.resourcesDpToPx(context.getResources(), RECOMMEND_MARGIN_TOP)
        val offset = ScreenUtils.resourcesDpToPx(context.getResources(), getItemHeight().toFloat())
        val targetTop = if (recommendGameContentView.getHeight() != 0) recommendGameContentView.getHeight() else offset + marginTop
        if (showAnim) {
            if (recommendGameContentView2 == null) {
                recommendGameContentView2 = onCreateRecommendGameContentView(context)
                recommendGameContentView2.alpha = 0f
                cardContainer.addView(recommendGameContentView2)
                // The card height minus the row height and spacing, e.g. 1000 - 288 - 48 = 664 px,
                // places the second view back over the first row so the two can be swapped.
                setTopMargin(recommendGameContentView2, dCardHeight - targetTop - marginTop)
                recommendGameContentView.setTag(recommendGameContentView2Id, recommendGameContentView2)
            }
            var fadeInView = recommendGameContentView2
            var fadeOutView = recommendGameContentView
            // Whichever view is fully opaque is the one now on screen, so it fades out and the new
            // list goes to the other; this keeps alternating on each new recommendation.
            if (recommendGameContentView2.alpha == 1f) {
                val twoView: AbstractRecommendGameView = fadeOutView
                fadeOutView = fadeInView
                fadeInView = twoView
            }
            fadeInView.bindData(gameList, reason, mCallback)
            ThreeGamesRecommendAnimationUtil.getInstance().recommendViewFadeInOutAnimator(fadeInView, fadeOutView, onRecommendGamesCallback)
        } else {
            // Without animation the first view gets the data and is made visible again if an
            // earlier hide left it transparent, while the second view is hidden. The card then
            // grows from dCardHeight to dCardHeight + targetTop.
            recommendGameContentView.bindData(gameList, reason, mCallback)
            if (recommendGameContentView.alpha == 0f) {
                recommendGameContentView.alpha = 1f
                recommendGameContentView.visibility = View.VISIBLE
            }
            recommendGameContentView2?.alpha = 0f
            recommendGameContentView2?.visibility = View.GONE
            ThreeGamesRecommendAnimationUtil.getInstance().onCardViewAnimator(cardContainer, recommendGameContentView, dCardHeight, dCardHeight + targetTop, true, onRecommendGamesCallback)
        }
        isShowRecommend = true
        TraceWeaver.o(91795)
    }

    abstract fun getItemHeight(): Int

    /**
     * Super binds first, then the recommendation row is reconciled with whether the new dto asks
     * for one.
     */
    override fun bindData(holder: CardViewHolder?, dto: CardDto?, callback: CardEventListener?) {
        TraceWeaver.i(91810)
        super.bindData(holder, dto, callback)
        val cardContainer = getCardContentContainer() ?: run {
            TraceWeaver.o(91810)
            return
        }
        val recommendGameContentView = cardContainer.findViewById<AbstractRecommendGameView>(R.id.card_game_recommend_container)
        // A recycled container may still hold a recommendation view from an earlier card; it is
        // removed and, if it is still shown, the recommendation row plus its top margin is taken
        // back off its height (a hidden one has already given that height back).
        if (dto != null && !dto.recomendGame() && recommendGameContentView != null) {
            val wasShown = isShowRecommend
            clearRecommendGameInfo()
            isShowRecommend = false
            (recommendGameContentView.getTag(R.id.tag_view) as? View)?.let { cardContainer.removeView(it) }
            cardContainer.removeView(recommendGameContentView)
            if (wasShown) {
                val layoutParams = cardContainer.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = cardContainer.height - ScreenUtils.resourcesDpToPx(context.getResources(), (getItemHeight() + RECOMMEND_MARGIN_TOP).toFloat())
                cardContainer.layoutParams = layoutParams
            }
        } else if (isFirstBindView && dto != null && dto.recomendGame() && recommendGameContentView == null) {
            // A recycled container for a card that recommends games but has no row yet is set back
            // to its first measured height; a value of 0 (not yet measured) skips this.
            if (mContainerHeight > 0) {
                val layoutParams = cardContainer.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = mContainerHeight
                cardContainer.layoutParams = layoutParams
            }
        }
        isFirstBindView = true
        // Stored last, so a row built by a later addRecommendGameList uses this bind's listener.
        mCallback = callback
        TraceWeaver.o(91810)
    }

    abstract fun onCreateRecommendGameContentView(context: Context): AbstractRecommendGameView

    abstract override fun onItemViewCreated(item: BaseCardItem, position: Int)

    /**
     * Recommendation entries are appended after the base entries, and only while the row is shown.
     */
    override fun getExposureData(pageTabMap: Map<String, String>?, cardDto: CardDto?, cardRow: Int, column: Int): ExposureData {
        TraceWeaver.i(91764)
        val exposureData = super.getExposureData(pageTabMap, cardDto, cardRow, column)
        val recommendGameExposeData = getRecommendGameExposeData()
        if (recommendGameExposeData != null) {
            exposureData.exposureInfoList.addAll(recommendGameExposeData)
        }
        TraceWeaver.o(91764)
        return exposureData
    }

    /**
     * Unlike removeRecommendGameView, the row views stay in the container; only the card height is
     * animated back, and only when a row was shown.
     */
    open fun hideRecommendGameView() {
        TraceWeaver.i(91779)
        clearRecommendGameInfo()
        val view = container.view
        val recommendGameContentView = view.findViewById<AbstractRecommendGameView>(R.id.card_game_recommend_container) ?: run {
            TraceWeaver.o(91779)
            return
        }
        // Row plus spacing in dp. For 80 dp at density 3 this is 96 dp = 288 px, so a 1200 px card
        // animates from 1200 to 912.
        val h = (getItemHeight() + RECOMMEND_MARGIN_TOP).toFloat()
        val finalHeight = view.height
        val dStartHeight = finalHeight - ScreenUtils.resourcesDpToPx(context.getResources(), h)
        if (isShowRecommend) {
            isShowRecommend = false
            var hideView: View? = recommendGameContentView
            // A transparent first view means the second one is on screen, unless it is not fully
            // opaque either, in which case the first view is used.
            if (recommendGameContentView.alpha == 0f) {
                hideView = recommendGameContentView.getTag(R.id.tag_view) as? AbstractRecommendGameView
                if (hideView?.alpha != 1f) {
                    hideView = recommendGameContentView
                }
            }
            ThreeGamesRecommendAnimationUtil.getInstance().onCardViewAnimator(view, hideView, dStartHeight, finalHeight, false, null)
        }
        TraceWeaver.o(91779)
    }

    override fun onContainerCreated(cardView: BaseCardView?) {
        TraceWeaver.i(91753)
        // post runs after layout, so height is the measured value rather than 0.
        cardView?.view?.apply {
            post {
                TraceWeaver.i(91856)
                mContainerHeight = height
                TraceWeaver.o(91856)
            }
        }
        TraceWeaver.o(91753)
    }

    /**
     * A change of game hides the recommendation with its animation.
     */
    override fun onGameChange() {
        TraceWeaver.i(91837)
        hideRecommendGameView()
        TraceWeaver.o(91837)
    }

    /**
     * Removes both row views at once without animation; the height is reset to WRAP_CONTENT only
     * when a row was shown, since otherwise it was already given back.
     */
    fun removeRecommendGameView() {
        TraceWeaver.i(91842)
        clearRecommendGameInfo()
        val view = container.view ?: run {
            TraceWeaver.o(91842)
            return
        }
        if (view is ViewGroup) {
            val recommendGameContentView = view.findViewById<View>(R.id.card_game_recommend_container)
            if (recommendGameContentView != null) {
                view.removeView(recommendGameContentView)
                val tagView = recommendGameContentView.getTag(R.id.tag_view) as? View
                if (tagView != null) {
                    view.removeView(tagView)
                }
            }
            if (isShowRecommend) {
                isShowRecommend = false
                val layoutParams = view.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = layoutParams
            }
        }
        TraceWeaver.o(91842)
    }

    companion object {
        /**
         * Gap above the recommendation row in dp; every use converts it to pixels together with
         * getItemHeight.
         */
        const val RECOMMEND_MARGIN_TOP: Float = 16.0f
    }
}
