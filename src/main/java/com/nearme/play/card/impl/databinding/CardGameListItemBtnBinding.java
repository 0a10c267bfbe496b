/*
 * Binds the single-view layout for a game list item button, whose root is the install load
 * progress widget. That widget is exposed both as the root and as cardGameListItemBtn. Inflation
 * always goes through bind, which checks for null and casts the root without searching for
 * children. Every method wraps its body in i and o calls with matching numbers.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardGameListItemBtnBinding implements ViewBinding {
  @NonNull
  private final COUIInstallLoadProgress rootView;

  @NonNull
  public final COUIInstallLoadProgress cardGameListItemBtn;

  private CardGameListItemBtnBinding(@NonNull COUIInstallLoadProgress rootView,
      @NonNull COUIInstallLoadProgress cardGameListItemBtn) {
    TraceWeaver.i(122481);
    this.rootView = rootView;
    this.cardGameListItemBtn = cardGameListItemBtn;
    TraceWeaver.o(122481);
  }

  @Override
  @NonNull
  public COUIInstallLoadProgress getRoot() {
    TraceWeaver.i(122483);
    COUIInstallLoadProgress root = rootView;
    TraceWeaver.o(122483);
    return root;
  }

  @NonNull
  public static CardGameListItemBtnBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122485);
    // The one-argument form inflates with no parent and no attachment, so the layout parameters in
    // the layout file have no container to resolve against.
    CardGameListItemBtnBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122485);
    return binding;
  }

  @NonNull
  public static CardGameListItemBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122486);
    View root = inflater.inflate(R.layout.card_game_list_item_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardGameListItemBtnBinding binding = bind(root);
    TraceWeaver.o(122486);
    return binding;
  }

  @NonNull
  public static CardGameListItemBtnBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122488);
    // Null is turned into a NullPointerException with the message rootView before any cast is
    // attempted.
    if (rootView == null) {
      NullPointerException exception = (new NullPointerException("rootView"));
      TraceWeaver.o(122488);
      throw exception;
    }
    else {
      // Both constructor arguments are the same cast view. Passing a view of another type throws
      // ClassCastException.
      COUIInstallLoadProgress cardGameListItemBtn = (COUIInstallLoadProgress) rootView;
      CardGameListItemBtnBinding binding = new CardGameListItemBtnBinding((COUIInstallLoadProgress) rootView, cardGameListItemBtn);
      TraceWeaver.o(122488);
      return binding;
    }
  }
}
