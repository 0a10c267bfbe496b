/*
 * Holds typed references to the six views of a timeline item and offers static factories that
 * inflate it. The two inflate overloads form a chain: the three-argument form passes
 * DataBindingUtil's default component to the four-argument form. That form calls
 * ViewDataBinding.inflateInternal with a fixed layout id and casts the result to this type. A
 * concrete subclass supplies the views through the protected constructor, which only stores them
 * in final fields.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public abstract class NewGameFootprintTimeLineItemBinding extends ViewDataBinding {
  @NonNull
  public final View dotView;

  @NonNull
  public final QgShadowCardView cardView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final QgRoundedImageView coverImage;

  @NonNull
  public final QgTextView titleText;

  @NonNull
  public final View lineView;

  protected NewGameFootprintTimeLineItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dotView, QgShadowCardView cardView,
      ConstraintLayout rootLayout, QgRoundedImageView coverImage, QgTextView titleText,
      View lineView) {
    // The base constructor has to run before any field is assigned; each view field is final, so
    // it is set exactly once here and never changes afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(128002);
    this.dotView = dotView;
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.lineView = lineView;
    TraceWeaver.o(128002);
  }

  @NonNull
  public static NewGameFootprintTimeLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    TraceWeaver.i(128005);
    // Callers that pass no component get whatever DataBindingUtil currently holds as its default,
    // which may be null if none was registered.
    NewGameFootprintTimeLineItemBinding b = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    TraceWeaver.o(128005);
    return b;
  }

  @Deprecated
  @NonNull
  public static NewGameFootprintTimeLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    TraceWeaver.i(128007);
    // The cast holds only if the binding created for this layout id is this class or a subclass;
    // any other binding type makes it throw ClassCastException.
    NewGameFootprintTimeLineItemBinding b = (NewGameFootprintTimeLineItemBinding)ViewDataBinding.inflateInternal(inflater, 2131493622, root, attachToRoot, component);
    TraceWeaver.o(128007);
    return b;
  }
}
