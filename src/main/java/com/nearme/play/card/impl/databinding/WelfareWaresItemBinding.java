/*
 * Binds the welfare_wares_item layout's RelativeLayout root and its nine looked-up children to
 * typed final fields, so callers reach them without repeated lookups. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up each child by ID and throws a NullPointerException
 * naming the first missing ID, so a returned binding has every field set. The root object serves
 * as both getRoot() and waresItemLy.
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

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class WelfareWaresItemBinding implements ViewBinding {
    /**
     * Holds the same RelativeLayout object as waresItemLy, because bind passes the root view for
     * both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final COUITagView waresExchangeNothing;

    @NonNull
    public final View waresExchangeNothingTranslucent;

    @NonNull
    public final QgRoundedImageView waresIcon;

    @NonNull
    public final RelativeLayout waresItemLy;

    @NonNull
    public final RelativeLayout waresItemSubLy;

    @NonNull
    public final COUITagView waresLabel;

    @NonNull
    public final QgTextView waresName;

    @NonNull
    public final QgTextView waresPrice;

    @NonNull
    public final QgTextView waresTag1;

    @NonNull
    public final QgTextView waresTag2;

    /**
     * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
     */
    private WelfareWaresItemBinding(@NonNull RelativeLayout rootView, @NonNull COUITagView waresExchangeNothing, @NonNull View waresExchangeNothingTranslucent, @NonNull QgRoundedImageView waresIcon, @NonNull RelativeLayout waresItemLy, @NonNull RelativeLayout waresItemSubLy, @NonNull COUITagView waresLabel, @NonNull QgTextView waresName, @NonNull QgTextView waresPrice, @NonNull QgTextView waresTag1, @NonNull QgTextView waresTag2) {
        TraceWeaver.i(127860);
        this.rootView = rootView;
        this.waresExchangeNothing = waresExchangeNothing;
        this.waresExchangeNothingTranslucent = waresExchangeNothingTranslucent;
        this.waresIcon = waresIcon;
        this.waresItemLy = waresItemLy;
        this.waresItemSubLy = waresItemSubLy;
        this.waresLabel = waresLabel;
        this.waresName = waresName;
        this.waresPrice = waresPrice;
        this.waresTag1 = waresTag1;
        this.waresTag2 = waresTag2;
        TraceWeaver.o(127860);
    }

    @NonNull
    public static WelfareWaresItemBinding bind(@NonNull View view) {
        View waresExchangeNothingTranslucent;
        QgRoundedImageView waresIcon;
        COUITagView waresLabel;
        QgTextView waresName;
        QgTextView waresPrice;
        QgTextView waresTag1;
        TraceWeaver.i(127872);
        // id is reassigned inside each condition just before its lookup, so when a lookup returns
        // null the short-circuit stops with id holding that view's ID, which the error below
        // reports.
        int id = R.id.wares_exchange_nothing;
        COUITagView waresExchangeNothing = (COUITagView) ViewBindings.findChildViewById(view, id);
        if (waresExchangeNothing != null && (waresExchangeNothingTranslucent = ViewBindings.findChildViewById(view, (id = R.id.wares_exchange_nothing_translucent))) != null && (waresIcon = (QgRoundedImageView) ViewBindings.findChildViewById(view, (id = R.id.wares_icon))) != null) {
            // The root is cast rather than looked up; a root of another type fails here with
            // ClassCastException, not with the missing-view error.
            RelativeLayout waresItemLy = (RelativeLayout) view;
            RelativeLayout waresItemSubLy = (RelativeLayout) ViewBindings.findChildViewById(view, id = R.id.wares_item_sub_ly);
            // Lookups run in a fixed order; for example, if wares_name is absent, the chain stops
            // with id equal to R.id.wares_name and the later views are never looked up.
            if (waresItemSubLy != null && (waresLabel = (COUITagView) ViewBindings.findChildViewById(view, (id = R.id.wares_label))) != null && (waresName = (QgTextView) ViewBindings.findChildViewById(view, (id = R.id.wares_name))) != null && (waresPrice = (QgTextView) ViewBindings.findChildViewById(view, (id = R.id.wares_price))) != null && (waresTag1 = (QgTextView) ViewBindings.findChildViewById(view, (id = R.id.wares_tag1))) != null) {
                QgTextView waresTag2 = (QgTextView) ViewBindings.findChildViewById(view, (id = R.id.wares_tag2));
                if (waresTag2 != null) {
                    WelfareWaresItemBinding welfareWaresItemBinding = new WelfareWaresItemBinding(waresItemLy, waresExchangeNothing, waresExchangeNothingTranslucent, waresIcon, waresItemLy, waresItemSubLy, waresLabel, waresName, waresPrice, waresTag1, waresTag2);
                    TraceWeaver.o(127872);
                    return welfareWaresItemBinding;
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored ID into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        TraceWeaver.o(127872);
        throw nullPointerException;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not resolved against any
     * parent.
     */
    @NonNull
    public static WelfareWaresItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        TraceWeaver.i(127865);
        WelfareWaresItemBinding inflate = inflate(layoutInflater, null, false);
        TraceWeaver.o(127865);
        return inflate;
    }

    @NonNull
    public static WelfareWaresItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(127868);
        // Inflating with attach false always returns the item root, not the parent, so bind gets
        // the right view; attaching is done separately below.
        View inflate = layoutInflater.inflate(R.layout.welfare_wares_item, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        WelfareWaresItemBinding bind = bind(inflate);
        TraceWeaver.o(127868);
        return bind;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(127863);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(127863);
        return relativeLayout;
    }
}
