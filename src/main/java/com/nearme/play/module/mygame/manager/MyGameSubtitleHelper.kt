/*
 * Produces subtitle text and a leading icon for game entries on the my-game page. buildSubtitle
 * picks the text from the game's info, its recommendation flag and the caller's dtoType.
 * bindSubtitle acts only in settings mode 6: it asks GameDownloadUtils and GameDataUtils whether
 * an icon applies and passes the answer to applyDownloadIcon. The item width and height getters
 * return fixed values.
 */
package com.nearme.play.module.mygame.manager

import android.widget.TextView
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.GameDataUtils
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.SettingsHolder
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils

/**
 * File overview: Builds subtitle text and download-icon decoration for game items on the my-game page. */
object MyGameSubtitleHelper {
    /**
     * Resets all four compound drawables and the padding, so a reused TextView does not keep an
     * icon from an earlier game.
     */
    private fun clearSubtitleDrawable(view: TextView) {
        TraceWeaver.i(109252)
        view.setCompoundDrawables(null, null, null, null)
        view.compoundDrawablePadding = 0
        TraceWeaver.o(109252)
    }

    private fun applyDownloadIcon(view: TextView, dto: GameDto, showIcon: Boolean) {
        TraceWeaver.i(109259)
        if (dto.gameInfo.resourceType == 4) {
            if (showIcon) {
                val drawable = App.getSharedApp()
                    .getDrawable(2131231850)
                // Bounds must be set explicitly because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, uses the drawable's existing bounds; here they span
                // the drawable's minimum size.
                drawable?.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                view.setCompoundDrawables(drawable, null, null, null)
                // Puts a 2dp gap between the icon and the text, converted to pixels for the
                // current display density.
                view.compoundDrawablePadding = ScreenUtils.resourcesDpToPx(
                    view.context.resources,
                    2f
                )
            } else {
                clearSubtitleDrawable(view)
            }
        } else {
            clearSubtitleDrawable(view)
        }
        TraceWeaver.o(109259)
    }

    fun getItemWidth(): Int {
        TraceWeaver.i(109217)
        TraceWeaver.o(109217)
        return 80
    }

    fun getItemHeight(): Int {
        TraceWeaver.i(109221)
        TraceWeaver.o(109221)
        return 100
    }

    fun buildSubtitle(dto: GameDto, dtoType: Int): String? {
        TraceWeaver.i(109225)
        val info = dto.gameInfo
        if (info == null) {
            TraceWeaver.o(109225)
            return null
        }
        // Player count is the default, with a null count treated as 0. The branches below override
        // it in order: resourceType 4 first, then recommended games keep the count, then dtoType
        // 0, then a non-null displayInfo.
        var subtitle = QgCardUtils.getPlayerCount(info.playerCount ?: 0L)
        if (info.resourceType == 4) {
            val installCount = info.downloadNum?.toInt() ?: 0
            // Type 4 shows install count and size, for example "<count>安装 | <size>". A null size
            // is treated as 0.
            subtitle = QgCardUtils.getInstallGameCount(installCount.toLong()) + "安装" +
                    " | " + QgCardUtils.formatSize(info.size?.toLong() ?: 0L)
        } else if (dto.isRecommend) {
            // recommended games keep the player count
        } else if (dtoType == 0) {
            // For example, a non-recommended game whose resourceType is not 4 and whose dtoType is
            // 0 gets the recent-play string even when displayInfo is set.
            subtitle = App.getSharedApp()
                .resources
                .getString(R.string.recent_play_game)
        } else if (info.displayInfo != null) {
            subtitle = info.displayInfo
        }
        TraceWeaver.o(109225)
        return subtitle
    }

    fun bindSubtitle(view: TextView, dtoType: Int, dto: GameDto) {
        TraceWeaver.i(109243)
        // The icon is decorated only in settings mode 6; other modes leave the view's drawables
        // untouched. A null gameInfo also leaves them untouched.
        if (SettingsHolder.getInstance().mode == 6 && dto.gameInfo != null) {
            val showType = GameDownloadUtils.getGameShowType(
                dto.gameInfo!!.resourceType,
                dto.gameShowTypeList
            )
            val showIcon = GameDataUtils.hasDownloadIcon(dto, showType)
            applyDownloadIcon(view, dto, showIcon)
        }
        TraceWeaver.o(109243)
    }
}
