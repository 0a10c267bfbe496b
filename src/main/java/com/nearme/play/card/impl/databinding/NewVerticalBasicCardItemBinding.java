/*
 * Binds the views of the new_vertical_basic_card_item layout, whose root is a ConstraintLayout, to
 * twelve typed final fields. inflate always inflates detached, optionally adds the root to the
 * parent, and then delegates to bind. bind performs eleven id lookups in a fixed order; the
 * twelfth field, cardGameListContainer, is the root itself and is not looked up. The first lookup
 * that returns null stops the chain, and a NullPointerException names that view's resource id.
 * TraceWeaver.i and TraceWeaver.o calls with matching tags bracket each method.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Instances are immutable view holders built only through bind, so each field points at one view
 * for the binding's lifetime.
 */
public final class NewVerticalBasicCardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This and the other ViewStub fields hold the stubs themselves; a ViewStub removes itself from
     * its parent when inflated, so after that these fields still reference the detached stub, not
     * the inflated content.
     */
    @NonNull
    public final ViewStub cardGameDownloadListItemSubTitleViewStub;
    /**
     * Refers to the same ConstraintLayout object as rootView, so getRoot() and this field are
     * interchangeable.
     */
    @NonNull
    public final ConstraintLayout cardGameListContainer;
    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;
    @NonNull
    public final ViewStub cardGameListItemLabel0ViewStub;
    @NonNull
    public final ViewStub cardGameListItemLabelViewStub;
    @NonNull
    public final COUIInstallLoadProgress cardGameListItemProgress;
    @NonNull
    public final QgTextView cardGameListItemSubTitle;
    @NonNull
    public final QgTextView cardGameListItemTitle;
    @NonNull
    public final LinearLayout cardGameListItemTitleContainer;
    @NonNull
    public final ViewStub sellingPoint1;
    @NonNull
    public final ViewStub sellingPoint2;
    /**
     * A Guideline is a ConstraintLayout positioning helper; it is bound here so callers can read
     * or adjust its position.
     */
    @NonNull
    public final Guideline verticalCenter;

    private NewVerticalBasicCardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub cardGameDownloadListItemSubTitleViewStub, @NonNull ConstraintLayout cardGameListContainer, @NonNull QgRoundedImageView cardGameListItemIcon, @NonNull ViewStub cardGameListItemLabel0ViewStub, @NonNull ViewStub cardGameListItemLabelViewStub, @NonNull COUIInstallLoadProgress cardGameListItemProgress, @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle, @NonNull LinearLayout cardGameListItemTitleContainer, @NonNull ViewStub sellingPoint1, @NonNull ViewStub sellingPoint2, @NonNull Guideline verticalCenter) {
        // TraceWeaver.i here pairs with TraceWeaver.o at the end of the constructor under the same
        // tag.
        TraceWeaver.i(126394);
        this.rootView = rootView;
        this.cardGameDownloadListItemSubTitleViewStub = cardGameDownloadListItemSubTitleViewStub;
        this.cardGameListContainer = cardGameListContainer;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemLabel0ViewStub = cardGameListItemLabel0ViewStub;
        this.cardGameListItemLabelViewStub = cardGameListItemLabelViewStub;
        this.cardGameListItemProgress = cardGameListItemProgress;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        this.cardGameListItemTitleContainer = cardGameListItemTitleContainer;
        this.sellingPoint1 = sellingPoint1;
        this.sellingPoint2 = sellingPoint2;
        this.verticalCenter = verticalCenter;
        TraceWeaver.o(126394);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(126396);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(126396);
        return constraintLayout;
    }

    @NonNull
    public static NewVerticalBasicCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126398);
        // Null parent and false give a detached root; the caller is responsible for adding it to a
        // hierarchy.
        NewVerticalBasicCardItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(126398);
        return inflate;
    }

    @NonNull
    public static NewVerticalBasicCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126401);
        // The third argument is always false, so bind receives the inflated layout root. The
        // parent, if given, only shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.new_vertical_basic_card_item, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        NewVerticalBasicCardItemBinding bind = bind(root);
        TraceWeaver.o(126401);
        return bind;
    }

    @NonNull
    public static NewVerticalBasicCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126404);
        // i is overwritten before each lookup, so on failure it holds the id of the first view
        // that was not found.
        int i = R.id.card_game_download_list_item_sub_title_view_stub;
        ViewStub cardGameDownloadListItemSubTitleViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, i);
        if (cardGameDownloadListItemSubTitleViewStub != null) {
            // No lookup is made for the container: the root is cast and used directly. A root that
            // is not a ConstraintLayout throws ClassCastException at this point, after the first
            // stub lookup has already succeeded.
            ConstraintLayout cardGameListContainer = (ConstraintLayout) rootView;
            i = R.id.card_game_list_item_icon;
            QgRoundedImageView cardGameListItemIcon = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, i);
            if (cardGameListItemIcon != null) {
                i = R.id.card_game_list_item_label0_view_stub;
                ViewStub cardGameListItemLabel0ViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, i);
                if (cardGameListItemLabel0ViewStub != null) {
                    i = R.id.card_game_list_item_label_view_stub;
                    ViewStub cardGameListItemLabelViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, i);
                    if (cardGameListItemLabelViewStub != null) {
                        i = R.id.card_game_list_item_progress;
                        COUIInstallLoadProgress cardGameListItemProgress = (COUIInstallLoadProgress) ViewBindings.findChildViewById(rootView, i);
                        if (cardGameListItemProgress != null) {
                            i = R.id.card_game_list_item_sub_title;
                            QgTextView cardGameListItemSubTitle = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                            if (cardGameListItemSubTitle != null) {
                                i = R.id.card_game_list_item_title;
                                QgTextView cardGameListItemTitle = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                                if (cardGameListItemTitle != null) {
                                    i = R.id.card_game_list_item_title_container;
                                    LinearLayout cardGameListItemTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (cardGameListItemTitleContainer != null) {
                                        i = R.id.selling_point1;
                                        ViewStub sellingPoint1 = (ViewStub) ViewBindings.findChildViewById(rootView, i);
                                        if (sellingPoint1 != null) {
                                            i = R.id.selling_point2;
                                            ViewStub sellingPoint2 = (ViewStub) ViewBindings.findChildViewById(rootView, i);
                                            if (sellingPoint2 != null) {
                                                // The id resource is named verticalCenter in camel
                                                // case, unlike the snake_case ids above, and is used
                                                // exactly as declared.
                                                i = R.id.verticalCenter;
                                                Guideline verticalCenter = (Guideline) ViewBindings.findChildViewById(rootView, i);
                                                if (verticalCenter != null) {
                                                    // The root appears twice in this call, once as
                                                    // rootView and once as cardGameListContainer, both
                                                    // cast to ConstraintLayout.
                                                    NewVerticalBasicCardItemBinding newVerticalBasicCardItemBinding = new NewVerticalBasicCardItemBinding((ConstraintLayout) rootView, cardGameDownloadListItemSubTitleViewStub, cardGameListContainer, cardGameListItemIcon, cardGameListItemLabel0ViewStub, cardGameListItemLabelViewStub, cardGameListItemProgress, cardGameListItemSubTitle, cardGameListItemTitle, cardGameListItemTitleContainer, sellingPoint1, sellingPoint2, verticalCenter);
                                                    TraceWeaver.o(126404);
                                                    return newVerticalBasicCardItemBinding;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every lookup up to selling_point1 succeeds and selling_point2 is absent, i
        // equals R.id.selling_point2 and the message ends with its resource name in
        // package:id/selling_point2 form.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        // Closes the trace bracket before throwing, so the failure path is recorded the same way
        // as a successful return.
        TraceWeaver.o(126404);
        throw nullPointerException;
    }
}
