/*
 * Abstract base for cards: it keeps the Context given at construction and leaves building the
 * card's view for a view type to subclasses.
 */
package com.nearme.play.card.base;

import android.content.Context;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BaseCard {
  private final Context mContext;

  public BaseCard(Context context) {
    TraceWeaver.i(99706);
    mContext = context;
    TraceWeaver.o(99706);
  }

  public Context getContext() {
    TraceWeaver.i(99701);
    Context context = mContext;
    TraceWeaver.o(99701);
    return context;
  }

  /** 卡片样式 */
  public abstract View createView(int viewType);
}
