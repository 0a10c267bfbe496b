/*
 * Inflates and binds one welfare task row inside a card container, showing an icon, title,
 * description, optional reward text and an action button for the first task item of a CardDto2.
 * createView must run before bindView, because bindView and its helpers use the binding and
 * mItemRoot that it sets. bindView first calls canShowPreCondition, which hides the container or
 * the row when the data can't be shown, then fills each view and sets top and bottom padding. The
 * task's status and jump data decide the button's style and whether the button and row take
 * clicks, and clicks go to the CardEventListener saved at bind time.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.card.bind.CardEventListener
import app.image.ColorImageLoader
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.databinding.NewWelfareEverydayTaskItemBinding
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.CardDto2
import com.nearme.play.model.data.TaskItemDto
import com.nearme.play.model.data.UserTaskDto2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgButton

class NewWelfareEverydayTaskItem(private var mContainerView: View?) : BaseCardItem() {

    companion object {
        /**
         * Status codes matched against UserTaskDto2.status in setButton.
         */
        const val TASK_STATUS_NOT_START = 0
        const val TASK_STATUS_UNFINISHED = 1
        const val TASK_STATUS_WAITING_FOR_REWARD = 2
        const val TASK_STATUS_FINISHED = 3
        const val TASK_GAME_CENTER_LAUNCH_STATE = "1046"
        const val EVERYDAY_TASK_CARD = 1
        const val FLIP_TASK_CARD = 2
        const val CHALLENGE_TASK_CARD = 3
        const val MUL_TASK_CARD = 4
        const val CP_TASK_CARD = 5

    }

    /**
     * Replaced on each bind, so the click lambdas built in setButton reach the most recent
     * listener.
     */
    private var mCallback: CardEventListener? = null
    private var mContext: Context? = null
    private lateinit var newItemBinding: NewWelfareEverydayTaskItemBinding

    override fun createView(context: Context?, viewType: Int): View {
        TraceWeaver.i(94944)
        mContext = context
        val layoutInflater = LayoutInflater.from(context)
        // With a container, the row is inflated against its card_component_content group so it
        // gets layout params for that parent type, and false keeps it from being attached there.
        val parent = if (mContainerView == null) {
            null
        } else {
            mContainerView?.findViewById<ViewGroup>(R.id.card_component_content)
        }
        newItemBinding = NewWelfareEverydayTaskItemBinding.inflate(layoutInflater, parent, false)
        mItemRoot = newItemBinding.root
        TraceWeaver.o(94944)
        return mItemRoot
    }

    override fun bindView(itemView: View, position: Int, data: ResourceDto, callBack: CardEventListener?) {
        TraceWeaver.i(94952)
        // Returns without binding when the data can't be shown, because canShowPreCondition has
        // already hidden the container or the row.
        if (!canShowPreCondition(position, data)) {
            TraceWeaver.o(94952)
            return
        }
        mCallback = callBack
        val dto = data as CardDto2
        // Only the first item is shown whatever the position, since canShowPreCondition only
        // proved that the list has more than position entries.
        val taskItemDto = dto.items[0]
        val userTaskDto = taskItemDto.userTaskDto
        // Icon size follows isCpTask (the rank check), while setButton below takes the card's
        // isEnabled flag as its cpCard argument.
        setImgIcon(newItemBinding.newWelfareEverydayTaskItemIcon, userTaskDto, isCpTask(dto))
        setTitle(newItemBinding.newWelfareEverydayTaskItemTitle, userTaskDto)
        setSubDesc(newItemBinding.newWelfareEverydayTaskItemSubDesc, userTaskDto)
        setTaskReward(taskItemDto)
        setButton(newItemBinding.newWelfareRewardButton, userTaskDto, dto.isEnabled)
        setCardPadding(dto)
        TraceWeaver.o(94952)
    }

    private fun setCardPadding(dto: CardDto2) {
        // Top padding is 4dp when minCount is 0 and 8dp otherwise, and the other sides are kept.
        val minCount = dto.minCount
        if (minCount != null && minCount == 0) {
            //头部卡片
            mItemRoot.setPadding(mItemRoot.paddingLeft, ScreenUtils.dpToPx(mContext, 4f), mItemRoot.paddingRight, mItemRoot.paddingBottom)
        } else {
            mItemRoot.setPadding(mItemRoot.paddingLeft, ScreenUtils.dpToPx(mContext, 8f), mItemRoot.paddingRight, mItemRoot.paddingBottom)
        }
        val min = dto.minCount
        // maxCount must not be null, since !! throws. For example, minCount 2 and maxCount 3 give
        // max 2, so the bottom padding is 16dp, while minCount 1 with maxCount 3 gives 8dp.
        val max = dto.maxCount!! - 1
        //尾部卡片
        if (min != null && min == max) {
            mItemRoot.setPadding(mItemRoot.paddingLeft, mItemRoot.paddingTop, mItemRoot.paddingRight, ScreenUtils.dpToPx(mContext, 16f))
        } else {
            mItemRoot.setPadding(mItemRoot.paddingLeft, mItemRoot.paddingTop, mItemRoot.paddingRight, ScreenUtils.dpToPx(mContext, 8F))
        }
    }

    private fun setImgIcon(view: ImageView, userTask: UserTaskDto2, cpCard: Boolean) {
        TraceWeaver.i(94969)
        ColorImageLoader.displayWithColorPlaceholder(view, userTask.icon)
        // Both branches rewrite the existing params, so the icon must sit in a ConstraintLayout or
        // the cast throws; the size is 50dp when cpCard is true and 36dp otherwise.
        if (cpCard) {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.width = ScreenUtils.dpToPx(mContext, 50F)
            params.height = ScreenUtils.dpToPx(mContext, 50F)
            view.layoutParams = params
        } else {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.width = ScreenUtils.dpToPx(mContext, 36F)
            params.height = ScreenUtils.dpToPx(mContext, 36F)
            view.layoutParams = params
        }
        TraceWeaver.o(94969)
    }

    private fun setSubDesc(tv: TextView, userTask: UserTaskDto2) {
        TraceWeaver.i(94987)
        tv.text = userTask.desc
        TraceWeaver.o(94987)
    }

    private fun setTitle(tv: TextView, userTask: UserTaskDto2) {
        TraceWeaver.i(94982)
        tv.text = userTask.title
        TraceWeaver.o(94982)
    }

    private fun setTaskReward(taskItem: TaskItemDto) {
        TraceWeaver.i(94993)
        // A null or empty awardAmount hides both reward views. Otherwise both are shown again,
        // which matters when a reused row was hidden by an earlier bind.
        if (TextUtils.isEmpty(taskItem.awardAmount)) {
            newItemBinding.newWelfareRewardDesc.visibility = View.GONE
            newItemBinding.newWelfareRewardIcon.visibility = View.GONE
        } else {
            newItemBinding.newWelfareRewardIcon.visibility = View.VISIBLE
            newItemBinding.newWelfareRewardDesc.visibility = View.VISIBLE
            val resFormat: String?
            if (mContext != null && mContext?.resources != null) {
                resFormat = mContext?.resources!!.getString(R.string.task_reward_format, taskItem.awardAmount)
            } else {
                resFormat = null
            }
            newItemBinding.newWelfareRewardDesc.text = resFormat
        }
        TraceWeaver.o(94993)
    }

    private fun setButton(bt: QgButton, userTask: UserTaskDto2, cpCard: Boolean) {
        TraceWeaver.i(95007)
        // Decides at the end whether the button and the whole row get click handlers that forward
        // to mCallback.
        var canDelayQuery = false
        val status = userTask.status
        val colorNormal: Int
        val colorSelected: Int
        colorNormal = QgCardUtils.getThemeColor(mContext, false)
        colorSelected = QgCardUtils.getThemeColor(mContext, true)
        if (!cpCard) {
            bt.setText(R.string.task_button_todo)
            bt.setTextSize(12F)
            bt.setTextColor(colorNormal)
            bt.setDrawableColor(colorSelected)
            if (!TextUtils.isEmpty(userTask.jump) || isGameCenterLaunchState(userTask)) {
                canDelayQuery = true
            }
        } else {
            when (status) {
                TASK_STATUS_NOT_START, TASK_STATUS_UNFINISHED -> {
                    bt.setText(R.string.task_button_todo)
                    bt.setTextSize(12F)
                    bt.setTextColor(colorNormal)
                    bt.setDrawableColor(colorSelected)
                    if (!TextUtils.isEmpty(userTask.jump) || isGameCenterLaunchState(userTask)) {
                        canDelayQuery = true
                    }
                }
                // A task waiting for its reward always enables clicks, whatever its jump value.
                TASK_STATUS_WAITING_FOR_REWARD -> {
                    bt.setText(R.string.task_button_claim)
                    bt.setTextSize(14F)
                    bt.setTextColor(
                        ContextCompat.getColor(
                            bt.context,
                            R.color.qgWhite
                        )
                    )
                    bt.setDrawableColor(colorNormal)
                    canDelayQuery = true
                }
                // Finished tasks get no click handler, because canDelayQuery stays false.
                TASK_STATUS_FINISHED -> {
                    bt.setText(R.string.task_button_finished)
                    bt.textSize = 12F
                    bt.setTextColor(
                        ContextCompat.getColor(
                            bt.context,
                            R.color.welfare_color_button_text_finish
                        )
                    )
                    bt.setDrawableColor(
                        ContextCompat.getColor(
                            bt.context,
                            R.color.welfare_color_button_bg_complete
                        )
                    )
                }
                else -> {
                    bt.setText(R.string.task_button_todo)
                    bt.setTextSize(12F)
                    bt.setTextColor(colorNormal)
                    bt.setDrawableColor(colorSelected)
                    canDelayQuery = !TextUtils.isEmpty(userTask.jump)
                }
            }
        }
        if (canDelayQuery) {
            bt.isClickable = true
            mItemRoot.isClickable = true
            // The button and the row send the same onItemClick with the task and fresh
            // ExposureParams, passing whichever view was tapped.
            bt.onClick {
                val extParams = CardEventListener.ExposureParams()
                mCallback?.onItemClick(it, null, userTask, extParams)
            }
            mItemRoot.onClick {
                val extParams = CardEventListener.ExposureParams()
                mCallback?.onItemClick(it, null, userTask, extParams)
            }
        } else {
            // Empty handlers replace any from an earlier bind, so a reused row doesn't fire for a
            // previous task.
            bt.onClick { }
            mItemRoot.onClick {  }
        }
        TraceWeaver.o(95007)
    }

    private fun isCpTask(dto: CardDto2): Boolean {
        TraceWeaver.i(95041)
        // True only when rank is non-null and equals 5.
        val result = dto.rank != null && dto.rank == 5
        TraceWeaver.o(95041)
        return result
    }


    private fun isGameCenterLaunchState(userTaskDto: UserTaskDto2): Boolean {
        TraceWeaver.i(95051)
        // Kotlin's nullable equals gives false for a null extraDesc instead of throwing.
        val isGameCenter = userTaskDto.extraDesc.equals(TASK_GAME_CENTER_LAUNCH_STATE)
        TraceWeaver.o(95051)
        return isGameCenter
    }


    private fun canShowPreCondition(position: Int, resourceDto: ResourceDto?): Boolean {
        TraceWeaver.i(95030)

        // Data that isn't a CardDto2, or a null or empty item list, hides the whole container,
        // while a position past the list end hides only this row and leaves the container visible.
        if (resourceDto !is CardDto2) {
            mContainerView?.visibility = View.GONE
            TraceWeaver.o(95030)
            return false
        }
        val list = resourceDto.items
        if (list == null || list.isEmpty()) {
            mContainerView?.visibility = View.GONE
            TraceWeaver.o(95030)
            return false
        }
        if (list.size <= position) {
            mItemRoot.visibility = View.GONE
            TraceWeaver.o(95030)
            return false
        }
        // Both views are made visible again, since a reused view may have been hidden by an
        // earlier bind.
        mContainerView?.visibility = View.VISIBLE
        mItemRoot.visibility = View.VISIBLE
        TraceWeaver.o(95030)
        return true
    }

    private fun View.onClick(l: ((View) -> Unit)? = null) {
        TraceWeaver.i(95046)
        // The lambda hands the receiver view to l, so the it seen in bindView is the button or
        // root that was tapped, and a null l makes clicks do nothing.
        setOnClickListener { l?.invoke(this) }
        TraceWeaver.o(95046)
    }
}
