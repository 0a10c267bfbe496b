/*
 * An abstract base for card headers, extending BaseCard with two values that callers store and
 * read back: an AdvertTitleManager and a LinearLayout. Subclasses supply the view work through
 * onCardHeaderCreated and bindData. The manager is stored with setAdvertTitleManager and read back
 * through getCardAdvertTitleChangeManager.
 */
package com.nearme.play.card.base.header;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.dto.card.CardDto;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;

public abstract class BaseCardHeader extends BaseCard {
    protected View mHeadView;
    private AdvertTitleManager mAdvertTitleManager;
    private LinearLayout mLayout;

    public BaseCardHeader(Context context) {
        super(context);
        TraceWeaver.i(109530);
        TraceWeaver.o(109530);
    }

    public void setAdvertTitleManager(AdvertTitleManager advertTitleManager) {
        TraceWeaver.i(109538);
        this.mAdvertTitleManager = advertTitleManager;
        TraceWeaver.o(109538);
    }

    public AdvertTitleManager getCardAdvertTitleChangeManager() {
        TraceWeaver.i(109535);
        AdvertTitleManager advertTitleManager = mAdvertTitleManager;
        TraceWeaver.o(109535);
        return advertTitleManager;
    }

    public LinearLayout getLayout() {
        TraceWeaver.i(109541);
        LinearLayout linearLayout = mLayout;
        TraceWeaver.o(109541);
        return linearLayout;
    }

    public void setLayout(LinearLayout layout) {
        TraceWeaver.i(109544);
        mLayout = layout;
        TraceWeaver.o(109544);
    }

    /**
     * Called with the header's root view once it exists; subclasses may leave it empty.
     */
    public abstract void onCardHeaderCreated(View rootView);

    /**
     * Fills the header view from the card data and wires its input to the listener.
     */
    public abstract void bindData(View view, CardDto cardDto, CardEventListener listener);
}
