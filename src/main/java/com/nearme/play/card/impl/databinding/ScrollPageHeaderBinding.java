/*
 * Holds the scroll page header layout behind the ViewBinding interface: a RelativeLayout root with
 * a title and a more text view. Both inflate overloads end in bind, which looks up the two text
 * views by id and fails with a NullPointerException naming the first missing one. The root doubles
 * as headerContainer. Each method is bracketed by TraceWeaver.i and TraceWeaver.o with one number
 * per method.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ScrollPageHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, because bind casts the root instead of finding it by id.
     */
    @NonNull
    public final RelativeLayout headerContainer;

    @NonNull
    public final QgTextView headerMore;

    @NonNull
    public final QgTextView headerTitle;

    private ScrollPageHeaderBinding(@NonNull RelativeLayout rootView,
                                    @NonNull RelativeLayout headerContainer, @NonNull QgTextView headerMore,
                                    @NonNull QgTextView headerTitle) {
        TraceWeaver.i(126825);
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.headerMore = headerMore;
        this.headerTitle = headerTitle;
        TraceWeaver.o(126825);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(126827);
        RelativeLayout root = rootView;
        TraceWeaver.o(126827);
        return root;
    }

    @NonNull
    public static ScrollPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126830);
        ScrollPageHeaderBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126830);
        return binding;
    }

    @NonNull
    public static ScrollPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126832);
        // attachToRoot stays false so the header root is returned, not parent, and parent only
        // supplies layout params. addView below needs parent to be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.scroll_page_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ScrollPageHeaderBinding binding = bind(root);
        TraceWeaver.o(126832);
        return binding;
    }

    @NonNull
    public static ScrollPageHeaderBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126836);
        int id;
        // Any break exits this labeled block to the throw below, with id holding the lookup that
        // failed. For example, if header_more is missing, header_title is never looked up.
        missingId: {
            RelativeLayout headerContainer = (RelativeLayout) rootView;

            id = R.id.header_more;
            // The assignment casts to QgTextView, so a header_more view of another class throws
            // ClassCastException instead of the missing-view error.
            QgTextView headerMore = ViewBindings.findChildViewById(rootView, id);
            if (headerMore == null) {
                break missingId;
            }

            id = R.id.header_title;
            QgTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            ScrollPageHeaderBinding binding = new ScrollPageHeaderBinding((RelativeLayout) rootView,
                    headerContainer, headerMore, headerTitle);
            TraceWeaver.o(126836);
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(126836);
        throw exception;
    }
}
