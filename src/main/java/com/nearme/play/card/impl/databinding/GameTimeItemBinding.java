/*
 * Maps the views of the game_time_item layout onto typed, non-null fields so card code can reach
 * each child without looking it up again. Callers get an instance from inflate, which builds
 * R.layout.game_time_item and hands its root to bind, or from bind on a root they inflated
 * themselves. bind looks up seventeen child IDs in a fixed order and stops at the first one not
 * found, throwing a NullPointerException that names it, so a returned binding always has every
 * field set. The root passed in must be a RelativeLayout, since bind casts it to that type.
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

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.GifImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class GameTimeItemBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same view bind received, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final QgTextView gameDescribe;
    @NonNull
    public final QgTextView gameDescribeTwo;
    @NonNull
    public final QgTextView gameName;
    @NonNull
    public final QgTextView gameNameTwo;
    @NonNull
    public final LinearLayout gameOne;
    @NonNull
    public final QgTextView gameTimeCardGameTile;
    @NonNull
    public final GifImageView gameTimeCardIp;
    @NonNull
    public final RelativeLayout gameTimeCardTaskContainer;
    @NonNull
    public final QgTextView gameTimeCardTaskDescribe;
    /**
     * Both task progress views are held as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View gameTimeCardTaskNotProgress;
    @NonNull
    public final View gameTimeCardTaskProgress;
    @NonNull
    public final LinearLayout gameTimeCardTaskStatusContainer;
    @NonNull
    public final QgTextView gameTimeCardTaskTile;
    @NonNull
    public final QgTextView gameTimeCardTaskTimeDescribe;
    @NonNull
    public final QgRoundedImageView ivIcon;
    @NonNull
    public final QgRoundedImageView ivIconTwo;
    @NonNull
    public final View splitLine;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor itself checks nothing.
     */
    private GameTimeItemBinding(@NonNull RelativeLayout rootView, @NonNull QgTextView gameDescribe, @NonNull QgTextView gameDescribeTwo, @NonNull QgTextView gameName, @NonNull QgTextView gameNameTwo, @NonNull LinearLayout gameOne, @NonNull QgTextView gameTimeCardGameTile, @NonNull GifImageView gameTimeCardIp, @NonNull RelativeLayout gameTimeCardTaskContainer, @NonNull QgTextView gameTimeCardTaskDescribe, @NonNull View gameTimeCardTaskNotProgress, @NonNull View gameTimeCardTaskProgress, @NonNull LinearLayout gameTimeCardTaskStatusContainer, @NonNull QgTextView gameTimeCardTaskTile, @NonNull QgTextView gameTimeCardTaskTimeDescribe, @NonNull QgRoundedImageView ivIcon, @NonNull QgRoundedImageView ivIconTwo, @NonNull View splitLine) {
        // Each TraceWeaver.i call is matched by a TraceWeaver.o with the same number on every exit
        // of the method, including the throw in bind; keep the pair intact when adding a return.
        TraceWeaver.i(124637);
        this.rootView = rootView;
        this.gameDescribe = gameDescribe;
        this.gameDescribeTwo = gameDescribeTwo;
        this.gameName = gameName;
        this.gameNameTwo = gameNameTwo;
        this.gameOne = gameOne;
        this.gameTimeCardGameTile = gameTimeCardGameTile;
        this.gameTimeCardIp = gameTimeCardIp;
        this.gameTimeCardTaskContainer = gameTimeCardTaskContainer;
        this.gameTimeCardTaskDescribe = gameTimeCardTaskDescribe;
        this.gameTimeCardTaskNotProgress = gameTimeCardTaskNotProgress;
        this.gameTimeCardTaskProgress = gameTimeCardTaskProgress;
        this.gameTimeCardTaskStatusContainer = gameTimeCardTaskStatusContainer;
        this.gameTimeCardTaskTile = gameTimeCardTaskTile;
        this.gameTimeCardTaskTimeDescribe = gameTimeCardTaskTimeDescribe;
        this.ivIcon = ivIcon;
        this.ivIconTwo = ivIconTwo;
        this.splitLine = splitLine;
        TraceWeaver.o(124637);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the stored root on every call without touching the layout again.
        TraceWeaver.i(124642);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(124642);
        return relativeLayout;
    }

    @NonNull
    public static GameTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the returned root is not in any
        // hierarchy and the caller must add it.
        TraceWeaver.i(124647);
        GameTimeItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(124647);
        return inflate;
    }

    @NonNull
    public static GameTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(124650);
        // The inflater is always told not to attach; parent is still passed so the root gets
        // layout parameters of the parent's type, and attaching is done by hand below. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.game_time_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has been added, so if an ID is missing the exception is thrown
        // with the root already inside parent.
        GameTimeItemBinding bind = bind(root);
        TraceWeaver.o(124650);
        return bind;
    }

    @NonNull
    public static GameTimeItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(124656);
        // id is reassigned before each lookup, so when a break leaves the block it still holds the
        // ID that was not found, which the error path reads.
        int id = R.id.game_describe;
        // Any break jumps past the return to the error code after the block. For example, if
        // game_describe and game_describe_two are found but game_name is not, id is R.id.game_name
        // and the message ends with that ID's resource name, in the form package:id/game_name.
        missingId: {
        QgTextView gameDescribe = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (gameDescribe == null) {
            break missingId;
        }
        id = R.id.game_describe_two;
        QgTextView gameDescribeTwo = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (gameDescribeTwo == null) {
            break missingId;
        }
        id = R.id.game_name;
        QgTextView gameName = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (gameName == null) {
            break missingId;
        }
        id = R.id.game_name_two;
        QgTextView gameNameTwo = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (gameNameTwo == null) {
            break missingId;
        }
        id = R.id.game_one;
        LinearLayout gameOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (gameOne == null) {
            break missingId;
        }
        id = R.id.game_time_card_game_tile;
        QgTextView gameTimeCardGameTile = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (gameTimeCardGameTile == null) {
            break missingId;
        }
        id = R.id.game_time_card_ip;
        // A view that has the right ID but a different type fails this cast with a
        // ClassCastException rather than the missing-ID NullPointerException.
        GifImageView gameTimeCardIp = (GifImageView) ViewBindings.findChildViewById(rootView, id);
        if (gameTimeCardIp == null) {
            break missingId;
        }
        // Resource names are case-sensitive; this ID uses an upper-case C and must match the
        // layout exactly.
        id = R.id.game_time_Card_task_container;
        RelativeLayout gameTimeCardTaskContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (gameTimeCardTaskContainer == null) {
            break missingId;
        }
        id = R.id.game_time_card_task_describe;
        QgTextView gameTimeCardTaskDescribe = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (gameTimeCardTaskDescribe == null) {
            break missingId;
        }
        id = R.id.game_time_card_task_not_progress;
        View gameTimeCardTaskNotProgress = ViewBindings.findChildViewById(rootView, id);
        if (gameTimeCardTaskNotProgress == null) {
            break missingId;
        }
        id = R.id.game_time_card_task_progress;
        View gameTimeCardTaskProgress = ViewBindings.findChildViewById(rootView, id);
        if (gameTimeCardTaskProgress == null) {
            break missingId;
        }
        id = R.id.game_time_card_task_status_container;
        LinearLayout gameTimeCardTaskStatusContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (gameTimeCardTaskStatusContainer == null) {
            break missingId;
        }
        id = R.id.game_time_card_task_tile;
        QgTextView gameTimeCardTaskTile = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (gameTimeCardTaskTile == null) {
            break missingId;
        }
        id = R.id.game_time_card_task_time_describe;
        QgTextView gameTimeCardTaskTimeDescribe = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (gameTimeCardTaskTimeDescribe == null) {
            break missingId;
        }
        id = R.id.iv_icon;
        QgRoundedImageView ivIcon = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivIcon == null) {
            break missingId;
        }
        id = R.id.iv_icon_two;
        QgRoundedImageView ivIconTwo = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivIconTwo == null) {
            break missingId;
        }
        id = R.id.split_line;
        View splitLine = ViewBindings.findChildViewById(rootView, id);
        if (splitLine == null) {
            break missingId;
        }
        // The root is cast here, only after every child was found, so a root of the wrong type
        // fails with a ClassCastException at this point.
        GameTimeItemBinding gameTimeItemBinding = new GameTimeItemBinding((RelativeLayout) rootView, gameDescribe, gameDescribeTwo, gameName, gameNameTwo, gameOne, gameTimeCardGameTile, gameTimeCardIp, gameTimeCardTaskContainer, gameTimeCardTaskDescribe, gameTimeCardTaskNotProgress, gameTimeCardTaskProgress, gameTimeCardTaskStatusContainer, gameTimeCardTaskTile, gameTimeCardTaskTimeDescribe, ivIcon, ivIconTwo, splitLine);
        TraceWeaver.o(124656);
        return gameTimeItemBinding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // Closes the trace pair before throwing so the failure path is recorded like the success
        // path.
        TraceWeaver.o(124656);
        throw nullPointerException;
    }
}
