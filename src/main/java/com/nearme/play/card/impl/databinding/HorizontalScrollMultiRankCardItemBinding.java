/*
 * Binds the horizontal_scroll_multi_rank_card_item layout: a RelativeLayout root with a background
 * view, a title text, a second text view and ten ViewStub slots. inflate builds the tree and
 * delegates to bind. bind first checks the background, then takes the root as the container, then
 * checks the ten stubs and the two text views in a fixed order. The binding is built only when all
 * thirteen searched children are found. The first absent child stops the search and is named in a
 * NullPointerException.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class HorizontalScrollMultiRankCardItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so any view class with this id passes the lookup without a cast
     * failure.
     */
    @NonNull
    public final View cardGraduallyColorBg;

    /**
     * This is the same object as rootView, because bind passes the cast root for both parameters.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * An inflated ViewStub replaces itself in its parent. This field and the other nine item stubs
     * therefore keep referring to the stub, not to the view it inflates. In the fields, the
     * constructor and bind, item10 sits directly after item1.
     */
    @NonNull
    public final ViewStub item1;

    @NonNull
    public final ViewStub item10;

    @NonNull
    public final ViewStub item2;

    @NonNull
    public final ViewStub item3;

    @NonNull
    public final ViewStub item4;

    @NonNull
    public final ViewStub item5;

    @NonNull
    public final ViewStub item6;

    @NonNull
    public final ViewStub item7;

    @NonNull
    public final ViewStub item8;

    @NonNull
    public final ViewStub item9;

    @NonNull
    public final QgTextView rankMore;

    @NonNull
    public final QgTextView rankTitle;

    private HorizontalScrollMultiRankCardItemBinding(@NonNull RelativeLayout rootView, @NonNull View cardGraduallyColorBg,
            @NonNull RelativeLayout container, @NonNull ViewStub item1, @NonNull ViewStub item10,
            @NonNull ViewStub item2, @NonNull ViewStub item3, @NonNull ViewStub item4, @NonNull ViewStub item5,
            @NonNull ViewStub item6, @NonNull ViewStub item7, @NonNull ViewStub item8, @NonNull ViewStub item9,
            @NonNull QgTextView rankMore, @NonNull QgTextView rankTitle) {
        TraceWeaver.i(125126);
        this.rootView = rootView;
        this.cardGraduallyColorBg = cardGraduallyColorBg;
        this.container = container;
        this.item1 = item1;
        this.item10 = item10;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.item6 = item6;
        this.item7 = item7;
        this.item8 = item8;
        this.item9 = item9;
        this.rankMore = rankMore;
        this.rankTitle = rankTitle;
        TraceWeaver.o(125126);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(125131);
        RelativeLayout root = rootView;
        TraceWeaver.o(125131);
        return root;
    }

    @NonNull
    public static HorizontalScrollMultiRankCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125132);
        // With a null parent, the root's layout attributes are not converted into layout params by
        // the inflater.
        @NonNull HorizontalScrollMultiRankCardItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125132);
        return binding;
    }

    @NonNull
    public static HorizontalScrollMultiRankCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125136);
        // The parent only provides layout params to the inflater. Adding the view to it is done by
        // addView, and only when attachToParent is true.
        @NonNull View view = inflater.inflate(R.layout.horizontal_scroll_multi_rank_card_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        @NonNull HorizontalScrollMultiRankCardItemBinding binding = HorizontalScrollMultiRankCardItemBinding.bind(view);
        TraceWeaver.o(125136);
        return binding;
    }

    @NonNull
    public static HorizontalScrollMultiRankCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125141);
        int id;
        // A missing child view leaves the block and is reported below.
        missingId: {
            // The background is checked before the root is cast. A missing background is therefore
            // reported by the NullPointerException even when the root is not a RelativeLayout.
            id = R.id.card_gradually_color_bg;
            @Nullable View cardGraduallyColorBg = ViewBindings.findChildViewById(rootView, id);
            if (cardGraduallyColorBg == null) {
                break missingId;
            }
            // The container is the root itself, so it is cast rather than searched. A
            // non-RelativeLayout root throws ClassCastException here once the background has been
            // found.
            @NonNull RelativeLayout container = (RelativeLayout) rootView;

            // The stubs are checked in the order item_1, item_10, then item_2 through item_9. For
            // example, if item_10 and item_2 are both absent, the break happens at item_10 and the
            // message names item_10.
            id = R.id.item_1;
            // The generic return of findChildViewById is cast to ViewStub on assignment. A
            // non-stub view with this id, such as one already inflated under the same id, throws
            // ClassCastException instead of taking the break.
            @Nullable ViewStub item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 == null) {
                break missingId;
            }
            id = R.id.item_10;
            @Nullable ViewStub item10 = ViewBindings.findChildViewById(rootView, id);
            if (item10 == null) {
                break missingId;
            }
            id = R.id.item_2;
            @Nullable ViewStub item2 = ViewBindings.findChildViewById(rootView, id);
            if (item2 == null) {
                break missingId;
            }
            id = R.id.item_3;
            @Nullable ViewStub item3 = ViewBindings.findChildViewById(rootView, id);
            if (item3 == null) {
                break missingId;
            }
            id = R.id.item_4;
            @Nullable ViewStub item4 = ViewBindings.findChildViewById(rootView, id);
            if (item4 == null) {
                break missingId;
            }
            id = R.id.item_5;
            @Nullable ViewStub item5 = ViewBindings.findChildViewById(rootView, id);
            if (item5 == null) {
                break missingId;
            }
            id = R.id.item_6;
            @Nullable ViewStub item6 = ViewBindings.findChildViewById(rootView, id);
            if (item6 == null) {
                break missingId;
            }
            id = R.id.item_7;
            @Nullable ViewStub item7 = ViewBindings.findChildViewById(rootView, id);
            if (item7 == null) {
                break missingId;
            }
            id = R.id.item_8;
            @Nullable ViewStub item8 = ViewBindings.findChildViewById(rootView, id);
            if (item8 == null) {
                break missingId;
            }
            id = R.id.item_9;
            @Nullable ViewStub item9 = ViewBindings.findChildViewById(rootView, id);
            if (item9 == null) {
                break missingId;
            }
            // Both text views are checked after all ten stubs. A missing rank_more is reported
            // only when every stub was found.
            id = R.id.rank_more;
            @Nullable QgTextView rankMore = ViewBindings.findChildViewById(rootView, id);
            if (rankMore == null) {
                break missingId;
            }
            id = R.id.rank_title;
            @Nullable QgTextView rankTitle = ViewBindings.findChildViewById(rootView, id);
            if (rankTitle == null) {
                break missingId;
            }

            // container fills both the rootView and container parameters, so getRoot() and the
            // container field return the same RelativeLayout.
            @NonNull HorizontalScrollMultiRankCardItemBinding binding = new HorizontalScrollMultiRankCardItemBinding(
                    container, cardGraduallyColorBg, container, item1, item10, item2, item3, item4, item5,
                    item6, item7, item8, item9, rankMore, rankTitle);
            TraceWeaver.o(125141);
            return binding;
        }
        // id still holds the first id whose lookup returned null, and getResourceName turns it
        // into the readable name used in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        TraceWeaver.o(125141);
        throw exception;
    }
}
