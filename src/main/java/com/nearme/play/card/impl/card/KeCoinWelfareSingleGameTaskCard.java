/*
 * Builds card code 58: a card whose body shows KeCoinWelfareSingleGameTaskItem views in a
 * BASE_FILLET_CONTAINER. The outer card creates the inner body. The body sets zero scroll offsets
 * when it gets a FilletCardPart, and it records each created item view in the outer card's
 * cardItem, which the outer getCardItem returns. Each method is bracketed by a matching
 * TraceWeaver.i/o pair.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.FilletCardPart;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.KeCoinWelfareSingleGameTaskItem;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Description: Keep coins to get gold coins - game task card
 * @ClassName: KeCoinWelfareSingleGameTaskCard
 */
public class KeCoinWelfareSingleGameTaskCard extends BaseCard2 {

  /**
   * Most recent item from onItemViewCreated. It is null before any item view is created and is
   * overwritten by each later one.
   */
  private BaseCardItem cardItem;

  public KeCoinWelfareSingleGameTaskCard(Context context) {
    super(context);
    TraceWeaver.i(118220);
    TraceWeaver.o(118220);
  }

  public BaseCardItem getCardItem() {
    TraceWeaver.i(118226);
    BaseCardItem cardItem = this.cardItem;
    TraceWeaver.o(118226);
    return cardItem;
  }

  @Override
  protected CardBody onCreateCardBody() {
    TraceWeaver.i(118224);
    // The body is inner (non-static), which lets it write cardItem on this card.
    KeCoinWelfareSingleGameCardBody cardBody = new KeCoinWelfareSingleGameCardBody(getContext());
    TraceWeaver.o(118224);
    return cardBody;
  }

  /**
   * 模块card_code:58
   * Game task*/
  class KeCoinWelfareSingleGameCardBody extends QgCardBody {
    public KeCoinWelfareSingleGameCardBody(Context context) {
      super(context);
      TraceWeaver.i(118182);
      TraceWeaver.o(118182);
    }

    @Override
    public void onContainerCreated(BaseCardView container) {
      TraceWeaver.i(118187);
      // Tests the inherited this.container field rather than the container argument. Other
      // container types get no offsets.
      if (this.container instanceof FilletCardPart) {
        this.container.onScrollProgress(0.0F);
        this.container.onScrollEnd(0.0F);
      }
      TraceWeaver.o(118187);
    }

    @Override
    public void onItemViewCreated(BaseCardItem cardItem, int position) {
      TraceWeaver.i(118199);
      KeCoinWelfareSingleGameTaskCard.this.cardItem = cardItem;
      TraceWeaver.o(118199);
    }

    @Override
    public int getCardCode() {
      TraceWeaver.i(118196);
      // Matches the card_code in the body's class comment.
      int code = 58;
      TraceWeaver.o(118196);
      return code;
    }

    @Override
    protected CardContainerType getCardContainerType() {
      TraceWeaver.i(118191);
      CardContainerType containerType = CardContainerType.BASE_FILLET_CONTAINER;
      TraceWeaver.o(118191);
      return containerType;
    }

    @Override
    public BaseCardItem getCardItem() {
      TraceWeaver.i(118194);
      // Returns a fresh item on every call rather than the stored one.
      KeCoinWelfareSingleGameTaskItem baseCardItem = new KeCoinWelfareSingleGameTaskItem();
      TraceWeaver.o(118194);
      return baseCardItem;
    }
  }


}
