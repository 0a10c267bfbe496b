/*
 * Gives typed access to the welfare_everyday_task_item_title layout: a RelativeLayout root with
 * two title texts, a sub-title container, an arrow image and a plain View. Both inflate methods
 * end in bind. bind looks up the children in a fixed order, reuses the root as the title
 * container, and throws naming the first id it cannot resolve. Every method brackets its work with
 * TraceWeaver.i and TraceWeaver.o calls carrying the same number.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class WelfareEverydayTaskItemTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgTextView cardOtherTitle;

    @NonNull
    public final QgTextView cardTitle;

    /**
     * Not a child: bind stores the root view itself here, so this field and getRoot refer to the
     * same object.
     */
    @NonNull
    public final RelativeLayout cardTitleContainer;

    @NonNull
    public final LinearLayout subTitleContainer;

    @NonNull
    public final ImageView taskCardSubTitleArrow;

    /**
     * Typed as plain View, so any view carrying task_red_point satisfies the lookup, whatever its
     * class.
     */
    @NonNull
    public final View taskRedPoint;

    private WelfareEverydayTaskItemTitleBinding(@NonNull RelativeLayout rootView,
            @NonNull QgTextView cardOtherTitle, @NonNull QgTextView cardTitle,
            @NonNull RelativeLayout cardTitleContainer,
            @NonNull LinearLayout subTitleContainer, @NonNull ImageView taskCardSubTitleArrow,
            @NonNull View taskRedPoint) {
        TraceWeaver.i(127765);
        this.rootView = rootView;
        this.cardOtherTitle = cardOtherTitle;
        this.cardTitle = cardTitle;
        this.cardTitleContainer = cardTitleContainer;
        this.subTitleContainer = subTitleContainer;
        this.taskCardSubTitleArrow = taskCardSubTitleArrow;
        this.taskRedPoint = taskRedPoint;
        TraceWeaver.o(127765);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(127771);
        RelativeLayout relativeLayout = rootView;
        TraceWeaver.o(127771);
        return relativeLayout;
    }

    @NonNull
    public static WelfareEverydayTaskItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127774);
        WelfareEverydayTaskItemTitleBinding welfareEverydayTaskItemTitleBinding = inflate(inflater, null,
                false);
        TraceWeaver.o(127774);
        return welfareEverydayTaskItemTitleBinding;
    }

    @NonNull
    public static WelfareEverydayTaskItemTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127777);
        // The inflater never attaches; parent only shapes the root's LayoutParams, and the addView
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.welfare_everyday_task_item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind follows addView, so a missing child throws after the root has already been added to
        // parent.
        WelfareEverydayTaskItemTitleBinding binding = bind(root);
        TraceWeaver.o(127777);
        return binding;
    }

    @NonNull
    public static WelfareEverydayTaskItemTitleBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127781);
        // Each typed assignment from findChildViewById implies a cast, so a view with the right id
        // but the wrong class throws ClassCastException instead of yielding null.
        int id = R.id.card_other_title;
        QgTextView cardOtherTitle = ViewBindings.findChildViewById(rootView, id);
        if (cardOtherTitle != null) {
            id = R.id.card_title;
            QgTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTitle != null) {
                // The root is cast only after both titles are found. If card_other_title or
                // card_title is missing, the missing-view error is reported even when the root is
                // not a RelativeLayout.
                RelativeLayout cardTitleContainer = (RelativeLayout) rootView;
                id = R.id.sub_title_container;
                LinearLayout subTitleContainer = ViewBindings.findChildViewById(rootView, id);
                if (subTitleContainer != null) {
                    id = R.id.task_card_sub_title_arrow;
                    ImageView taskCardSubTitleArrow = ViewBindings.findChildViewById(rootView, id);
                    if (taskCardSubTitleArrow != null) {
                        id = R.id.task_red_point;
                        View taskRedPoint = ViewBindings.findChildViewById(rootView, id);
                        if (taskRedPoint != null) {
                            WelfareEverydayTaskItemTitleBinding binding = new WelfareEverydayTaskItemTitleBinding(
                                    (RelativeLayout) rootView, cardOtherTitle,
                                    cardTitle, cardTitleContainer,
                                    subTitleContainer, taskCardSubTitleArrow, taskRedPoint);
                            TraceWeaver.o(127781);
                            return binding;
                        }
                    }
                }
            }
        }
        // If the titles and sub_title_container are found but task_card_sub_title_arrow is
        // missing, id holds the arrow's id and the message names it.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(127781);
        throw nullPointerException;
    }
}
