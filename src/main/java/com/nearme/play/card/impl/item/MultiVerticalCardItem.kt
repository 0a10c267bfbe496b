/*
 * Binds up to two games from a game list into a two-slot card item. createView inflates the layout
 * and builds one SingleItem holder per slot, stored in order in items. bindView then hands each
 * game to its holder's bindData and hides any slot left without a game. Each holder keeps its
 * corner label and play button as ViewStubs and inflates them only when a game needs them. When it
 * only has to hide them, it uses the getters that do not inflate.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.card.bind.CardEventListener
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress
import com.garberex.appcompat.tagview.COUITagView
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.GameDataUtils
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.model.data.UserProfileDto
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.GameListDto
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import dialog.ColorParser
import id.StringRes
import kotlin.math.min

class MultiVerticalCardItem : BaseCardItem() {

    /**
     * Holder for one game slot; its view references come from findView, and the two stubs are
     * inflated lazily by the btn and labelView getters.
     */
    class SingleItem(
        val itemView: View,
        val img: ImageView,
        private val labelViewStub: ViewStub,
        val title: TextView,
        val subtitle: TextView,
        private val btnViewStub: ViewStub,
    ) {

        private var btnInstance: COUIInstallLoadProgress? = null
        /**
         * Returns the button only if it has already been inflated, so hiding it never triggers
         * inflation.
         */
        private val btnMaybeNull: COUIInstallLoadProgress?
            get() {
                TraceWeaver.i(94192)
                btnInstance?.let {
                    TraceWeaver.o(94192)
                    return it
                }
                TraceWeaver.o(94192)
                return null
            }

        // Inflates the button stub on first access
        private val btn: COUIInstallLoadProgress?
            get() {
                TraceWeaver.i(94190)
                if (btnInstance == null) {
                    btnInstance = btnViewStub.inflate() as COUIInstallLoadProgress
                }
                val btn = btnInstance
                TraceWeaver.o(94190)
                return btn
            }

        private var labelInstance: COUITagView? = null
        /**
         * Works like btnMaybeNull for the label: null until labelView has inflated the stub.
         */
        private val labelViewMaybeNull: COUITagView?
            get() {
                TraceWeaver.i(94188)
                labelInstance?.let {
                    TraceWeaver.o(94188)
                    return it
                }
                TraceWeaver.o(94188)
                return null
            }

        // Inflates the label stub on first access
        private val labelView: COUITagView?
            get() {
                TraceWeaver.i(94184)
                if (labelInstance == null) {
                    labelInstance = labelViewStub.inflate() as COUITagView
                }
                val label = labelInstance
                TraceWeaver.o(94184)
                return label
            }

        // 单排4个游戏图标左上角角标,点亮显示
        private fun setSingleRowFourGameMark(context: Context, gameMarkList: List<UserProfileDto?>?) {
            TraceWeaver.i(94196)
            if (gameMarkList.isNullOrEmpty()) {
                labelViewMaybeNull?.visibility = View.GONE
                TraceWeaver.o(94196)
                return
            }
            // Only the first marker in the list is used; the rest are ignored.
            val gameMark = gameMarkList[0]
            if (gameMark == null) {
                labelViewMaybeNull?.visibility = View.GONE
                TraceWeaver.o(94196)
                return
            }
            var markText = gameMark.nickname
            // An empty name hides a label left visible from an earlier bind.
            if (!TextUtils.isEmpty(markText)) {
                // Names containing the new-rank or hot-rank string are replaced by their short
                // resource forms before the length check.
                if (markText.contains(context.getString(StringRes.new_game_rank))) {
                    markText = context.getString(StringRes.new_game_rank_short)
                } else if (markText.contains(context.getString(StringRes.hot_game_rank))) {
                    markText = context.getString(StringRes.hot_game_rank_short)
                }
                // Anything still longer than two characters is hidden rather than shown. For
                // example, a two-character name is shown as is, while a three-character name that
                // matches neither rank string is hidden.
                if (markText.length > 2) {
                    labelViewMaybeNull?.visibility = View.GONE
                    TraceWeaver.o(94196)
                    return
                }
                labelView?.tagText = markText
                // The marker's note is parsed as the tag colour.
                labelView?.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(gameMark.note)))
                labelView?.visibility = View.VISIBLE
            } else {
                labelViewMaybeNull?.visibility = View.GONE
            }
            TraceWeaver.o(94196)
        }

        fun bindData(dto: GameDto, callback: CardEventListener, showApkOpenType: Int) {
            TraceWeaver.i(94151)
            val gameInfo = dto.gameInfo
            GameInfo.setGifIconPicUrl(img, gameInfo.dynamicIcon, gameInfo.iconUrl, null)
            title.text = gameInfo.displayName
            setSingleRowFourGameMark(itemView.context, dto.cornerMarkerDtoList)

            subtitle.text = dto.gameShowInfo
            subtitle.isVisible = !dto.gameShowInfo.isNullOrEmpty()

            // btn
            var gameClickExtra: CardEventListener.ExposureParams? = null
            // Type 1 shows the play button, inflating its stub on first use; any other type hides
            // the button only if it already exists.
            if (dto.showPlayButtonType == 1) {
                btn?.isVisible = true
                btn?.setTextId(StringRes.gc_card_play_2charactor)
                btn?.setProgress(0)
                // For resource type 4, the button's own click listener is cleared,
                // GameDownloadUtils wires the button with the true flag, and the click extras come
                // from showApkOpenType.
                if (gameInfo.resourceType == 4) {
                    btn?.setOnClickListener(null)
                    GameDownloadUtils.setNearInstallLoadProgress(callback, btn, dto, true)
                    gameClickExtra = GameDownloadUtils.getGameClickExtra(showApkOpenType)
                } else {
                    GameDownloadUtils.setNearInstallLoadProgress(callback, btn, dto, false)
                    // On this branch gameClickExtra stays null, so button clicks pass no extras.
                    btn?.setOnClickListener { callback.onItemClick(it, null, dto, gameClickExtra) }
                }
            } else {
                btnMaybeNull?.isVisible = false
            }
            // The whole slot reports clicks with the same DTO and with the extras chosen above, so
            // type-4 games carry their open-type extras here too.
            itemView.setOnClickListener { callback.onItemClick(it, null, dto, gameClickExtra) }

            // A 12 dp download icon sits left of the subtitle only for type-4 games that have
            // subtitle text and for which GameDataUtils.hasDownloadIcon agrees. Every other case
            // clears the drawable and padding, so a reused slot drops a previous icon.
            if (gameInfo.resourceType == 4 && !dto.gameShowInfo.isNullOrEmpty()) {
                if (GameDataUtils.hasDownloadIcon(dto, dto.showType)) {
                    ContextCompat.getDrawable(subtitle.context, R.drawable.card_item_game_small_download)?.apply {
                        setBounds(0, 0, ScreenUtils.dpToPx(subtitle.context, 12f), ScreenUtils.dpToPx(subtitle.context, 12f))
                    }.also {
                        subtitle.setCompoundDrawables(it, null, null, null)
                        subtitle.compoundDrawablePadding = ScreenUtils.resourcesDpToPx(subtitle.context.resources, 0f)
                    }
                } else {
                    subtitle.setCompoundDrawables(null, null, null, null)
                    subtitle.compoundDrawablePadding = 0
                }
            } else {
                subtitle.setCompoundDrawables(null, null, null, null)
                subtitle.compoundDrawablePadding = 0
            }
            TraceWeaver.o(94151)
        }
    }

    /**
     * Filled in slot order by createView; bindView indexes entries 0 and 1, so it must run after
     * createView.
     */
    private val items = mutableListOf<SingleItem>()

    override fun bindView(view: View, cardIndex: Int, data: ResourceDto, callback: CardEventListener) {
        TraceWeaver.i(94451)
        // Any other ResourceDto type leaves the views as they were.
        if (data is GameListDto) {
            // Binds at most two games. An empty list binds nothing and hides both slots below.
            val size = min(data.gameList.size, 2)
            for (i in 0 until size) {
                val holder = items[i]
                val dto = data.gameList[i]
                holder.bindData(dto, callback, data.showApkOpenType)
            }
            // A slot without a game to show is hidden.
            items[0].itemView.visibility = if (size < 1) View.GONE else View.VISIBLE
            items[1].itemView.visibility = if (size < 2) View.GONE else View.VISIBLE
        }
        TraceWeaver.o(94451)
    }

    private fun findView(view: View): SingleItem {
        TraceWeaver.i(94463)
        // Each lookup uses !!, so a layout missing one of these ids throws NullPointerException
        // here.
        val img = view.findViewById<ImageView>(R.id.card_game_list_item_icon)!!
        val label = view.findViewById<ViewStub>(R.id.card_game_list_item_label_view_stub)!!
        val title = view.findViewById<TextView>(R.id.card_game_list_item_title)!!
        val subtitle = view.findViewById<TextView>(R.id.card_game_list_item_sub_title)!!
        val btn = view.findViewById<ViewStub>(R.id.card_game_list_item_btn_view_stub)!!
        val item = SingleItem(view, img, label, title, subtitle, btn)
        TraceWeaver.o(94463)
        return item
    }

    override fun createView(context: Context, cardIndex: Int): View {
        TraceWeaver.i(94443)
        val view = View.inflate(context, R.layout.horizontal_scroll_card_item_line2, null)
        // item1 is added first, so items[0] is the first slot and items[1] the second.
        view.findViewById<View>(R.id.item1)!!.also {
            items.add(findView(it))
        }
        view.findViewById<View>(R.id.item2)!!.also {
            items.add(findView(it))
        }

        TraceWeaver.o(94443)
        return view
    }
}
