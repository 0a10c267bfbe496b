/*
 * Builds card code 47: a horizontally scrolling row of MultiRankHorizontalScrollCardItem views
 * under its own header. onCreateCardHeader supplies SearchRankHeader, a SecondPageHeader. Its view
 * is inflated from scroll_page_header at full width with a 40dp height and an 8dp top margin, and
 * its bindData hides header_more after the base binding. onCreateCardBody supplies
 * MultiRankCardBody, which asks for a HORIZONTAL_SCROLL_LAYOUT container and sets item spacing and
 * scroll offsets when it gets a HorizontalScrollCardPart. Neither nested class keeps a reference
 * to created items or to the outer card, so both are static.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.horizontal.HorizontalScrollCardPart;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.MultiRankHorizontalScrollCardItem;
import com.nearme.play.card.impl.view.SecondPageHeader;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

/**
 * 模块card_code:47
 */
public class MultiRankHorizontalScrollCard extends BaseCard2 {
  public MultiRankHorizontalScrollCard(Context context) {
    super(context);
    TraceWeaver.i(118302);
    TraceWeaver.o(118302);
  }

  @Override
  protected CardBody onCreateCardBody() {
    TraceWeaver.i(118312);
    MultiRankCardBody body = new MultiRankCardBody(getContext());
    TraceWeaver.o(118312);
    return body;
  }

  @Override
  protected BaseCardHeader onCreateCardHeader() {
    TraceWeaver.i(118306);
    SearchRankHeader header = new SearchRankHeader(getContext());

    TraceWeaver.o(118306);
    return header;
  }

  /**
   * A static nested class: it uses only its own context, not the outer card.
   */
  static class SearchRankHeader extends SecondPageHeader {

    public SearchRankHeader(Context context) {
      super(context);
      TraceWeaver.i(118262);
      TraceWeaver.o(118262);
    }

    @Override
    public void bindData(View view, CardDto card, CardEventListener listener) {
      TraceWeaver.i(118264);
      super.bindData(view, card, listener);

      // Running after the super call, this leaves header_more hidden whatever the base binding did
      // with it.
      view.findViewById(R.id.header_more).setVisibility(View.GONE);
      TraceWeaver.o(118264);
    }

    @Override
    public View createView(int viewType) {
      TraceWeaver.i(118270);
      // inflate出subClazzView,可以同时设置 LayoutParams
      View view = LayoutInflater.from(getContext()).inflate(R.layout.scroll_page_header, new LinearLayout(getContext()), false);
      // The width matches the parent, and the height is 40dp converted to pixels through
      // ScreenUtils for the current resources.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.resourcesDpToPx(getContext().getResources(), 40.0F));
      // Only the top margin is non-zero: 8dp converted the same way.
      layoutParams.setMargins(0,ScreenUtils.resourcesDpToPx(getContext().getResources(), 8.0F),0,0);
      view.setLayoutParams(layoutParams);
      TraceWeaver.o(118270);
      return view;
    }
  }

  static class MultiRankCardBody extends QgCardBody {
    public MultiRankCardBody(Context context) {
      super(context);
      TraceWeaver.i(118234);
      TraceWeaver.o(118234);
    }

    @Override
    public void onContainerCreated(BaseCardView container) {
      TraceWeaver.i(118238);
      // Tests the inherited this.container field. The spacing of 8 and the scroll values 16 and 8
      // are applied only to a HorizontalScrollCardPart; other container types are left as they
      // are.
      if (this.container instanceof HorizontalScrollCardPart) {
        ((HorizontalScrollCardPart) this.container).setItemSpace3(8);
        this.container.onScrollProgress(16.0F);
        this.container.onScrollEnd(8.0F);
      }
      TraceWeaver.o(118238);
    }

    @Override
    public int getCardCode() {
      TraceWeaver.i(118246);
      // Matches the card_code in the outer class comment.
      int code = 47;
      TraceWeaver.o(118246);
      return code;
    }

    @Override
    protected CardContainerType getCardContainerType() {
      TraceWeaver.i(118242);
      CardContainerType containerType = CardContainerType.HORIZONTAL_SCROLL_LAYOUT;
      TraceWeaver.o(118242);
      return containerType;
    }

    @Override
    public BaseCardItem getCardItem() {
      TraceWeaver.i(118237);
      // Returns a new item on each call.
      MultiRankHorizontalScrollCardItem item = new MultiRankHorizontalScrollCardItem();
      TraceWeaver.o(118237);
      return item;
    }

    @Override
    public void onItemViewCreated(BaseCardItem item, int position) {
      // Created items are not stored; nothing in this card holds a reference to them.
      TraceWeaver.i(118251);
      TraceWeaver.o(118251);
    }
  }
}
