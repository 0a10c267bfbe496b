/*
 * Holds typed references to the views of the rank_card_top_item layout under a LinearLayout root:
 * three button views, three nested ItemRankHorizontalGameBinding instances, and a background,
 * container, name text and icon for each of slots one, two and three, plus a Lottie animation view
 * for slot one. Callers get an instance either from inflate, which inflates the layout and passes
 * the result to bind, or by calling bind on a view that is already inflated. bind is the only
 * caller of the private constructor, and it either returns a binding with every field set or
 * throws NullPointerException naming the first ID it could not find. Each method is wrapped in
 * TraceWeaver.i and TraceWeaver.o calls that carry the same number, and o runs before the return
 * and before the throw.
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
import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Instances exist only through bind, so every public field is non-null once the object is visible
 * to a caller; fields are final and never reassigned.
 */
public final class RankCardTopItemBinding implements ViewBinding {
    /**
     * The view that bind received, cast to LinearLayout. getRoot hands it back, so the binding and
     * the view hierarchy share the same root object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Slot buttons are declared in the order one, three, two, which matches the alphabetical order
     * of their IDs and the order bind looks them up; slot numbers come from the names, not from
     * field order.
     */
    @NonNull
    public final ComponentCardButtonView btnItemGameOne;

    @NonNull
    public final ComponentCardButtonView btnItemGameThree;

    @NonNull
    public final ComponentCardButtonView btnItemGameTwo;

    /**
     * Built by ItemRankHorizontalGameBinding.bind on the view found at item_1, so item1.getRoot()
     * is expected to be that view rather than a fresh inflation.
     */
    @NonNull
    public final ItemRankHorizontalGameBinding item1;

    @NonNull
    public final ItemRankHorizontalGameBinding item2;

    @NonNull
    public final ItemRankHorizontalGameBinding item3;

    /**
     * Slot one and slot three backgrounds are typed as plain View, so only View methods are
     * available on them without a cast.
     */
    @NonNull
    public final View rankCardItemGameBgOne;

    @NonNull
    public final View rankCardItemGameBgThree;

    /**
     * Unlike the other two slot backgrounds, slot two is a QgRoundedImageView; bind casts the
     * found view to that class, so changing the element type in the layout also requires changing
     * this field and that cast.
     */
    @NonNull
    public final QgRoundedImageView rankCardItemGameBgTwo;

    @NonNull
    public final RelativeLayout rankCardItemGameContainerOne;

    @NonNull
    public final RelativeLayout rankCardItemGameContainerThree;

    @NonNull
    public final RelativeLayout rankCardItemGameContainerTwo;

    @NonNull
    public final QgTextView rankCardItemGameNameOne;

    @NonNull
    public final QgTextView rankCardItemGameNameThree;

    @NonNull
    public final QgTextView rankCardItemGameNameTwo;

    @NonNull
    public final QgRoundedImageView rankCardItemIconOne;

    /**
     * Slot one has a LottieAnimationView next to its icon; slots two and three have no matching
     * field.
     */
    @NonNull
    public final LottieAnimationView rankCardItemIconOneAnimation;

    @NonNull
    public final QgRoundedImageView rankCardItemIconThree;

    @NonNull
    public final QgRoundedImageView rankCardItemIconTwo;

    /**
     * Only stores its arguments; it performs no checks because bind has already rejected null
     * lookups before calling it.
     */
    private RankCardTopItemBinding(@NonNull LinearLayout rootView,
            @NonNull ComponentCardButtonView btnItemGameOne,
            @NonNull ComponentCardButtonView btnItemGameThree,
            @NonNull ComponentCardButtonView btnItemGameTwo,
            @NonNull ItemRankHorizontalGameBinding item1,
            @NonNull ItemRankHorizontalGameBinding item2,
            @NonNull ItemRankHorizontalGameBinding item3,
            @NonNull View rankCardItemGameBgOne, @NonNull View rankCardItemGameBgThree,
            @NonNull QgRoundedImageView rankCardItemGameBgTwo,
            @NonNull RelativeLayout rankCardItemGameContainerOne,
            @NonNull RelativeLayout rankCardItemGameContainerThree,
            @NonNull RelativeLayout rankCardItemGameContainerTwo,
            @NonNull QgTextView rankCardItemGameNameOne,
            @NonNull QgTextView rankCardItemGameNameThree,
            @NonNull QgTextView rankCardItemGameNameTwo,
            @NonNull QgRoundedImageView rankCardItemIconOne,
            @NonNull LottieAnimationView rankCardItemIconOneAnimation,
            @NonNull QgRoundedImageView rankCardItemIconThree,
            @NonNull QgRoundedImageView rankCardItemIconTwo) {
        // Opens the trace bracket that the matching TraceWeaver.o call with the same number closes
        // after the last assignment.
        TraceWeaver.i(126637);
        this.rootView = rootView;
        this.btnItemGameOne = btnItemGameOne;
        this.btnItemGameThree = btnItemGameThree;
        this.btnItemGameTwo = btnItemGameTwo;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.rankCardItemGameBgOne = rankCardItemGameBgOne;
        this.rankCardItemGameBgThree = rankCardItemGameBgThree;
        this.rankCardItemGameBgTwo = rankCardItemGameBgTwo;
        this.rankCardItemGameContainerOne = rankCardItemGameContainerOne;
        this.rankCardItemGameContainerThree = rankCardItemGameContainerThree;
        this.rankCardItemGameContainerTwo = rankCardItemGameContainerTwo;
        this.rankCardItemGameNameOne = rankCardItemGameNameOne;
        this.rankCardItemGameNameThree = rankCardItemGameNameThree;
        this.rankCardItemGameNameTwo = rankCardItemGameNameTwo;
        this.rankCardItemIconOne = rankCardItemIconOne;
        this.rankCardItemIconOneAnimation = rankCardItemIconOneAnimation;
        this.rankCardItemIconThree = rankCardItemIconThree;
        this.rankCardItemIconTwo = rankCardItemIconTwo;
        TraceWeaver.o(126637);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(126640);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(126640);
        return linearLayout;
    }

    @NonNull
    public static RankCardTopItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126641);
        RankCardTopItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(126641);
        return inflate;
    }

    @NonNull
    public static RankCardTopItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126643);
        // attachToRoot is always false here even when the caller asked to attach. Passing parent
        // still lets the inflater build layout params for the root, and the explicit addView below
        // then does the attaching.
        View inflate = inflater.inflate(R.layout.rank_card_top_item, parent, false);
        if (attachToParent) {
            // Adding happens before bind, so if bind throws, the inflated view stays attached to
            // parent while no binding is returned.
            parent.addView(inflate);
        }
        // bind receives the root of the inflated layout, so all lookups search only inside this
        // freshly inflated tree.
        RankCardTopItemBinding bind = bind(inflate);
        TraceWeaver.o(126643);
        return bind;
    }

    @NonNull
    public static RankCardTopItemBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null it still holds that
        // lookup's ID, and the shared throw at the end can report it.
        int id;
        TraceWeaver.i(126645);
        id = R.id.btn_item_game_one;
        // ViewBindings.findChildViewById searches the descendants of rootView and returns null
        // when nothing carries the ID; each null check below routes straight to the throw.
        ComponentCardButtonView btnItemGameOne = (ComponentCardButtonView) ViewBindings.findChildViewById(
                rootView, id);
        if (btnItemGameOne != null) {
            id = R.id.btn_item_game_three;
            ComponentCardButtonView btnItemGameThree = (ComponentCardButtonView) ViewBindings.findChildViewById(
                    rootView, id);
            if (btnItemGameThree != null) {
                id = R.id.btn_item_game_two;
                ComponentCardButtonView btnItemGameTwo = (ComponentCardButtonView) ViewBindings.findChildViewById(
                        rootView, id);
                if (btnItemGameTwo != null) {
                    // The nested item views are matched by ID and then given their own bindings.
                    // The view itself is not stored; only its binding is.
                    id = R.id.item_1;
                    View item1 = ViewBindings.findChildViewById(rootView, id);
                    if (item1 != null) {
                        // The nested binding is created as soon as item_1 is found, before any
                        // later ID is checked, so an exception thrown from it escapes here and
                        // skips every lookup below.
                        ItemRankHorizontalGameBinding itemBinding = ItemRankHorizontalGameBinding.bind(
                                item1);
                        id = R.id.item_2;
                        View item2 = ViewBindings.findChildViewById(rootView, id);
                        if (item2 != null) {
                            ItemRankHorizontalGameBinding itemBinding2 = ItemRankHorizontalGameBinding.bind(
                                    item2);
                            id = R.id.item_3;
                            View item3 = ViewBindings.findChildViewById(rootView, id);
                            if (item3 != null) {
                                ItemRankHorizontalGameBinding itemBinding3 = ItemRankHorizontalGameBinding.bind(
                                        item3);
                                // From here on, lookups are checked in the alphabetical order of
                                // their IDs: backgrounds, containers, names and icons, each in the
                                // order one, three, two.
                                id = R.id.rank_card_item_game_bg_one;
                                View rankCardItemGameBgOne = ViewBindings.findChildViewById(rootView,
                                        id);
                                if (rankCardItemGameBgOne != null) {
                                    id = R.id.rank_card_item_game_bg_three;
                                    View rankCardItemGameBgThree = ViewBindings.findChildViewById(
                                            rootView, id);
                                    if (rankCardItemGameBgThree != null) {
                                        id = R.id.rank_card_item_game_bg_two;
                                        // The cast runs before the null check. A view of another
                                        // class at this ID throws ClassCastException, and the
                                        // missing-view message is not produced.
                                        QgRoundedImageView rankCardItemGameBgTwo = (QgRoundedImageView) ViewBindings.findChildViewById(
                                                rootView, id);
                                        if (rankCardItemGameBgTwo != null) {
                                            id = R.id.rank_card_item_game_container_one;
                                            RelativeLayout rankCardItemGameContainerOne = (RelativeLayout) ViewBindings.findChildViewById(
                                                    rootView, id);
                                            if (rankCardItemGameContainerOne != null) {
                                                id = R.id.rank_card_item_game_container_three;
                                                RelativeLayout rankCardItemGameContainerThree = (RelativeLayout) ViewBindings.findChildViewById(
                                                        rootView, id);
                                                if (rankCardItemGameContainerThree != null) {
                                                    id = R.id.rank_card_item_game_container_two;
                                                    RelativeLayout rankCardItemGameContainerTwo = (RelativeLayout) ViewBindings.findChildViewById(
                                                            rootView, id);
                                                    if (rankCardItemGameContainerTwo != null) {
                                                        id = R.id.rank_card_item_game_name_one;
                                                        QgTextView rankCardItemGameNameOne = (QgTextView) ViewBindings.findChildViewById(
                                                                rootView, id);
                                                        if (rankCardItemGameNameOne != null) {
                                                            id = R.id.rank_card_item_game_name_three;
                                                            QgTextView rankCardItemGameNameThree = (QgTextView) ViewBindings.findChildViewById(
                                                                    rootView, id);
                                                            if (rankCardItemGameNameThree != null) {
                                                                id = R.id.rank_card_item_game_name_two;
                                                                QgTextView rankCardItemGameNameTwo = (QgTextView) ViewBindings.findChildViewById(
                                                                        rootView, id);
                                                                if (rankCardItemGameNameTwo != null) {
                                                                    id = R.id.rank_card_item_icon_one;
                                                                    QgRoundedImageView rankCardItemIconOne = (QgRoundedImageView) ViewBindings.findChildViewById(
                                                                            rootView, id);
                                                                    if (rankCardItemIconOne != null) {
                                                                        // Looked up only after rank_card_item_icon_one has
                                                                        // been found, so if both are absent the exception
                                                                        // names the icon, not the animation.
                                                                        id = R.id.rank_card_item_icon_one_animation;
                                                                        LottieAnimationView rankCardItemIconOneAnimation = (LottieAnimationView) ViewBindings.findChildViewById(
                                                                                rootView, id);
                                                                        if (rankCardItemIconOneAnimation != null) {
                                                                            id = R.id.rank_card_item_icon_three;
                                                                            QgRoundedImageView rankCardItemIconThree = (QgRoundedImageView) ViewBindings.findChildViewById(
                                                                                    rootView, id);
                                                                            if (rankCardItemIconThree != null) {
                                                                                id = R.id.rank_card_item_icon_two;
                                                                                QgRoundedImageView rankCardItemIconTwo = (QgRoundedImageView) ViewBindings.findChildViewById(
                                                                                        rootView, id);
                                                                                if (rankCardItemIconTwo != null) {
                                                                                    // Reached only when all twenty lookups succeeded.
                                                                                    // The unchecked cast of rootView to LinearLayout
                                                                                    // happens here, at the last step.
                                                                                    RankCardTopItemBinding rankCardTopItemBinding = new RankCardTopItemBinding(
                                                                                            (LinearLayout) rootView,
                                                                                            btnItemGameOne,
                                                                                            btnItemGameThree,
                                                                                            btnItemGameTwo,
                                                                                            itemBinding,
                                                                                            itemBinding2,
                                                                                            itemBinding3,
                                                                                            rankCardItemGameBgOne,
                                                                                            rankCardItemGameBgThree,
                                                                                            rankCardItemGameBgTwo,
                                                                                            rankCardItemGameContainerOne,
                                                                                            rankCardItemGameContainerThree,
                                                                                            rankCardItemGameContainerTwo,
                                                                                            rankCardItemGameNameOne,
                                                                                            rankCardItemGameNameThree,
                                                                                            rankCardItemGameNameTwo,
                                                                                            rankCardItemIconOne,
                                                                                            rankCardItemIconOneAnimation,
                                                                                            rankCardItemIconThree,
                                                                                            rankCardItemIconTwo);
                                                                                    // Closes the trace bracket on the success path just
                                                                                    // before returning.
                                                                                    TraceWeaver.o(126645);
                                                                                    return rankCardTopItemBinding;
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
            }
        }
        // Reached only through a failed null check. Example: if rank_card_item_game_bg_two is
        // missing, id was last set to that ID, and getResourceName produces a name ending in
        // id/rank_card_item_game_bg_two, which is appended to the message.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // The trace bracket is closed before throwing so that the i and o calls for this number
        // stay paired on the failure path too.
        TraceWeaver.o(126645);
        throw nullPointerException;
    }
}
