/*
 * View binding for the item_personal_recommend_empty layout, whose root is a ConstraintLayout
 * holding two required TextViews. inflate creates the view tree and hands it to bind. bind looks
 * up the title and then the summary, and builds the binding only when both are found. Otherwise it
 * throws NullPointerException naming the view that was missing.
 */
package com.oplus.play.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreren.perftest.trace.TraceWeaver;
import com.nearme.play.R;

public final class ItemPersonalRecommendEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  private ItemPersonalRecommendEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    TraceWeaver.i(91063);
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    TraceWeaver.o(91063);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(91070);
    ConstraintLayout root = rootView;
    TraceWeaver.o(91070);
    return root;
  }

  @NonNull
  public static ItemPersonalRecommendEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(91079);
    // The root is inflated with attachToRoot false, so parent only supplies layout params and the
    // view is added by hand below. Passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_personal_recommend_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ItemPersonalRecommendEmptyBinding binding = bind(root);
    TraceWeaver.o(91079);
    return binding;
  }

  @NonNull
  public static ItemPersonalRecommendEmptyBinding bind(@NonNull View rootView) {
    TraceWeaver.i(91087);
    // id holds the last view id looked up, reported if that view is missing
    int id = R.id.emptyTitle;
    TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
    if (firstTextView != null) {
      // The lookups run in order and stop at the first miss. If emptyTitle is found but
      // emptySummary is not, id is now emptySummary, and that is the name in the exception.
      id = R.id.emptySummary;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView != null) {
        // Both views were found. The root must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        ItemPersonalRecommendEmptyBinding binding = new ItemPersonalRecommendEmptyBinding((ConstraintLayout) rootView, firstTextView, secondTextView);
        TraceWeaver.o(91087);
        return binding;
      }
    }
    // Reached only when one of the two lookups returned null.
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    TraceWeaver.o(91087);
    throw exception;
  }
}
