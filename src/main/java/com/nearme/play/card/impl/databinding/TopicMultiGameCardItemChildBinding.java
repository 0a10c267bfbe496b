/*
 * Holds direct references to the views of one game slot: an install-progress button, a tag label,
 * an icon layout with its progress icon, a game name and a playing count.
 * TopicMultiGameCardItemBinding.bind creates one of these for each of its four item views, and the
 * inflate methods can also build one on its own. bind checks each required view by id in a fixed
 * order and throws, naming the first absent id, so a returned instance never holds a null field.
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

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class TopicMultiGameCardItemChildBinding implements ViewBinding {
    /**
     * The slot's root, which bind requires to be a LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtn;

    @NonNull
    public final COUITagView cardGameListItemLabel;

    @NonNull
    public final FrameLayout gameIconLayout;

    @NonNull
    public final ProgressGameIcon gameIconLy;

    @NonNull
    public final QgTextView gameName;

    @NonNull
    public final QgTextView playingNum;

    /**
     * Only bind calls this, after confirming that each argument was found.
     */
    private TopicMultiGameCardItemChildBinding(@NonNull LinearLayout rootView,
            @NonNull COUIInstallLoadProgress cardGameListItemBtn,
            @NonNull COUITagView cardGameListItemLabel, @NonNull FrameLayout gameIconLayout,
            @NonNull ProgressGameIcon gameIconLy, @NonNull QgTextView gameName,
            @NonNull QgTextView playingNum) {
        TraceWeaver.i(127434);
        this.rootView = rootView;
        this.cardGameListItemBtn = cardGameListItemBtn;
        this.cardGameListItemLabel = cardGameListItemLabel;
        this.gameIconLayout = gameIconLayout;
        this.gameIconLy = gameIconLy;
        this.gameName = gameName;
        this.playingNum = playingNum;
        TraceWeaver.o(127434);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(127436);
        LinearLayout root = rootView;
        TraceWeaver.o(127436);
        return root;
    }

    @NonNull
    public static TopicMultiGameCardItemChildBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127438);
        // With no parent and no attachment, the caller receives a detached root and must add it to
        // a hierarchy itself.
        TopicMultiGameCardItemChildBinding result = inflate(inflater, null, false);
        TraceWeaver.o(127438);
        return result;
    }

    @NonNull
    public static TopicMultiGameCardItemChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127440);
        // attachToParent is never forwarded to the inflater, so the inflater always returns the
        // new root instead of parent, and bind searches the right subtree. parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.topic_multi_game_card_item_child, parent, false);
        // A true flag with a null parent fails at addView, so callers pass false whenever parent
        // is null.
        if (attachToParent) {
            parent.addView(root);
        }
        TopicMultiGameCardItemChildBinding result = bind(root);
        TraceWeaver.o(127440);
        return result;
    }

    @NonNull
    public static TopicMultiGameCardItemChildBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127444);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The first null lookup breaks out with id still holding that view's id, and the code
        // after the block turns it into a name.
        missingId: {
            id = R.id.card_game_list_item_btn;
            // Searches only beneath rootView's children, so an id carried by rootView itself would
            // not be found.
            COUIInstallLoadProgress cardGameListItemBtn = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemBtn == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_label;
            COUITagView cardGameListItemLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemLabel == null) {
                break missingId;
            }

            id = R.id.game_icon_layout;
            FrameLayout gameIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (gameIconLayout == null) {
                break missingId;
            }

            // game_icon_ly is looked up separately from game_icon_layout. Both must exist, and
            // finding one does not satisfy the other.
            id = R.id.game_icon_ly;
            ProgressGameIcon gameIconLy = ViewBindings.findChildViewById(rootView, id);
            if (gameIconLy == null) {
                break missingId;
            }

            id = R.id.game_name;
            QgTextView gameName = ViewBindings.findChildViewById(rootView, id);
            if (gameName == null) {
                break missingId;
            }

            id = R.id.playing_num;
            QgTextView playingNum = ViewBindings.findChildViewById(rootView, id);
            if (playingNum == null) {
                break missingId;
            }

            // Casting to LinearLayout throws ClassCastException if the item view handed over is a
            // ViewGroup of another type.
            TopicMultiGameCardItemChildBinding result = new TopicMultiGameCardItemChildBinding(
                    (LinearLayout) rootView, cardGameListItemBtn, cardGameListItemLabel, gameIconLayout,
                    gameIconLy, gameName, playingNum);
            TraceWeaver.o(127444);
            return result;
        }
        // For example, if playing_num is absent, every earlier lookup succeeds, id ends as
        // R.id.playing_num, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: "
                .concat(missingId));
        // Closes the trace opened at the start of bind before the exception leaves the method.
        TraceWeaver.o(127444);
        throw nullPointerException;
    }
}
