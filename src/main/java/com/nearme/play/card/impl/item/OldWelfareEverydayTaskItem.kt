/*
 * Renders one daily-task row inside a welfare card, showing the task icon, title, reward line and
 * an action button, and hides the row or the whole card when the data can't be shown. createView
 * must run before bindView, because it stores the context and fills the lateinit binding and
 * mItemRoot that bindView reads. bindView checks the data first, then fills the views from the
 * first task's UserTaskDto, then sets padding from the card's index and totalCount. Button clicks
 * and row clicks both go to the stored CardActionListener with the same UserTaskDto.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import image.ImageLoader
import com.garberex.appcompat.imageview.COUIRoundImageView
import com.nearme.play.card.base.body.item.base.CardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.databinding.WelfareEverydayTaskItemBinding
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.EverydayTaskCardDto
import com.nearme.play.model.data.TaskItemDTO
import com.nearme.play.model.data.UserTaskDto
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgImageView
import cardaction.CardActionListener
import cardaction.CardActionListener.CardActionExtra
import strings.StringIds

/**
 * mContainerView is the card's outer view; this item hides or shows it and inflates the row
 * against its content area.
 */
class OldWelfareEverydayTaskItem(private val mContainerView: View?) : CardItem() {

    private var mCallback: CardActionListener? = null
    private var mContext: Context? = null
    private lateinit var oldItemBinding: WelfareEverydayTaskItemBinding

    /**
     * The precondition check comes first, so the casts and the !! reads below run only for an
     * EverydayTaskCardDto with a non-empty taskList. Each bind reads entry 0 of taskList, whatever
     * position is.
     */
    override fun bindView(itemView: View, position: Int, data: ResourceDto, callback: CardActionListener?) {
        if (!canShowPreCondition(position, data)) {
            return
        }
        mCallback = callback
        val cardDto: EverydayTaskCardDto = data as EverydayTaskCardDto
        val dailyWelfareCardDto: TaskItemDTO = cardDto.taskList?.get(0)!!
        val userTaskDto: UserTaskDto = dailyWelfareCardDto.userTask!!
        setImgIcon(oldItemBinding.oldWelfareEverydayTaskItemIcon, userTaskDto)
        setTitle(oldItemBinding.oldWelfareEverydayTaskItemTitle, userTaskDto)
        setTaskReward(dailyWelfareCardDto)
        setButton(oldItemBinding.oldWelfareRewardButton, userTaskDto, cardDto.isShowReward)
        // 第一个item的topPadding为4
        if (cardDto.index == 0) {
            mItemRoot.setPadding(
                mItemRoot.paddingLeft,
                ScreenUtils.dipToPx(mContext, 4f),
                mItemRoot.paddingRight,
                mItemRoot.paddingBottom
            )
        } else {
            mItemRoot.setPadding(
                mItemRoot.paddingLeft,
                ScreenUtils.dipToPx(mContext, 8f),
                mItemRoot.paddingRight,
                mItemRoot.paddingBottom
            )
        }
        // 最后一个item的bottomPadding为16
        if (cardDto.index == cardDto.totalCount - 1) {
            mItemRoot.setPadding(
                mItemRoot.paddingLeft,
                mItemRoot.paddingTop,
                mItemRoot.paddingRight,
                ScreenUtils.dipToPx(mContext, 16f)
            )
        } else {
            mItemRoot.setPadding(
                mItemRoot.paddingLeft,
                mItemRoot.paddingTop,
                mItemRoot.paddingRight,
                ScreenUtils.dipToPx(mContext, 8f)
            )
        }
    }

    /**
     * The row is inflated with the container as parent for layout params but is not attached. The
     * container is null when mContainerView is null or has no card_component_content view.
     */
    override fun createView(context: Context, position: Int): View {
        mContext = context
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val container: ViewGroup? =
            mContainerView?.findViewById<ViewGroup>(R.id.card_component_content)
        oldItemBinding =
            WelfareEverydayTaskItemBinding.inflate(inflater, container, false)
        mItemRoot = oldItemBinding.root
        return mItemRoot
    }

    /**
     * 前置条件检测，不符合直接不展示
     * @return true，符合前置条件，展示; 否则不展示
     */
    private fun canShowPreCondition(itemIndex: Int, data: ResourceDto): Boolean {
        if (data !is EverydayTaskCardDto) {
            mContainerView?.visibility = View.GONE
            return false
        }
        val dailyWelfareCardDto = data.taskList
        if (dailyWelfareCardDto.isNullOrEmpty()) {
            mContainerView?.visibility = View.GONE
            return false
        }
        // 防止index越界导致闪退
        if (dailyWelfareCardDto.size <= itemIndex) {
            mItemRoot.visibility = View.GONE
            return false
        }
        mContainerView?.visibility = View.VISIBLE
        mItemRoot.visibility = View.VISIBLE
        return true
    }

    private fun setTitle(titleView: TextView, userTaskDto: UserTaskDto) {
        val titleName: String? = userTaskDto.title
        titleView.text = titleName
    }


    private fun setImgIcon(imgView: ImageView, dto: UserTaskDto) {
        ImageLoader.loadImage(imgView, dto.icon)
    }

    /**
     * 奖励显示语：
     *
     *  0) 如果无奖励，则隐藏奖励图标和文案
     *  1）quaType = 1/2/5/7, 值显示数字
     */
    private fun setTaskReward(itemDTO: TaskItemDTO) {

        // With no context from createView, the reward views are left as they are.
        val mContext = mContext ?: return
        val icon = oldItemBinding.oldWelfareRewardIcon
        val desc = oldItemBinding.oldWelfareRewardDesc

        var rewardStr: String? = null
        val amount = itemDTO.amount?.toIntOrNull() ?: 0
        val rewardType = itemDTO.rewardType
        if (amount > 0 && rewardType != null) {

            val coin = mContext.getString(StringIds.welfareRebateUnitText)
            val amountUnit = mContext.getString(StringIds.welfareYuanUnitText)
            val rewardLabel =mContext.getString(StringIds.everydayTaskKeCoinText)

            rewardStr = when (rewardType) {
                TICKET_EXPEND, TICKET_HOCK -> setTaskReward_amountLabel(
                    itemDTO,
                    amountUnit,
                    rewardLabel
                )
                TICKET_DISCOUNT, TICKET_QUAN_CONSUME_DISCOUNT -> setTaskReward_discountLabel(
                    itemDTO,
                    coin,
                    rewardLabel
                )
                else -> null
            }
        } else {
            rewardStr = itemDTO.rewardDesc?.takeIf { it.isNotBlank() }?.let {
                mContext.getString(StringIds.everydayTaskRewardText, it)
            }
        }

        if (rewardStr.isNullOrBlank()) {
            setTaskReward_hide(icon, desc)
        } else {
            setTaskReward_show(icon, desc, rewardStr)
        }
    }

    /**
     * discount is multiplied by 10, and a whole result drops its decimal part. For example, 0.5
     * gives 5.0, shown as "5", and the label is "+5 " followed by coin and rewardLabel.
     */
    private fun setTaskReward_discountLabel(
        itemDTO: TaskItemDTO,
        prefixStr: String,
        rewardLabel: String,
    ): String {
        var rate = 10f * itemDTO.discount
        var discountStr = if (rate % 1 == 0f) rate.toInt().toString() else rate.toString()
        return "+$discountStr $prefixStr$rewardLabel"
    }

    /**
     * keBiCount is passed to formatKebi as fen, so 150 gives "1.5" and 200 gives "2". It is
     * narrowed with toInt first.
     */
    private fun setTaskReward_amountLabel(
        itemDTO: TaskItemDTO,
        prefixStr: String,
        rewardLabel: String,
    ): String {
        var amountInFen = itemDTO.keBiCount
        val amountStr = formatKebi(amountInFen.toInt())

        return "+$amountStr $prefixStr$rewardLabel"
    }

    /**
     * A multiple of 100 uses integer division, so there is no ".0". Anything else divides as a
     * Double, so 205 gives "2.05".
     */
    private fun formatKebi(amountInFen: Int): String {
        if (amountInFen == 0) {
            return "0"
        }
        return if (amountInFen % 100 == 0)
            (amountInFen / 100).toString()
        else
            (amountInFen.toDouble() / 100).toString()
    }

    /**
     * The coin drawable is set as the icon's background on every show.
     */
    private fun setTaskReward_show(imgView: QgImageView, descView: TextView, rewardStr: String) {
        imgView.visibility = View.VISIBLE
        descView.visibility = View.VISIBLE
        descView.text = rewardStr
        // 显示柯币icon
        imgView.setBackgroundResource(
            R.drawable.welfare_everyday_task_card_ke_coin_icon
        )

    }

    private fun setTaskReward_hide(imgView: QgImageView, descView: TextView) {
        imgView.visibility = View.GONE
        descView.visibility = View.GONE
    }

    /**
     * showBtn controls only click routing; the button stays visible in every branch. The go-to
     * style (status 0, 1, any unknown status, or showReward false) is clickable only when action
     * is non-empty. Waiting-for-reward is always clickable. Finished never is, because showBtn
     * stays false there.
     */
    private fun setButton(button: QgButton, userTaskDto: UserTaskDto, showReward: Boolean) {
        val btnStatus: Int = userTaskDto.status
        val normalColor: Int = QgCardUtils.getThemeColor(mContext, false)
        val pressColor: Int = QgCardUtils.getThemeColor(mContext, true)
        // Starts false, so the finished branch, which never sets it, leaves clicks disabled.
        var showBtn: Boolean = false
        // 是否展示奖励按钮
        if (showReward) {
            when (btnStatus) {
                TASK_STATUS_UNFINISHED, TASK_STATUS_NOT_START -> {
                    showBtn = true
                    button.setText(StringIds.welfareGotoText)
                    button.textSize = 12f
                    button.setTextColor(normalColor)
                    button.setDrawableColor(pressColor)
                    //前往按钮的action可能为空
                    showBtn = !TextUtils.isEmpty(userTaskDto.action)
                }

                TASK_STATUS_WAITING_FOR_REWARD -> {
                    showBtn = true
                    button.setText(StringIds.welfareReceiveText)
                    button.textSize = 14f
                    button.setTextColor(
                        ContextCompat.getColor(
                            button.context,
                            R.color.qgWhite
                        )
                    )
                    button.setDrawableColor(normalColor)
                }

                TASK_STATUS_FINISHED -> {
                    button.setText(StringIds.welfareFinishedText)
                    button.textSize = 12f
                    button.setTextColor(
                        ContextCompat.getColor(
                            button.context,
                            R.color.welfare_color_button_text_finish
                        )
                    )
                    button.setDrawableColor(
                        ContextCompat.getColor(
                            button.context,
                            R.color.welfare_color_button_bg_complete
                        )
                    )
                }

                else -> {
                    showBtn = true
                    button.setText(StringIds.welfareGotoText)
                    button.textSize = 12f
                    button.setTextColor(normalColor)
                    button.setDrawableColor(pressColor)
                    //前往按钮的action可能为空
                    showBtn = !TextUtils.isEmpty(userTaskDto.action)

                }
            }
        } else {
            showBtn = true
            button.setText(StringIds.welfareGotoText)
            button.textSize = 12f
            button.setTextColor(normalColor)
            button.setDrawableColor(pressColor)
            //前往按钮的action可能为空
            showBtn = !TextUtils.isEmpty(userTaskDto.action)
        }

        if (showBtn) {
            button.isClickable = true
            mItemRoot.isClickable = true
            // The button and the whole row report the same UserTaskDto, so a tap anywhere on the
            // row acts like the button.
            button.onClick { mCallback?.onItemClick(it, null, userTaskDto, CardActionExtra()) }
            mItemRoot.onClick { mCallback?.onItemClick(it, null, userTaskDto, CardActionExtra()) }
        } else {
            // The no-op listeners replace any listener left from an earlier bind. Because
            // setOnClickListener marks a view clickable, the views still take taps, but nothing is
            // reported.
            button.onClick {}
            mItemRoot.onClick {}
        }
    }

    /**
     * The lambda receives the receiver view itself, so the callback is given the view the listener
     * was set on.
     */
    private fun View.onClick(l: ((v: View) -> Unit)? = null) = setOnClickListener { l?.invoke(this) }


    companion object {
        /**
         * The status values 0 to 3 are matched against UserTaskDto.status in setButton.
         */
        const val TASK_STATUS_NOT_START = 0

        const val TASK_STATUS_UNFINISHED = 1

        const val TASK_STATUS_WAITING_FOR_REWARD = 2

        const val TASK_STATUS_FINISHED = 3

        /**
         * The values 1, 2, 5 and 7 are matched against TaskItemDTO.rewardType. Types 1 and 2 get
         * an amount label, and types 5 and 7 get a discount label.
         */
        private const val TICKET_EXPEND = 1

        private const val TICKET_HOCK = 2

        private const val TICKET_DISCOUNT = 5

        private const val TICKET_QUAN_CONSUME_DISCOUNT = 7
    }
}
