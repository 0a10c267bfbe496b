/*
 * Binds one game tile, its icon and name. Taps on the whole tile or on the icon both call
 * onGameSelected on the GameItemClickListener with the game and its position. Press feedback on
 * the icon is set once at construction, while the click listeners are set again on every bind.
 */
package com.oplus.play.feature.welfare.internal.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nearme.play.card.impl.view.ProgressGameIcon
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.standalone.uiwidget.QgTextView
import callback3.GameItemClickListener
import app.resid2.LayoutIds
import app.resid2.ResourceIds
import app.card.util.ViewUtils2

class CoinGameViewHolder(
    topContext: Context,
    parent: ViewGroup,
    itemType: Int,
    private val callback: GameItemClickListener
) : BaseViewHolder(LayoutInflater.from(topContext).inflate(LayoutIds.item_coin_game, parent, false), itemType) {
    private val gameIcon: ProgressGameIcon = itemView.findViewById<ProgressGameIcon>(ResourceIds.game_icon_ly)!!
    private val gameName: QgTextView = itemView.findViewById<QgTextView>(ResourceIds.game_name)!!

    init {
        TraceWeaver.i(87469)
        // Set once here because it depends only on the held views, not on the bound game.
        ViewUtils2.setPressFeedback(gameIcon, gameIcon, true)
        TraceWeaver.o(87469)
    }

    fun bind(gameInfo: GameInfo, position: Int) {
        TraceWeaver.i(87481)
        gameIcon.setGameIcon(gameInfo.dynamicIcon, gameInfo.iconUrl)
        gameName.text = gameInfo.displayName
        // Listeners are replaced on each bind, so a recycled holder reports the game and position
        // of its latest bind, not of an earlier one.
        itemView.setOnClickListener {
            this@CoinGameViewHolder.onItemClicked(gameInfo, position, it)
        }
        // The icon has its own listener so a tap on it reports the same selection as a tap on the
        // tile.
        gameIcon.setOnClickListener { this@CoinGameViewHolder.onIconClicked(gameInfo, position, it) }
        TraceWeaver.o(87481)
    }

    private fun onItemClicked(gameInfo: GameInfo, position: Int, view: View) {
        TraceWeaver.i(87490)
        callback.onGameSelected(gameInfo, position)
        TraceWeaver.o(87490)
    }

    private fun onIconClicked(gameInfo: GameInfo, position: Int, view: View) {
        TraceWeaver.i(87493)
        callback.onGameSelected(gameInfo, position)
        TraceWeaver.o(87493)
    }
}
