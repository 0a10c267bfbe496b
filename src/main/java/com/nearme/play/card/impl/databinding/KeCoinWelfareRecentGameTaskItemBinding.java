/*
 * Wraps the ke_coin_welfare_recent_game_task_item layout, exposing ten required children (a
 * button, text views, an icon, its LinearLayout container and a plain line view) as typed fields
 * under a ConstraintLayout root. The inflate methods produce the root and hand it to bind, which
 * looks each child up in a fixed order and builds the instance only if all are present. If a child
 * is missing, bind throws a NullPointerException naming the first missing id. Each method calls
 * TraceWeaver.i on entry and TraceWeaver.o with the same number before it returns or throws.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class KeCoinWelfareRecentGameTaskItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QgButton btn;

  @NonNull
  public final QgTextView description;

  /**
   * Declared as a plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final QgRoundedImageView taskIcon;

  @NonNull
  public final LinearLayout taskIconContainer;

  @NonNull
  public final QgTextView taskNumber;

  @NonNull
  public final QgTextView taskTicketUnit;

  @NonNull
  public final QgTextView taskTime;

  @NonNull
  public final QgTextView taskTitle;

  @NonNull
  public final QgTextView taskUnit;

  private KeCoinWelfareRecentGameTaskItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QgButton btn, @NonNull QgTextView description, @NonNull View line,
      @NonNull QgRoundedImageView taskIcon, @NonNull LinearLayout taskIconContainer,
      @NonNull QgTextView taskNumber, @NonNull QgTextView taskTicketUnit,
      @NonNull QgTextView taskTime, @NonNull QgTextView taskTitle, @NonNull QgTextView taskUnit) {
    TraceWeaver.i(126108);
    this.rootView = rootView;
    this.btn = btn;
    this.description = description;
    this.line = line;
    this.taskIcon = taskIcon;
    this.taskIconContainer = taskIconContainer;
    this.taskNumber = taskNumber;
    this.taskTicketUnit = taskTicketUnit;
    this.taskTime = taskTime;
    this.taskTitle = taskTitle;
    this.taskUnit = taskUnit;
    TraceWeaver.o(126108);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(126112);
    ConstraintLayout root = this.rootView;
    TraceWeaver.o(126112);
    return root;
  }

  @NonNull
  public static KeCoinWelfareRecentGameTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126114);
    // Delegates with no parent, so the returned root is detached and has no parent layout params.
    KeCoinWelfareRecentGameTaskItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126114);
    return binding;
  }

  @NonNull
  public static KeCoinWelfareRecentGameTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(126117);
    // Passing false here keeps the returned view as the item root even when the caller asks to
    // attach. Attaching is done separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ke_coin_welfare_recent_game_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    KeCoinWelfareRecentGameTaskItemBinding binding = bind(root);
    TraceWeaver.o(126117);
    return binding;
  }

  @NonNull
  public static KeCoinWelfareRecentGameTaskItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126120);
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // Lookups follow this fixed order, and id always holds the id being checked. If btn and
      // task_unit are both absent, only btn is reported.
      id = R.id.btn;
      // The found view is assigned to the declared type, so a child with this id but a different
      // class raises ClassCastException rather than the missing-view error.
      QgButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.description;
      QgTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.task_icon;
      QgRoundedImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskIcon == null) {
        break missingId;
      }

      id = R.id.task_icon_container;
      LinearLayout taskIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskIconContainer == null) {
        break missingId;
      }

      id = R.id.task_number;
      QgTextView taskNumber = ViewBindings.findChildViewById(rootView, id);
      if (taskNumber == null) {
        break missingId;
      }

      id = R.id.task_ticket_unit;
      QgTextView taskTicketUnit = ViewBindings.findChildViewById(rootView, id);
      if (taskTicketUnit == null) {
        break missingId;
      }

      id = R.id.task_time;
      QgTextView taskTime = ViewBindings.findChildViewById(rootView, id);
      if (taskTime == null) {
        break missingId;
      }

      id = R.id.task_title;
      QgTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.task_unit;
      QgTextView taskUnit = ViewBindings.findChildViewById(rootView, id);
      if (taskUnit == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups succeed. A root that is not a
      // ConstraintLayout therefore reports a missing child first if one is absent, and otherwise
      // fails with ClassCastException.
      KeCoinWelfareRecentGameTaskItemBinding binding = new KeCoinWelfareRecentGameTaskItemBinding((ConstraintLayout) rootView, btn, description, line, taskIcon, taskIconContainer, taskNumber, taskTicketUnit, taskTime, taskTitle, taskUnit);
      TraceWeaver.o(126120);
      return binding;
    }
    // For a missing task_time, id still holds R.id.task_time, so the message ends in id/task_time.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(126120);
    throw exception;
  }
}
