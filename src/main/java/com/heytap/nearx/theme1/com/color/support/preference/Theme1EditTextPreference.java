/*
 * Shows an edit-text preference row and edits its value in a themed AlertDialog. onBindView fills
 * the optional icon, header, subtitle and summary views, hiding any that has no value, and picks
 * the row background from the corner index. A click opens the dialog unless one is already
 * showing. showDialog stores the builder before onCreateDialogView reads its context. When the
 * dialog is dismissed with a positive result, the typed text goes to the change listener and is
 * stored only if the listener accepts it.
 */
package com.heytap.nearx.theme1.com.color.support.preference;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;

import res.DimenRes;
import res.DrawableIds;
import res.IdRes2;
import util.ViewStateHelper;

public class Theme1EditTextPreference extends EditTextPreference {

    // Item backgrounds, indexed by getCornerIndex()
    private static final int[] CORNER_BACKGROUNDS = { DrawableIds.cornerBackground0, DrawableIds.cornerBackground1, DrawableIds.cornerBackground2, DrawableIds.cornerBackground3 };
    private AlertDialog.Builder builder;
    private Context context;
    private Dialog dialog;
    private CharSequence headerText;
    private CharSequence subTitleText;
    private CharSequence summaryText;
    private Drawable icon;
    /**
     * Picks the entry of CORNER_BACKGROUNDS for this row when it lies in 0 to 3.
     */
    private int cornerIndex;
    private boolean forceDefaultBackground;

    protected Theme1EditTextPreference() {
        super(null);
    }

    public int getCornerIndex() {
        return this.cornerIndex;
    }

    @Override
    protected void onAddEditTextToDialogView(View dialogView, EditText editText) {
        ViewGroup container = (ViewGroup)dialogView.findViewById(IdRes2.editTextContainer);
        if(container != null) {
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; if the layout has no
            // container, the edit text is never attached.
            container.addView(editText, -1, -2);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View title = view.findViewById(IdRes2.icon);
        if(title != null) {
            ViewStateHelper.setForceDarkAllowed(title, false);
            if(this.icon != null) {
                // The icon becomes the view's background rather than an image; visibility 0 is
                // VISIBLE and 8 is GONE, so the row closes up when there is no icon.
                title.setBackgroundDrawable(this.icon);
                title.setVisibility(0);
            }
            else {
                title.setVisibility(8);
            }
        }

        TextView header = (TextView)view.findViewById(IdRes2.header);
        if(header != null) {
            CharSequence headerText = this.headerText;
            // TextUtils.isEmpty treats null and "" alike, so either one hides the view; the
            // subtitle and summary below follow the same rule.
            if(!TextUtils.isEmpty(headerText)) {
                header.setText(headerText);
                header.setVisibility(0);
            }
            else {
                header.setVisibility(8);
            }
        }

        TextView subTitle = (TextView)view.findViewById(IdRes2.subTitle);
        if(subTitle != null) {
            CharSequence subTitleText = this.subTitleText;
            if(!TextUtils.isEmpty(subTitleText)) {
                subTitle.setText(subTitleText);
                subTitle.setVisibility(0);
            }
            else {
                subTitle.setVisibility(8);
            }
        }

        TextView summary = (TextView)view.findViewById(IdRes2.summary);
        if(summary != null) {
            CharSequence summaryText = this.summaryText;
            if(!TextUtils.isEmpty(summaryText)) {
                summary.setText(summaryText);
                summary.setVisibility(0);
            }
            else {
                summary.setVisibility(8);
            }
        }

        int corner = this.getCornerIndex();
        this.getContext().getResources().getDimensionPixelSize(DimenRes.itemDimension);
        // Example: corner 2 without the force flag uses CORNER_BACKGROUNDS[2]; corner -1 or 4 gets
        // the default background instead of indexing past the four-entry array.
        if(this.forceDefaultBackground || corner < 0 || corner > 3) {
            view.setBackgroundResource(DrawableIds.defaultBackground);
        }
        else {
            view.setBackgroundResource(CORNER_BACKGROUNDS[corner]);
        }
    }

    @Override
    protected void onClick() {
        // Repeated clicks while the dialog is visible do not stack a second dialog.
        if(this.dialog != null && this.dialog.isShowing()) {
            return;
        }
        this.showDialog(null);
    }

    @Override
    protected View onCreateDialogView() {
        if(this.getDialogLayoutResource() == 0) {
            // A null view makes showDialog fall back to the dialog message.
            return null;
        }
        else {
            // Depends on showDialog having assigned builder first; calling this method on its own
            // before then would dereference a null builder.
            LayoutInflater inflater = LayoutInflater.from(this.builder.getContext());
            return inflater.inflate(this.getDialogLayoutResource(), null);
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if(positiveResult) {
            // A negative result leaves the stored text untouched, and a listener returning false
            // discards the typed value.
            String value = this.getEditText().getText().toString();
            if(this.callChangeListener(value)) {
                this.setText(value);
            }
        }
    }

    @Override
    protected void showDialog(Bundle state) {
        Context context = this.getContext();
        // The preference listens to both buttons, so DialogPreference's click handling records
        // which button closed the dialog.
        this.builder = new AlertDialog.Builder(context).setTitle(this.getDialogTitle()).setIcon(this.getDialogIcon()).setPositiveButton(this.getPositiveButtonText(), this).setNegativeButton(this.getNegativeButtonText(), this);
        View contentView = this.onCreateDialogView();
        if(contentView != null) {
            // Binding before setView lets the base class place the edit text through
            // onAddEditTextToDialogView.
            this.onBindDialogView(contentView);
            this.builder.setView(contentView);
        }
        else {
            this.builder.setMessage(this.getDialogMessage());
        }

        this.dialog = this.builder.create();
        if(state != null) {
            // Saved state is applied before show so a recreated dialog keeps its content.
            this.dialog.onRestoreInstanceState(state);
        }

        // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens together with the dialog.
        this.dialog.getWindow().setSoftInputMode(5);
        // DialogPreference's onDismiss calls onDialogClosed with whether the positive button was
        // pressed.
        this.dialog.setOnDismissListener(this);
        this.dialog.show();
    }
}
