/*
 * Binds the vertical game card item layout. inflate creates it from
 * R.layout.vertical_game_card_item, can add it to a parent, and passes the root to bind. Below a
 * LinearLayout root, bind finds six child views by ID: the rounded icon, its container, the
 * progress view and three text views. The holder is built only when all six are found. The first
 * missing one stops the lookups and raises a NullPointerException naming its resource. Every
 * method's body sits between TraceWeaver.i and TraceWeaver.o calls with a shared tag.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class VerticalGameCardItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QgRoundedImageView ivIcon;

    @NonNull
    public final FrameLayout ivIconLy;

    @NonNull
    public final CircleSweepProgressView ivProgress;

    @NonNull
    public final QgTextView tvDesc;

    @NonNull
    public final QgTextView tvName;

    @NonNull
    public final QgTextView tvQuickGameSymbol;

    /**
     * Called only from bind once every lookup is non-null. It stores the references without
     * checking them.
     */
    private VerticalGameCardItemBinding(@NonNull LinearLayout rootView,
            @NonNull QgRoundedImageView ivIcon, @NonNull FrameLayout ivIconLy,
            @NonNull CircleSweepProgressView ivProgress, @NonNull QgTextView tvDesc,
            @NonNull QgTextView tvName, @NonNull QgTextView tvQuickGameSymbol) {
        TraceWeaver.i(127531);
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivIconLy = ivIconLy;
        this.ivProgress = ivProgress;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvQuickGameSymbol = tvQuickGameSymbol;
        TraceWeaver.o(127531);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(127536);
        LinearLayout tmp = rootView;
        TraceWeaver.o(127536);
        return tmp;
    }

    @NonNull
    public static VerticalGameCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127537);
        VerticalGameCardItemBinding tmp = inflate(inflater, null, false);
        TraceWeaver.o(127537);
        return tmp;
    }

    @NonNull
    public static VerticalGameCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127540);
        // The parent only supplies layout params here. Adding happens below and needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.vertical_game_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        VerticalGameCardItemBinding tmp = bind(root);
        TraceWeaver.o(127540);
        return tmp;
    }

    @NonNull
    public static VerticalGameCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127544);
        int id;
        // id is updated before each lookup, so a break leaves it holding the ID of the first
        // absent view. The lookups after that one do not run.
        missingId: {
            id = R.id.iv_icon;
            // findChildViewById searches below rootView and returns null if no descendant has the
            // ID.
            QgRoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon_ly;
            FrameLayout ivIconLy = ViewBindings.findChildViewById(rootView, id);
            if (ivIconLy == null) {
                break missingId;
            }

            id = R.id.iv_progress;
            CircleSweepProgressView ivProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivProgress == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            QgTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            QgTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_quick_game_symbol;
            QgTextView tvQuickGameSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvQuickGameSymbol == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout; otherwise the cast throws
            // ClassCastException.
            VerticalGameCardItemBinding tmp = new VerticalGameCardItemBinding((LinearLayout) rootView,
                    ivIcon, ivIconLy, ivProgress, tvDesc, tvName, tvQuickGameSymbol);
            TraceWeaver.o(127544);
            return tmp;
        }
        // For example, with iv_progress absent, the first two lookups succeed and the third
        // breaks. The message then names the iv_progress resource.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException=new NullPointerException("Missing required view with ID: ".concat(missingId));
        // Ends the trace pair on the failure path as well.
        TraceWeaver.o(127544);
        throw nullPointerException;
    }
}
