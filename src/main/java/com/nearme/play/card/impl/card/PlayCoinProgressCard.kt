/*
 * Builds a task-reward card whose header shows a title, an optional subtitle and a reward button,
 * and whose body holds one PlayCoinProgressCardItem. The base card asks for the body and the
 * header through the two factory methods. The header's createView inflates the layout and caches
 * its views, and bindData must come after it to fill them. bindData reads the first CardDto2 of
 * the card's resource list, rolls the statuses of its task items into one card status, and styles
 * the button to match. A click goes to the listener stored by the latest bindData, carrying a
 * UserTaskDto2 that gathers the ids, amounts and positions of tasks awaiting reward.
 */
package com.nearme.play.card.impl.card

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nearme.play.card.base.BaseCard2
import com.nearme.play.card.base.adapter.CardViewHolder
import com.nearme.play.card.base.body.CardBody
import com.nearme.play.card.base.body.container.CardContainerType
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.data.ExposureData
import com.nearme.play.card.base.dto.model.data.ExposureInfo
import com.nearme.play.card.base.header.BaseCardHeader
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.body.QgCardBody
import com.nearme.play.card.impl.item.PlayCoinProgressCardItem
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.model.data.CardDto2
import com.nearme.play.model.data.UserTaskDto2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.uiwidget.QgButton
import logging.Logger2
import app.card.base.BaseCardView
import app.card.bind.CardEventListener

class PlayCoinProgressCard(context: Context) : BaseCard2(context) {
    override fun onCreateCardBody(): CardBody {
        TraceWeaver.i(92739)
        val cardBody: CardBody = PlayCoinProgressCardBody(context)
        TraceWeaver.o(92739)
        return cardBody
    }

    override fun onCreateCardHeader(): BaseCardHeader {
        TraceWeaver.i(92734)
        val baseCardHeader: BaseCardHeader = PlayCoinProgressCardHeader(context)
        TraceWeaver.o(92734)
        return baseCardHeader
    }

    /**
     * Body that leaves layout to QgCardBody and only supplies the item, the item count, the
     * container type and exposure data; its container and item-creation hooks do nothing.
     */
    inner class PlayCoinProgressCardBody(context: Context) : QgCardBody(context) {
        override fun createView(viewType: Int): View {
            TraceWeaver.i(92458)
            val view: View = super.createView(viewType)
            TraceWeaver.o(92458)
            return view
        }

        override fun onContainerCreated(cardList: BaseCardView?) {
            TraceWeaver.i(92497)
            TraceWeaver.o(92497)
        }

        override fun onItemViewCreated(cardItem: BaseCardItem?, position: Int) {
            TraceWeaver.i(92459)
            TraceWeaver.o(92459)
        }

        override fun bindData(holder: CardViewHolder?, data: CardDto?, callback: CardEventListener?) {
            TraceWeaver.i(92461)
            // A null CardDto skips the base binding entirely, so the body keeps whatever it showed
            // before.
            if (data != null) {
                super.bindData(holder, data, callback)
            }
            TraceWeaver.o(92461)
        }

        override fun getCardItem(): BaseCardItem? {
            TraceWeaver.i(92465)
            // Each call builds a new item on the container's view, which is null when no container
            // exists yet.
            val cardItemContent: BaseCardItem = PlayCoinProgressCardItem(getContainer()?.getView())
            TraceWeaver.o(92465)
            return cardItemContent
        }

        override fun getFixLinearContainerElementCount(): Int {
            TraceWeaver.i(92475)
            TraceWeaver.o(92475)
            // One item per card, and both the header and the exposure code read only resource
            // index 0.
            return 1
        }

        override fun getCardCode(): Int {
            TraceWeaver.i(92493)
            TraceWeaver.o(92493)
            return 62
        }

        override fun getCardContainerType(): CardContainerType {
            TraceWeaver.i(92470)
            TraceWeaver.o(92470)
            return CardContainerType.BASE_FILLET_CONTAINER
        }

        override fun getExposureData(
            customParams: Map<String, String>?, cardDto: CardDto?,
            columnType: Int, statMap: Int
        ): ExposureData? {
            TraceWeaver.i(92479)
            val exposureData: ExposureData = ExposureData(customParams, cardDto)
            val exposureInfoList: MutableList<ExposureInfo?> = ArrayList()
            // Exposure reports only the first resource, tagged with the card's source position, so
            // the resource list must hold CardDto2 entries and at least one of them.
            val dto = cardDto?.getResourceDtoList() as List<CardDto2>
            exposureInfoList.add(ExposureInfo(cardDto.getSrcCardPos(), dto.get(0)))
            exposureData.exposureInfoList = exposureInfoList
            TraceWeaver.o(92479)
            return exposureData
        }
    }

    inner class PlayCoinProgressCardHeader(context: Context) : BaseCardHeader(context) {
        private lateinit var rootView: View

        /**
         * Set on every bindData and read only when the reward button is clicked, so a click uses
         * the listener from the latest bind.
         */
        var mCallback: CardEventListener? = null

        /**
         * 标题
         */
        private lateinit var titleView: TextView

        /**
         * 副标题
         */
        private lateinit var subTitleView: TextView

        /**
         * 按钮
         */
        private lateinit var qgBtnReward: QgButton

        /**
         * Must run before bindData, because it assigns the lateinit views that bindData and
         * setButton write to and registers the root as mHeadView.
         */
        override fun createView(viewType: Int): View? {
            TraceWeaver.i(92609)
            rootView = LayoutInflater.from(context)
                .inflate(R.layout.card_play_coin_progress_head, layout, false)
            titleView = rootView.findViewById<TextView>(R.id.card_title)!!
            subTitleView = rootView.findViewById<TextView>(R.id.card_sub_title)!!
            qgBtnReward = rootView.findViewById<QgButton>(R.id.qg_btn_reward)!!
            // Shown by default here; bindData hides it again when the subtitle text is empty.
            subTitleView.setVisibility(View.VISIBLE)
            mHeadView = rootView
            TraceWeaver.o(92609)
            return rootView
        }

        override fun bindData(
            headView: View, cardDto: CardDto,
            cardCallback: CardEventListener?
        ) {
            TraceWeaver.i(92625)
            Logger2.debug(TAG, "PlayCoinProgressCardHeader bindData $cardDto")
            mCallback = cardCallback
            // An empty or null main title falls back to the built-in default text.
            titleView.setText(
                if (TextUtils.isEmpty(cardDto.getHeaderMainTitle())) "玩游戏赚游币" else cardDto
                    .getHeaderMainTitle()
            )
            subTitleView.setText(
                if (TextUtils.isEmpty(cardDto.getHeaderSubTitle())) "" else (cardDto
                    .getHeaderSubTitle())
            )
            // Visibility follows the text just set, so an empty subtitle takes no space.
            subTitleView.setVisibility(
                if (TextUtils.isEmpty(subTitleView.getText())) View.GONE else View.VISIBLE
            )
            // Only the first resource drives the button, the same one the body's exposure data
            // reports.
            val resourceDtoList = cardDto.getResourceDtoList() as List<CardDto2>
            setButton(qgBtnReward, resourceDtoList.get(0))
            TraceWeaver.o(92625)
        }

        override fun onCardHeaderCreated(headView: View?) {
            TraceWeaver.i(92623)
            TraceWeaver.o(92623)
        }

        /**
         * Rolls all task items of one resource into a single status, styles the button for it, and
         * builds the UserTaskDto2 that a click passes on.
         */
        private fun setButton(qgButton: QgButton, dto: CardDto2) {
            TraceWeaver.i(92644)
            val taskIds: MutableList<Long> = ArrayList()
            val finishedTaskIds: MutableList<Long> = ArrayList()
            val amounts: MutableList<Int> = ArrayList()
            val cardPosList: MutableList<Int> = ArrayList()
            val themeColorPrimary = QgCardUtils.getThemeColor(qgButton.getContext(), false)
            val themeColorSecondary = QgCardUtils.getThemeColor(qgButton.getContext(), true)
            val userTaskDto = UserTaskDto2()
            val items = dto.getItems()
            // Each item lands in at most one list: items waiting for reward add their position, id
            // and amount, finished items add only their id, and others add nothing.
            items.forEachIndexed { index, taskItemDto ->
                Logger2.info(TAG, "PlayCoinProgressCardHeader setButton forEachIndexed $taskItemDto")
                if (taskItemDto.getUserTaskDto().getStatus() == TASK_STATUS_WAITING_FOR_REWARD) {
                    cardPosList.add(index)
                    taskIds.add(taskItemDto.getUserTaskDto().getTaskId())
                    amounts.add(taskItemDto.getUserTaskDto().getAmount())
                } else if (taskItemDto.getUserTaskDto().getStatus() == TASK_STATUS_FINISHED) {
                    finishedTaskIds.add(taskItemDto.getUserTaskDto().getTaskId())
                }
                // Overwritten on each pass, so the jump and biz type of the last item are the ones
                // kept.
                userTaskDto.jump = taskItemDto.getUserTaskDto().jump
                userTaskDto.setBizType(taskItemDto.getUserTaskDto().getBizType())
            }
            // Any reward to collect wins; all tasks finished means the card is done
            val status = if ((taskIds.size > 0)) {
                TASK_STATUS_WAITING_FOR_REWARD
            } else if ((finishedTaskIds.size == items.size)) {
                TASK_STATUS_FINISHED
            } else TASK_STATUS_UNFINISHED
            userTaskDto.setPageId(dto.getPageId())
            userTaskDto.setCardId(dto.getCardId())
            userTaskDto.setCardPosList(cardPosList)
            userTaskDto.setSvrCardCode(dto.getSvrCardCode())
            userTaskDto.setStatus(status)
            userTaskDto.setTaskIds(taskIds)
            userTaskDto.setScore(dto.getRank())
            userTaskDto.setAmounts(amounts)
            // The resource type travels as its string form in the extra description.
            userTaskDto.setExtraDesc(dto.getType().toString())
            var canClick = false
            // A disabled resource shows the unfinished style whatever the computed status, and
            // stays clickable only when a jump target exists.
            if (dto.isEnabled()) {
                when (status) {
                    // Unfinished tasks can be clicked only when the last item supplied a non-empty
                    // jump.
                    TASK_STATUS_NOT_START, TASK_STATUS_UNFINISHED -> {
                        qgButton.setText(R.string.welfare_task_card_assignment_unfinished)
                        qgButton.setTextSize(12f)
                        qgButton.setTextColor(themeColorPrimary)
                        qgButton.setDrawableColor(themeColorSecondary)
                        canClick = !TextUtils.isEmpty(userTaskDto.jump)
                    }
                    TASK_STATUS_WAITING_FOR_REWARD -> {
                        qgButton.setText(R.string.welfare_task_card_assignment_get)
                        qgButton.setTextSize(14f)
                        qgButton.setTextColor(
                            ContextCompat.getColor(qgButton.getContext(), R.color.qgWhite)
                        )
                        qgButton.setDrawableColor(themeColorPrimary)
                        // Collecting a reward needs no jump target, so this state is always
                        // clickable.
                        canClick = true
                    }
                    // Finished leaves canClick false, so the button gets a no-op listener below.
                    TASK_STATUS_FINISHED -> {
                        qgButton.setText(R.string.welfare_task_card_assignment_finished)
                        qgButton.setTextSize(12f)
                        qgButton.setTextColor(
                            ContextCompat.getColor(qgButton.getContext(), R.color.welfare_color_button_text_finish)
                        )
                        qgButton.setDrawableColor(
                            ContextCompat.getColor(qgButton.getContext(), R.color.welfare_color_button_bg_complete)
                        )
                    }
                    else -> {
                        qgButton.setText(R.string.welfare_task_card_assignment_unfinished)
                        qgButton.setTextSize(12f)
                        qgButton.setTextColor(themeColorPrimary)
                        qgButton.setDrawableColor(themeColorSecondary)
                        canClick = !TextUtils.isEmpty(userTaskDto.jump)
                    }
                }
            } else {
                qgButton.setText(R.string.welfare_task_card_assignment_unfinished)
                qgButton.setTextSize(12f)
                qgButton.setTextColor(themeColorPrimary)
                qgButton.setDrawableColor(themeColorSecondary)
                canClick = !TextUtils.isEmpty(userTaskDto.jump)
            }
            if (canClick) {
                qgButton.setClickable(true)
                // mCallback is read at click time, so a null callback makes the click do nothing.
                onClick(qgButton) { mCallback?.onItemClick(it, null, userTaskDto, CardEventListener.ExposureParams()) }
            } else {
                // Setting an empty listener replaces one left by an earlier bind, so a rebound
                // header stops sending the old task data.
                onClick(qgButton) {}
            }
            TraceWeaver.o(92644)
        }

        // The listener receives the view the click handler was installed on
        private fun onClick(view: View, listener: ((View) -> Unit)? = null) {
            TraceWeaver.i(92678)
            view.setOnClickListener {
                TraceWeaver.i(92684)
                listener?.invoke(view)
                TraceWeaver.o(92684)
            }
            TraceWeaver.o(92678)
        }
    }

    companion object {
        const val TAG: String = "PlayCoinProgressCard"
        /**
         * Task status values read from each item's user task and written back as the card's
         * rolled-up status.
         */
        const val TASK_STATUS_NOT_START: Int = 0
        const val TASK_STATUS_UNFINISHED: Int = 1
        const val TASK_STATUS_WAITING_FOR_REWARD: Int = 2 // 等待领取
        const val TASK_STATUS_FINISHED: Int = 3 // 已完成
    }
}
