/*
 * Binds a group shown as a single game. The group title and play button text are set first, then
 * the group's first game supplies the icon, the name and a description taken from its displayInfo
 * text. Taps on the row, the icon or the play button all call onGameSelected on the callback with
 * that game and the given position. When the group has no games, only the title and button text
 * are updated.
 */
package com.oplus.play.feature.welfare.internal.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress
import com.nearme.play.card.impl.view.ProgressGameIcon
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.standalone.uiwidget.QgTextView
import commonres.StringRes
import callback3.GameItemClickListener
import app.resid2.LayoutIds
import app.resid2.ResourceIds
import app.card.util.ViewUtils2
import welfare.GameGroup

class CoinSingleGameViewHolder(
    topContext: Context,
    parent: ViewGroup,
    itemType: Int,
    private val callback: GameItemClickListener
) : BaseViewHolder(
    LayoutInflater.from(topContext).inflate(LayoutIds.item_coin_single_game, parent, false), itemType
) {
    private val topContext: Context = topContext
    private val titleView: QgTextView = itemView.findViewById<QgTextView>(ResourceIds.single_game_title)!!
    private val itemRoot: RelativeLayout = itemView.findViewById<RelativeLayout>(ResourceIds.rl_item_root)!!
    private val gameIcon: ProgressGameIcon = itemView.findViewById<ProgressGameIcon>(ResourceIds.game_icon_ly)!!
    private val gameName: QgTextView = itemView.findViewById<QgTextView>(ResourceIds.game_name)!!
    private val gameDesc: QgTextView = itemView.findViewById<QgTextView>(ResourceIds.game_desc)!!
    private val installProgress: COUIInstallLoadProgress =
        itemView.findViewById<COUIInstallLoadProgress>(ResourceIds.btn_play)!!

    init {
        TraceWeaver.i(87517)
        ViewUtils2.setPressFeedback(gameIcon, gameIcon, true)
        TraceWeaver.o(87517)
    }

    fun bind(coinEntity: GameGroup, position: Int) {
        TraceWeaver.i(87528)
        titleView.text = coinEntity.title
        // Set before the empty check so the button text is present even when no game is bound.
        installProgress.setTextId(StringRes.play_button_text)
        val games = coinEntity.games
        if (games == null || games.isEmpty()) {
            // Matches the TraceWeaver.i call at entry, so the enter and exit calls stay paired on
            // this early exit too.
            TraceWeaver.o(87528)
            return
        }
        // Only the first game is shown; any other games in the group are ignored.
        val game = games[0]
        gameIcon.setGameIcon(game.dynamicIcon, game.iconUrl)
        gameName.text = game.displayName
        val displayInfo = game.displayInfo
        // displayInfo is split into |-separated segments, and the first segment containing the
        // playing_count text is shown trimmed. For example, if that text were "players", the
        // segments "A" and " N players " would show "N players". If no segment matches, gameDesc
        // keeps its previous text.
        val displayInfoArray = displayInfo.split("|")
        val playingString = topContext.getString(StringRes.playing_count)
        for (info in displayInfoArray) {
            if (info.contains(playingString)) {
                gameDesc.text = info.trim()
                break
            }
        }
        // All three targets pass the same game and position, so they differ only in which view was
        // tapped.
        itemRoot.setOnClickListener { this@CoinSingleGameViewHolder.onRootClicked(game, position, it) }
        gameIcon.setOnClickListener { this@CoinSingleGameViewHolder.onIconClicked(game, position, it) }
        installProgress.setOnClickListener {
            this@CoinSingleGameViewHolder.onButtonClicked(
                game, position, it
            )
        }
        TraceWeaver.o(87528)
    }

    private fun onRootClicked(gameInfo: GameInfo, position: Int, view: View) {
        TraceWeaver.i(87546)
        callback.onGameSelected(gameInfo, position)
        TraceWeaver.o(87546)
    }

    private fun onIconClicked(gameInfo: GameInfo, position: Int, view: View) {
        TraceWeaver.i(87550)
        callback.onGameSelected(gameInfo, position)
        TraceWeaver.o(87550)
    }

    private fun onButtonClicked(gameInfo: GameInfo, position: Int, view: View) {
        TraceWeaver.i(87552)
        callback.onGameSelected(gameInfo, position)
        TraceWeaver.o(87552)
    }
}
