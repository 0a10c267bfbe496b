/*
 * Binds a LinearLayout-rooted list item made of a RelativeLayout background container, two rounded
 * images (bg and icon), two tag views, and time and title text views. The inflate overloads create
 * the tree and pass it to bind. bind looks up the seven children by id in a fixed order and
 * constructs the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first id that was not found. TraceWeaver.i and TraceWeaver.o wrap each method with
 * matching numbers, on the throwing path too.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class EventListCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate view from rootView, found by the id bg. It is not the layout root.
   */
  @NonNull
  public final QgRoundedImageView bg;

  @NonNull
  public final RelativeLayout bgView;

  @NonNull
  public final QgRoundedImageView icon;

  @NonNull
  public final COUITagView tag;

  @NonNull
  public final COUITagView tag1;

  @NonNull
  public final QgTextView time;

  @NonNull
  public final QgTextView title;

  /**
   * Private, so every instance comes from bind with all seven children already checked for null.
   */
  private EventListCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull QgRoundedImageView bg, @NonNull RelativeLayout bgView,
      @NonNull QgRoundedImageView icon, @NonNull COUITagView tag, @NonNull COUITagView tag1,
      @NonNull QgTextView time, @NonNull QgTextView title) {
    TraceWeaver.i(124331);
    this.rootView = rootView;
    this.bg = bg;
    this.bgView = bgView;
    this.icon = icon;
    this.tag = tag;
    this.tag1 = tag1;
    this.time = time;
    this.title = title;
    TraceWeaver.o(124331);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(124333);
    LinearLayout root = rootView;
    TraceWeaver.o(124333);
    return root;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static EventListCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(124335);
    EventListCardItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(124335);
    return binding;
}

  /**
   * Inflates the layout; if {@code attachToRoot} is true, it is added to {@code rootView}.
   */
  @NonNull
  public static EventListCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup rootView, boolean attachToRoot) {
    TraceWeaver.i(124337);
    // The parent only shapes layout params here, and the inflated root is returned. Adding it to
    // the parent is a separate step that needs a non-null rootView.
    View root = inflater.inflate(R.layout.event_list_card_item, rootView, false);
    if (attachToRoot) {
      rootView.addView(root);
    }
    EventListCardItemBinding binding = bind(root);
    TraceWeaver.o(124337);
    return binding;
}

  /**
   * Binds the views of an inflated layout given its root view.
   */
  @NonNull
  public static EventListCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(124338);
    // id holds the last looked-up view id, used for the error message when a view is missing
    int id;
    // Each lookup assigns id first, so whichever lookup breaks out leaves its own id for the
    // message below.
    missingId: {
      id = R.id.bg;
      QgRoundedImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_view;
      RelativeLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.icon;
      QgRoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // tag and tag1 share a type but have distinct ids, so each is checked on its own. If tag1
      // alone is missing, the message names tag1.
      id = R.id.tag;
      COUITagView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag1;
      COUITagView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.time;
      QgTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      QgTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type fails here with a
      // ClassCastException.
      EventListCardItemBinding binding = new EventListCardItemBinding((LinearLayout) rootView, bg,
          bgView, icon, tag, tag1, time, title);
      TraceWeaver.o(124338);
      return binding;
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(124338);
    throw exception;
  }
}
