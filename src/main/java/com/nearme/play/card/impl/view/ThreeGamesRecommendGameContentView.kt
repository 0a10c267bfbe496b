/*
 * Renders a titled row of three recommended games inside the card. The constructors run init,
 * which inflates the common layout and looks up the title and list container. bindData must come
 * after that, because it fills those views. bindData clears the container, then builds one
 * ThreeGamesRecommendGameItem for each of positions 0, 1 and 2. Each item inflates its own row
 * with createView and fills it with bindView. Clicks on a row or its icon are forwarded to the
 * CardEventListener with that row's GameDto.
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
import com.garberex.appcompat.tagview.COUITagView
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.BasicCommonCardUtil
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgTextView

/**
 * 游戏推荐列表项UI
 */
class ThreeGamesRecommendGameContentView : AbstractRecommendGameView {
    /**
     * Set once in init by findViewById. If the layout lacks the id it stays null, and every later
     * call through it becomes a no-op.
     */
    private var llGameList: LinearLayout? = null
    private var tvTitle: TextView? = null

    constructor(context: Context) : super(context) {
        TraceWeaver.i(99040)
        init(context)
        TraceWeaver.o(99040)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        TraceWeaver.i(99044)
        init(context)
        TraceWeaver.o(99044)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        TraceWeaver.i(99046)
        init(context)
        TraceWeaver.o(99046)
    }

    /**
     * The layout is inflated with attachToRoot false and then added explicitly. The findViewById
     * lookups only succeed after addView, because they search this view's subtree.
     */
    private fun init(context: Context) {
        TraceWeaver.i(99049)
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_common_recommend_view, this, false)
        // Converts 14 dp to pixels for equal left and right padding. Top and bottom are left at 0.
        val padding = ScreenUtils.resourcesDpToPx(resources, 14.0f)
        inflate.setPadding(padding, 0, padding, 0)
        addView(inflate)
        llGameList = findViewById(R.id.ll_game_list)
        tvTitle = findViewById(R.id.tv_title)
        TraceWeaver.o(99049)
    }

    /**
     * Callers must pass a gameList of at least three entries or null. get(0..2) on a shorter list
     * throws IndexOutOfBoundsException. A null list yields null DTOs, so the three rows are
     * inflated but left unbound.
     */
    override fun bindData(gameList: List<GameDto?>?, title: SpannableString?, listener: CardEventListener?) {
        TraceWeaver.i(99052)
        tvTitle?.setText(title)
        val childCount = llGameList?.childCount ?: 0
        // Each call appends three new rows. Without this clearing, repeated binds would leave 3,
        // 6, 9… children.
        if (childCount > 0) llGameList?.removeAllViews()  // 每次需要清除llGameList子项视图
        for (i in 0..2) {
            // A fresh item is created per position, because each item keeps references to the
            // views of the row it inflated.
            val item = ThreeGamesRecommendGameItem(llGameList)
            val view = item.createView(context, i)
            item.bindView(view, i, gameList?.get(i), listener)
            // Only the second and third rows get a 24 dp left margin, so the first row sits flush
            // with the padding. The params come from inflating against llGameList. If that
            // container is null, layoutParams is null, the MarginLayoutParams check fails and no
            // margin is applied.
            if (i > 0) {
                val lp = view.layoutParams
                if (lp is MarginLayoutParams) {
                    lp.leftMargin = ScreenUtils.resourcesDpToPx(resources, 24f)
                    view.layoutParams = lp
                }
            }

            llGameList?.addView(view)
        }
        TraceWeaver.o(99052)
    }

    class ThreeGamesRecommendGameItem(private var parent: ViewGroup?) : BaseCardItem() {
        /**
         * These five fields are filled by createView and read by bindView. bindView on an instance
         * whose createView never ran finds them all null.
         */
        private var mRecommendIcon: QgRoundedImageView? = null
        private var mRecommendTitle: QgTextView? = null
        private var mRecommendSubTitle: QgTextView? = null
        private var mRecommendLabel: COUITagView? = null
        private var mRecommendLabelFull: COUITagView? = null

        override fun createView(context: Context?, position: Int): View {
            TraceWeaver.i(98971)
            val itemView =
                    LayoutInflater.from(context).inflate(R.layout.item_recommend_three_games, parent, false)
            mRecommendIcon = itemView.findViewById(R.id.card_game_list_item_icon)
            mRecommendTitle = itemView.findViewById(R.id.card_game_list_item_title)
            mRecommendSubTitle = itemView.findViewById(R.id.card_game_list_item_sub_title)
            mRecommendLabel = itemView.findViewById(R.id.card_game_list_item_label)
            mRecommendLabelFull = itemView.findViewById(R.id.card_game_list_item_label_full)
            TraceWeaver.o(98971)
            return itemView
        }

        @SuppressLint("ResourceType")
        override fun bindView(itemView: View?, position: Int, resourceDto: ResourceDto?, listener: CardEventListener?) {
            TraceWeaver.i(98973)
            val context = itemView?.context
            if (resourceDto is GameDto && context != null) {
                val dto: GameDto = resourceDto
                val gameInfo = dto.gameInfo
                val gameShowInfo = dto.gameShowInfo
                mRecommendTitle?.text = gameInfo.displayName
                // ARGB color with alpha 0x0D over black, a very faint translucent drawable passed
                // along with the dynamic and static icon URLs.
                val color = ColorDrawable(0x0D000000)
                GameInfo.setGifIconPicUrl(mRecommendIcon, gameInfo.dynamicIcon, gameInfo.iconUrl, color)
                mRecommendSubTitle?.text = gameShowInfo
                // Uses the first corner marker only when the list is non-empty. A null first
                // element makes the !! throw.
                val marker = dto.cornerMarkerDtoList?.takeIf { it.isNotEmpty() }?.let {
                    it[0]!!
                }
                val markerText = marker?.nickname
                val markerBg = marker?.note

                // Chooses the label by text length. "New" (3 chars) goes to the full label and
                // hides the short one. "Hot" is also 3 chars, so it does the same. A 1–2 character
                // or null text uses the short label and hides the full one.
                if (markerText != null && markerText.length > 2) {
                    BasicCommonCardUtil.setLabelVisibility(mRecommendLabel, View.GONE)
                    BasicCommonCardUtil.setCornerText(mRecommendLabelFull, markerText)
                    BasicCommonCardUtil.setLabelBg(mRecommendLabelFull, markerBg)
                } else {
                    BasicCommonCardUtil.setLabelVisibility(mRecommendLabelFull, View.GONE)
                    BasicCommonCardUtil.setCornerText(mRecommendLabel, markerText)
                    BasicCommonCardUtil.setLabelBg(mRecommendLabel, markerBg)
                }
                // For resourceType 4, the subtitle is replaced by the download style and the card
                // code is copied into gameDownloadCardCode. No whole-row click listener is set in
                // this branch, so only the icon stays clickable.
                if (gameInfo.resourceType == 4) {
                    GameDownloadUtils.setSubTextDownload(mRecommendSubTitle, 12, 0)
                    val cardCode = dto.gameCardCode
                    dto.gameDownloadCardCode = cardCode
                } else {
                    GameDownloadUtils.setGameSubTitleTag(
                            gameInfo.picDisplayInfo, mRecommendSubTitle, 12, 12, -1
                    )
                    itemView?.setOnClickListener { v ->
                        TraceWeaver.i(98989)
                        listener?.onItemClick(v, null, resourceDto, null)
                        TraceWeaver.o(98989)
                    }
                }
                // Set in both branches, so the icon always forwards the same GameDto as a row
                // click would.
                mRecommendIcon?.setOnClickListener { v ->
                    TraceWeaver.i(98993)
                    listener?.onItemClick(v, null, resourceDto, null)
                    TraceWeaver.o(98993)
                }
                BasicCommonCardUtil.bindContainerAlpha(
                        mRecommendTitle, mRecommendSubTitle, mRecommendLabel,
                        mRecommendLabelFull, null, 1
                )
            }
            TraceWeaver.o(98973)
        }
    }
}
