/*
 * Fills an exit-guide dialog card with up to nine game cells in a three-column grid, each cell
 * having two faces that can be flipped to show another page of games. bindData builds the cells
 * and binds the first face to the first page. When the card holds more than nine games, it also
 * preloads the second face with the next page, but it reports exposure only for the first page. A
 * change tap starts the shared ExitGuideAnimUtils animator with this holder as callback and
 * reports the preloaded games. When the animation ends, animatorEnd refills one face of each cell
 * with the next nine games, wrapping around the list; currentIndex and the two exposure lists
 * carry state between these calls.
 */
package com.nearme.play.module.dialog.exitguide.viewholder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.stat2.PageStatReporter
import app.stat2.StatPositionData
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.heytap.instant.game.web.proto.card.GameCardDto
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.card.base.component.component.ComponentCardLabelView
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.module.dialog.exitguide.ExitGuideAnimUtils
import com.nearme.play.module.dialog.exitguide.ExitGuideCallback
import com.nearme.play.module.dialog.exitguide.ExitGuideConfig
import com.nearme.play.module.dialog.exitguide.ExitGuideDialogManager
import com.nearme.play.module.dialog.exitguide.ExitGuideStat
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.util.CardBuilder
import com.oplus.play.standalone.uiwidget.QgTextView
import logging.Logger2

class ThreeGameCardViewHolder(mContext: Context, itemView: View) : AbstractExitGuideViewHolder(mContext, itemView), ExitGuideCallback {

    private var container: FrameLayout? = null
    /**
     * Position in games of the last game bound to an off-screen face; the next refill starts one
     * after it.
     */
    private var currentIndex = 0
    private var cardPosition = 0
    private var apkOpenType = 0
    private val context6: Context
    private var gameCard: GameCardDto? = null
    /**
     * Cleared in bindData when the card has nine games or fewer, which turns onChangeData2 into a
     * no-op.
     */
    private var canChange: Boolean = true
    private var games: List<GameDto>? = null
    private val pageSize = 9
    /**
     * Exposure data for the games currently bound to the alternate faces; it is reported only when
     * a change is tapped, not when the games are bound.
     */
    private var statPositionDataList: MutableList<StatPositionData> = mutableListOf()
    private var exposedGames: MutableList<GameDto> = mutableListOf()

    init {
        TraceWeaver.i(105852)
        context6 = mContext
        TraceWeaver.o(105852)
    }

    override fun bindData(view: View?, dto: BaseCardDto?, position: Int) {
        // Each TraceWeaver.i call is paired with an o call carrying the same number at every exit
        // of the method.
        TraceWeaver.i(105859)
        val adInfoStatInfos = mutableListOf<StatPositionData>()
        val games = mutableListOf<GameDto>()
        // The dto must be a GameCardDto, or this cast throws.
        gameCard = dto as GameCardDto
        val allList = gameCard?.games
        apkOpenType = dto.showApkOpenType?.toInt() ?: 0
        cardPosition = position
        val size = gameCard?.games?.size ?: 0

        Logger2.log("exitguidedialog", "ThreeGameCardViewHolder onBindViewHolder() size $size")

        if (size <= pageSize) {
            canChange = false
        }
        // The number of cells is min(size, pageSize): 5 games give 5 cells, 20 games give 9.
        if (size > pageSize) {
            pageSize
        } else {
            size
        }.let {
            this.games = allList as List<GameDto>
            container = view?.findViewById(R.id.two_card_container)
            container?.setPadding(ScreenUtils.resourcesDpToPx(context6.resources, 32f), 0,
                ScreenUtils.resourcesDpToPx(context6.resources, 32f),0)
            // Clearing old cells and both exposure lists keeps a rebind from stacking views or
            // reporting stale games.
            container?.removeAllViews()
            statPositionDataList.clear()
            exposedGames.clear()

            for (index in 0 until it) {
                val childView = LayoutInflater.from(context6).inflate(R.layout.item_index_card_two_game, null)
                container?.addView(childView)
                // Places the cell by column index%3 and row index/3; for example, index 4 goes to
                // column 1, row 1, giving offsets 98 and 112.
                setItemMargins(childView, (index %3) * 98f, (index / 3 )* 112f, 0f, 0f)

                // The second face of each cell is preloaded with the game one page ahead
                if (canChange) {
                    // With 12 games, cell 0 gets game 9, cell 2 gets game 11 and cell 3 wraps to
                    // game 0.
                    bindSecondItem(childView, allList[(index + pageSize) % size], index, position)
                    // After the loop this holds the last preloaded position; with 12 games that is
                    // (8+9)%12 = 5.
                    currentIndex = (index + pageSize) % size
                    statPositionDataList.add(ExitGuideStat.buildStatParams(allList[currentIndex], index, position, gameCard?.expItemId, gameCard?.cardId, gameCard?.pageId))
                    exposedGames.add(allList[currentIndex])
                }

                bindFirstItem(childView, allList[index], index, position)
                adInfoStatInfos.add(ExitGuideStat.buildStatParams(allList[index], index, position, gameCard?.expItemId, gameCard?.cardId, gameCard?.pageId))
                games.add(allList[index])
            }
            val pageId = gameCard?.pageId
            val ext = PageStatReporter.buildExposureLogExt(adInfoStatInfos)
            // Only the visible first page is reported here; the preloaded page waits for
            // onClickChange2.
            ExitGuideStat.reportGamesExpose(pageId, ext, games)
        }
        TraceWeaver.o(105859)
    }

    private fun bindFirstItem(view: View, game: GameDto?, index: Int, position: Int) {
        TraceWeaver.i(105886)
        val cover = view.findViewById<QgRoundedImageView>(R.id.first_iv_icon)!!
        val name = view.findViewById<QgTextView>(R.id.first_tv_name)!!
        val markerLabel = view.findViewById<ComponentCardLabelView>(R.id.first_label)
        val cornerMarkers = CardBuilder.buildCornerMarkers(game)
        GameInfo.setGifIconPicUrl(cover, game?.dynamicIcon, game?.iconUrl, ColorDrawable(0xf1f1f1))
        QgCardUtils.setSingleRowFourGameMark(context6, cornerMarkers, markerLabel)
        name.text = game?.name

        // The dialog is closed right after the game is launched, and the click is reported after
        // that.
        cover.setOnClickListener {
            reportClick(cover, game?.adGameReportDto, game?.sourceType ?: 0)
            ExitGuideStat.fillStatData(index, position, game,
                gameCard?.pageId, gameCard?.cardId, gameCard?.expItemId)
            ExitGuideConfig.handleGameClick(context6, game, apkOpenType, position.toString(), gameCard?.cardId?.toString())
            ExitGuideDialogManager.closeDialog2()
            ExitGuideStat.reportGameClick(gameCard?.pageId?.toString(), game, gameCard?.cardId?.toString(), position.toString(),
                gameCard?.code?.toString(), index.toString(), game?.deliveryId, ExitGuideDialogManager.traceId, gameCard?.expItemId)
        }
        TraceWeaver.o(105886)
    }

    private fun bindSecondItem(view: View, game: GameDto?, index: Int, position: Int) {
        TraceWeaver.i(105898)
        val cover = view.findViewById<QgRoundedImageView>(R.id.second_iv_icon)!!
        val name = view.findViewById<QgTextView>(R.id.second_tv_name)!!
        val markerLabel = view.findViewById<ComponentCardLabelView>(R.id.second_label)
        val cornerMarkers = CardBuilder.buildCornerMarkers(game)
        GameInfo.setGifIconPicUrl(cover, game?.dynamicIcon, game?.iconUrl, ColorDrawable(0xf1f1f1))
        QgCardUtils.setSingleRowFourGameMark(context6, cornerMarkers, markerLabel)
        name.text = game?.name

        cover.setOnClickListener {
            reportClick(cover, game?.adGameReportDto, game?.sourceType ?: 0)
            ExitGuideStat.fillStatData(index, position, game,
                gameCard?.pageId, gameCard?.cardId, gameCard?.expItemId)
            ExitGuideConfig.handleGameClick(context6, game, apkOpenType, position.toString(), gameCard?.cardId?.toString())
            ExitGuideDialogManager.closeDialog2()
            ExitGuideStat.reportGameClick(gameCard?.pageId?.toString(), game, gameCard?.cardId?.toString(), position.toString(),
                gameCard?.code?.toString(), index.toString(), game?.deliveryId, ExitGuideDialogManager.traceId, gameCard?.expItemId)
        }

        // Unlike bindFirstItem, this method also resets the second face's cover and name through
        // the animator helper.
        ExitGuideAnimUtils.resetView(cover, name, 0)
        TraceWeaver.o(105898)
    }

    override fun onClickChange2() {
        TraceWeaver.i(105879)
        Logger2.log("exitguidedialog", "ThreeGameCardViewHolder onClickChange()")
        // While an animation is running, taps are ignored, and so is the exposure report.
        if (ExitGuideAnimUtils.getInstance(context6).isIdle) {
            // This holder is passed as the callback; its animatorEnd override runs onChangeData2
            // when the flip finishes.
            ExitGuideAnimUtils.getInstance(context6).replaceExitGuideAnimator2(container, pageSize, this)

            val pageId = gameCard?.pageId
            val ext = PageStatReporter.buildExposureLogExt(statPositionDataList)
            // Reports the games collected by bindData or by the previous onChangeData2, which are
            // the ones the flip reveals.
            ExitGuideStat.reportGamesExpose(pageId, ext, exposedGames)
        }
        TraceWeaver.o(105879)
    }

    override fun stopChange() {
        TraceWeaver.i(105883)
        // Clearing the flag makes the next onChangeData2 rebind second faces.
        ExitGuideAnimUtils.getInstance(context6).setFlipped(false)
        TraceWeaver.o(105883)
    }

    private fun onChangeData2() {
        TraceWeaver.i(105903)
        Logger2.log("exitguidedialog", "BasicCardViewHolder onChangeData() ")
        // Returning here still closes the trace pair before leaving.
        if (!canChange) {
            TraceWeaver.o(105903)
            return
        }
        val size = games?.size ?: 0
        statPositionDataList.clear()
        exposedGames.clear()
        var index = 0
        // canChange implies more than pageSize games, so bindData inflated exactly pageSize cells
        // for getChildAt to find.
        for (i in 0 until pageSize) {
            val childView = container?.getChildAt(i)
            // With 12 games and currentIndex 5, the indexes run 6 to 14 and wrap to 6, 7, 8, 9,
            // 10, 11, 0, 1, 2.
            index = currentIndex + 1 + i
            if (index >= size) {
                index = index % size
            }
            // The animator's flipped flag picks the face to rebind: the first face when set, the
            // second face otherwise.
            if (ExitGuideAnimUtils.getInstance(context6).isFlipped) {
                childView?.let {
                    bindFirstItem(childView, games?.get(index), i, cardPosition)
                    statPositionDataList.add(ExitGuideStat.buildStatParams(games?.get(index), i, cardPosition, gameCard?.expItemId, gameCard?.cardId, gameCard?.pageId))
                    games?.get(index)?.let { game -> exposedGames.add(game) }
                }

            } else {
                childView?.let {
                    bindSecondItem(childView, games?.get(index), i, cardPosition)
                    statPositionDataList.add(ExitGuideStat.buildStatParams(games?.get(index), i, cardPosition, gameCard?.expItemId, gameCard?.cardId, gameCard?.pageId))
                    games?.get(index)?.let { game -> exposedGames.add(game) }
                }
            }
        }
        // Storing the last index bound (2 in the example) lets the next page continue from there.
        currentIndex = index
        TraceWeaver.o(105903)
    }

    /**
     * Runs at the end of the flip animation started by onClickChange2.
     */
    override fun animatorEnd() {
        TraceWeaver.i(105926)
        onChangeData2()
        TraceWeaver.o(105926)
    }
}
