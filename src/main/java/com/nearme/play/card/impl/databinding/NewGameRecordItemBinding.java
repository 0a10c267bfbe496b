/*
 * Binds the views of the new_game_record_item layout, a RelativeLayout root with seven required
 * children, to typed final fields. Callers get an instance from inflate, which inflates the layout
 * detached, optionally adds it to a parent and passes the root to bind, or they call bind directly
 * on an existing view. bind looks the children up in a fixed order and constructs the binding only
 * when every lookup succeeds. The first missing id ends the call with a NullPointerException that
 * carries that id's resource name.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Has no public constructor, so a fully populated instance can only come from bind or inflate.
 */
public final class NewGameRecordItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as COUIInstallLoadProgress, so the view under card_game_list_item_btn must be that
     * class or a subclass. Otherwise the cast in bind throws ClassCastException.
     */
    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtn;

    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;

    @NonNull
    public final ComponentCardLabelView cardGameListItemLabel;

    @NonNull
    public final QgTextView cardGameListItemSubTitle;

    @NonNull
    public final QgTextView cardGameListItemTitle;

    @NonNull
    public final LinearLayout cardGameListItemTitleContainer;

    /**
     * Kept as a plain View: bind does not cast it, so any view class under time_line is accepted.
     */
    @NonNull
    public final View timeLine;

    /**
     * Assigns fields without checks, relying on bind's null tests. cardGameListItemSubTitle and
     * cardGameListItemTitle are adjacent QgTextView parameters, so reversing them at the call site
     * would compile and bind each text to the other's view.
     */
    private NewGameRecordItemBinding(@NonNull RelativeLayout rootView,
            @NonNull COUIInstallLoadProgress cardGameListItemBtn,
            @NonNull QgRoundedImageView cardGameListItemIcon,
            @NonNull ComponentCardLabelView cardGameListItemLabel,
            @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle,
            @NonNull LinearLayout cardGameListItemTitleContainer, @NonNull View timeLine) {
        TraceWeaver.i(126339);
        this.rootView = rootView;
        this.cardGameListItemBtn = cardGameListItemBtn;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemLabel = cardGameListItemLabel;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        this.cardGameListItemTitleContainer = cardGameListItemTitleContainer;
        this.timeLine = timeLine;
        TraceWeaver.o(126339);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(126342);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(126342);
        return relativeLayout;
    }

    /**
     * Overload without a parent: the row gets no parent-derived layout params and is returned
     * unattached.
     */
    @NonNull
    public static NewGameRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126343);
        NewGameRecordItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(126343);
        return inflate;
    }

    /**
     * Inflation always passes attachToRoot false. Attaching is done separately below, so root
     * stays the row that bind needs rather than the parent.
     */
    @NonNull
    public static NewGameRecordItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126344);
        View root = inflater.inflate(R.layout.new_game_record_item, parent, false);
        // A null parent combined with attachToParent true makes addView throw NullPointerException
        // after inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        NewGameRecordItemBinding bind = bind(root);
        TraceWeaver.o(126344);
        return bind;
    }

    /**
     * The view passed in must be a RelativeLayout containing all seven ids below it. Lookups use
     * ViewBindings.findChildViewById, which does not match rootView itself.
     */
    @NonNull
    public static NewGameRecordItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126347);
        // Reassigning id before each lookup leaves it at the first id whose lookup returned null.
        // Example: if the button, icon and label are found but card_game_list_item_sub_title is
        // absent, the exception names card_game_list_item_sub_title, and the title and container
        // are never searched.
        int id = R.id.card_game_list_item_btn;
        COUIInstallLoadProgress cardGameListItemBtn = (COUIInstallLoadProgress) ViewBindings.findChildViewById(rootView, id);
        if (cardGameListItemBtn != null) {
            id = R.id.card_game_list_item_icon;
            QgRoundedImageView cardGameListItemIcon = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemIcon != null) {
                id = R.id.card_game_list_item_label;
                ComponentCardLabelView cardGameListItemLabel = (ComponentCardLabelView) ViewBindings.findChildViewById(rootView, id);
                if (cardGameListItemLabel != null) {
                    id = R.id.card_game_list_item_sub_title;
                    QgTextView cardGameListItemSubTitle = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                    if (cardGameListItemSubTitle != null) {
                        id = R.id.card_game_list_item_title;
                        QgTextView cardGameListItemTitle = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                        if (cardGameListItemTitle != null) {
                            id = R.id.card_game_list_item_title_container;
                            LinearLayout cardGameListItemTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (cardGameListItemTitleContainer != null) {
                                id = R.id.time_line;
                                // This lookup has no cast, unlike the others, because the field's
                                // type is View.
                                View timeLine = ViewBindings.findChildViewById(rootView, id);
                                if (timeLine != null) {
                                    // Only reached with all seven views present. The root is cast
                                    // to RelativeLayout at this point, so a root of another type
                                    // throws ClassCastException here.
                                    NewGameRecordItemBinding newGameRecordItemBinding = new NewGameRecordItemBinding((RelativeLayout) rootView, cardGameListItemBtn, cardGameListItemIcon, cardGameListItemLabel, cardGameListItemSubTitle, cardGameListItemTitle, cardGameListItemTitleContainer, timeLine);
                                    TraceWeaver.o(126347);
                                    return newGameRecordItemBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full package:type/entry name for the
        // message. An id without a resource entry would make it throw Resources.NotFoundException
        // instead.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        TraceWeaver.o(126347);
        throw nullPointerException;
    }
}
