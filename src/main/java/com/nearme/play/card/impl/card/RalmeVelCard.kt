/*
 * Builds a small card from a title header and a horizontally scrolling row of people items.
 * BaseCard calls onCreateCardHeader and onCreateCardBody to get the two parts. The body names its
 * container type, tunes that container once it exists, and supplies one PeopleCardItem per entry.
 * The header inflates a title layout, then binds the title text and click handlers from the
 * CardDto. createView must run before bindData, because bindData writes to the title view that
 * createView looks up. Each method wraps its work in a TraceWeaver.i/o pair that shares one id.
 */
package com.nearme.play.card.impl.card

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.nearme.play.card.base.BaseCard
import com.nearme.play.card.base.body.CardBody
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.body.QgCardBody
import com.nearme.play.card.impl.item.PeopleCardItem
import com.oplus.play.standalone.uiwidget.QgTextView
import com.dalreren.perftest.trace.TraceWeaver
import cardconfig.CardContainerType
import app.card.base.BaseCardView
import cardcallback.CardItemClickCallback
import cardheader.CardHeader

/**
 * 小卡-同玩列表卡片
 * 卡片结构：卡片头部（标题+更多）:[CardHeader]
 * 卡片主体部分：[RalmeVelCardBody]
 */
class RalmeVelCard(context: Context?) : BaseCard(context) {
    init {
        TraceWeaver.i(101551)
        TraceWeaver.o(101551)
    }

    /**
     * 卡片主体部分的Body视图
     */
    override fun onCreateCardBody(): CardBody {
        TraceWeaver.i(101555)
        val cardBody = RalmeVelCardBody(context)
        TraceWeaver.o(101555)
        return cardBody
    }

    /**
     * 卡片头部视图
     */
    override fun onCreateCardHeader(): CardHeader {
        TraceWeaver.i(101560)
        val cardHeader = RalmeVelCardHeader(context)
        TraceWeaver.o(101560)
        return cardHeader
    }

    /**
     * Body视图
     */
    class RalmeVelCardBody(context: Context?) : QgCardBody(context) {
        init {
            TraceWeaver.i(101330)
            TraceWeaver.o(101330)
        }

        override fun getCardCode(): Int {
            TraceWeaver.i(101344)
            TraceWeaver.o(101344)
            // Returns a fixed constant, so every instance of this body reports the same card code.
            return 32
        }

        override fun getCardContainerType(): CardContainerType {
            TraceWeaver.i(101347)
            TraceWeaver.o(101347)
            // This type must match the cast in onContainerCreated; with any other container the
            // cast there yields null, and no spacing, padding or click rules are applied.
            return CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT
        }

        override fun onContainerCreated(container: BaseCardView?) {
            TraceWeaver.i(101349)
            val horizontalDelayAnimationContainer =
                container as? HorizontalDelayAnimationContainer
            if (horizontalDelayAnimationContainer != null) {
                with(horizontalDelayAnimationContainer) {
                    // Item spacing and both end paddings are set once here when the container is
                    // created, before any item is bound.
                    setItemSpace(8)
                    setStartPadding(16f)
                    setEndPadding(16f)
                    getRecyclerView().let {
                        // Item clicks are switched off during over-scroll and slow scroll, so a
                        // scroll gesture that ends on an item is not reported as a tap.
                        it.setItemClickableWhileOverScrolling(false)
                        it.setItemClickableWhileSlowScrolling(false)
                    }
                }
            }
            TraceWeaver.o(101349)
        }

        override fun getCardItem(): BaseCardItem {
            TraceWeaver.i(101357)
            TraceWeaver.o(101357)
            // Returns a new item on every call, because each item keeps its own view references
            // from createView and must not be shared.
            return PeopleCardItem()
        }

        override fun onItemViewCreated(baseCardItem: BaseCardItem?, i: Int) {
            TraceWeaver.i(101338)
            // No per-item setup is needed after creation; only the trace pair runs.
            TraceWeaver.o(101338)
        }
    }

    /**
     * 头部视图
     */
    class RalmeVelCardHeader(context: Context?) :
        CardHeader(context) {
        //卡片标题
        private var mCardTitle: QgTextView? = null
            //卡片子标题
        private var mSubCardTitle: QgTextView? = null
        init {
            TraceWeaver.i(101413)
            TraceWeaver.o(101413)
        }

        override fun createView(position: Int): View {
            TraceWeaver.i(101417)
            // With a null parent the true attachToRoot flag has no effect, so the layout root
            // itself is returned; it is stored as headView and its padding is zeroed.
            val card = LayoutInflater.from(context).inflate(R.layout.card_common_title_layout, null, true).apply {
                headView = this
                this.setPadding(0,0,0,0)
            }
            // The lookups may return null, and later writes use ?., so a layout without these ids
            // leaves the header blank instead of crashing.
            mCardTitle = card.findViewById<QgTextView?>(R.id.card_title)
            mSubCardTitle = card.findViewById<QgTextView?>(R.id.card_other_title)
            TraceWeaver.o(101417)
            return card
        }

        override fun onCardHeaderCreated(headerView: View) {
            TraceWeaver.i(101424)
            TraceWeaver.o(101424)
        }

        override fun bindData(view: View, data: CardDto, callback: CardItemClickCallback) {
            TraceWeaver.i(101441)
            val title = data.headerMainTitle
            // A null or empty headerMainTitle hides both the whole header view and the title; for
            // example, a title of "" makes both GONE, while any non-empty title shows both and
            // sets the text.
            if (title == null || TextUtils.isEmpty(title)) {
                view.visibility = View.GONE
                //任何可能的header都单独设置其显示隐藏
                mCardTitle?.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                //任何可能的header都单独设置其显示隐藏
                mCardTitle?.visibility = View.VISIBLE
                mCardTitle?.text = title
            }
            val action = data.headerAction
                // The click listener is attached whether the header is visible or not, and it
                // passes the headerAction read above together with the whole dto.
                view.setOnClickListener { v: View? ->
                    callback.onHeaderClick(v, action, data)
                }
            view.setOnLongClickListener {
                callback.onCardLongClick(it, data)
                // Returning false reports the long press as not handled, unlike the item long
                // press, which returns true.
                false
            }
            TraceWeaver.o(101441)
        }
    }
}
