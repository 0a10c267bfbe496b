/*
 * Binds the views of the multiple_content_banner_card_item layout to typed final fields, so
 * callers can reach them without repeated lookups. A caller either inflates the layout through one
 * of the two inflate overloads, both of which end in bind, or passes an already inflated view
 * straight to bind. bind looks up every required child by id in a fixed order and calls the
 * private constructor only when all seventeen are present. The first absent view aborts the whole
 * bind with a NullPointerException naming its id. After construction the instance holds the root
 * and its children in final fields and never searches the hierarchy again.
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

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.RoundLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Instances exist only through bind, because the constructor is private. Every public field is
 * final and marked non-null, and that holds because bind refuses to construct when any lookup
 * returns null.
 */
public final class MultipleContentBannerCardItemBinding implements ViewBinding {
    /**
     * Root of the inflated row, exposed only through getRoot. bind casts it to RelativeLayout, so
     * a root of any other type fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * First of six icon fields, filled from banner_icon1 through banner_icon6. All six are
     * required, so a layout variant with fewer slots cannot be bound by this class.
     */
    @NonNull
    public final QgRoundedImageView bannerIcon1;

    @NonNull
    public final QgRoundedImageView bannerIcon2;

    @NonNull
    public final QgRoundedImageView bannerIcon3;

    @NonNull
    public final QgRoundedImageView bannerIcon4;

    @NonNull
    public final QgRoundedImageView bannerIcon5;

    @NonNull
    public final QgRoundedImageView bannerIcon6;

    @NonNull
    public final RoundLayout bannerIconContainer;

    @NonNull
    public final QgTextView bannerItemBottomDownTime;

    @NonNull
    public final QgTextView bannerItemBottomLabel;

    @NonNull
    public final RoundLayout bannerItemBottomLabelContainer;

    @NonNull
    public final QgRoundedImageView bannerItemBottomLabelContainerBg;

    @NonNull
    public final LinearLayout bannerItemGameContainer;

    @NonNull
    public final ComponentCardLabelView bannerItemLabel;

    @NonNull
    public final LottieAnimationView bannerItemLottie;

    @NonNull
    public final QgTextView bannerItemTitle;

    /**
     * A RelativeLayout distinct from the root: bind finds it with ViewBindings.findChildViewById,
     * which searches below the root, so the root itself never matches the container id.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final QgRoundedImageView containerBg;

    /**
     * Stores references only and does no null checks, because bind has already proved every
     * argument non-null. Six parameters share the QgRoundedImageView type, so swapping two of them
     * in the call from bind would compile and silently bind the wrong views. The argument order
     * there must match this parameter list exactly.
     */
    private MultipleContentBannerCardItemBinding(@NonNull RelativeLayout rootView,
            @NonNull QgRoundedImageView bannerIcon1, @NonNull QgRoundedImageView bannerIcon2,
            @NonNull QgRoundedImageView bannerIcon3, @NonNull QgRoundedImageView bannerIcon4,
            @NonNull QgRoundedImageView bannerIcon5, @NonNull QgRoundedImageView bannerIcon6,
            @NonNull RoundLayout bannerIconContainer, @NonNull QgTextView bannerItemBottomDownTime,
            @NonNull QgTextView bannerItemBottomLabel, @NonNull RoundLayout bannerItemBottomLabelContainer,
            @NonNull QgRoundedImageView bannerItemBottomLabelContainerBg,
            @NonNull LinearLayout bannerItemGameContainer, @NonNull ComponentCardLabelView bannerItemLabel,
            @NonNull LottieAnimationView bannerItemLottie, @NonNull QgTextView bannerItemTitle,
            @NonNull RelativeLayout container, @NonNull QgRoundedImageView containerBg) {
        // Each method opens with TraceWeaver.i and closes with TraceWeaver.o using the same
        // number. The o call is placed before every return or throw, so the pair is closed on that
        // path.
        TraceWeaver.i(126272);
        this.rootView = rootView;
        this.bannerIcon1 = bannerIcon1;
        this.bannerIcon2 = bannerIcon2;
        this.bannerIcon3 = bannerIcon3;
        this.bannerIcon4 = bannerIcon4;
        this.bannerIcon5 = bannerIcon5;
        this.bannerIcon6 = bannerIcon6;
        this.bannerIconContainer = bannerIconContainer;
        this.bannerItemBottomDownTime = bannerItemBottomDownTime;
        this.bannerItemBottomLabel = bannerItemBottomLabel;
        this.bannerItemBottomLabelContainer = bannerItemBottomLabelContainer;
        this.bannerItemBottomLabelContainerBg = bannerItemBottomLabelContainerBg;
        this.bannerItemGameContainer = bannerItemGameContainer;
        this.bannerItemLabel = bannerItemLabel;
        this.bannerItemLottie = bannerItemLottie;
        this.bannerItemTitle = bannerItemTitle;
        this.container = container;
        this.containerBg = containerBg;
        TraceWeaver.o(126272);
    }

    /**
     * Returns the same view bind received or inflate created, never a parent or a copy.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(126278);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(126278);
        return relativeLayout;
    }

    /**
     * Overload with no parent. The inflater then has no parent to build layout params from,
     * nothing is attached, and the caller must add the root to a container itself.
     */
    @NonNull
    public static MultipleContentBannerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126280);
        MultipleContentBannerCardItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(126280);
        return inflate;
    }

    /**
     * Always inflates with attachToRoot false and then adds the view itself. As a result root is
     * the inflated row, not the parent that an attached inflate would return, and bind receives
     * the row it expects.
     */
    @NonNull
    public static MultipleContentBannerCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(126282);
        // Passing parent lets the inflater create layout params suited to the parent's type while
        // leaving the row detached.
        View root = inflater.inflate(R.layout.multiple_content_banner_card_item, parent, false);
        // attachToParent true requires a non-null parent. With a null parent, addView throws
        // NullPointerException after the layout has already been inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        MultipleContentBannerCardItemBinding bind = bind(root);
        TraceWeaver.o(126282);
        return bind;
    }

    /**
     * Works on any view, for example one inflated elsewhere or reused from a holder. The view must
     * be a RelativeLayout that holds all seventeen ids somewhere below it.
     */
    @NonNull
    public static MultipleContentBannerCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126286);
        // id is overwritten before each lookup, so when a lookup returns null and control falls
        // out of the nest, id still holds the id that failed. Example: icons 1 to 3 are found but
        // banner_icon4 is absent, so id is R.id.banner_icon4 when the exception is built.
        int id = R.id.banner_icon1;
        // Each cast relies on the layout. A view of a different class under this id raises
        // ClassCastException instead of the NullPointerException below.
        QgRoundedImageView bannerIcon1 = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (bannerIcon1 != null) {
            id = R.id.banner_icon2;
            QgRoundedImageView bannerIcon2 = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (bannerIcon2 != null) {
                id = R.id.banner_icon3;
                QgRoundedImageView bannerIcon3 = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
                if (bannerIcon3 != null) {
                    id = R.id.banner_icon4;
                    QgRoundedImageView bannerIcon4 = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
                    if (bannerIcon4 != null) {
                        id = R.id.banner_icon5;
                        QgRoundedImageView bannerIcon5 = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
                        if (bannerIcon5 != null) {
                            id = R.id.banner_icon6;
                            QgRoundedImageView bannerIcon6 = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
                            if (bannerIcon6 != null) {
                                id = R.id.banner_icon_container;
                                RoundLayout bannerIconContainer = (RoundLayout) ViewBindings.findChildViewById(rootView, id);
                                if (bannerIconContainer != null) {
                                    id = R.id.banner_item_bottom_down_time;
                                    QgTextView bannerItemBottomDownTime = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (bannerItemBottomDownTime != null) {
                                        id = R.id.banner_item_bottom_label;
                                        QgTextView bannerItemBottomLabel = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (bannerItemBottomLabel != null) {
                                            id = R.id.banner_item_bottom_label_container;
                                            RoundLayout bannerItemBottomLabelContainer = (RoundLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (bannerItemBottomLabelContainer != null) {
                                                id = R.id.banner_item_bottom_label_container_bg;
                                                QgRoundedImageView bannerItemBottomLabelContainerBg = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (bannerItemBottomLabelContainerBg != null) {
                                                    id = R.id.banner_item_game_container;
                                                    LinearLayout bannerItemGameContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (bannerItemGameContainer != null) {
                                                        id = R.id.banner_item_label;
                                                        ComponentCardLabelView bannerItemLabel = (ComponentCardLabelView) ViewBindings.findChildViewById(rootView, id);
                                                        if (bannerItemLabel != null) {
                                                            id = R.id.banner_item_lottie;
                                                            LottieAnimationView bannerItemLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                                            if (bannerItemLottie != null) {
                                                                id = R.id.banner_item_title;
                                                                QgTextView bannerItemTitle = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (bannerItemTitle != null) {
                                                                    id = R.id.container;
                                                                    RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (container != null) {
                                                                        id = R.id.container_bg;
                                                                        QgRoundedImageView containerBg = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (containerBg != null) {
                                                                            // Reached only when every lookup succeeded. The root
                                                                            // is cast here, after the children are found, so a
                                                                            // root that is not a RelativeLayout fails only once
                                                                            // all seventeen children are present.
                                                                            MultipleContentBannerCardItemBinding multipleContentBannerCardItemBinding = new MultipleContentBannerCardItemBinding((RelativeLayout) rootView, bannerIcon1, bannerIcon2, bannerIcon3, bannerIcon4, bannerIcon5, bannerIcon6, bannerIconContainer, bannerItemBottomDownTime, bannerItemBottomLabel, bannerItemBottomLabelContainer, bannerItemBottomLabelContainerBg, bannerItemGameContainer, bannerItemLabel, bannerItemLottie, bannerItemTitle, container, containerBg);
                                                                            TraceWeaver.o(126286);
                                                                            return multipleContentBannerCardItemBinding;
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
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form, so the message reads like
        // "Missing required view with ID: <package>:id/banner_icon4". An id with no matching
        // resource would make this call throw Resources.NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        // Closes the trace before throwing, as the success path does before returning.
        TraceWeaver.o(126286);
        throw nullPointerException;
    }
}
