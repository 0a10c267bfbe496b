/*
 * Gives typed access to the view_common_recommend_view layout, whose LinearLayout root holds a
 * game list container and a title text. The inflate methods inflate the layout and hand its root
 * to bind. bind casts the root, looks up the two children by id in order, and throws naming the
 * first one it cannot find.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ViewCommonRecommendViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not looked up: bind assigns the root view itself here, so this field and getRoot return the
     * same object.
     */
    @NonNull
    public final LinearLayout cardGameRecommendContainerFront;

    @NonNull
    public final LinearLayout llGameList;

    @NonNull
    public final QgTextView tvTitle;

    private ViewCommonRecommendViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cardGameRecommendContainerFront,
            @NonNull LinearLayout llGameList, @NonNull QgTextView tvTitle) {
        TraceWeaver.i(127683);
        this.rootView = rootView;
        this.cardGameRecommendContainerFront = cardGameRecommendContainerFront;
        this.llGameList = llGameList;
        this.tvTitle = tvTitle;
        TraceWeaver.o(127683);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(127689);
        LinearLayout linearLayout = rootView;
        TraceWeaver.o(127689);
        return linearLayout;
    }

    @NonNull
    public static ViewCommonRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127691);
        ViewCommonRecommendViewBinding viewCommonRecommendViewBinding = inflate(inflater, null, false);
        TraceWeaver.o(127691);
        return viewCommonRecommendViewBinding;
    }

    @NonNull
    public static ViewCommonRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127696);
        // The addView below attaches the root instead of the inflater, so parent must be non-null
        // when attachToParent is true; parent still gives the root matching LayoutParams.
        View root = inflater.inflate(R.layout.view_common_recommend_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ViewCommonRecommendViewBinding viewCommonRecommendViewBinding = bind(root);
        TraceWeaver.o(127696);
        return viewCommonRecommendViewBinding;
    }

    @NonNull
    public static ViewCommonRecommendViewBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127700);
        // The cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing-view check runs.
        LinearLayout cardGameRecommendContainerFront = (LinearLayout) rootView;
        // If ll_game_list is found but tv_title is not, id has already moved on to tv_title and
        // the exception names that view.
        int id = R.id.ll_game_list;
        LinearLayout llGameList = ViewBindings.findChildViewById(rootView, id);
        if (llGameList != null) {
            id = R.id.tv_title;
            QgTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                ViewCommonRecommendViewBinding viewCommonRecommendViewBinding = new ViewCommonRecommendViewBinding(
                        (LinearLayout) rootView, cardGameRecommendContainerFront,
                        llGameList, tvTitle);
                TraceWeaver.o(127700);
                return viewCommonRecommendViewBinding;
            }
        }
        // The trace exit call runs before the throw, so the entry call is balanced on both exit
        // paths.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(127700);
        throw nullPointerException;
    }
}
