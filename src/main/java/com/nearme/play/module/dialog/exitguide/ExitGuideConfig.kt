/*
 * Holds the card rules for the exit-guide dialog. It maps a card code to a view holder and a
 * display limit. hasMoreGames uses that limit to decide whether the first card has more games than
 * it can show. handleGameClick turns a clicked game into game info and, from resourceType and
 * jumpType, either starts it as a mini program or opens its detail page.
 */
package com.nearme.play.module.dialog.exitguide

import android.content.Context
import android.view.View
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.heytap.instant.game.web.proto.card.BasicsCardDto
import com.heytap.instant.game.web.proto.card.GameCardDto
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.module.dialog.exitguide.viewholder.AbstractExitGuideViewHolder
import com.nearme.play.module.dialog.exitguide.viewholder.BasicCardViewHolder
import com.nearme.play.module.dialog.exitguide.viewholder.EmptyCardViewHolder
import com.nearme.play.module.dialog.exitguide.viewholder.ThreeGameCardViewHolder
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import launcher.MiniProgramLauncher
import logging.Logger2
import app.navigation.TransferUtil
import app.stat2.StatCache

object ExitGuideConfig {

    init {
        TraceWeaver.i(105584)
        TraceWeaver.o(105584)
    }

    /**
     *  获取对应的 ViewHolder
     */
    fun createViewHolder(context: Context, viewType: Int, view: View): AbstractExitGuideViewHolder {
        TraceWeaver.i(105586)
        Logger2.debug("exitguidedialog", "ExitGuideConfig getViewHolder()")
        // 1024：三款游戏卡片，1040：基础卡片
        val viewHolder: AbstractExitGuideViewHolder = when(viewType) {
            1024 -> {
                ThreeGameCardViewHolder(context, view)
            }
            1040 -> {
                BasicCardViewHolder(context, view)
            }
            else -> {
                // Any other code, including the 0 the adapter uses when a card is missing, gets an
                // empty holder.
                EmptyCardViewHolder(context, view)
            }
        }
        TraceWeaver.o(105586)
        return viewHolder
    }

    /**
     *  获取不同卡片类型支持的最大展示数
     */
    fun getMaxDisplayCount(viewType: Int): Int {
        TraceWeaver.i(105590)
        // Codes other than 1040 and 1024 get 0.
        var count = 0
        when(viewType) {
            1040 -> {
                count = 8
            }
            1024 -> {
                count = 9
            }
        }
        TraceWeaver.o(105590)
        return count
    }

    fun hasMoreGames(baseCardDtos: List<BaseCardDto> ):Boolean {
        TraceWeaver.i(105593)
        // Only the first card is checked; an empty list has nothing more to show.
        if (baseCardDtos.isEmpty()) {
            TraceWeaver.o(105593)
            return false
        }
        return if (baseCardDtos[0].resourceExpand != null && baseCardDtos[0].resourceExpand == 3) { // 具有查看更多资源
            if (baseCardDtos[0].code != null && baseCardDtos[0].code == 1024) { // 三个游戏的样式
                // Code 1024 is taken to mean a GameCardDto: 10 games against a limit of 9 gives
                // true, exactly 9 gives false.
                if ((baseCardDtos[0] as GameCardDto?)!!.games.size >  getMaxDisplayCount(baseCardDtos[0].code!!)) {
                    TraceWeaver.o(105593)
                    true
                } else {
                    TraceWeaver.o(105593)
                    false
                }
            } else if (baseCardDtos[0].code != null && baseCardDtos[0].code == 1040) { // 基础卡的样式
                // Code 1040 is taken to mean a BasicsCardDto: 9 games against a limit of 8 gives
                // true.
                if ((baseCardDtos[0] as BasicsCardDto?)!!.gameDtos.size >  getMaxDisplayCount(baseCardDtos[0].code!!)) {
                    TraceWeaver.o(105593)
                    true
                } else {
                    TraceWeaver.o(105593)
                    false
                }
            } else {
                TraceWeaver.o(105593)
                false
            }
        } else {
            TraceWeaver.o(105593)
            false
        }
    }

    /**
     * 游戏卡片点击
     */
    fun handleGameClick(context: Context, item: GameDto?, jumpType: Int?, trackId: String?, modChain: String?) {
        TraceWeaver.i(105600)
        val info = CardGameConverter.toGameInfo(item)
        // resourceType 为 4 时按 jumpType 选择打开方式
        if(info?.resourceType == 4) {
            if(jumpType != null) {
                // jumpType 2 starts the game directly; 3 opens the detail page with true as the
                // last argument.
                if(jumpType == 2) {
                    MiniProgramLauncher.startGame(info)
                    TraceWeaver.o(105600)
                    return
                } else if(jumpType == 3) {
                    TransferUtil.openGameDetail(context, (info?.appid)?.toString(), StatCache.getInstance().module, StatCache.getInstance().page, trackId, modChain, true)
                    TraceWeaver.o(105600)
                    return
                }
            }
            // A null or other jumpType opens the detail page with false as the last argument.
            TransferUtil.openGameDetail(context, (info?.appid)?.toString(), StatCache.getInstance().module, StatCache.getInstance().page, trackId, modChain, false)
        } else {
            // Every resourceType other than 4 starts the game, including when the converted info
            // is null.
            MiniProgramLauncher.startGame(info)
        }

        TraceWeaver.o(105600)
    }
}
