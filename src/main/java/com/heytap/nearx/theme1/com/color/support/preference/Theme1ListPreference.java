/*
 * Replaces ListPreference's dialog with a themed AlertDialog whose single-choice list commits a
 * value on one tap. showDialog builds the dialog, adds a custom view or a message, lets
 * configureBuilder add the list and drop the positive button, then shows it with this preference
 * as its dismiss listener. An item tap stores the index, reports a positive click through the
 * inherited DialogPreference onClick and dismisses the dialog; the framework's dismiss handling
 * then calls onDialogClosed(true), which writes the entry value. selectedIndex is the state shared
 * between the list listener and onDialogClosed.
 */
package com.heytap.nearx.theme1.com.color.support.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import util.ViewStateHelper;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;

import res.IdRes2;

public class Theme1ListPreference extends ListPreference {
    /**
     * Index into the entries of the choice to commit; it is -1 when the current value matches no
     * entry value, and onDialogClosed then saves nothing.
     */
    private int selectedIndex;
    /**
     * The last dialog shown; onClick checks it so a second dialog is not opened.
     */
    private Dialog dialog;
    /**
     * Kept as a field because onCreateDialogView takes its inflation context from it.
     */
    private AlertDialog.Builder dialogBuilder;

    protected Theme1ListPreference(Context context) {
        super(context);
    }

    // Builds the list for the dialog
    protected void configureBuilder(AlertDialog.Builder builder) {
        // Precondition: both arrays must be set before the dialog opens, otherwise this throws.
        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException("ListPreference requires an entries array and "
                    + "an entryValues array.");
        }

        // Seeds selectedIndex with the current value's position, e.g. value "b" in entry values
        // {"a","b"} gives 1, and the same index preselects that row.
        selectedIndex = findIndexOfValue(getValue());
        builder.setSingleChoiceItems(getEntries(), findIndexOfValue(getValue()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calling onClick with BUTTON_POSITIVE makes the dismissal below count as
                        // a positive result.
                        selectedIndex = which;
                        Theme1ListPreference.this.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    }
                });

        /*
         * Clicking an item dismisses the dialog, so no positive button is
         * needed.
         */
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        View icon = view.findViewById(IdRes2.preferenceIcon);
        if (icon != null) {
            ViewStateHelper.setForceDarkAllowed(icon, false);
            if (this.icon != null) {
                icon.setBackgroundDrawable(this.icon);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        TextView title = (TextView) view.findViewById(IdRes2.titleText);
        if (title != null) {
            CharSequence safeTitle = this.title;
            if (!TextUtils.isEmpty(safeTitle)) {
                title.setText(this.title);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        }
        TextView summary = (TextView) view.findViewById(IdRes2.summaryText);
        if (summary != null) {
            CharSequence safeSummary = this.summary;
            if (!TextUtils.isEmpty(safeSummary)) {
                summary.setText(this.summary);
                summary.setVisibility(View.VISIBLE);
            } else {
                summary.setVisibility(View.GONE);
            }
        }
        TextView description = (TextView) view.findViewById(IdRes2.descriptionText);
        if (description != null) {
            CharSequence safeDescription = this.description;
            if (!TextUtils.isEmpty(safeDescription)) {
                description.setText(safeDescription);
                description.setVisibility(View.VISIBLE);
            } else {
                description.setVisibility(View.GONE);
            }
        }

    }

    /**
     * onBindView reads these four fields; null or empty text, or a null icon, hides the matching
     * view.
     */
    CharSequence title;

    CharSequence summary;

    CharSequence description;


    Drawable icon;

    @Override
    protected void onClick() {
        // Repeated taps while the dialog is open do nothing.
        if (dialog == null || !dialog.isShowing()) {
            showDialog(null);
        }
    }

    // Returns null when no dialog layout is set, so no dialog view is bound
    @Override
    protected View onCreateDialogView() {
        if (getDialogLayoutResource() == 0) {
            return null;
        }
        // Reads dialogBuilder, so this must run only after showDialog has assigned it.
        LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());
        View dialogView = inflater.inflate(getDialogLayoutResource(), null);
        return dialogView;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Passing false keeps the base class from applying its own selection; the value is
        // committed only below.
        super.onDialogClosed(false);

        // Example: a tap on row 2 with entry values {"x","y","z"} commits "z", unless the change
        // listener rejects it.
        if (positiveResult && selectedIndex >= 0 && getEntryValues() != null) {
            String value = getEntryValues()[selectedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    @Override
    protected void showDialog(Bundle state) {

        Context context = getContext();


        // This preference handles both buttons; configureBuilder runs later and clears the
        // positive one.
        dialogBuilder = new AlertDialog.Builder(context)
                .setTitle(getDialogTitle())
                .setIcon(getDialogIcon())
                .setPositiveButton(getPositiveButtonText(), this)
                .setNegativeButton(getNegativeButtonText(), this);

        View contentView = onCreateDialogView();
        if (contentView != null) {
            onBindDialogView(contentView);
            dialogBuilder.setView(contentView);
        } else {
            dialogBuilder.setMessage(getDialogMessage());
        }

        configureBuilder(dialogBuilder);

        Dialog dialog = dialogBuilder.create();
        this.dialog = dialog;


        // Saved dialog state is restored before show, so the dialog appears with that state.
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }

        dialog.setOnDismissListener(this);
        dialog.show();

    }


}
