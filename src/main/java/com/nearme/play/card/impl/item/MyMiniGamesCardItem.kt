/*
 * Builds one horizontal row of a card from a GameGroupDto2. createView inflates the layout and
 * keeps its LinearLayout container. Each bindView clears that container and refills it in a fixed
 * order: up to three game tiles, then blank placeholder tiles, then a "more" tile. Every tile has
 * weight 1 and zero width, so a non-empty list always yields four equal-width slots. All tiles
 * share one colored placeholder drawable for image loading, clicks go to the CardEventListener
 * given to bindView, and subtitle text and its icon are only filled when SettingsHolder's mode is
 * 6.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.card.bind.CardEventListener
import app.card.util.ViewUtils2
import app.image.ColorImageLoader
import com.garberex.appcompat.tagview.COUITagView
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.CardBusinessProcessingUtil
import com.nearme.play.card.impl.util.GameDataUtils
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.GameGroupDto2
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.model.data.entity.SettingsHolder
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgTextView
import id.StringRes

class MyMiniGamesCardItem : BaseCardItem() {
    /**
     * Set in createView, and bindView and every helper add views to it, so createView must run
     * before any bind or the lateinit access throws.
     */
    private lateinit var mContainer: LinearLayout
    /**
     * The context from createView, used for every inflation, resource lookup and string in the
     * binding helpers.
     */
    private lateinit var mContext: Context

    override fun createView(context: Context, viewType: Int): View {
        // Each TraceWeaver.i call is paired with a TraceWeaver.o call carrying the same id at the
        // end of the method, so any early return added here must keep the pair matched.
        TraceWeaver.i(94520)
        mContext = context
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied;
        // the result is stored in the base class's mItemRoot.
        mItemRoot = LayoutInflater.from(mContext)
            .inflate(R.layout.card_my_games_item, null)
        mContainer = mItemRoot.findViewById<LinearLayout>(R.id.my_games_container)!!
        TraceWeaver.o(94520)
        return mItemRoot
    }

    override fun bindView(itemView: View, position: Int, data: ResourceDto, callback: CardEventListener) {
        TraceWeaver.i(94528)
        // Tiles are rebuilt on every bind instead of being reused, so clearing first stops a
        // rebound item from stacking new tiles after the old ones.
        mContainer.removeAllViews()
        //游戏图标与更多图标共用的占位图
        val defaultBitmap = mContext.resources.getColor(R.color.card_my_games_more_icon_backstop_bg_color).let { ColorDrawable(it) }
        (data as? GameGroupDto2)?.let { bindMyMiniGameData(it, callback, defaultBitmap) }
        TraceWeaver.o(94528)
    }

    private fun bindMyMiniGameData(dto: GameGroupDto2, callback: CardEventListener, defaultBitmap: ColorDrawable) {
        var bindNum: Int
        //填充游戏
        bindNum = bindCommonGameView(dto, callback, defaultBitmap)
        //填充占位View
        bindNum = bindBackstopView(dto, bindNum)
        //填充跳入更多的View
        val games = dto.games
        // The fourth slot is the "more" tile only when there are over three games; for one to
        // three games the placeholders have already filled it.
        if (games != null && games.size > 3) {
            // On this path three game tiles and no placeholders were added, so the count passed on
            // is 4 and the more tile always gets its start margin.
            bindNum++
            bindMoreGameView(dto, bindNum, callback, defaultBitmap)
        }
    }

    /**
     * Titles fall back to string resources when the DTO has none. The four preview icons take the
     * games after the first three (indices 3 to 6). For example, with 5 games, icons 1 and 2 show
     * games 3 and 4, and icons 3 and 4 get no image loaded.
     */
    private fun bindMoreGameView(dto: GameGroupDto2, listSize: Int, callback: CardEventListener, defaultBitmap: ColorDrawable) {
        val moreView: View = LayoutInflater.from(mContext)
            .inflate(R.layout.card_more_games_item, mContainer, false)
        val gameIconContainer: ViewGroup = moreView.findViewById<ConstraintLayout>(R.id.game_icon_container)!!
        val gameIconView1 = moreView.findViewById<QgRoundedImageView>(R.id.card_game_list_item_icon1)!!
        val gameIconView2 = moreView.findViewById<QgRoundedImageView>(R.id.card_game_list_item_icon2)!!
        val gameIconView3 = moreView.findViewById<QgRoundedImageView>(R.id.card_game_list_item_icon3)!!
        val gameIconView4 = moreView.findViewById<QgRoundedImageView>(R.id.card_game_list_item_icon4)!!
        val titleView = moreView.findViewById<QgTextView>(R.id.card_game_list_item_title)!!
        val subTitleView = moreView.findViewById<QgTextView>(R.id.card_game_list_item_sub_title)!!
        var title = dto.title
        if (title == null) {
            title = mContext.resources.getString(R.string.my_mini_games_card_more_title)
        }
        titleView.text = title
        var subTitle = dto.subtitle
        if (subTitle == null) {
            subTitle = mContext.resources.getString(R.string.my_mini_games_card_more_sub_title)
        }
        subTitleView.text = subTitle
        ViewUtils2.setPressFeedback(gameIconContainer, gameIconContainer, false)
        val gameList = dto.games
        if (gameList != null) {
            if (gameList.size > 3) {
                ColorImageLoader.displayImageWithDrawable(gameIconView1, gameList[3].gameInfo.iconUrl, defaultBitmap)
            }
            if (gameList.size > 4) {
                ColorImageLoader.displayImageWithDrawable(gameIconView2, gameList[4].gameInfo.iconUrl, defaultBitmap)
            }
            if (gameList.size > 5) {
                ColorImageLoader.displayImageWithDrawable(gameIconView3, gameList[5].gameInfo.iconUrl, defaultBitmap)
            }
            if (gameList.size > 6) {
                ColorImageLoader.displayImageWithDrawable(gameIconView4, gameList[6].gameInfo.iconUrl, defaultBitmap)
            }
        }
        // Unlike game tiles, a click here reports the whole group DTO, with no target view and no
        // extra.
        gameIconContainer.setOnClickListener { v -> callback.onItemClick(v, null, dto, null) }
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.weight = 1f
        if (listSize > 0) {
            params.marginStart = ScreenUtils.resourcesDpToPx(mContext.getResources(), 8f)
        }
        moreView.setLayoutParams(params)
        mContainer.addView(moreView)
    }

    /**
     * Pads a short list with empty tiles so the row keeps four slots. For n games (1 to 3), the
     * loop over n..3 adds 4 − n placeholders; for example, 2 games gives i = 2 and 3, so two
     * placeholders. Empty, null or longer lists add none, and the method returns the running slot
     * count.
     */
    private fun bindBackstopView(dto: GameGroupDto2, bindNum: Int): Int {
        var bindNum = bindNum
        //maxGameNum指显示的真实游戏个数，为1到3个
        var maxGameNum = 0
        val list: List<GameDto>? = dto.games
        if (list != null && list.size in 1..3) {
            maxGameNum = list.size
        }
        if (maxGameNum > 0) {
            for (i in maxGameNum..3) {
                val backstopView: View = LayoutInflater.from(mContext)
                    .inflate(R.layout.recent_play_card_backstop_item, mContainer, false)
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                //进行占位View与真实游戏的View进行样式对齐
                params.weight = 1f
                // Always indented, because at least one real game tile comes before any
                // placeholder.
                params.marginStart = ScreenUtils.resourcesDpToPx(mContext.getResources(), 8f)
                backstopView.setLayoutParams(params)
                mContainer.addView(backstopView)
                bindNum++
            }
        }
        return bindNum
    }

    /**
     * Adds one tile for each of the first three games at most and returns how many were added (0
     * to 3), which the placeholder step continues counting from.
     */
    private fun bindCommonGameView(dto: GameGroupDto2, callback: CardEventListener, defaultBitmap: ColorDrawable): Int {
        var bindNum = 0
        val list = dto.games
        if (list != null) {
            for ((position, gameDto) in list.withIndex()) {
                if (position >= 3) {
                    break
                }
                val miniGameView: View = LayoutInflater.from(mContext)
                    .inflate(R.layout.recent_play_card_item, mContainer, false)
                val containerView = miniGameView.findViewById<ConstraintLayout>(R.id.card_game_list_container_first)!!
                val gameIconView = miniGameView.findViewById<QgRoundedImageView>(R.id.card_game_list_item_icon)!!
                val labelStub: ViewStub = miniGameView.findViewById<ViewStub>(R.id.card_game_list_item_label_view_stub)!!
                val titleView = miniGameView.findViewById<QgTextView>(R.id.card_game_list_item_title)!!
                val gameSubTitle = miniGameView.findViewById<QgTextView>(R.id.card_game_list_item_sub_title)!!
                val threeAppIcon = miniGameView.findViewById<QgRoundedImageView>(R.id.card_game_list_item_three_app_icon)!!
                titleView.text = gameDto.gameInfo.displayName
                setSubTitleText(gameSubTitle, position, gameDto)
                setSubTitleDrawable(gameSubTitle, position, gameDto)

                //设置三方小游戏的角标：
                CardBusinessProcessingUtil.setThirdPartyMiniIcon(
                    threeAppIcon,
                    gameDto.gameInfo.miniProgramPlatform,
                    gameDto.gameInfo.gameUrl,
                    false
                )
                GameInfo.setGifIconPicUrl(
                    gameIconView, gameDto.gameInfo.dynamicIcon, gameDto.gameInfo.iconUrl, defaultBitmap
                )
                // Every bind inflates a fresh tile, so this stub is inflated exactly once; a
                // ViewStub cannot be inflated a second time.
                val labelView = labelStub.inflate() as COUITagView
                //推荐游戏使用tagView展示标签
                if (gameDto.isRecommend) {
                    labelView.visibility = View.VISIBLE
                    labelView.setTagText(mContext.getString(StringRes.card_my_games_label_new))
                    labelView.colorStateList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(mContext.resources, R.color.coui_color_red, null)
                    )
                } else {
                    labelView.visibility = View.GONE
                }
                ViewUtils2.setPressFeedback(gameIconView, gameIconView, false)
                //图标与容器的点击共用同一个extra
                val gameClickExtra = CardEventListener.ExposureParams()
                // The icon and the container report the same ExposureParams instance, each passing
                // its own view as the second argument.
                gameIconView.setOnClickListener { v -> callback.onItemClick(v, gameIconView, gameDto, gameClickExtra) }
                containerView.setOnClickListener { v -> callback.onItemClick(v, containerView, gameDto, gameClickExtra) }
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.weight = 1f
                // The first tile sits flush at the start, and each later tile is pushed 8dp from
                // the one before it.
                if (position > 0) {
                    params.marginStart = ScreenUtils.resourcesDpToPx(mContext.getResources(), 8f)
                }
                miniGameView.setLayoutParams(params)
                mContainer.addView(miniGameView)
                bindNum++
            }
        }
        return bindNum
    }

    /**
     * Outside mode 6 the subtitle is set to empty. In mode 6, position 0 shows the recent-played
     * string unless the game is recommended; every other case shows gameShowInfo, or empty when it
     * is null.
     */
    private fun setSubTitleText(subTitleView: QgTextView, position: Int, dto: GameDto) {
        TraceWeaver.i(94626)
        var subTitleText = ""
        if (SettingsHolder.getInstance().mode == 6) {
            subTitleText = if (dto.isRecommend) {
                dto.gameShowInfo?:""
            } else if (position == 0) {
                mContext.getString(StringRes.recent_played)
            } else {
                dto.gameShowInfo?:""
            }
        }
        subTitleView.text = subTitleText
        TraceWeaver.o(94626)
    }

    /**
     * In mode 6 the non-recommended first tile always has its icon cleared, while recommended
     * games and later tiles go through setDrawableRes with a download flag computed from the
     * game's show type. Outside mode 6 the drawable is left as the layout defines it.
     */
    private fun setSubTitleDrawable(subTitleView: QgTextView, position: Int, dto: GameDto) {
        TraceWeaver.i(94631)
        if (SettingsHolder.getInstance().mode == 6) {
            val pkGameShowType = GameDownloadUtils.getGameShowType(dto.gameInfo.resourceType, dto.gameShowTypeList)
            val hasDownloadIcon = GameDataUtils.hasDownloadIcon(dto, pkGameShowType)
            if (dto.isRecommend){
                //推荐游戏在resourceType为4时按下发状态使用下载图标
                setDrawableRes(subTitleView, dto, hasDownloadIcon)
            }else{
                if (position == 0) {
                    resetSubTitleCompoundDrawable(subTitleView)
                } else {
                    setDrawableRes(subTitleView, dto, hasDownloadIcon)
                }
            }
        }
        TraceWeaver.o(94631)
    }

    /**
     * Shows the download icon only when resourceType is 4 and hasDownloadIcon is true, and clears
     * it in every other case.
     */
    private fun setDrawableRes(subTitleView: QgTextView, dto: GameDto, hasDownloadIcon: Boolean) {
        TraceWeaver.i(94636)
        if (dto.gameInfo.resourceType == 4) {
            if (hasDownloadIcon) {
                val drawable = mContext.getDrawable(R.drawable.card_item_game_download)!!
                // setCompoundDrawables uses the drawable's existing bounds, so they are set from
                // its minimum size or nothing would be drawn.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                subTitleView.setCompoundDrawables(drawable, null, null, null)
                subTitleView.setCompoundDrawablePadding(ScreenUtils.resourcesDpToPx(subTitleView.context.resources,4f))
            } else {
                resetSubTitleCompoundDrawable(subTitleView)
            }
        } else {
            resetSubTitleCompoundDrawable(subTitleView)
        }
        TraceWeaver.o(94636)
    }

    private fun resetSubTitleCompoundDrawable(subTitleView: QgTextView) {
        TraceWeaver.i(94643)
        subTitleView.setCompoundDrawables(null, null, null, null)
        // Padding is zeroed as well, so no gap remains where the icon was.
        subTitleView.setCompoundDrawablePadding(0)
        TraceWeaver.o(94643)
    }

}
