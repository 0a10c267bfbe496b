/*
 * Shows a titled row for a single game: its icon, its name, a description segment picked from its
 * display info, and a download button. The row, the icon and the button all report the same game
 * click to the callback. Only the first game in the entity's list is used.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import callbacks.CoinActionCallback
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress
import com.nearme.play.card.impl.view.ProgressGameIcon
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.module.welfare.R
import com.oplus.play.standalone.uiwidget.QgTextView
import entities.CoinEntity
import utils.viewErrorGone

/**
 * @Description 适用游戏单个
 */
class CoinSingleGameViewHolder(
    private val topContext: Context,
    parent: ViewGroup,
    viewType: Int,
    private val callback: CoinActionCallback
) : BaseViewHolder(LayoutInflater.from(topContext).inflate(R.layout.play_layout_coin_list_game_item, parent, false), viewType) {
    private val titleView: QgTextView = itemView.findViewById(R.id.single_game_title)
    private val rowLayout: RelativeLayout = itemView.findViewById(R.id.rl_item_root)
    private val gameIcon: ProgressGameIcon = itemView.findViewById(R.id.game_icon_ly)
    private val gameNameView: QgTextView = itemView.findViewById(R.id.game_name)
    private val gameDescView: QgTextView = itemView.findViewById(R.id.game_desc)
    private val progressButton: COUIInstallLoadProgress = itemView.findViewById(R.id.btn_play)

    init {
        gameIcon.viewErrorGone(gameIcon, true)
    }

    fun bind(coinEntity: CoinEntity, position: Int) {
        titleView.text = coinEntity.title
        // The button text is set before the empty check, so it is applied even when there is no
        // game.
        progressButton.setTextId(R.string.play_source_download)
        val gameInfos = coinEntity.gameList
        // On a null or empty list the method returns early. The name, icon, description and
        // listeners then keep whatever an earlier bind set.
        if (gameInfos.isNullOrEmpty()) {
            return
        }
        val gameInfo = gameInfos[0]
        gameIcon.setGameIcon(gameInfo.dynamicIcon, gameInfo.iconUrl)
        gameNameView.text = gameInfo.displayName
        val desc = gameInfo.displayInfo
        // The display info is split on "|", and the first segment containing the playing_count
        // text is shown trimmed. If no segment contains it, the description view keeps its
        // previous text.
        val split = desc.split("|")
        val downloadsString = topContext.getString(R.string.playing_count)
        for (s in split) {
            if (s.contains(downloadsString)) {
                gameDescView.text = s.trim()
                break
            }
        }
        // All three targets forward the same game and the position captured at bind time.
        rowLayout.setOnClickListener {
            callback.onGameClick(gameInfo = gameInfo, position = position)
        }
        gameIcon.setOnClickListener {
            callback.onGameClick(gameInfo = gameInfo, position = position)
        }
        progressButton.setOnClickListener {
            callback.onGameClick(gameInfo = gameInfo, position = position)
        }
    }
}
