/*
 * Gives typed access to the welfare_daily_task_card_item layout: a RelativeLayout root holding a
 * button, two marquee texts, an icon and an inner RelativeLayout. Both inflate methods route
 * through bind, which checks the five children in a fixed order. It then either builds the
 * instance or throws naming the first missing id. Only bind calls the private constructor, so
 * every instance holds five non-null children.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.MarqueeTextView;
import com.oplus.play.standalone.uiwidget.QgButton;

public final class WelfareDailyTaskCardItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgButton taskBtn;

    @NonNull
    public final MarqueeTextView taskGold;

    @NonNull
    public final ImageView taskIcon;

    @NonNull
    public final MarqueeTextView taskTitle;

    /**
     * Found by lookup beneath the root, so it is a separate view from rootView although both are
     * RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout taskViewGroup;

    private WelfareDailyTaskCardItemBinding(@NonNull RelativeLayout rootView,
            @NonNull QgButton taskBtn, @NonNull MarqueeTextView taskGold,
            @NonNull ImageView taskIcon, @NonNull MarqueeTextView taskTitle,
            @NonNull RelativeLayout taskViewGroup) {
        TraceWeaver.i(127723);
        this.rootView = rootView;
        this.taskBtn = taskBtn;
        this.taskGold = taskGold;
        this.taskIcon = taskIcon;
        this.taskTitle = taskTitle;
        this.taskViewGroup = taskViewGroup;
        TraceWeaver.o(127723);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(127725);
        RelativeLayout relativeLayout = rootView;
        TraceWeaver.o(127725);
        return relativeLayout;
    }

    @NonNull
    public static WelfareDailyTaskCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127726);
        WelfareDailyTaskCardItemBinding welfareDailyTaskCardItemBinding = inflate(inflater, null, false);
        TraceWeaver.o(127726);
        return welfareDailyTaskCardItemBinding;
    }

    @NonNull
    public static WelfareDailyTaskCardItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127729);
        // parent is used only to build the root's LayoutParams; the later addView does the
        // attaching and needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.welfare_daily_task_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        WelfareDailyTaskCardItemBinding taskCardItemBind = bind(root);
        TraceWeaver.o(127729);
        return taskCardItemBind;
    }

    @NonNull
    public static WelfareDailyTaskCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127732);
        // Lookups stop at the first null, leaving id on that view. With task_btn and task_gold
        // present but task_icon missing, the message names task_icon, and task_title and
        // task_view_group are never checked.
        int id = R.id.task_btn;
        QgButton taskBtn = ViewBindings.findChildViewById(rootView, id);
        if (taskBtn != null) {
            id = R.id.task_gold;
            MarqueeTextView taskGold = ViewBindings.findChildViewById(rootView, id);
            if (taskGold != null) {
                id = R.id.task_icon;
                ImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
                if (taskIcon != null) {
                    id = R.id.task_title;
                    MarqueeTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
                    if (taskTitle != null) {
                        id = R.id.task_view_group;
                        RelativeLayout taskViewGroup = ViewBindings.findChildViewById(rootView, id);
                        if (taskViewGroup != null) {
                            // The root cast happens only once all five children are found, so a
                            // root that is not a RelativeLayout surfaces as ClassCastException,
                            // not as the missing-view error.
                            WelfareDailyTaskCardItemBinding taskCardItemBinding = new WelfareDailyTaskCardItemBinding(
                                    (RelativeLayout) rootView, taskBtn,
                                    taskGold, taskIcon,
                                    taskTitle, taskViewGroup);
                            TraceWeaver.o(127732);
                            return taskCardItemBinding;
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into a readable resource name for the message, and
        // the trace exit call runs before the throw.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(127732);
        throw nullPointerException;
    }
}
