/*
 * Builds the my-mini-games card from a header and a body. The header inflates a title layout,
 * keeps its title view and hides the subtitle. On each bind it hides itself when the card has no
 * resources, and otherwise shows a title, falling back to a string resource when the card gives
 * none. The body uses a fixed linear container with card code 64, passes fixed scroll values to
 * any container, rounds each mini games item's image corners and delegates binding to its base
 * class. onCardHeaderCreated must run before bindData, since bindData writes to a view that only
 * onCardHeaderCreated assigns.
 */
package com.nearme.play.card.impl.card

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.card.base.BaseCardView
import app.card.bind.CardEventListener
import com.nearme.play.card.base.BaseCard2
import com.nearme.play.card.base.adapter.CardViewHolder
import com.nearme.play.card.base.body.CardBody
import com.nearme.play.card.base.body.container.CardContainerType
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.header.BaseCardHeader
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.body.QgCardBody
import com.nearme.play.card.impl.item.MyMiniGamesCardItem
import com.dalreren.perftest.trace.TraceWeaver
import id.StringRes

/**
 * 类名: MyMiniGamesCard
 * <P/>
 * 功能描述: 我的小游戏卡
 * <P/>
 *
 */
class MyMiniGamesCard : BaseCard2{

    constructor(context: Context) : super(context) {
        TraceWeaver.i(92199)
        TraceWeaver.o(92199)
    }


    override fun onCreateCardBody(): CardBody {
        TraceWeaver.i(92210)
        val body = MyMiniGamesCardBody(context)
        TraceWeaver.o(92210)
        return body
    }

    override fun onCreateCardHeader(): BaseCardHeader? {
        TraceWeaver.i(92204)
        val header = MyMiniGamesCardHeader(context)
        TraceWeaver.o(92204)
        return header
    }

    inner class MyMiniGamesCardHeader (context: Context) : BaseCardHeader(context){
        private lateinit var cardTitle: TextView
        private lateinit var subCardTitle: TextView

        init {
            TraceWeaver.i(92150)
            TraceWeaver.o(92150)
        }

        override fun createView(position: Int): View {
            TraceWeaver.i(92155)
            // Inflates without attaching (false), so layout only supplies layout parameters; the
            // view is kept in mHeadView as well as returned.
            mHeadView = LayoutInflater.from(context).inflate(
                R.layout.card_title_shadow,
                layout,
                false
            )
            TraceWeaver.o(92155)
            return mHeadView
        }

        override fun onCardHeaderCreated(cardHeaderView: View?) {
            TraceWeaver.i(92161)
            // With a null view the lateinit title fields stay unset, and a later bindData may then
            // throw when it sets the title.
            if (null != cardHeaderView) {
                // The !! makes a layout that lacks either id fail here with a NullPointerException
                // rather than later.
                cardTitle = cardHeaderView.findViewById<TextView>(R.id.card_title)!!
                subCardTitle = cardHeaderView.findViewById<TextView>(R.id.card_other_title)!!
                subCardTitle.visibility = View.GONE
            }
            TraceWeaver.o(92161)
        }

        override fun bindData(view: View, data: CardDto, listener: CardEventListener?) {
            TraceWeaver.i(92166)
            val list = cardDto.resourceDtoList
            // A null list and an empty list both hide the header and return early, leaving the
            // title unchanged.
            if (list == null || list.isEmpty()) {
                view.visibility = View.GONE
                TraceWeaver.o(92166)
                return
            }
            view.visibility = View.VISIBLE
            var text: String? = cardDto.headerMainTitle
            // TextUtils.isEmpty treats null and an empty string alike; the fallback is written
            // back into cardDto, so later binds read it directly.
            if (TextUtils.isEmpty(text) && null != context) {
                text = context.resources.getString(StringRes.my_mini_games_title)
                cardDto.headerMainTitle = text
            }
            // If no title could be found, the view keeps whatever text it had from earlier binds.
            if (!TextUtils.isEmpty(text)) {
                cardTitle.text = text
            }

            TraceWeaver.o(92166)
        }
    }

    companion object {
        private const val TAG = "MyMiniGamesCard"
    }
    inner class MyMiniGamesCardBody (context: Context) : QgCardBody(context) {

        init {
            TraceWeaver.i(92103)
            TraceWeaver.o(92103)
        }

        protected override fun getCardContainerType(): CardContainerType {
            TraceWeaver.i(92117)
            val type = CardContainerType.FIX_LINEAR_LAYOUT
            TraceWeaver.o(92117)
            return type
        }

        override fun getCardItem(): BaseCardItem {
            TraceWeaver.i(92115)
            val item = MyMiniGamesCardItem()
            TraceWeaver.o(92115)
            return item
        }

        override fun onContainerCreated(recyclerView: BaseCardView?) {
            TraceWeaver.i(92109)
            // Unlike the member welfare card, this does not check the container's type and sets no
            // scroll start value.
            if (null != recyclerView) {
                recyclerView.onScrollProgress(16f)
                recyclerView.onScrollEnd(16f)
            }
            TraceWeaver.o(92109)
        }

        override fun onItemViewCreated(cardItemView: BaseCardItem?, pos: Int) {
            TraceWeaver.i(92118)
            // Applies a corner value of 12 to each mini games item as it is created; other item
            // types are left as they are.
            if (cardItemView is MyMiniGamesCardItem) {
                cardItemView.setImageCorner(12)
            }
            TraceWeaver.o(92118)
        }

        /**
         * 卡id
         */
        override fun getCardCode(): Int {
            TraceWeaver.i(92127)
            TraceWeaver.o(92127)
            return 64
        }

        public override fun bindData(
            holder: CardViewHolder?,
            cardDto: CardDto?,
            listener: CardEventListener?
        ) {
            TraceWeaver.i(92123)
            super.bindData(holder, cardDto, listener)
            TraceWeaver.o(92123)
        }

    }

}
