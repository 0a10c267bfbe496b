/*
 * Shows one game cell with its icon and name. A tap on either the cell or the icon reports that
 * game and its position to the shared callback.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import callbacks.CoinActionCallback
import com.nearme.play.card.impl.view.ProgressGameIcon
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.module.welfare.R
import com.oplus.play.standalone.uiwidget.QgTextView
import utils.viewErrorGone

/**
 * @Description 适用游戏元素
 */
class CoinGameViewHolder(
    topContext: Context,
    parent: ViewGroup,
    viewType: Int,
    private val callback: CoinActionCallback
) : BaseViewHolder(LayoutInflater.from(topContext).inflate(R.layout.play_layout_activity_coin_game_item, parent, false), viewType) {
    private val gameIcon: ProgressGameIcon = itemView.findViewById(R.id.game_icon_ly)
    private val gameNameView: QgTextView = itemView.findViewById(R.id.game_name)

    init {
        gameIcon.viewErrorGone(gameIcon, true)
    }

    fun bind(gameInfo: GameInfo, position: Int) {
        gameIcon.setGameIcon(gameInfo.dynamicIcon, gameInfo.iconUrl)
        gameNameView.text = gameInfo.displayName
        // The listeners are replaced on every bind, so a recycled holder reports its current game.
        // The position is the value passed in, captured at bind time.
        itemView.setOnClickListener {
            callback.onGameClick(gameInfo = gameInfo, position = position)
        }
        gameIcon.setOnClickListener {
            callback.onGameClick(gameInfo = gameInfo, position = position)
        }
    }
}
