/*
 * Binds the views of the new_single_game_banner_card_item layout, whose root is a RelativeLayout,
 * to typed final fields. Both inflate overloads inflate the layout detached, optionally add it to
 * a parent, and then pass the root to bind. bind looks up nine child views by id in a fixed order
 * and builds the holder only when every one is found. If any view is missing, it throws a
 * NullPointerException that names that id. Every method and the constructor pair a TraceWeaver.i
 * call with a TraceWeaver.o call that uses the same tag.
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
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * All fields are final and set only by the private constructor, so bind is the only way to get an
 * instance, and its views never change afterwards.
 */
public final class NewSingleGameBannerCardItemBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; this is the same RelativeLayout that bind was
     * given, cast to its concrete type.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final QgRoundedImageView bannerBg;
    @NonNull
    public final ProgressGameIcon gameIconLy;
    @NonNull
    public final QgTextView gameName;
    @NonNull
    public final QgTextView gameTag;
    @NonNull
    public final QgTextView play;
    @NonNull
    public final QgTextView playingNum;
    @NonNull
    public final QgTextView quickGameSymbol;
    /**
     * Declared as a plain View rather than a widget subclass, so bind stores its lookup result
     * without a cast.
     */
    @NonNull
    public final View sepLine;
    @NonNull
    public final QgTextView title;

    private NewSingleGameBannerCardItemBinding(@NonNull RelativeLayout rootView, @NonNull QgRoundedImageView bannerBg, @NonNull ProgressGameIcon gameIconLy, @NonNull QgTextView gameName, @NonNull QgTextView gameTag, @NonNull QgTextView play, @NonNull QgTextView playingNum, @NonNull QgTextView quickGameSymbol, @NonNull View sepLine, @NonNull QgTextView title) {
        // The TraceWeaver.i/o pair brackets the body with one shared tag; o has to run on every
        // exit, which is why bind calls it before both its return and its throw.
        TraceWeaver.i(126372);
        this.rootView = rootView;
        this.bannerBg = bannerBg;
        this.gameIconLy = gameIconLy;
        this.gameName = gameName;
        this.gameTag = gameTag;
        this.play = play;
        this.playingNum = playingNum;
        this.quickGameSymbol = quickGameSymbol;
        this.sepLine = sepLine;
        this.title = title;
        TraceWeaver.o(126372);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(126374);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(126374);
        return relativeLayout;
    }

    @NonNull
    public static NewSingleGameBannerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126375);
        // A null parent with attachToParent false yields a detached root with no parent-derived
        // layout params, ready to be added later by the caller.
        NewSingleGameBannerCardItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(126375);
        return inflate;
    }

    @NonNull
    public static NewSingleGameBannerCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126377);
        // Inflation always passes attachToRoot false so that bind receives the layout's own root
        // rather than the parent. Passing the parent still lets LayoutInflater build LayoutParams
        // that match the parent's type.
        View root = inflater.inflate(R.layout.new_single_game_banner_card_item, parent, false);
        // Attaching is done by hand after inflation; when attachToParent is true, parent must be
        // non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        NewSingleGameBannerCardItemBinding bind = bind(root);
        TraceWeaver.o(126377);
        return bind;
    }

    @NonNull
    public static NewSingleGameBannerCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126382);
        // i holds the id currently being looked up, so the throw below can report whichever lookup
        // failed first.
        int i = R.id.banner_bg;
        QgRoundedImageView bannerBg = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, i);
        if (bannerBg != null) {
            i = R.id.game_icon_ly;
            ProgressGameIcon gameIconLy = (ProgressGameIcon) ViewBindings.findChildViewById(rootView, i);
            if (gameIconLy != null) {
                i = R.id.game_name;
                QgTextView gameName = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                if (gameName != null) {
                    i = R.id.game_tag;
                    QgTextView gameTag = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                    if (gameTag != null) {
                        i = R.id.play;
                        QgTextView play = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                        if (play != null) {
                            i = R.id.playing_num;
                            QgTextView playingNum = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                            if (playingNum != null) {
                                i = R.id.quick_game_symbol;
                                QgTextView quickGameSymbol = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                                if (quickGameSymbol != null) {
                                    i = R.id.sep_line;
                                    View sepLine = ViewBindings.findChildViewById(rootView, i);
                                    if (sepLine != null) {
                                        i = R.id.title;
                                        QgTextView title = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                                        if (title != null) {
                                            // Casts the root to RelativeLayout, so binding a view
                                            // whose root is another type fails here with
                                            // ClassCastException even though all children were
                                            // found.
                                            NewSingleGameBannerCardItemBinding newSingleGameBannerCardItemBinding = new NewSingleGameBannerCardItemBinding((RelativeLayout) rootView, bannerBg, gameIconLy, gameName, gameTag, play, playingNum, quickGameSymbol, sepLine, title);
                                            TraceWeaver.o(126382);
                                            return newSingleGameBannerCardItemBinding;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first eight lookups succeed but title is absent, i is still R.id.title
        // and the message ends with that id's full resource name in package:id/title form.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        TraceWeaver.o(126382);
        throw nullPointerException;
    }
}
