/*
 * Binds a FrameLayout-rooted layout that holds a ConstraintLayout container with hour, minute and
 * second text views, a finish text view, and two point views next to each of hour and minute. The
 * inflate overloads build the view tree and pass it to bind. bind looks up the nine children by id
 * in a fixed order and only then calls the private constructor. If any lookup returns null, bind
 * throws a NullPointerException that names that resource, so an existing binding has every field
 * set. TraceWeaver.i and TraceWeaver.o bracket each method with one number per method, on the
 * throwing path as well.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CountTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout countTimeContainer;

  @NonNull
  public final QgTextView finish;

  @NonNull
  public final QgTextView hour;

  @NonNull
  public final View hourPoint1;

  @NonNull
  public final View hourPoint2;

  @NonNull
  public final QgTextView minute;

  @NonNull
  public final View minutePoint1;

  @NonNull
  public final View minutePoint2;

  @NonNull
  public final QgTextView second;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check.
   */
  private CountTimeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout countTimeContainer, @NonNull QgTextView finish,
      @NonNull QgTextView hour, @NonNull View hourPoint1, @NonNull View hourPoint2,
      @NonNull QgTextView minute, @NonNull View minutePoint1, @NonNull View minutePoint2,
      @NonNull QgTextView second) {
    TraceWeaver.i(124263);
    this.rootView = rootView;
    this.countTimeContainer = countTimeContainer;
    this.finish = finish;
    this.hour = hour;
    this.hourPoint1 = hourPoint1;
    this.hourPoint2 = hourPoint2;
    this.minute = minute;
    this.minutePoint1 = minutePoint1;
    this.minutePoint2 = minutePoint2;
    this.second = second;
    TraceWeaver.o(124263);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(124271);
    FrameLayout root = rootView;
    TraceWeaver.o(124271);
    return root;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static CountTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(124273);
    CountTimeLayoutBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(124273);
    return binding;
}

  /**
   * Inflates the layout; if {@code attachToRoot} is true, it is added to {@code rootView}.
   */
  @NonNull
  public static CountTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup rootView, boolean attachToRoot) {
    TraceWeaver.i(124275);
    // The parent supplies layout params only. Attachment happens in the next step, which needs a
    // non-null rootView when attachToRoot is true.
    View root = inflater.inflate(R.layout.count_time_layout, rootView, false);
    if (attachToRoot) {
      rootView.addView(root);
    }
    CountTimeLayoutBinding binding = bind(root);
    TraceWeaver.o(124275);
    return binding;
}

  /**
   * Binds the views of an inflated layout given its root view.
   */
  @NonNull
  public static CountTimeLayoutBinding bind(@NonNull View rootView) {
    TraceWeaver.i(124279);
    // id holds the last looked-up view id, used for the error message when a view is missing
    int id;
    // Each step sets id before searching, and any null result breaks out of this labeled block to
    // the error code after it. Reaching the constructor call means all nine lookups succeeded.
    missingId: {
      id = R.id.count_time_container;
      ConstraintLayout countTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (countTimeContainer == null) {
        break missingId;
      }

      id = R.id.finish;
      QgTextView finish = ViewBindings.findChildViewById(rootView, id);
      // For example, if count_time_container is found but finish is not, the block exits here with
      // id still equal to R.id.finish, and the message names that resource.
      if (finish == null) {
        break missingId;
      }

      id = R.id.hour;
      QgTextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.hour_point1;
      View hourPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (hourPoint1 == null) {
        break missingId;
      }

      id = R.id.hour_point2;
      View hourPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (hourPoint2 == null) {
        break missingId;
      }

      id = R.id.minute;
      QgTextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.minute_point1;
      View minutePoint1 = ViewBindings.findChildViewById(rootView, id);
      if (minutePoint1 == null) {
        break missingId;
      }

      id = R.id.minute_point2;
      View minutePoint2 = ViewBindings.findChildViewById(rootView, id);
      if (minutePoint2 == null) {
        break missingId;
      }

      id = R.id.second;
      QgTextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root has another type fails here with a
      // ClassCastException after all lookups have passed.
      CountTimeLayoutBinding binding = new CountTimeLayoutBinding((FrameLayout) rootView,
          countTimeContainer, finish, hour, hourPoint1, hourPoint2, minute, minutePoint1,
          minutePoint2, second);
      TraceWeaver.o(124279);
      return binding;
    }
    // Turns the id left by the failed step into its resource name, so the exception says which
    // view is absent rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The trace is closed before the throw, so the exception path also ends with TraceWeaver.o.
    TraceWeaver.o(124279);
    throw exception;
  }
}
