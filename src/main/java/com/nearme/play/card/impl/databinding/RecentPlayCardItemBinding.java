/*
 * Holds the recent-play card item layout behind the ViewBinding interface: a ConstraintLayout root
 * with an icon, a label ViewStub, title and subtitle text views and a second rounded image. Both
 * inflate overloads end in bind, which looks up each child by id and only then calls the private
 * constructor, so every child field has passed a non-null check. A missing child is turned into a
 * NullPointerException naming that id's resource. Each method is bracketed by TraceWeaver.i and
 * TraceWeaver.o with one number per method.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class RecentPlayCardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind casts the root rather than looking it up by id.
     */
    @NonNull
    public final ConstraintLayout cardGameListContainerFirst;

    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;

    /**
     * ViewStub.inflate replaces the stub in the hierarchy, so after inflating, this field still
     * refers to the detached stub and not to the inflated label view.
     */
    @NonNull
    public final ViewStub cardGameListItemLabelViewStub;

    @NonNull
    public final QgTextView cardGameListItemSubTitle;

    @NonNull
    public final QgRoundedImageView cardGameListItemThreeAppIcon;

    @NonNull
    public final QgTextView cardGameListItemTitle;

    private RecentPlayCardItemBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout cardGameListContainerFirst,
                                      @NonNull QgRoundedImageView cardGameListItemIcon,
                                      @NonNull ViewStub cardGameListItemLabelViewStub,
                                      @NonNull QgTextView cardGameListItemSubTitle,
                                      @NonNull QgRoundedImageView cardGameListItemThreeAppIcon,
                                      @NonNull QgTextView cardGameListItemTitle) {
        TraceWeaver.i(126756);
        this.rootView = rootView;
        this.cardGameListContainerFirst = cardGameListContainerFirst;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemLabelViewStub = cardGameListItemLabelViewStub;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemThreeAppIcon = cardGameListItemThreeAppIcon;
        this.cardGameListItemTitle = cardGameListItemTitle;
        TraceWeaver.o(126756);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(126759);
        ConstraintLayout root = rootView;
        TraceWeaver.o(126759);
        return root;
    }

    @NonNull
    public static RecentPlayCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126760);
        RecentPlayCardItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126760);
        return binding;
    }

    @NonNull
    public static RecentPlayCardItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126762);
        // attachToRoot stays false so inflate returns the item root rather than parent, and
        // parent, when given, only supplies layout params. addView below needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.recent_play_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        RecentPlayCardItemBinding binding = bind(root);
        TraceWeaver.o(126762);
        return binding;
    }

    @NonNull
    public static RecentPlayCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126765);
        // Holds the id of the lookup in progress, so after a break it names the first view that
        // was not found.
        int id;
        // This is a labeled block, and any break skips the constructor and falls through to the
        // throw after the block. Lookups run in field order and stop at the first miss. For
        // example, if the icon is found but the label stub is not, id still holds
        // card_game_list_item_label_view_stub, that name goes into the message, and the three
        // later lookups never run.
        missingId: {
            ConstraintLayout cardGameListContainerFirst = (ConstraintLayout) rootView;

            id = R.id.card_game_list_item_icon;
            // The result is cast to the declared type on assignment, so a view with this id but of
            // another class throws ClassCastException instead of taking the break.
            QgRoundedImageView cardGameListItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemIcon == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_label_view_stub;
            ViewStub cardGameListItemLabelViewStub = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemLabelViewStub == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_sub_title;
            QgTextView cardGameListItemSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemSubTitle == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_three_app_icon;
            QgRoundedImageView cardGameListItemThreeAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemThreeAppIcon == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_title;
            QgTextView cardGameListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemTitle == null) {
                break missingId;
            }

            RecentPlayCardItemBinding binding = new RecentPlayCardItemBinding((ConstraintLayout) rootView,
                    cardGameListContainerFirst, cardGameListItemIcon, cardGameListItemLabelViewStub,
                    cardGameListItemSubTitle, cardGameListItemThreeAppIcon, cardGameListItemTitle);
            TraceWeaver.o(126765);
            return binding;
        }
        // Converts the failed numeric id to its resource name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(126765);
        throw exception;
    }
}
