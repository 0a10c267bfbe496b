/*
 * View binding for the activity_personal_recommend layout. Both inflate overloads end in bind,
 * which checks that the required recycler view is present before building the binding. The binding
 * holds the root LinearLayout twice, as rootView and as contentLayout, plus the QgRecyclerView.
 */
package com.oplus.play.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreren.perftest.trace.TraceWeaver;
import com.nearme.play.R;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

public final class ActivityPersonalRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root view itself into this field.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final QgRecyclerView recyclerView;

  private ActivityPersonalRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull QgRecyclerView recyclerView) {
    TraceWeaver.i(90907);
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    TraceWeaver.o(90907);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(90912);
    LinearLayout root = rootView;
    TraceWeaver.o(90912);
    return root;
  }

  @NonNull
  public static ActivityPersonalRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(90917);
    // With no parent and no attaching, the root gets no layout params from a parent.
    ActivityPersonalRecommendBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(90917);
    return binding;
  }

  @NonNull
  public static ActivityPersonalRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(90920);
    // The root is inflated with attachToRoot false, so parent only supplies layout params and the
    // view is added by hand below. Passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_personal_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ActivityPersonalRecommendBinding binding = bind(root);
    TraceWeaver.o(90920);
    return binding;
  }

  @NonNull
  public static ActivityPersonalRecommendBinding bind(@NonNull View rootView) {
    TraceWeaver.i(90923);
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    LinearLayout contentLayout = (LinearLayout) rootView;

    QgRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    // When the recyclerView id is absent, the message names it by its full resource name.
    if (recyclerView == null) {
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerView)));
      TraceWeaver.o(90923);
      throw exception;
    }

    ActivityPersonalRecommendBinding binding = new ActivityPersonalRecommendBinding((LinearLayout) rootView, contentLayout,
        recyclerView);
    TraceWeaver.o(90923);
    return binding;
  }
}
