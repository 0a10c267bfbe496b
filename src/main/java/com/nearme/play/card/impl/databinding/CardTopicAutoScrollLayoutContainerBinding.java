/*
 * Wraps the card_topic_auto_scroll_layout_container layout, whose only bound view is its
 * QgShadowCardView root, so bind needs no child lookups. inflate(layoutInflater) delegates to the
 * three-argument inflate with no parent. That overload inflates the layout detached, adds it to
 * the parent if asked, and then calls bind. Each method wraps its body in TraceWeaver.i and
 * TraceWeaver.o.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class CardTopicAutoScrollLayoutContainerBinding implements ViewBinding {
    @NonNull
    private final QgShadowCardView rootView;

    private CardTopicAutoScrollLayoutContainerBinding(@NonNull QgShadowCardView qgShadowCardView) {
        TraceWeaver.i(123825);
        this.rootView = qgShadowCardView;
        TraceWeaver.o(123825);
    }

    @NonNull
    public static CardTopicAutoScrollLayoutContainerBinding bind(@NonNull View view) {
        TraceWeaver.i(123836);
        // A null view throws a NullPointerException with the message "rootView" before the cast. A
        // non-null view of another class still fails the cast below with a ClassCastException.
        if (view == null) {
            NullPointerException nullPointerException = new NullPointerException("rootView");
            TraceWeaver.o(123836);
            throw nullPointerException;
        }
        CardTopicAutoScrollLayoutContainerBinding cardTopicAutoScrollLayoutContainerBinding = new CardTopicAutoScrollLayoutContainerBinding((QgShadowCardView) view);
        TraceWeaver.o(123836);
        return cardTopicAutoScrollLayoutContainerBinding;
    }

    @NonNull
    public static CardTopicAutoScrollLayoutContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        TraceWeaver.i(123830);
        CardTopicAutoScrollLayoutContainerBinding inflate = inflate(layoutInflater, null, false);
        TraceWeaver.o(123830);
        return inflate;
    }

    @NonNull
    public static CardTopicAutoScrollLayoutContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(123832);
        View inflate = layoutInflater.inflate(R.layout.card_topic_auto_scroll_layout_container, viewGroup, false);
        // From inflate(layoutInflater), viewGroup is null and attachToParent is false, so this
        // branch is skipped. A true flag needs a non-null viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        CardTopicAutoScrollLayoutContainerBinding bind = bind(inflate);
        TraceWeaver.o(123832);
        return bind;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(123827);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(123827);
        return qgShadowCardView;
    }
}
