package com.nearme.play.card.impl.view.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.config.QgCardConfig;

import app.card.bind.CardEventListener;

/**
 * A layout that shows one server card outside a card list: setData asks the card factory for the
 * card of the dto's code (as the card adapters do), puts its view in this layout and binds it.
 */
public class CardViewLayout extends LinearLayout {

    private Context cardContext;
    private BaseCard2 card;
    private CardViewHolder holder;

    public CardViewLayout(Context context) {
        super(context);
        cardContext = context;
    }

    public CardViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cardContext = context;
    }

    /**
     * @param context     the context the cards are made with (the page)
     * @param orientation how the card views are laid out (LinearLayout.HORIZONTAL or VERTICAL)
     */
    public void init(Context context, int orientation) {
        cardContext = context;
        setOrientation(orientation);
    }

    /**
     * Shows the dto's card; a card of the same code is rebound in place, another code replaces it.
     * A code the factory has no card for leaves the layout empty.
     */
    public void setData(CardDto dto, CardEventListener listener) {
        if (dto == null) {
            return;
        }
        int code = dto.getCode();
        if (card == null || holder == null || holder.getViewType() != code) {
            removeAllViews();
            card = QgCardConfig.getInstance().getCard(cardContext, code);
            if (card == null) {
                holder = null;
                return;
            }
            holder = new CardViewHolder(card, code);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        card.setCardDto(dto);
        card.bindData(holder, dto, listener);
    }

    public BaseCard2 getCard() {
        return card;
    }
}
