/*
 * Holds one operations-message row for a RecyclerView. The constructor inflates the message layout
 * but keeps the row 1px tall and invisible. bindMessage fills in the icon, text and click handler,
 * attaches the card and expands the row, and collapse folds it back to 1px. The row's visibility
 * is the shared state that tells both methods whether the card is currently shown.
 */
package com.nearme.play.card.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.card.util.ViewUtils2
import app.display.DisplayUtils
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.RecentPlayScrollCardAnimUtil
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.uiwidget.QgTextView

/**
 * 运营消息卡片
 *
 */
class MessageCardHolder(parent: ViewGroup, position: Int) :
    CardViewHolder(RelativeLayout(parent.context), position) {

    /** 卡片高度 */
    private val cardHeight: Int
    private val cardView: View
    private val typeIcon: ImageView
    private val contentText: QgTextView
    private val moreIcon: ImageView

    init {
        TraceWeaver.i(89587)
        cardHeight = DisplayUtils.dpToPx(58)
        // Inflated with no parent; the card is attached to itemView only in bindMessage, which
        // first removes whatever children the row has.
        cardView = LayoutInflater.from(itemView.context).inflate(R.layout.card_message_item, null, false)
        // The !! makes construction throw if the layout lacks any of these ids.
        typeIcon = cardView.findViewById<ImageView>(R.id.img_message_type)!!
        contentText = cardView.findViewById<QgTextView>(R.id.txt_message_content)!!
        moreIcon = cardView.findViewById<ImageView>(R.id.img_message_more)!!
        ViewUtils2.setTouchEffect(itemView, itemView, true)
        // 设置根布局高度为1
        itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1)
        // 设置为不可见
        itemView.visibility = View.INVISIBLE
        TraceWeaver.o(89587)
    }

    /**
     * 更新消息
     * @param msgType 消息类型
     * @param content 消息内容
     * @param onCardClick 消息点击回调
     */
    fun bindMessage(msgType: Int, content: String, onCardClick: View.OnClickListener) {
        TraceWeaver.i(89602)
        // Types 1 and 2 pick their own icons; any other value, including 0 or a negative one,
        // falls back to the official icon.
        when (msgType) {
            // 福利
            1 -> {
                typeIcon.setImageResource(R.drawable.card_message_welfare)
            }
            // 运营活动
            2 -> {
                typeIcon.setImageResource(R.drawable.card_message_activity)
            }
            else -> {
                typeIcon.setImageResource(R.drawable.card_message_official)
            }
        }
        // 文本跑马灯效果
        contentText.text = content
        contentText.isSelected = true
        cardView.setOnClickListener(onCardClick)
        val itemSpace = DisplayUtils.dpToPx(6)
        val marginSpace = DisplayUtils.dpToPx(16)
        val cardMargin = DisplayUtils.dpToPx(12)
        // 卡片内边距
        cardView.setPadding(cardMargin, 0, cardMargin, 0)
        // The outer padding is 16dp at the sides and 6dp above and below, and the 58dp card sits
        // inside it.
        itemView.setPadding(marginSpace, itemSpace, marginSpace, itemSpace)
        (itemView as ViewGroup).removeAllViews()
        (itemView as ViewGroup).addView(cardView, RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, cardHeight))
        // The expand animation runs only when coming from the hidden state; rebinding a visible
        // card just swaps its content. It grows from the row's 1px: a row of no height at the top
        // of the staggered list is laid out no more.
        if (itemView.visibility != View.VISIBLE) {
            itemView.visibility = View.VISIBLE
            RecentPlayScrollCardAnimUtil.cardExpandAnim(itemView, itemView, 1, cardHeight)
        }
        TraceWeaver.o(89602)
    }

    /**
     * 折叠消息
     */
    fun collapse() {
        TraceWeaver.i(89625)
        if (itemView.visibility == View.VISIBLE) {
            // The fold runs from the row's current height down to 1px, the same floor the
            // constructor and the expand animation use.
            RecentPlayScrollCardAnimUtil.cardFoldAnim(itemView, itemView, itemView.getHeight(), 1)
            (itemView as ViewGroup).removeAllViews()
            // Marking the row invisible makes the next bindMessage run the expand animation again;
            // collapsing a row that is not visible does nothing.
            itemView.visibility = View.INVISIBLE
        }
        TraceWeaver.o(89625)
    }
}
