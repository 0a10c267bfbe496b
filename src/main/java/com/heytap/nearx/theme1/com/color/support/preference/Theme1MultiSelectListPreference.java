/*
 * Shows a multi-choice list preference through the library's own AlertDialog and renders custom
 * title, summary, footer and icon fields into its row. A click opens the dialog unless one is
 * already showing. showDialog builds the builder, an optional content view and the checkbox list,
 * then shows the dialog with this object as button and dismiss listener. Checkbox taps edit
 * pendingValues and set valueChanged. onDialogClosed copies pendingValues into the stored values
 * only on a positive close with a real change that the change listener accepts, and valueChanged
 * is cleared after each close.
 */
package com.heytap.nearx.theme1.com.color.support.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import util.ViewStateHelper;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;

import java.util.HashSet;
import java.util.Set;

import xl.IdRes2;

public class Theme1MultiSelectListPreference extends MultiSelectListPreference {
    CharSequence titleText;
    CharSequence summaryText;
    CharSequence footerText;
    Drawable iconDrawable;
    /**
     * Working copy of the selection while the dialog is open; it is reloaded from getValues() in
     * initMultiChoiceItems, so a cancelled edit is dropped on the next opening.
     */
    private Set<String> pendingValues = new HashSet<>();
    /**
     * True once any tap has actually altered pendingValues since the last close; it stays true
     * even if later taps restore the original set.
     */
    private boolean valueChanged;
    private AlertDialog.Builder dialogBuilder;
    private Dialog dialog;

    protected Theme1MultiSelectListPreference() {
        super(null);
    }

    /**
     * Returns a array of boolean that specifies which items are checked.
     * The array is the same length of the dialog's items.
     *
     * @return An array of boolean that corresponds to the checked state of the items in
     * the same position.
     */
    private boolean[] getCheckedStates() {
        CharSequence[] entryValues = getEntryValues();
        int valueCount = entryValues.length;

        Set<String> values = this.getValues();
        boolean[] result = new boolean[valueCount];

        for (int i = 0; i < valueCount; i++) {
            // Example: entry values a, b, c with stored values {c} give false, false, true; a
            // stored value that matches no entry value is not reflected in the array.
            result[i] = values.contains(entryValues[i].toString());
        }

        return result;
    }

    /**
     * Initializes the multi-choice list items and updates which items are checked.
     */
    protected void initMultiChoiceItems(AlertDialog.Builder builder) {
        // Checked first so that a missing array fails here rather than with a NullPointerException
        // in getCheckedStates.
        if ((this.getEntries() == null) || (this.getEntryValues() == null)) {
            throw new IllegalStateException(
                    "MultiSelectListPreference requires an entries array and an entryValues array.");
        }

        boolean[] checkedItems = getCheckedStates();
        builder.setMultiChoiceItems(this.getEntries(), checkedItems,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean val) {
                        if (val) {
                            // Set.add returns false for a value already present, so re-checking an
                            // item does not mark a change; remove likewise returns false for an
                            // absent value.
                            valueChanged |= pendingValues.add(Theme1MultiSelectListPreference.this.getEntryValues()[which]
                                    .toString());
                        } else {
                            valueChanged |= pendingValues.remove(Theme1MultiSelectListPreference.this.getEntryValues()[which]
                                    .toString());
                        }
                    }
                });

        // Runs after the listener is set but before the dialog can be shown, so every tap edits a
        // fresh copy of the stored values and not leftovers from an earlier dialog.
        pendingValues.clear();
        pendingValues.addAll(this.getValues());
        
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        View iconView = view.findViewById(IdRes2.pre_category_icon);
        if (iconView != null) {
            ViewStateHelper.setForceDarkAllowed(iconView, false);

            Drawable drawable = iconDrawable;
            if (drawable != null) {

                iconView.setBackgroundDrawable(drawable);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        TextView title = (TextView) view.findViewById(IdRes2.pre_category_title_left);
        if (title != null) {
            CharSequence tempTitle = titleText;
            if (!TextUtils.isEmpty(tempTitle)) {
                title.setText(tempTitle);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        }

        TextView summary = (TextView) view.findViewById(IdRes2.pre_category_summary_left);
        if (summary != null) {
            CharSequence tempSummary = summaryText;
            if (!TextUtils.isEmpty(tempSummary)) {
                summary.setText(tempSummary);
                summary.setVisibility(View.VISIBLE);
            } else {
                summary.setVisibility(View.GONE);
            }
        }

        TextView footer = (TextView) view.findViewById(IdRes2.pre_category_footer);
        if (footer != null) {
            CharSequence tempFooter = footerText;
            if (!TextUtils.isEmpty(tempFooter)) {
                footer.setText(tempFooter);
                footer.setVisibility(View.VISIBLE);
            } else {
                footer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onClick() {
        // Keeps a second dialog from stacking on top when the row is tapped while one is already
        // open.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        showDialog(null);
    }

    @Override
    protected View onCreateDialogView() {
        // With no dialog layout resource, returning null makes showDialog fall back to a plain
        // message. The builder must already exist here because its context drives the inflation.
        if (this.getDialogLayoutResource() == 0) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());

        return inflater.inflate(this.getDialogLayoutResource(), null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Both conditions are needed: a negative or dismissed close, or a positive close with no
        // taps that changed the set, leaves the stored values untouched. callChangeListener can
        // still veto the new set.
        if (positiveResult && valueChanged) {
            Set<String> values = this.pendingValues;
            if (callChangeListener(values)) {
                setValues(values);
            }
        }
        valueChanged = false;
    }

    @Override
    protected void showDialog(Bundle state) {
        Context context = this.getContext();
        // A dismissal without a button press counts as negative for this dialog.
        onClick(null, DialogInterface.BUTTON_NEGATIVE);

        // Assigned before onCreateDialogView is called, because that method reads dialogBuilder's
        // context.
        dialogBuilder = new AlertDialog.Builder(context)
                .setTitle(this.getDialogTitle())
                .setIcon(this.getDialogIcon())
                .setPositiveButton(this.getPositiveButtonText(), this)
                .setNegativeButton(this.getNegativeButtonText(), this);

        View contentView = onCreateDialogView();
        if (contentView != null) {
            onBindDialogView(contentView);
            dialogBuilder.setView(contentView);
        } else {
            dialogBuilder.setMessage(this.getDialogMessage());
        }

        // Comes after the message or view setup and resets pendingValues to the current stored
        // values.
        initMultiChoiceItems(dialogBuilder);

        Dialog dialog = dialogBuilder.create();
        // Kept so that onClick can detect a dialog that is already showing.
        this.dialog = dialog;
        // A saved dialog state, when given, is restored before the dialog is shown.
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }
        dialog.setOnDismissListener(this);
        dialog.show();
    }

}
