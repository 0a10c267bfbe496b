/*
 * Maps the header_rank_game layout onto typed fields: a ConstraintLayout root and two text views,
 * headerMore and headerTitle. inflate builds the layout and hands its root to bind, which looks up
 * both IDs and, on the first one not found, throws a NullPointerException naming it instead of
 * returning a partly filled binding.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class HeaderRankGameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final QgTextView headerMore;
    @NonNull
    public final QgTextView headerTitle;

    private HeaderRankGameBinding(@NonNull ConstraintLayout rootView, @NonNull QgTextView headerMore, @NonNull QgTextView headerTitle) {
        TraceWeaver.i(124693);
        this.rootView = rootView;
        this.headerMore = headerMore;
        this.headerTitle = headerTitle;
        TraceWeaver.o(124693);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(124695);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(124695);
        return constraintLayout;
    }

    @NonNull
    public static HeaderRankGameBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124697);
        HeaderRankGameBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(124697);
        return inflate;
    }

    @NonNull
    public static HeaderRankGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(124700);
        // Inflates without attaching so attaching stays under attachToParent; a true value with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.header_rank_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        HeaderRankGameBinding bind = bind(root);
        TraceWeaver.o(124700);
        return bind;
    }

    @NonNull
    public static HeaderRankGameBinding bind(@NonNull View rootView) {
        TraceWeaver.i(124703);
        // header_more is checked first, so if both IDs are absent the message names header_more.
        int id = R.id.header_more;
        missingId: {
        QgTextView headerMore = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (headerMore == null) {
            break missingId;
        }
        id = R.id.header_title;
        QgTextView headerTitle = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (headerTitle == null) {
            break missingId;
        }
        // The root is cast to ConstraintLayout only after both children were found; any other root
        // type throws ClassCastException here.
        HeaderRankGameBinding headerRankGameBinding = new HeaderRankGameBinding((ConstraintLayout) rootView, headerMore, headerTitle);
        TraceWeaver.o(124703);
        return headerRankGameBinding;
        }
        // getResourceName turns the saved id into its full resource name, such as
        // package:id/header_title when only the title is missing.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(124703);
        throw nullPointerException;
    }
}
