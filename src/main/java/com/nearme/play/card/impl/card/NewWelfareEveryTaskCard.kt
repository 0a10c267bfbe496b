/*
 * Builds a two-part card: a body holding one task item and a header whose title and clickable
 * subtitle come from the first resource of the card data. The outer card's factory methods create
 * the inner body and header, and each inner class keeps a reference to that card. The header's
 * createView must run before its bindData, because bindData reads the binding that createView
 * inflates. bindData first runs canShowPreCondition, and only when that returns true does it cast
 * the first resource to CardDto2 and fill the title views.
 */
package com.nearme.play.card.impl.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.card.base.BaseCardView
import app.card.bind.CardEventListener
import com.nearme.play.card.base.BaseCard2
import com.nearme.play.card.base.adapter.CardViewHolder
import com.nearme.play.card.base.body.CardBody
import com.nearme.play.card.base.body.container.CardContainerType
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.header.BaseCardHeader
import com.nearme.play.card.impl.body.QgCardBody
import com.nearme.play.card.impl.databinding.CardHeaderWithoutAdvertLayoutBinding
import com.nearme.play.card.impl.item.NewWelfareEverydayTaskItem
import com.nearme.play.model.data.CardDto2
import com.dalreren.perftest.trace.TraceWeaver

/**
 * Each TraceWeaver.i call here is paired with an o call using the same number before the method
 * returns.
 */
class NewWelfareEveryTaskCard(context: Context) : BaseCard2(context) {

    init {
        TraceWeaver.i(92419)
        TraceWeaver.o(92419)
    }

    override fun onCreateCardBody(): CardBody {
        TraceWeaver.i(92422)
        var temp = context
        val cardBody = NewWelfareEverydayTaskBody(temp)
        TraceWeaver.o(92422)
        return cardBody
    }

    override fun onCreateCardHeader(): BaseCardHeader {
        TraceWeaver.i(92425)
        var temp = context
        val cardHeader = NewWelfareEveryTaskCardHeader(temp)
        TraceWeaver.o(92425)
        return cardHeader
    }

    /**
     * Body for the card: a split linear container that holds a single NewWelfareEverydayTaskItem.
     */
    inner class NewWelfareEverydayTaskBody(context: Context) : QgCardBody(context) {

        init {
            TraceWeaver.i(92373)
            TraceWeaver.o(92373)
        }

        override fun getCardCode(): Int {
            TraceWeaver.i(92391)
            TraceWeaver.o(92391)
            return 32
        }

        override fun getCardContainerType(): CardContainerType {
            TraceWeaver.i(92386)
            TraceWeaver.o(92386)
            return CardContainerType.LINEAR_LAYOUT_SPLIT_CARD_CONTAINER
        }

        /**
         * The container holds exactly one element, matching the single item that getCardItem
         * creates.
         */
        override fun getFixLinearContainerElementCount(): Int {
            TraceWeaver.i(92381)
            TraceWeaver.o(92381)
            return 1
        }

        override fun getCardItem(): BaseCardItem {
            TraceWeaver.i(92384)
            // With the safe call, a null container hands the item a null view instead of throwing.
            var temp = container?.getView()
            val cardItem = NewWelfareEverydayTaskItem(temp)
            TraceWeaver.o(92384)
            return cardItem
        }

        override fun onContainerCreated(abstractContainer: BaseCardView) {
            TraceWeaver.i(92378)

            TraceWeaver.o(92378)
        }

        override fun onItemViewCreated(abstractCardItem: BaseCardItem, pos: Int) {
            TraceWeaver.i(92389)

            TraceWeaver.o(92389)
        }

        override fun bindData(
            viewHolder: CardViewHolder?,
            dto: CardDto?,
            eventListener: CardEventListener?
        ) {
            TraceWeaver.i(92393)
            super.bindData(viewHolder, dto, eventListener)
            // This runs after super.bindData, so any padding the base binding set on the container
            // view is overwritten with zero. Unlike getCardItem, this line reads container without
            // a null check.
            container.getView().setPadding(0, 0, 0, 0)
            TraceWeaver.o(92393)
        }
    }

    inner class NewWelfareEveryTaskCardHeader(context: Context) : BaseCardHeader(context) {
        /**
         * Set only in createView; calling bindData before createView throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var headerBinding: CardHeaderWithoutAdvertLayoutBinding

        init {
            TraceWeaver.i(92247)
            TraceWeaver.o(92247)
        }

        override fun createView(type: Int): View {
            TraceWeaver.i(92251)
            headerBinding =
                CardHeaderWithoutAdvertLayoutBinding.inflate(LayoutInflater.from(context), layout, false)
            mHeadView = headerBinding.root
            TraceWeaver.o(92251)
            return headerBinding.root
        }

        override fun onCardHeaderCreated(view: View?) {
            TraceWeaver.i(92257)
            TraceWeaver.o(92257)
        }

        override fun bindData(
            viewRoot: View,
            cardDto: CardDto,
            eventListener: CardEventListener?
        ) {
            TraceWeaver.i(92261)
            if (!canShowPreCondition(viewRoot, cardDto)) {
                // The early return closes its i(92261) with o(92261) first so the pair stays
                // matched.
                TraceWeaver.o(92261)
                return
            }
            // The cast cannot fail, because canShowPreCondition has already checked that the list
            // is non-empty and that element 0 is a CardDto2.
            val resourceDto = cardDto.getResourceDtoList().get(0) as CardDto2
            headerBinding.componentTitle.cardTitle.setText(resourceDto.title)
            // Level 1 hides the whole subtitle container. The empty listeners replace any listener
            // that an earlier bindData call set on the same views, so old clicks stop reporting.
            if (resourceDto.level == 1) {
                headerBinding.componentTitle.subTitleContainer.visibility = View.GONE
                headerBinding.componentTitle.subTitleContainer.setOnClickListener {
                    TraceWeaver.i(92321)
                    TraceWeaver.o(92321)
                }
                headerBinding.componentTitle.root.setOnClickListener {
                    TraceWeaver.i(92324)
                    TraceWeaver.o(92324)
                }
            } else {
                headerBinding.componentTitle.subTitleContainer.visibility = View.VISIBLE
                // imageUrl is passed as the subTitle text argument.
                refreshSubTitle(
                    resourceDto.actionParam,
                    resourceDto.level,
                    resourceDto.imageUrl
                )
                // The subtitle container and the whole title row report the same click:
                // resourceDto with a fresh ExposureParams and null as the second argument. Nothing
                // happens when eventListener is null.
                headerBinding.componentTitle.subTitleContainer.setOnClickListener { view ->
                    TraceWeaver.i(92327)
                    val exposureParams = CardEventListener.ExposureParams()
                    eventListener?.onItemClick(
                        view,
                        null,
                        resourceDto,
                        exposureParams
                    )
                    TraceWeaver.o(92327)
                }
                headerBinding.componentTitle.root.setOnClickListener { view ->
                    TraceWeaver.i(92334)
                    val exposureParams = CardEventListener.ExposureParams()
                    eventListener?.onItemClick(
                        view,
                        null,
                        resourceDto,
                        exposureParams
                    )
                    TraceWeaver.o(92334)
                }
            }
            TraceWeaver.o(92261)
        }

        /**
         * 设置标题
         */
        private fun refreshSubTitle(actionParam: String?, level: Int, subTitle: String?) {
            TraceWeaver.i(92278)
            if (actionParam.isNullOrEmpty()) {
                subTitleGone()
            } else {
                when (level) {
                    0 -> {
                        titleShowContent()
                    }

                    1 -> {
                        subTitleGone()
                    }

                    2 -> {
                        titleShowContent()
                    }

                    3, 4 -> {
                        subTitleGone()
                    }

                    5 -> {
                        if (subTitle.isNullOrEmpty()) {
                            subTitleGone()
                        } else {
                            headerBinding.componentTitle.cardOtherTitle.visibility = View.VISIBLE
                            headerBinding.componentTitle.taskRedPoint.visibility = View.VISIBLE
                            headerBinding.componentTitle.taskCardSubTitleArrow.visibility =
                                View.VISIBLE
                        }
                    }
                }
                // The text is set for every level once actionParam is non-empty, even when the
                // view is hidden.
                headerBinding.componentTitle.cardOtherTitle.text = subTitle
            }
            TraceWeaver.o(92278)
        }

        private fun subTitleGone() {
            TraceWeaver.i(92307)
            headerBinding.componentTitle.cardOtherTitle.visibility = View.GONE
            headerBinding.componentTitle.taskRedPoint.visibility = View.GONE
            headerBinding.componentTitle.taskCardSubTitleArrow.visibility = View.GONE
            TraceWeaver.o(92307)
        }

        private fun titleShowContent() {
            TraceWeaver.i(92301)
            headerBinding.componentTitle.cardOtherTitle.visibility = View.VISIBLE
            headerBinding.componentTitle.taskRedPoint.visibility = View.GONE
            headerBinding.componentTitle.taskCardSubTitleArrow.visibility = View.VISIBLE
            TraceWeaver.o(92301)
        }

        /**
         * 检查是否满足展示前置条件
         * 这些条件中的任何一条不满足都必须返回 false
         *
         * @param cardDto 卡片数据
         */
        private fun canShowPreCondition(headItem: View, cardDto: CardDto): Boolean {
            TraceWeaver.i(92310)
            val resources = cardDto.getResourceDtoList()
            if (resources.isNullOrEmpty()) {
                headItem.visibility = View.GONE
                TraceWeaver.o(92310)
                return false
            }

            val position = cardDto.getPosInMultCard()
            if (position != 0) {
                headItem.visibility = View.GONE
                TraceWeaver.o(92310)
                return false
            }

            val itemData = resources[0]
            if (itemData !is CardDto2) {
                headItem.visibility = View.GONE
                TraceWeaver.o(92310)
                return false
            }

            // Setting the header back to visible undoes a GONE that an earlier failed check may
            // have left on the same view.
            headItem.visibility = View.VISIBLE
            TraceWeaver.o(92310)
            return true
        }
    }
}
