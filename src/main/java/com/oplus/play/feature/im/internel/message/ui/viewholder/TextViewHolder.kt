/*
 * Binds one operation message into a card row with a title, body text, an optional image, a time
 * label and an unread red point. bind stores the read listener and refreshes the read-state
 * visuals without marking anything read. It then sizes the title for the expired case, picks a
 * layout by message type and installs click handlers. Clicks go through updateMessageState, which
 * marks the ExposureItem read, reports a click stat and notifies the listener. The same method
 * reapplies the red point and title indent from isRead, so bind and every click share it.
 */
package com.oplus.play.feature.im.internel.message.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.card.util.ViewUtils2
import im.chat.MessageReadListener
import com.heytap.game.instant.platform.proto.response.OperationMessage
import com.nearme.play.emojicon.EmojiconTextView
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.im.internel.message.ui.view.CustomRoundAngleImageView
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.util.ClickTracker
import com.oplus.play.middleware.comp.common.util.ClientInfo
import toast.ToastHelper
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import com.oplus.play.standalone.uiwidget.QgShadowCardView
import com.oplus.play.standalone.uiwidget.QgTextView
import app.display.DisplayUtils
import id.StringRes
import app.image.ColorImageLoader
import message.model.ExposureItem
import app.res3.ColorIds
import app.res3.LayoutIds2
import app.res3.ViewIds
import app.stat3.GameStatReporter
import com.oplus.play.middleware.comp.common.util.DateUtils2
import java.util.Date

/**
 * The row layout is inflated with attachToRoot false, so the view is not added to parent here.
 */
class TextViewHolder(topContext: Context, parent: ViewGroup, viewType: Int) : BaseViewHolder(
    LayoutInflater.from(topContext).inflate(LayoutIds2.item_text_message, parent, false), viewType
) {
    private val timeView: QgTextView
    private val redPointView: View
    private val contentView: EmojiconTextView
    private val imageView: CustomRoundAngleImageView
    private val titleView: EmojiconTextView
    private val expiredTagView: TextView
    private val cardView: QgShadowCardView
    /**
     * This is replaced on every bind, so clicks notify whichever listener the latest bind
     * supplied.
     */
    private var listener: MessageReadListener? = null

    init {
        TraceWeaver.i(85711)
        timeView = itemView.requireViewById(ViewIds.assistant_item_time)
        redPointView = itemView.requireViewById(ViewIds.message_red_point)
        contentView = itemView.requireViewById(ViewIds.assistant_item_msg_content)
        imageView = itemView.requireViewById(ViewIds.assistant_item_img)
        titleView = itemView.requireViewById(ViewIds.assistant_item_title)
        expiredTagView = itemView.requireViewById(ViewIds.tv_expired_tag)
        cardView = itemView.requireViewById(ViewIds.assistant_item_relativelayout)
        ViewUtils2.applyPressFeedback(cardView, cardView, false)
        TraceWeaver.o(85711)
    }

    /**
     * An expired message shows a tag to the right of the title. The title's right margin therefore
     * drops from 16dp to 4dp, and its max width drops from 296dp to 216dp, or to 246dp when
     * ClientInfo.isSupportedOs() is false.
     */
    private fun updateTitleLayout(isExpired: Boolean) {
        TraceWeaver.i(85744)
        val titleLayoutParams: RelativeLayout.LayoutParams =
            titleView.getLayoutParams() as RelativeLayout.LayoutParams
        titleLayoutParams.rightMargin = DisplayUtils.dpToPx(if (isExpired) 4 else 16)
        expiredTagView.visibility = if (isExpired) View.VISIBLE else View.GONE
        val expiredMaxWidth = if (ClientInfo.isSupportedOs()) 216 else 246
        titleView.maxWidth = DisplayUtils.dpToPx(
            if (!isExpired) 296 else expiredMaxWidth
        )
        TraceWeaver.o(85744)
    }

    fun bind(messageDto: ExposureItem, editTime: Long, listener: MessageReadListener?) {
        TraceWeaver.i(85726)
        this.listener = listener
        val message: OperationMessage = messageDto.message
        // Passing false only redraws the red point and title indent from the item's current
        // isRead; it neither marks the item read nor reports anything.
        updateMessageState(messageDto, false)
        // A type 3 message with an empty jumpUrl counts as expired. It gets the tag here, and a
        // click shows a toast instead of navigating.
        updateTitleLayout(
            message.type == 3 && TextUtils.isEmpty(message.jumpUrl)
        )
        // The time label is shown only when isMoreThanOneMinute holds for the message timestamp
        // against editTime; otherwise it is hidden.
        val hasTime: Boolean =
            DateUtils2.isMoreThanOneMinute(message.timestamp, editTime)
        timeView.visibility = if (hasTime) View.VISIBLE else View.GONE
        if (hasTime) {
            timeView.text =
                DateUtils2.formatMonthDay(message.timestamp)
        }
        // Types 1 and 4 show text only; type 3 also shows the linked image.
        if (message.type == 1 || message.type == 4) {
            imageView.setVisibility(View.GONE)
            titleView.setMaxLines(2)
            contentView.setMaxLines(5)
            // A null or empty title falls back to a fixed placeholder string; the same fallback is
            // used in the image layout.
            titleView.setText(if (message.title.isNullOrEmpty()) "标题" else message.title)
            // The body's bottom margin is 16dp in this text-only layout and 6dp in the image
            // layout.
            contentView.setText(message.textContent)
            (contentView.getLayoutParams() as RelativeLayout.LayoutParams).bottomMargin =
                DisplayUtils.dpToPx(16)
            // In the text-only layout a tap on the body also marks the message read, separately
            // from the card click below.
            contentView.setOnClickListener {
                updateMessageState(
                    messageDto,
                    true
                )
            }
        } else if (message.type == 3) {
            titleView.setMaxLines(1)
            contentView.setMaxLines(3)
            imageView.setVisibility(View.VISIBLE)
            // The image URL comes from linkContent, and the placeholder is shown until it loads.
            ColorImageLoader.displayImage(imageView, message.linkContent, ColorIds.image_placeholder)

            titleView.setText(if (message.title.isNullOrEmpty()) "标题" else message.title)
            contentView.setText(message.textContent)
            (contentView.getLayoutParams() as RelativeLayout.LayoutParams).bottomMargin =
                DisplayUtils.dpToPx(6)
        }
        // A card click marks the item read for every type. Only type 3 also navigates to jumpUrl,
        // or shows the expired toast when jumpUrl is empty.
        cardView.setOnClickListener {
            ClickTracker.track(it)
            if (message.type == 3) {
                if (TextUtils.isEmpty(message.jumpUrl)) {
                    ToastHelper.getInstance(getContext()).show(StringRes.message_expired)
                } else {
                    JumpRouter.jumpWithTraceId(getContext(), message.jumpUrl, "")
                }
            }
            updateMessageState(messageDto, true)
        }
        TraceWeaver.o(85726)
    }

    /**
     * With isReaded true this sets isRead, reports a click stat with tab type, item id, odsId and
     * message type, and notifies the listener. This repeats on every click, even if the item was
     * already read. In both cases the red point shows only while the item is unread. The title's
     * left margin is 4dp while unread and 16dp once read.
     */
    private fun updateMessageState(messageDto: ExposureItem, isReaded: Boolean) {
        TraceWeaver.i(85751)
        if (isReaded) {
            messageDto.isRead = true
            GameStatReporter.reportEventClick(
                StatEvent.CHINA_RES_CLICK,
                messageDto.tabType,
                messageDto.id.toString(),
                messageDto.message.odsId,
                messageDto.message.type
            )
            if (listener != null) {
                listener!!.onMessageRead()
            }
        }
        redPointView.visibility = if (messageDto.isRead) View.GONE else View.VISIBLE
        (titleView.getLayoutParams() as RelativeLayout.LayoutParams).leftMargin =
            DisplayUtils.dpToPx(if (messageDto.isRead) 16 else 4)
        TraceWeaver.o(85751)
    }
}
