/*
 * Abstract base for a card's body: subclasses choose a container type and supply the card item,
 * bind card data, report exposure data by row and column, and receive resume, pause and destroy
 * calls. The body also implements ItemViewListener, so it can serve as the item callback for the
 * container it builds. It keeps an optional LinearLayout that callers set through setLayout.
 */
package com.nearme.play.card.base.body;

import android.content.Context;
import android.widget.LinearLayout;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import app.card.base.CardCallback2;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

public abstract class CardBody extends BaseCard implements ItemViewListener {

    private LinearLayout mLayout;

    public CardBody(Context context) {
        super(context);
        TraceWeaver.i(100559);
        TraceWeaver.o(100559);
    }

    protected abstract CardContainerType getCardContainerType();

    public abstract BaseCardItem getCardItem();

    public abstract void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener bindInfo);
    
    public LinearLayout getLayout() {
        TraceWeaver.i(100567);
        LinearLayout linearLayout = this.mLayout;
        TraceWeaver.o(100567);
        return linearLayout;
    }

    public void setLayout(LinearLayout view) {
        TraceWeaver.i(100571);
        this.mLayout = view;
        TraceWeaver.o(100571);
    }

    /**
     * Default hook does nothing beyond its paired TraceWeaver calls; subclasses can override it to
     * run work before a card item is created.
     */
    public void notifyPreCreateCardItem() {
        TraceWeaver.i(100574);
        TraceWeaver.o(100574);
    }
    
    /**
     * Item count handed to the fixed-count containers; ContainerCardBody returns 1 unless a
     * subclass overrides it.
     */
    protected abstract int getFixLinearContainerElementCount();

    public abstract ExposureData getExposureData(Map<String, String> exposureStat, CardDto cardDto, int row, int col);

    public abstract void setICardExpose(CardCallback2 iCardExpose);

    public abstract void onResume();

    public abstract int getCardCode();

    public abstract void onPause();

    public abstract void onDestroy();
}
