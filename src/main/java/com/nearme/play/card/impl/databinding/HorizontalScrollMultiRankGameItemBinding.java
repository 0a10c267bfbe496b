/*
 * Gives callers typed, non-null handles on the four child views of one rank-item layout whose root
 * is a RelativeLayout. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each child by id and calls the private constructor only after all four are found, so a
 * half-filled binding never exists. Each method brackets its work with TraceWeaver.i and
 * TraceWeaver.o under one numeric tag. In bind, both the normal return and the missing-id throw
 * call o first.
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

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class HorizontalScrollMultiRankGameItemBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot with its RelativeLayout type, so callers need no
     * cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgTextView itemRankGameDesc;

    @NonNull
    public final QgTextView itemRankGameName;

    @NonNull
    public final QgRoundedImageView itemRankIcon;

    @NonNull
    public final QgTextView itemRankNum;

    private HorizontalScrollMultiRankGameItemBinding(@NonNull RelativeLayout rootView,
                                                     @NonNull QgTextView itemRankGameDesc, @NonNull QgTextView itemRankGameName,
                                                     @NonNull QgRoundedImageView itemRankIcon, @NonNull QgTextView itemRankNum) {
        TraceWeaver.i(125169);
        this.rootView = rootView;
        this.itemRankGameDesc = itemRankGameDesc;
        this.itemRankGameName = itemRankGameName;
        this.itemRankIcon = itemRankIcon;
        this.itemRankNum = itemRankNum;
        TraceWeaver.o(125169);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(125172);
        RelativeLayout relativeLayout = rootView;
        TraceWeaver.o(125172);
        return relativeLayout;
    }

    @NonNull
    public static HorizontalScrollMultiRankGameItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125175);
        HorizontalScrollMultiRankGameItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125175);
        return binding;
    }

    @NonNull
    public static HorizontalScrollMultiRankGameItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125178);
        // Inflating against parent with attach set to false lets the parent build layout params
        // from the XML, while the add happens in the branch below; parent must be non-null
        // whenever attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.horizontal_scroll_multi_rank_game_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        HorizontalScrollMultiRankGameItemBinding binding = bind(root);
        TraceWeaver.o(125178);
        return binding;
    }

    @NonNull
    public static HorizontalScrollMultiRankGameItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125189);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in field order and id is reassigned before each one, so on break it holds
        // the first id that came back null; if item_rank_icon is absent, desc and name succeed, id
        // ends as R.id.item_rank_icon, and item_rank_num is never searched.
        missingId: {
            id = R.id.item_rank_game_desc;
            QgTextView itemRankGameDesc = ViewBindings.findChildViewById(rootView, id);
            if (itemRankGameDesc == null) {
                break missingId;
            }

            id = R.id.item_rank_game_name;
            QgTextView itemRankGameName = ViewBindings.findChildViewById(rootView, id);
            if (itemRankGameName == null) {
                break missingId;
            }

            id = R.id.item_rank_icon;
            QgRoundedImageView itemRankIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemRankIcon == null) {
                break missingId;
            }

            id = R.id.item_rank_num;
            QgTextView itemRankNum = ViewBindings.findChildViewById(rootView, id);
            if (itemRankNum == null) {
                break missingId;
            }

            HorizontalScrollMultiRankGameItemBinding binding = new HorizontalScrollMultiRankGameItemBinding((RelativeLayout) rootView,
                    itemRankGameDesc, itemRankGameName, itemRankIcon, itemRankNum);
            TraceWeaver.o(125189);
            return binding;
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // points at the exact child that failed.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(125189);
        throw nullPointerException;
    }
}
