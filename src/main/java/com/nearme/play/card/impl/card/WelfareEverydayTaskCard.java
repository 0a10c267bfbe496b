/*
 * Builds a card whose body holds one daily-task item inside a fixed linear container, and keeps
 * references to that container and item for outside code. onCreateCardBody returns the inner body.
 * The body's callbacks onContainerCreated and onItemViewCreated fill mContainer and cardItem, so
 * both getters return null until those callbacks have run.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.b_2;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.a_2;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.WelfareEverydayTaskItem;
import com.dalreren.perftest.trace.TraceWeaver;

import o9.m_2;

public class WelfareEverydayTaskCard extends b_2 {

    /**
     * Set only by onItemViewCreated, and only when the created item is a WelfareEverydayTaskItem;
     * it stays null otherwise.
     */
    private a_2 cardItem;
    /**
     * Set by onContainerCreated only when the body's container field is an m_2 instance.
     */
    private n9.a_2 mContainer;

    public WelfareEverydayTaskCard(Context context) {
        super(context);
        TraceWeaver.i(114098);
        TraceWeaver.o(114098);
    }

    public a_2 getCardItem(){
        TraceWeaver.i(114113);
        TraceWeaver.o(114113);
        return cardItem;
    }

    public n9.a_2 getContainer() {
        TraceWeaver.i(114118);
        TraceWeaver.o(114118);
        return mContainer;
    }

    @Override
    protected com.nearme.play.card.base.body.a_2 onCreateCardBody() {
        TraceWeaver.i(114106);
        WelfareEverydayTaskBody cardBody = new WelfareEverydayTaskBody(getContext());
        TraceWeaver.o(114106);
        return cardBody;
    }

    /**
     * Non-static, so its callbacks can write into the enclosing card's cardItem and mContainer
     * fields.
     */
    class WelfareEverydayTaskBody extends QgCardBody {

        public WelfareEverydayTaskBody(Context context) {
            super(context);
            TraceWeaver.i(114035);
            TraceWeaver.o(114035);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(114057);
            TraceWeaver.o(114057);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public a_2 getCardItem() {
            TraceWeaver.i(114052);
            a_2 item = new WelfareEverydayTaskItem();
            TraceWeaver.o(114052);
            return item;
        }

        @Override
        public void onContainerCreated(n9.a_2 container) {
            TraceWeaver.i(114045);
            // Only an m_2 container is kept and given the values 16, 16 and 8; any other container
            // type leaves mContainer unchanged and receives none of these calls.
            if (this.container instanceof m_2) {
                mContainer = this.container;
                this.container.l(16.0F);
                this.container.m(16.0F);
                this.container.n(8.0F);
            }
            TraceWeaver.o(114045);
        }

        @Override
        public void onItemViewCreated(a_2 item, int pos) {
            TraceWeaver.i(114062);
            if(item instanceof WelfareEverydayTaskItem){
                cardItem = item;
            }
            TraceWeaver.o(114062);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(114071);
            TraceWeaver.o(114071);
            // Returns the constant 32 as the card code for every instance of this body.
            return 32;
        }
    }
}
