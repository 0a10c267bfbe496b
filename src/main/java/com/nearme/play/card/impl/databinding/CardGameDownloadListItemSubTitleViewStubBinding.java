/*
 * Wraps a layout whose root is itself the subtitle text view, so the binding's root and its single
 * public field hold the same object. The inflate overloads inflate that layout and hand the result
 * to bind. bind only checks for null and casts; it does no child lookup. Each method pairs i and o
 * calls that share one number, with the o call reached on every exit.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardGameDownloadListItemSubTitleViewStubBinding implements ViewBinding {
  @NonNull
  private final QgTextView rootView;

  @NonNull
  public final QgTextView cardGameDownloadListItemSubTitle;

  private CardGameDownloadListItemSubTitleViewStubBinding(@NonNull QgTextView rootView,
      @NonNull QgTextView cardGameDownloadListItemSubTitle) {
    TraceWeaver.i(122448);
    this.rootView = rootView;
    this.cardGameDownloadListItemSubTitle = cardGameDownloadListItemSubTitle;
    TraceWeaver.o(122448);
  }

  @Override
  @NonNull
  public QgTextView getRoot() {
    TraceWeaver.i(122451);
    QgTextView root = rootView;
    TraceWeaver.o(122451);
    return root;
  }

  @NonNull
  public static CardGameDownloadListItemSubTitleViewStubBinding inflate(
      @NonNull LayoutInflater inflater) {
    TraceWeaver.i(122454);
    CardGameDownloadListItemSubTitleViewStubBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122454);
    return binding;
  }

  @NonNull
  public static CardGameDownloadListItemSubTitleViewStubBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122457);
    // The parent, if any, only supplies layout parameters here. Attaching is done separately by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_game_download_list_item_sub_title_view_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardGameDownloadListItemSubTitleViewStubBinding binding = bind(root);
    TraceWeaver.o(122457);
    return binding;
  }

  @NonNull
  public static CardGameDownloadListItemSubTitleViewStubBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122460);
    // The NonNull annotation is not enforced at runtime, so a null view is caught here with a
    // NullPointerException carrying the message rootView.
    if (rootView == null) {
      NullPointerException exception = (new NullPointerException("rootView"));
      TraceWeaver.o(122460);
      throw exception;
    }
    else {
      // Any root that is not of the text view type fails this cast with ClassCastException.
      QgTextView cardGameDownloadListItemSubTitle = (QgTextView) rootView;
      CardGameDownloadListItemSubTitleViewStubBinding binding = new CardGameDownloadListItemSubTitleViewStubBinding((QgTextView) rootView, cardGameDownloadListItemSubTitle);
      TraceWeaver.o(122460);
      return binding;
    }
  }
}
