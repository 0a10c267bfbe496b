/*
 * Shows a dialog of tag chips grouped by category and lets the user pick at most five tags, then
 * hands the picks to a listener on submit. The constructor seeds the selection from the initial
 * tags and builds the dialog at once, so chips already match the selection when they are created.
 * The touch and click handlers on each chip share the selectedTags list and the chipMap from tag
 * to chip, and restoreSelection resets both back to initialTags. Callers set the listener and call
 * show; submit or cancel restores the selection, but only on the first of those calls.
 */
package com.nearme.play.module.ucenter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stat2.StatContext;

import com.google.android.material.chip.ChipGroup;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgCOUIChip;
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dialog.DialogHelper2;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;

public class FriendTagDialog {
    private final List<UserTagCategory> tagGroups;

    private final Context context;

    // 选中的标签
    private final List<UserTag> selectedTags = new ArrayList<>();

    // 每个标签对应的 Chip View 的映射
    private final HashMap<UserTag, QgCOUIChip> chipMap = new HashMap<>();

    /**
     * Built once in buildDialog; show does nothing while it is null.
     */
    private QgAlertDialogProxy dialog;

    // 用于传递标签选择结果的回调接口
    private OnTagsSubmitListener listener;

    /**
     * Set by the first restoreSelectionOnce call; after that, submit and cancel leave the
     * selection as it is.
     */
    private boolean initialized = false;

    /**
     * Holds the constructor's list itself; setInitialTags clears and refills that same list.
     */
    private final List<UserTag> initialTags;

    // 定义回调接口

    public interface OnTagsSubmitListener {
        void onTagsSubmitted(List<UserTag> selectedTags);
    }

    public FriendTagDialog(
            Context context,
            List<UserTagCategory> tagGroups,
            List<UserTag> initialTags
    ) {
        TraceWeaver.i(119687);
        this.context = context;
        this.tagGroups = tagGroups;
        this.initialTags = initialTags;
        // Must happen before buildDialog, because addTagGroups checks selectedTags to decide which
        // chips start checked.
        selectedTags.addAll(initialTags);
        buildDialog();
        TraceWeaver.o(119687);
    }

    /**
     * For each category, inflates a titled group and one chip per tag. Each chip is checked when
     * its tag is already selected, wired to the touch and click handlers, and recorded in chipMap.
     */
    private void addTagGroups(LinearLayout container) {
        TraceWeaver.i(119696);
        for (UserTagCategory group : tagGroups) {
            // 标签组标题
            View groupView = LayoutInflater.from(context).inflate(R.layout.dialog_tag_group, container, false);
            TextView groupTitle = groupView.findViewById(R.id.title_text);
            groupTitle.setText(group.getName());

            // 标签
            ChipGroup chipGroup = groupView.findViewById(R.id.chip_group);
            for (UserTag tag : group.getUserTags()) {
                QgCOUIChip chip = (QgCOUIChip) LayoutInflater.from(context).inflate(R.layout.dialog_tag_chip, chipGroup, false);
                chip.setText(tag.getContent());
                // Matching uses UserTag equality, as do the contains, remove and chipMap lookups
                // elsewhere in this class.
                if (selectedTags.contains(tag)) {
                    chip.setChecked(true);
                }
                // The touch handler runs before the click and decides whether this tap may check
                // the chip.
                chip.setOnTouchListener((v, e) -> onChipTouch(chip, tag, v, e));
                chip.setOnClickListener(v -> onChipClick(tag, v));
                chipMap.put(tag, chip);
                chipGroup.addView(chip);
            }

            container.addView(groupView);
        }
        TraceWeaver.o(119696);
    }

    private void buildDialog() {
        TraceWeaver.i(119692);
        // 加载弹窗内容布局
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_tag, null, false);
        // The submit and cancel buttons call onSubmit and onCancel; the third argument is passed
        // as null.
        dialog = DialogHelper2.INSTANCE.createViewMessageProxy(
                context,
                context.getResources().getString(R.string.impression_tag_add),
                rootView,
                null,
                new DialogHelper2.ButtonConfig(context.getResources().getString(R.string.impression_tag_submit), this::onSubmit),
                new DialogHelper2.ButtonConfig(context.getResources().getString(R.string.common_text_cancel), this::onCancel)
        );
        // Chips can only be added once the content view exists, so the groups are filled after the
        // dialog is built.
        LinearLayout mainContainer = rootView.findViewById(com.heytap.opnearmesdk.R.id.container);
        addTagGroups(mainContainer);
        TraceWeaver.o(119692);
    }


    /**
     * Guards the five-tag limit before the click toggles the chip. Every touch first makes the
     * chip checkable again. An unselected tag touched while five are already selected is then made
     * non-checkable, so the tap won't check it. Returning false lets the click listener still run.
     */
    private boolean onChipTouch(QgCOUIChip chip, UserTag tag, View view, MotionEvent motionEvent) {
        chip.setCheckable(true);
        if (!selectedTags.contains(tag)) { // 未选中状态
            if (selectedTags.size() == 5) { // 且已有5个已选中的标签
                chip.setCheckable(false); // 不可选中
            }
        }
        return false;
    }

    /**
     * Keeps selectedTags in step with the chip: a selected tag is removed, and any other tag is
     * added unless five are already selected. Example: with five picked, tapping a sixth leaves
     * the list at five and calls PreferenceHelper.saveInt with the limit string.
     */
    private void onChipClick(UserTag tag, View chipView) {
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
        } else {
            if (selectedTags.size() == 5) {
                PreferenceHelper.saveInt(R.string.impression_tag_most);
            } else {
                selectedTags.add(tag);
            }
        }
    }


    /**
     * Sends the submit stat event, then passes the selectedTags list itself, not a copy, to the
     * listener if one is set, then runs the one-time restore.
     */
    private void onSubmit(final DialogInterface dialog, final int i) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_SUBMIT_FRIEND_TAG, StatContext.getDefaultType(true)).send();
        if (listener != null) {
            listener.onTagsSubmitted(selectedTags);
        }
        restoreSelectionOnce();
    }

    private void onCancel(final DialogInterface dialog, final int i) {
        restoreSelectionOnce();
    }

    /**
     * Resets the list to initialTags, unchecks every chip, then checks the chip of each initial
     * tag; a tag with no chip is skipped.
     */
    private void restoreSelection() {
        TraceWeaver.i(119712);
        selectedTags.clear();
        selectedTags.addAll(initialTags);
        for(QgCOUIChip chip : chipMap.values()) chip.setChecked(false);
        for(UserTag tag : selectedTags) {
            QgCOUIChip chip = chipMap.get(tag);
            if(chip != null) chip.setChecked(true);
        }
        TraceWeaver.o(119712);
    }

    /**
     * Only the first call restores; later calls just emit the trace markers.
     */
    public void restoreSelectionOnce(){
        TraceWeaver.i(119725);
        if(!initialized){
            initialized=true;
            restoreSelection();
        }
        TraceWeaver.o(119725);
    }

    public void setListener(OnTagsSubmitListener listener) {
        TraceWeaver.i(119721);
        this.listener = listener;
        TraceWeaver.o(119721);
    }

    /**
     * Shows the dialog, then sets the top padding of its custom content view to zero while keeping
     * the other sides, but only when the dialog and its window are available.
     */
    public void show() {
        TraceWeaver.i(119727);
        if(dialog != null) {
            dialog.show();
            if(dialog.getDialog() != null && dialog.getDialog().getWindow() != null)
            {
                View dialogWindow = dialog.getDialog().getWindow().findViewById(com.nearme.stat.R.id.custom);
                dialogWindow.setPadding(dialogWindow.getPaddingLeft(), 0, dialogWindow.getPaddingRight(), dialogWindow.getPaddingBottom());
            }
        }
        TraceWeaver.o(119727);
    }

    /**
     * Replaces the initial tags in place and restores at once, without checking the once flag.
     */
    public void setInitialTags(List<UserTag> tags) {
        TraceWeaver.i(119719);
        initialTags.clear();
        initialTags.addAll(tags);
        restoreSelection();
        TraceWeaver.o(119719);
    }
}
