/*
 * RecyclerView adapter base that adds an optional header view, an optional footer view and a
 * message card type to the card types a subclass creates and binds. onCreateViewHolder wraps the
 * stored header or footer view for their types, builds a MessageCardHolder for the message type
 * and hands every other type to the subclass. onBindViewHolder skips those three kinds and binds
 * each remaining holder with the CardDto from getCardItem. Header, footer and message views get
 * StaggeredGridLayoutManager params that span the whole row unless their type is a waterfall card
 * type.
 */
package com.nearme.play.card.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.config.QgConstants;
import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BaseCardAdapter extends RecyclerView.Adapter<CardViewHolder> {

  /**
   * A subclass card type equal to this value would be created as the header instead.
   */
  public static final int TYPE_HEADER = 1001;

  public static final int TYPE_FOOTER = 1009;

  /** adapter头部 */
  private View headerView;
  /** adapter尾部 */
  private View footerView;

  public BaseCardAdapter() {
    TraceWeaver.i(100059);
    TraceWeaver.o(100059);
  }

  public View getFooterView() {
    TraceWeaver.i(100063);
    View view = footerView;
    TraceWeaver.o(100063);
    return view;
  }

  public void setFooterView(View view) {
    TraceWeaver.i(100061);
    footerView = view;
    TraceWeaver.o(100061);
  }

  public View getHeaderView() {
    TraceWeaver.i(100065);
    View view = headerView;
    TraceWeaver.o(100065);
    return view;
  }

  public void setHeaderView(View view) {
    TraceWeaver.i(100068);
    headerView = view;
    TraceWeaver.o(100068);
  }

  public long getItemId(int i) {
    TraceWeaver.i(100069);
    TraceWeaver.o(100069);
    // Ids equal positions, so they change when items are inserted or removed.
    return (long) i;
  }

  public void onBindViewHolder(@NonNull CardViewHolder cardViewHolder, int i) {
    TraceWeaver.i(100076);
    // Header, footer and message holders are left as built, and only card holders receive a dto.
    if(cardViewHolder.getViewType() == TYPE_HEADER
      || cardViewHolder.getViewType() == TYPE_FOOTER
      || cardViewHolder instanceof MessageCardHolder){
      TraceWeaver.o(100076);
      return;
    }
    onBindCardViewHolder(cardViewHolder, i, getCardItem(i));
    TraceWeaver.o(100076);
  }

  public CardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    TraceWeaver.i(100071);
    if (i == TYPE_HEADER) {
      // The stored header view is wrapped, so setHeaderView must supply a non-null view before
      // this type is created. The same applies to the footer.
      setStaggeredGridLayoutParams(headerView, i);
      CardViewHolder cardViewHolder = new CardViewHolder(headerView, i);
      TraceWeaver.o(100071);
      return cardViewHolder;
    } else if (i == TYPE_FOOTER) {
      setStaggeredGridLayoutParams(footerView, i);
      CardViewHolder cardViewHolder = new CardViewHolder(footerView, i);
      TraceWeaver.o(100071);
      return cardViewHolder;
    } else if(i == QgConstants.TYPE_MESSAGE_CARD) {
      MessageCardHolder cardViewHolder = new MessageCardHolder(viewGroup, i);
      // Params are set on the message holder's own itemView after construction.
      setStaggeredGridLayoutParams(cardViewHolder.itemView, i);
      TraceWeaver.o(100071);
      return cardViewHolder;
    } else {
      // All other types go to the subclass, which must set its own staggered params.
      CardViewHolder cardViewHolder = onCreateCardViewHolder(viewGroup, i);
      TraceWeaver.o(100071);
      return cardViewHolder;
    }
  }

  public abstract CardDto getCardItem(int i);

  private void setStaggeredGridLayoutParams(View view, int viewType) {
    TraceWeaver.i(100083);
    view.setLayoutParams(getLayoutParams(viewType, view.getLayoutParams()));
    TraceWeaver.o(100083);
  }

  @NonNull
  public StaggeredGridLayoutManager.LayoutParams getLayoutParams(int viewType,
      ViewGroup.LayoutParams layoutParams) {
    TraceWeaver.i(100088);
    StaggeredGridLayoutManager.LayoutParams layoutParams2;
    // Existing width and height are kept.
    if (layoutParams != null) {
      layoutParams2 = new StaggeredGridLayoutManager.LayoutParams(
          layoutParams.width, layoutParams.height);
    } else {
      // Without existing params, the view fills the width and wraps its height.
      layoutParams2 = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    // Every type not in WATERFALL_CARD_TYPES spans the whole row, while a waterfall type occupies
    // a single column.
    layoutParams2.setFullSpan(!QgConstants.WATERFALL_CARD_TYPES.contains(viewType));
    TraceWeaver.o(100088);
    return layoutParams2;
  }

  public abstract void onBindCardViewHolder(@NonNull CardViewHolder cardViewHolder, int i, CardDto CardDto);

  public abstract CardViewHolder onCreateCardViewHolder(@NonNull ViewGroup viewGroup, int i);
}
