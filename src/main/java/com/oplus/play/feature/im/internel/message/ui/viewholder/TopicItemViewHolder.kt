/*
 * Binds a topic message into a card with a banner image, a time label, a new tag and four game
 * rows, each backed by a GameListItemViewHolder created once in init. bind hides the whole root
 * when the message has fewer games than slots. Otherwise it fills the time, banner and game rows
 * and wires click handlers. A container tap goes through onItemClicked, which navigates to
 * jumpUrl, marks the item read and reports a card click. A game tap goes through onGameClicked,
 * which marks the item read and reports a game click. Both use updateMessageState, which keeps the
 * new tag in step with isRead and notifies the listener stored by the latest bind.
 */
package com.oplus.play.feature.im.internel.message.ui.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.card.util.ViewUtils2
import im.chat.MessageReadListener
import com.heytap.game.instant.platform.proto.response.OperationMessage
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.model.data.GameDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.standalone.uiwidget.QgTextView
import gamecard2.GameListItemViewHolder
import app.chat.helper.GameInfoConverter
import app.image.ColorImageLoader
import app.glide.ImageLoadingListener
import message.model.ExposureItem
import app.res3.LayoutIds2
import app.res3.ViewIds
import app.stat3.GameStatReporter
import com.oplus.play.middleware.comp.common.util.DateUtils2
import java.util.ArrayList
import java.util.Date

class TopicItemViewHolder(topContext: Context, parent: ViewGroup, viewType: Int) : BaseViewHolder(
    LayoutInflater.from(topContext).inflate(LayoutIds2.item_topic_message, parent, false), viewType
) {
    private val timeView: QgTextView
    private val rootView: LinearLayout
    private val containerView: RelativeLayout
    private val bannerView: QgRoundedImageView
    private val newTagView: QgTextView
    /**
     * The four holders are kept in slot order, and bind reads gameList at the same indices. The
     * list's size is therefore the minimum number of games a message must carry.
     */
    private val gameHolders: MutableList<GameListItemViewHolder> = ArrayList<GameListItemViewHolder>()
    private var listener: MessageReadListener? = null
    /**
     * This is passed unchanged to every game row's bind.
     */
    private var traceTag: String? = ""

    init {
        TraceWeaver.i(86337)
        timeView = itemView.requireViewById(ViewIds.assistant_item_time)
        rootView = itemView.requireViewById(ViewIds.rootView)
        containerView = itemView.requireViewById<RelativeLayout>(ViewIds.ll_item_container)
        bannerView = itemView.requireViewById<QgRoundedImageView>(ViewIds.banner_bg)
        newTagView = itemView.requireViewById<QgTextView>(ViewIds.message_new_tag)
        gameHolders.add(
            GameListItemViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_1))
        )
        gameHolders.add(
            GameListItemViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_2))
        )
        gameHolders.add(
            GameListItemViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_3))
        )
        gameHolders.add(
            GameListItemViewHolder(itemView.requireViewById<ViewGroup>(ViewIds.game_item_4))
        )
        TraceWeaver.o(86337)
    }

    /**
     * With isReaded true this sets isRead and notifies the listener; unlike a card click, it
     * reports no stat itself. In both cases the new tag shows only while the item is unread.
     */
    private fun updateMessageState(messageDto: ExposureItem, isReaded: Boolean) {
        TraceWeaver.i(86398)
        if (isReaded) {
            messageDto.isRead = true
            if (listener != null) {
                listener?.onMessageRead()
            }
        }
        newTagView.setVisibility(if (messageDto.isRead) View.GONE else View.VISIBLE)
        TraceWeaver.o(86398)
    }

    fun bind(
        messageDto: ExposureItem, pageType: Int, traceId: String, editTime: Long, listener: MessageReadListener?
    ) {
        TraceWeaver.i(86367)
        this.listener = listener
        val message: OperationMessage = messageDto.message
        // Hidden unless there is a game for every slot.
        if (message.gameList == null || message.gameList.size < gameHolders.size) {
            // With three games the item is hidden. With five, only the first four are shown and
            // the fifth is ignored. The early return leaves the other views as the previous bind
            // set them, although the listener has already been replaced.
            rootView.setVisibility(View.GONE)
            TraceWeaver.o(86367)
            return
        }
        updateMessageState(messageDto, false)
        // tabType is used as the position passed to the game rows and to both click reports.
        val position: Int = messageDto.tabType
        rootView.setVisibility(View.VISIBLE)
        val hasTime: Boolean =
            DateUtils2.isMoreThanOneMinute(message.timestamp, editTime)
        timeView.setVisibility(if (hasTime) View.VISIBLE else View.GONE)
        if (hasTime) {
            timeView.setText(
                DateUtils2.formatMonthDay(message.timestamp)
            )
        }
        ViewUtils2.applyPressFeedback(containerView, containerView, false)
        // The click closure captures this bind's message, item and traceId, so a recycled holder
        // reports the message it currently shows.
        containerView.setOnClickListener {
            onItemClicked(
                this, message, messageDto, position, pageType, traceId, it
            )
        }
        // The banner is requested at 328 by 126 dp, converted to pixels with the banner's
        // resources.
        val width =
            ScreenUtils.resourcesDpToPx(bannerView.getResources(), 328f)
        val height =
            ScreenUtils.resourcesDpToPx(bannerView.getResources(), 126f)
        // A banner load starts only when linkContent is non-null.
        if (message.linkContent != null) {
            ColorImageLoader.loadImageSized(
                getContext(), message.linkContent, width, height,
                object : ImageLoadingListener {
                    init {
                        TraceWeaver.i(86290)
                        TraceWeaver.o(86290)
                    }

                    override fun onLoadingStarted(imageUri: String?) {
                        TraceWeaver.i(86294)
                        TraceWeaver.o(86294)
                    }

                    override fun onLoadingComplete(imageUri: String, bitmap: Bitmap): Boolean {
                        TraceWeaver.i(86298)
                        bannerView.setImageBitmap(bitmap)
                        TraceWeaver.o(86298)
                        return false
                    }

                    override fun onLoadingFailed(imageUri: String, error: Exception): Boolean {
                        TraceWeaver.i(86296)
                        // When the load fails, the banner shows a solid color drawable instead of
                        // an image.
                        bannerView.setImageDrawable(ColorDrawable(-921103))
                        TraceWeaver.o(86296)
                        return false
                    }
                })
        }
        for (i in gameHolders.indices) {
            // A fresh GameDto for each slot wraps the info converted from gameList[i]; the
            // converter's other arguments are null.
            val gameDto: GameDto = GameDto()
            gameDto.setGameInfo(
                GameInfoConverter.toGameInfo(
                    null, null,
                    message.gameList.get(i), null
                )
            )
            gameHolders.get(i).bind(
                position, gameDto, i, pageType, message, traceTag,
                View.OnClickListener {
                    onGameClicked(
                        this, messageDto, position, gameDto, pageType,
                        message, traceId, i, it
                    )
                })
        }
        TraceWeaver.o(86367)
    }

    /**
     * This marks the item read, then reports a game click with the page type, message id and slot
     * index as strings. No navigation happens in this method.
     */
    private fun onGameClicked(
        holder: TopicItemViewHolder, messageDto: ExposureItem, position: Int, gameDto: GameDto,
        pageType: Int, message: OperationMessage, traceId: String, index: Int, v: View
    ) {
        TraceWeaver.i(86423)
        holder.updateMessageState(messageDto, true)
        GameStatReporter.reportGameDtoClick(
            position, gameDto,
            pageType.toString(), message.msgId.toString(), "", traceId, index.toString()
        )
        TraceWeaver.o(86423)
    }

    companion object {
        /**
         * Being in the companion, this reaches instance state only through holder. It navigates to
         * jumpUrl first, then marks the item read, then reports a card click. A null msgId is
         * passed to the report as null rather than as text.
         */
        private fun onItemClicked(
            holder: TopicItemViewHolder, message: OperationMessage,
            messageDto: ExposureItem, position: Int, pageType: Int, traceId: String, v: View
        ) {
            TraceWeaver.i(86411)
            JumpRouter.jumpWithTraceId(
                holder.getContext(), message.jumpUrl, null
            )
            holder.updateMessageState(messageDto, true)
            GameStatReporter.reportDownloadCardClick(
                position,
                message.odsId, message.msgId?.toString(),
                pageType.toString(), "", traceId
            )
            TraceWeaver.o(86411)
        }
    }
}
