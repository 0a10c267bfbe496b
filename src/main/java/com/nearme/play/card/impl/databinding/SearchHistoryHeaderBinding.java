/*
 * Holds the search history header layout behind the ViewBinding interface: a RelativeLayout root
 * with a title text view and a more image view. Both inflate overloads end in bind, which finds
 * the two children by id and only then builds the binding. The root is reached only through
 * getRoot and has no separate container field. Each method is bracketed by TraceWeaver.i and
 * TraceWeaver.o with one number per method.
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
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class SearchHistoryHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as QgImageView here, so the header_more view in this layout must be an image view, or
     * bind throws ClassCastException.
     */
    @NonNull
    public final QgImageView headerMore;

    @NonNull
    public final QgTextView headerTitle;

    private SearchHistoryHeaderBinding(@NonNull RelativeLayout rootView, @NonNull QgImageView headerMore,
                                       @NonNull QgTextView headerTitle) {
        TraceWeaver.i(126858);
        this.rootView = rootView;
        this.headerMore = headerMore;
        this.headerTitle = headerTitle;
        TraceWeaver.o(126858);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(126861);
        RelativeLayout root = rootView;
        TraceWeaver.o(126861);
        return root;
    }

    @NonNull
    public static SearchHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126863);
        SearchHistoryHeaderBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126863);
        return binding;
    }

    @NonNull
    public static SearchHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126865);
        // attachToRoot stays false so the header root is returned rather than parent. parent only
        // supplies layout params, and it must be non-null for addView when attachToParent is true.
        View root = inflater.inflate(R.layout.search_history_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        SearchHistoryHeaderBinding binding = bind(root);
        TraceWeaver.o(126865);
        return binding;
    }

    @NonNull
    public static SearchHistoryHeaderBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126868);
        int id;
        // Any break skips construction and reaches the throw, with id set to the lookup that
        // failed. Lookups stop at the first miss, so a missing header_more is the one reported
        // even if header_title is also absent.
        missingId: {
            id = R.id.header_more;
            QgImageView headerMore = ViewBindings.findChildViewById(rootView, id);
            if (headerMore == null) {
                break missingId;
            }

            id = R.id.header_title;
            QgTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            SearchHistoryHeaderBinding binding =
                    new SearchHistoryHeaderBinding((RelativeLayout) rootView, headerMore, headerTitle);
            TraceWeaver.o(126868);
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(126868);
        throw exception;
    }
}
