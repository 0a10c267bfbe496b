/*
 * Builds a two-part card that shows everyday task data: a header with a title and an optional
 * clickable subtitle, and a body with one task item in a split linear container. The header's
 * createView must run first, because it fills the lateinit binding that bindData and the subtitle
 * helpers then use. bindData reads only the first entry of the card's resource list and checks
 * that it is an EverydayTaskCardDto. The dto's type decides which parts of the subtitle show, and
 * header clicks pass the dto to the CardActionListener.
 */
package com.nearme.play.card.impl.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import cardaction.CardActionListener
import cardcontainer.CardContainer
import com.nearme.play.card.base.BaseCard
import com.nearme.play.card.base.adapter.CardViewHolder
import com.nearme.play.card.base.body.CardBody
import com.nearme.play.card.base.body.container.CardContainerType
import com.nearme.play.card.base.body.item.base.CardItem
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.header.CardHeader
import com.nearme.play.card.impl.body.QgCardBody
import com.nearme.play.card.impl.databinding.CardHeaderWithoutAdvertLayoutBinding
import com.nearme.play.card.impl.item.OldWelfareEverydayTaskItem
import com.nearme.play.model.data.EverydayTaskCardDto

class OldWelfareEveryTaskCard(context: Context) : BaseCard(context) {
    override fun onCreateCardHeader(): CardHeader {
        return NewWelfareEveryTaskCardHeader(context)
    }

    override fun onCreateCardBody(): CardBody {
        return NewWelfareEverydayTaskBody(context)
    }

    /**
     * Header keeps one binding per instance, so each header view must come from its own createView
     * call.
     */
    inner class NewWelfareEveryTaskCardHeader(context: Context) : CardHeader(context) {
        private lateinit var headerBinding: CardHeaderWithoutAdvertLayoutBinding
        private fun titleShowContent() {
            headerBinding.componentTitle.cardOtherTitle.visibility = View.VISIBLE
            headerBinding.componentTitle.taskRedPoint.visibility = View.GONE
            headerBinding.componentTitle.taskCardSubTitleArrow.visibility = View.VISIBLE
        }

        private fun subTitleGone() {
            headerBinding.componentTitle.cardOtherTitle.visibility = View.GONE
            headerBinding.componentTitle.taskRedPoint.visibility = View.GONE
            headerBinding.componentTitle.taskCardSubTitleArrow.visibility = View.GONE
        }

        /**
         * With an empty or null actionParam, everything in the subtitle is hidden. Otherwise the
         * type picks the visibility: for example, type 0 shows the text and arrow without the red
         * dot, and type 5 with "abc" shows all three. Types outside 0 to 5 leave the visibility as
         * it was. The text is assigned in every non-empty case, even when hidden.
         */
        private fun refreshSubTitle(actionParam: String?, type: Int, subTitle: String?) {
            if (actionParam == null || actionParam.isEmpty()) {
                subTitleGone()
            } else {
                when (type) {
                    0, 2 -> titleShowContent()
                    1, 3, 4 -> subTitleGone()
                    5 -> if (subTitle == null || subTitle.isEmpty()) {
                        subTitleGone()
                    } else {
                        headerBinding.componentTitle.cardOtherTitle.visibility = View.VISIBLE
                        headerBinding.componentTitle.taskRedPoint.visibility = View.VISIBLE
                        headerBinding.componentTitle.taskCardSubTitleArrow.visibility = View.VISIBLE
                    }

                }
                headerBinding.componentTitle.cardOtherTitle.text = subTitle
            }
        }

        override fun onCardHeaderCreated(view: View?) {}
        /**
         * Type 1 hides the subtitle area and replaces both click listeners with empty ones, so a
         * recycled view does not keep the previous dto's click action.
         */
        override fun bindData(view: View, data: CardDto, actionListener: CardActionListener?) {
            if (!canShowPreCondition(view, data)) {
                return
            }
            val dto = data.resourceDtoList[0] as EverydayTaskCardDto

            headerBinding.componentTitle.cardTitle.text = dto.title
            if (dto.type == 1) {
                headerBinding.componentTitle.subTitleContainer.visibility = View.GONE
                headerBinding.componentTitle.subTitleContainer.setOnClickListener { }
                headerBinding.componentTitle.root.setOnClickListener { }
            } else {
                headerBinding.componentTitle.subTitleContainer.visibility = View.VISIBLE
                // The dto's subType value is passed in as the subtitle text.
                refreshSubTitle(dto.actionParam, dto.type, dto.subType)
                headerBinding.componentTitle.subTitleContainer.setOnClickListener { v ->
                    val extra =
                        CardActionListener.CardActionExtra()
                    actionListener?.onCardClick(v, null, dto, extra)
                }
                headerBinding.componentTitle.root.setOnClickListener { v ->
                    val extra =
                        CardActionListener.CardActionExtra()
                    actionListener?.onCardClick(v, null, dto, extra)
                }
            }
        }

        override fun createView(viewType: Int): View {
            headerBinding = CardHeaderWithoutAdvertLayoutBinding.inflate(
                LayoutInflater.from(context), layout, false
            )
            mHeadView = headerBinding.root
            return headerBinding.root
        }

        /**
         * Hides the header unless it is at position 0 of a multi card and the first resource is an
         * EverydayTaskCardDto. It sets VISIBLE explicitly, so a view hidden during an earlier bind
         * shows again.
         */
        private fun canShowPreCondition(view: View, cardDto: CardDto): Boolean {
            val exposureResourceDtoList = cardDto.resourceDtoList
            if (exposureResourceDtoList == null || exposureResourceDtoList.size == 0) {
                view.visibility = View.GONE
                return false
            }
            if (cardDto.posInMultCard != 0) {
                view.visibility = View.GONE
                return false
            }
            if (exposureResourceDtoList[0] !is EverydayTaskCardDto) {
                view.visibility = View.GONE
                return false
            }
            view.visibility = View.VISIBLE
            return true
        }
    }

    inner class NewWelfareEverydayTaskBody(context: Context) : QgCardBody(context) {
        override fun getCardCode(): Int {
            return 33
        }

        override fun onContainerCreated(abstractContainer: CardContainer) {}
        override fun getCardItem(): CardItem {
            // getContainer() may not be built yet here, so the item can get a null view.
            return OldWelfareEverydayTaskItem(getContainer()?.view)
        }

        override fun getCardContainerType(): CardContainerType {
            return CardContainerType.LINEAR_LAYOUT_SPLIT_CARD_CONTAINER
        }

        override fun getFixLinearContainerElementCount(): Int {
            return 1
        }

        override fun onItemViewCreated(abstractCardItem: CardItem, index: Int) {
        }

        override fun bindData(viewHolder: CardViewHolder?, cardDto: CardDto?, actionListener: CardActionListener?) {
            super.bindData(viewHolder, cardDto, actionListener)
            // This runs after super.bindData, so zero padding is the final value, whatever the
            // base binding set.
            getContainer().view.setPadding(0, 0, 0, 0)
        }
    }
}
