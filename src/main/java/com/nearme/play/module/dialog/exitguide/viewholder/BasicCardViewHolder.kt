/*
 * Shows up to eight game icons in a four-by-two grid inside an exit-guide dialog, and pages
 * through the list in a loop when it holds more than eight. Each grid slot has two stacked layers:
 * bindData fills the first with games 0 to 7 and preloads the next page into the second.
 * onClickChange2 starts the shared flip animation and reports the preloaded page as exposed. The
 * animatorEnd callback then calls refreshItems, which binds the following page into whichever
 * layer is hidden and advances currentIndex. A click on either layer reports stats, opens the game
 * and closes the dialog.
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
import com.heytap.instant.game.web.proto.card.BasicsCardDto
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.R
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

class BasicCardViewHolder(mContext: Context, itemView: View) :
  AbstractExitGuideViewHolder(mContext, itemView),
  ExitGuideCallback {
  private val context4: Context
  private var cardDto: BasicsCardDto? = null
  private var gameDtos: List<GameDto>? = null
  private var layout: FrameLayout? = null
  /**
   * Index in gameDtos of the last game bound to the hidden layer; refreshItems continues from
   * currentIndex + 1.
   */
  private var currentIndex = 0
  /**
   * Set to false once a bind sees eight or fewer games, which turns refreshItems into a no-op;
   * nothing in this class sets it back to true.
   */
  private var canScroll = true
  private var cardPosition = 0
  private var apkOpenType = 0
  /**
   * Slots per page, matching the four columns by two rows laid out in bindData.
   */
  private val pageSize = 8
  /**
   * Stat entries for the page waiting on the hidden layer. They are built during binding and
   * reported as exposed only when onClickChange2 flips that page into view.
   */
  private val statPositionDataList = ArrayList<StatPositionData>()
  private val exposedGameDtos = ArrayList<GameDto>()

  init {
    TraceWeaver.i(105823)
    context4 = mContext
    TraceWeaver.o(105823)
  }

  override fun bindData(view: View?, dto: BaseCardDto?, cardPosition: Int) {
    TraceWeaver.i(105830)
    // The cast requires a non-null BasicsCardDto; any other card type throws here.
    this.cardDto = dto as BasicsCardDto
    this.apkOpenType = dto.showApkOpenType?.toInt() ?: 0
    this.cardPosition = cardPosition
    val gameSize: Int = cardDto?.gameDtos?.size ?: 0
    Logger2.log("exitguidedialog", "BasicCardViewHolder onBindViewHolder() size $gameSize")
    if (gameSize <= pageSize) {
      canScroll = false
    }
    // Slot count is min(gameSize, 8), so a card with 5 games inflates 5 slots and one with 20
    // inflates 8.
    val size = if (gameSize > pageSize) pageSize else gameSize
    this.gameDtos = dto.gameDtos as List<GameDto>
    layout = view?.findViewById(R.id.icon_layout)
    layout?.setPadding(
      ScreenUtils.resourcesDpToPx(context4.resources, 24f),
      0,
      ScreenUtils.resourcesDpToPx(context4.resources, 24f),
      0
    )
    val exposeGameList = ArrayList<StatPositionData>()
    val exposedGameList = ArrayList<GameDto>()
    // Clearing old children and both stat lists first stops a rebound holder from stacking extra
    // slots or reporting the previous card's games.
    layout?.removeAllViews()
    statPositionDataList.clear()
    exposedGameDtos.clear()
    for (i in 0 until size) {
      val childView = LayoutInflater.from(context4).inflate(R.layout.exit_guide_layout_item, null)
      // The item is inflated without a parent, so it has no layout params until it is added here.
      // Adding it before setItemMargins gives it the FrameLayout params that the margin cast
      // needs.
      layout?.addView(childView)
      // Column is i % 4 and row is i / 4, so slot 5 gets 73 dp left and 94 dp top.
      setItemMargins(childView, i % 4 * 73f, i / 4 * 94f, 0f, 0f)
      if (canScroll) {
        // Preload the next page of games into the hidden second layer
        bindSecondItem(
          childView,
          gameDtos!![(pageSize + i) % gameSize], i, cardPosition
        )
        // With 10 games the hidden layer gets games 8, 9, 0, 1, 2, 3, 4, 5, which leaves
        // currentIndex at 5 after the last slot.
        currentIndex = (pageSize + i) % gameSize
        statPositionDataList.add(
          ExitGuideStat.buildStatParams(
            gameDtos!![currentIndex],
            i, cardPosition,
            cardDto?.expItemId, cardDto?.cardId, cardDto?.pageId
          )
        )
        exposedGameDtos.add(gameDtos!![currentIndex])
      }
      // The first layer always shows games 0 to size - 1. Only these go into the exposure report
      // sent after the loop.
      bindFirstItem(childView, this.gameDtos!![i], i, cardPosition)
      exposeGameList
        .add(
          ExitGuideStat.buildStatParams(
            this.gameDtos!![i],
            i, cardPosition,
            cardDto?.expItemId, cardDto?.cardId, cardDto?.pageId
          )
        )
      exposedGameList.add(gameDtos!![i])
    }
    ExitGuideStat.reportGamesExpose(
      cardDto?.pageId,
      PageStatReporter.buildExposureLogExt(exposeGameList),
      exposedGameList
    )
    TraceWeaver.o(105830)
  }

  /**
   * This is the ExitGuideCallback hook that onClickChange2 hands to replaceExitGuideAnimator2; it
   * rebinds the hidden layer with the next page.
   */
  override fun animatorEnd() {
    TraceWeaver.i(105888)
    refreshItems()
    TraceWeaver.o(105888)
  }

  /**
   * Binds a game to the first-layer views of one slot. position is the slot index (0 to 7), not
   * the game's index in the list, and it is the value the click stats carry.
   */
  private fun bindFirstItem(view: View, dto: GameDto?, position: Int, cardPosition: Int) {
    TraceWeaver.i(105853)
    val imageView =
      view.findViewById<QgRoundedImageView>(R.id.first_iv_icon)!!
    val textView = view.findViewById<QgTextView>(R.id.first_tv_name)!!
    val cardLabel = view.findViewById<ComponentCardLabelView>(R.id.first_label)
    val list = CardBuilder.buildCornerMarkers(dto)
    GameInfo.setGifIconPicUrl(
      imageView,
      dto?.dynamicIcon,
      dto?.iconUrl,
      ColorDrawable(0xf1f1f1)
    )
    QgCardUtils.setSingleRowFourGameMark(
      context4,
      list, cardLabel
    )
    textView.text = dto?.name
    // Order on click: ad click report, stat fill, game launch through handleGameClick, dialog
    // close, then the click stat report.
    imageView.setOnClickListener {
      reportClick(imageView, dto?.adGameReportDto, dto?.sourceType ?: 0)
      ExitGuideStat.fillStatData(
        position,
        cardPosition,
        dto,
        cardDto?.pageId,
        cardDto?.cardId, cardDto?.expItemId
      )

      ExitGuideConfig.handleGameClick(
        context4,
        dto,
        apkOpenType,
        cardPosition.toString(),
        cardDto?.cardId?.toString()
      )
      ExitGuideDialogManager.closeDialog2()
      ExitGuideStat.reportGameClick(
        cardDto?.pageId?.toString(),
        dto, cardDto?.cardId?.toString(),
        cardPosition.toString(),
        cardDto?.code?.toString(),
        position.toString(),
        dto?.deliveryId,
        ExitGuideDialogManager.traceId,
        cardDto?.expItemId
      )
    }
    TraceWeaver.o(105853)
  }

  /**
   * Does the same binding as bindFirstItem but on the second-layer views, and then passes those
   * views to ExitGuideAnimUtils.resetView with 0.
   */
  private fun bindSecondItem(view: View, dto: GameDto?, position: Int, cardPosition: Int) {
    TraceWeaver.i(105863)
    val imageView =
      view.findViewById<QgRoundedImageView>(R.id.second_iv_icon)!!
    val textView = view.findViewById<QgTextView>(R.id.second_tv_name)!!
    val cardLabel = view.findViewById<ComponentCardLabelView>(R.id.second_label)
    val list = CardBuilder.buildCornerMarkers(dto)
    GameInfo.setGifIconPicUrl(
      imageView,
      dto?.dynamicIcon,
      dto?.iconUrl,
      ColorDrawable(0xf1f1f1)
    )
    QgCardUtils.setSingleRowFourGameMark(
      context4,
      list, cardLabel
    )
    textView.text = dto?.name
    imageView.setOnClickListener {
      reportClick(imageView, dto?.adGameReportDto, dto?.sourceType ?: 0)
      ExitGuideStat.fillStatData(
        position,
        cardPosition,
        dto,
        cardDto?.pageId,
        cardDto?.cardId, cardDto?.expItemId
      )

      ExitGuideConfig.handleGameClick(
        context4,
        dto,
        apkOpenType,
        cardPosition.toString(),
        cardDto?.cardId?.toString()
      )
      ExitGuideDialogManager.closeDialog2()
      ExitGuideStat.reportGameClick(
        cardDto?.pageId?.toString(),
        dto, cardDto?.cardId?.toString(),
        cardPosition.toString(),
        cardDto?.code?.toString(),
        position.toString(),
        dto?.deliveryId,
        ExitGuideDialogManager.traceId,
        cardDto?.expItemId
      )
    }
    ExitGuideAnimUtils.resetView(imageView, textView, 0)
    TraceWeaver.o(105863)
  }

  override fun onClickChange2() {
    TraceWeaver.i(105849)
    Logger2.log("exitguidedialog", "BasicCardViewHolder onClickChange()")
    // A click while an animation is running is ignored, so it starts no second flip and sends no
    // duplicate exposure report.
    if (ExitGuideAnimUtils.getInstance(context4).isIdle) {
      ExitGuideAnimUtils.getInstance(context4)
        .replaceExitGuideAnimator2(
          layout,
          pageSize, this
        )
      // Reports the page preloaded on the hidden layer, because the flip is bringing it into view.
      ExitGuideStat.reportGamesExpose(
        cardDto?.pageId,
        PageStatReporter.buildExposureLogExt(statPositionDataList),
        exposedGameDtos
      )
    }
    TraceWeaver.o(105849)
  }

  /**
   * Clears the flipped flag on the animator instance obtained for this context; refreshItems reads
   * that flag to choose which layer to bind.
   */
  override fun stopChange() {
    TraceWeaver.i(105850)
    ExitGuideAnimUtils.getInstance(context4).setFlipped(false)
    TraceWeaver.o(105850)
  }

  private fun refreshItems() {
    TraceWeaver.i(105869)
    Logger2.log("exitguidedialog", "BasicCardViewHolder onChangeData() ")
    // Cards with eight or fewer games never page, so there is nothing to rebind.
    if (!canScroll) {
      TraceWeaver.o(105869)
      return
    }
    val gameSize: Int = gameDtos?.size ?: 0
    statPositionDataList.clear()
    exposedGameDtos.clear()
    var index = 0
    // Continuing the 10-game example with currentIndex 5, the slots get games 6, 7, 8, 9, 0, 1, 2,
    // 3 and currentIndex becomes 3.
    for (i in 0 until pageSize) {
      val childView = layout?.getChildAt(i)
      // Continue after the last shown game, wrapping around the list
      index = (currentIndex + 1 + i).let { idx -> if (idx >= gameSize) idx % gameSize else idx }
      // Bind the next page into whichever layer is currently hidden
      if (ExitGuideAnimUtils.getInstance(context4).isFlipped) {
        // When flipped, the first layer is the hidden one, so it receives the next page; otherwise
        // the second layer does.
        childView?.run {
          bindFirstItem(this, gameDtos?.get(index), i, cardPosition)
          statPositionDataList.add(
            ExitGuideStat.buildStatParams(
              gameDtos?.get(index),
              i, cardPosition, cardDto?.expItemId, cardDto?.cardId, cardDto?.pageId
            )
          )
          if (gameDtos != null) {
            gameDtos?.get(index)?.let { e ->
              exposedGameDtos.add(e)
            }
          }
        }

      } else {
        childView?.run {
          bindSecondItem(this, gameDtos?.get(index), i, cardPosition)
          statPositionDataList.add(
            ExitGuideStat.buildStatParams(
              gameDtos?.get(index),
              i, cardPosition, cardDto?.expItemId, cardDto?.cardId, cardDto?.pageId
            )
          )
          if (gameDtos != null) {
            gameDtos!![index]?.let { e ->
              exposedGameDtos.add(e)
            }
          }
        }
      }
    }
    // index holds the game given to the last slot, so the next refresh starts right after it.
    currentIndex = index
    TraceWeaver.o(105869)
  }



}
