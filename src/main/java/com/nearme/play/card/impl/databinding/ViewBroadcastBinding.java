/*
 * Gives typed access to the views of the view_broadcast layout: a RelativeLayout root and eight
 * children, namely two LinearLayoutCompat containers, four ImageViews and two QgMarqueeTextViews.
 * Callers can inflate the layout through either inflate method, both of which end in bind, or pass
 * an already inflated root straight to bind. bind looks up each child by id. It builds the
 * instance only when all eight are found, and otherwise throws an exception naming the first id it
 * could not find. Every method wraps its body in TraceWeaver.i and TraceWeaver.o calls that share
 * one number.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.QgMarqueeTextView;
import com.dalreren.perftest.trace.TraceWeaver;

public final class ViewBroadcastBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; it is the same object that was handed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow1;

    @NonNull
    public final ImageView ivArrow2;

    @NonNull
    public final ImageView ivIcon1;

    @NonNull
    public final ImageView ivIcon2;

    @NonNull
    public final LinearLayoutCompat llItem1;

    @NonNull
    public final LinearLayoutCompat llItem2;

    @NonNull
    public final QgMarqueeTextView tvText1;

    @NonNull
    public final QgMarqueeTextView tvText2;

    /**
     * Private, so instances come only from bind, which has already confirmed that none of these
     * arguments is null.
     */
    private ViewBroadcastBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow1,
            @NonNull ImageView ivArrow2, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
            @NonNull LinearLayoutCompat llItem1, @NonNull LinearLayoutCompat llItem2,
            @NonNull QgMarqueeTextView tvText1, @NonNull QgMarqueeTextView tvText2) {
        TraceWeaver.i(127642);
        this.rootView = rootView;
        this.ivArrow1 = ivArrow1;
        this.ivArrow2 = ivArrow2;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.llItem1 = llItem1;
        this.llItem2 = llItem2;
        this.tvText1 = tvText1;
        this.tvText2 = tvText2;
        TraceWeaver.o(127642);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(127647);
        RelativeLayout relativeLayout = rootView;
        TraceWeaver.o(127647);
        return relativeLayout;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the layout's root element have no
     * parent to build LayoutParams from.
     */
    @NonNull
    public static ViewBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127648);
        ViewBroadcastBinding viewBroadcastBinding = inflate(inflater, null, false);
        TraceWeaver.o(127648);
        return viewBroadcastBinding;
    }

    @NonNull
    public static ViewBroadcastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127651);
        // The inflater is never asked to attach; parent is passed only so the root receives
        // LayoutParams suited to it. The addView below does the attaching, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_broadcast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required child is missing, the exception is thrown with
        // the root already added to parent.
        ViewBroadcastBinding viewBroadcastBind = bind(root);
        TraceWeaver.o(127651);
        return viewBroadcastBind;
    }

    @NonNull
    public static ViewBroadcastBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127654);
        // id is reassigned before each lookup, so when one fails it still holds that view's id and
        // the message below names it. For example, if both arrows are found but iv_icon1 is
        // absent, the message reports iv_icon1 and the five later ids are never tried.
        int id = R.id.iv_arrow1;
        ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
        if (ivArrow1 != null) {
            id = R.id.iv_arrow2;
            ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow2 != null) {
                id = R.id.iv_icon1;
                ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
                if (ivIcon1 != null) {
                    id = R.id.iv_icon2;
                    ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
                    if (ivIcon2 != null) {
                        id = R.id.ll_item_1;
                        LinearLayoutCompat llItem1 = ViewBindings.findChildViewById(rootView, id);
                        if (llItem1 != null) {
                            id = R.id.ll_item_2;
                            LinearLayoutCompat llItem2 = ViewBindings.findChildViewById(rootView, id);
                            if (llItem2 != null) {
                                id = R.id.tv_text1;
                                QgMarqueeTextView tvText1 = ViewBindings.findChildViewById(rootView, id);
                                if (tvText1 != null) {
                                    id = R.id.tv_text2;
                                    QgMarqueeTextView tvText2 = ViewBindings.findChildViewById(rootView, id);
                                    if (tvText2 != null) {
                                        // The root is cast only here, after all eight lookups
                                        // succeed, so a root that is not a RelativeLayout throws
                                        // ClassCastException rather than the missing-view error.
                                        ViewBroadcastBinding viewBroadcastBinding = new ViewBroadcastBinding(
                                                (RelativeLayout) rootView, ivArrow1,
                                                ivArrow2,
                                                ivIcon1, ivIcon2,
                                                llItem1, llItem2,
                                                tvText1, tvText2);
                                        TraceWeaver.o(127654);
                                        return viewBroadcastBinding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
        // The closing trace call comes before the throw so the entry call at the top is matched on
        // this exit path as well.
        TraceWeaver.o(127654);
        throw nullPointerException;
    }
}
