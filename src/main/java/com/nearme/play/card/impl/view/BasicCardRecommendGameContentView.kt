/*
 * Renders a titled row of up to four recommended games inside a card. bindData sets the title,
 * clears the previous children, then for each game builds a fresh ThreeGamesRecommendGameItem,
 * which inflates one item layout against the game-list container, caches that item's child views
 * and binds one GameDto into them. Every item after the first gets a 12dp left margin. Clicks on
 * an item's icon, and on the whole item unless its resourceType is 4, go to the CardEventListener.
 * init must run before bindData, because bindData works on the views that init looks up.
 */
package com.nearme.play.card.impl.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.card.bind.CardEventListener
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.component.component.ComponentCardLabelView
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.BasicCommonCardUtil
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgTextView

class BasicCardRecommendGameContentView : AbstractRecommendGameView {
    private var llGameList: LinearLayout? = null
    private var tvTitle: TextView? = null

    constructor(context: Context) : super(context) {
        TraceWeaver.i(98151)
        init(context)
        TraceWeaver.o(98151)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        TraceWeaver.i(98155)
        init(context)
        TraceWeaver.o(98155)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        TraceWeaver.i(98157)
        init(context)
        TraceWeaver.o(98157)
    }

    /**
     * Inflates with attachToRoot set to true, so the layout becomes this view's own children. The
     * list container and title are looked up once and cached; if an id is absent, the field stays
     * null and the safe calls in bindData skip it.
     */
    private fun init(context: Context) {
        TraceWeaver.i(98158)
        LayoutInflater.from(context).inflate(R.layout.view_common_recommend_view, this, true)
        llGameList = findViewById<LinearLayout>(R.id.ll_game_list)
        tvTitle = findViewById<TextView>(R.id.tv_title)
        TraceWeaver.o(98158)
    }

    override fun bindData(
        gameDtoList: List<GameDto>?,
        titleName: SpannableString?,
        clickListener: CardEventListener?
    ) {
        TraceWeaver.i(98161)
        val tvTitle = tvTitle
        tvTitle?.text = titleName
        // Clearing first keeps a rebind of the same view from appending a second set of items
        // after the old ones.
        if ((llGameList?.childCount ?: 0) > 0) {
            llGameList?.removeAllViews()
        }
        // At most four games are shown
        var i = 0
        while (true) {
            // Stops when i passes index 3 or the last index of the list. For a list of two games,
            // i = 0 and 1 are bound and i = 2 returns. A null list counts as size 0, so only the
            // title is set. This return is the loop's only exit, so the trace end call sits here.
            if (i > 4 - 1 || i > (gameDtoList?.size ?: 0) - 1) {
                TraceWeaver.o(98161)
                return
            }
            // A new item is needed per index, because createView stores the inflated child views
            // in the item's fields and bindView writes into those fields. createView and bindView
            // must therefore run on the same instance, in that order.
            val baseCardItem: BaseCardItem = ThreeGamesRecommendGameItem(llGameList)
            val view: View = baseCardItem.createView(context, i)
            baseCardItem.bindView(view, i, gameDtoList?.get(i), clickListener)
            // The margin only spaces items apart, so the first item keeps its layout margin. When
            // llGameList is null, the item is inflated without a parent and has no layout params,
            // so the type check skips it.
            if (i > 0) {
                val layoutParams = view.layoutParams
                if (layoutParams is MarginLayoutParams) {
                    layoutParams.leftMargin =
                        ScreenUtils.resourcesDpToPx(this.resources, 12.0f)
                    view.layoutParams = layoutParams
                }
            }
            llGameList?.addView(view)
            i++
        }
    }

    class ThreeGamesRecommendGameItem(private val parent: ViewGroup?) : BaseCardItem() {
        private var mRecommendIcon: QgRoundedImageView? = null
        private var mRecommendLabel: ComponentCardLabelView? = null
        private var mRecommendSubTitle: QgTextView? = null
        private var mRecommendTitle: QgTextView? = null

        /**
         * Inflating against the parent without attaching gives the view layout params of the
         * container's type, which bindData then adjusts before adding the view.
         */
        override fun createView(context: Context, index: Int): View {
            TraceWeaver.i(98078)
            val inflate = LayoutInflater.from(context).inflate(
                R.layout.item_recommend_basic_card_games,
                parent,
                false
            )
            mRecommendIcon = inflate.findViewById<QgRoundedImageView>(R.id.card_game_list_item_icon)
            mRecommendTitle = inflate.findViewById<QgTextView>(R.id.card_game_list_item_title)
            mRecommendSubTitle = inflate.findViewById<QgTextView>(R.id.card_game_list_item_sub_title)
            mRecommendLabel = inflate.findViewById<ComponentCardLabelView>(R.id.card_game_list_item_label)
            TraceWeaver.o(98078)
            return inflate
        }

        @SuppressLint("ResourceType")
        override fun bindView(
            view: View?,
            index: Int,
            cardItemDto: ResourceDto?,
            cardEventListener: CardEventListener?
        ) {
            TraceWeaver.i(98080)
            val context: Context? = view?.context
            // Anything other than a GameDto, or a null view, binds nothing and sets no click
            // listeners.
            if (cardItemDto is GameDto && context != null) {
                val gameDto = cardItemDto
                val gameInfo: GameInfo = gameDto.gameInfo
                val subTitle: String = gameDto.gameShowInfo
                mRecommendTitle?.text = gameInfo.displayName
                val drawable: ColorDrawable = ColorDrawable(0x0D000000)
                GameInfo.setGifIconPicUrl(
                    mRecommendIcon,
                    gameInfo.dynamicIcon,
                    gameInfo.iconUrl,
                    drawable
                )
                val subTitleView = mRecommendSubTitle
                subTitleView?.text = subTitle
                QgCardUtils.setSingleRowFourGameMark(
                    context,
                    gameDto.getCornerMarkerDtoList(),
                    mRecommendLabel
                )
                // For resourceType 4, the subtitle is rewritten by setSubTextDownload, and the
                // card code is copied into the download card code. No whole-item click listener is
                // set in this branch.
                if (gameInfo.resourceType == 4) {
                    GameDownloadUtils.setSubTextDownload(
                        mRecommendSubTitle, 10, 1
                    )
                    gameDto.setGameDownloadCardCode(gameDto.getGameCardCode())
                } else {
                    GameDownloadUtils.setGameSubTitleTag(
                        gameInfo.picDisplayInfo, subTitleView, 12, 10,
                        -0x1
                    )
                    view?.setOnClickListener { v: View? ->
                        if (cardEventListener != null) {
                            cardEventListener.onItemClick(v, null, cardItemDto, null)
                        }
                    }
                }
                // The icon click is set in both branches and passes the same item to onItemClick
                // as the whole-item click.
                mRecommendIcon?.setOnClickListener { v: View? ->
                    if (cardEventListener != null) {
                        cardEventListener.onItemClick(v, null, cardItemDto, null)
                    }
                }
                // Applies alpha handling to the title, subtitle and label together, passing null
                // for the two remaining view slots.
                BasicCommonCardUtil.bindContainerAlpha(
                    mRecommendTitle,
                    mRecommendSubTitle,
                    mRecommendLabel,
                    null,
                    null,
                    1
                )
            }
            TraceWeaver.o(98080)
        }
    }
}
