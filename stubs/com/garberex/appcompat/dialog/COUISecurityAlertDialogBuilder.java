// Stands in for the vendor UI library's COUISecurityAlertDialogBuilder (com.garberex.appcompat.dialog),
// which no registry serves: an alert with a check box under the message; each button click also tells
// the selected listener (f_2) which button it was and whether the box was checked. setSecurityEnabled
// shows or hides the box, setAgreementText labels it (a statement string that may take a link string),
// setAgreementChecked sets its starting state and setStatementChecked whether it is checked by default
// when no starting state is given.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.checkbox.COUICheckBox;

public class COUISecurityAlertDialogBuilder extends COUIAlertDialogBuilder {
    /** Told of each button click with the check box's state. */
    public interface f_2 {
        void a(int which, boolean isChecked);
    }

    private final COUICheckBox checkBox;
    private f_2 selectedListener;
    private Boolean agreementChecked;
    private boolean statementChecked;

    public COUISecurityAlertDialogBuilder(Context context) {
        super(context);
        checkBox = new COUICheckBox(context);
    }

    public COUISecurityAlertDialogBuilder setSelectedListener(f_2 listener) {
        selectedListener = listener;
        return this;
    }

    public COUISecurityAlertDialogBuilder setSecurityEnabled(boolean enabled) {
        checkBox.setVisibility(enabled ? android.view.View.VISIBLE : android.view.View.GONE);
        return this;
    }

    public COUISecurityAlertDialogBuilder setAgreementText(int statementId, int linkId) {
        Context context = getContext();
        // a link id of -1: the statement has no link
        checkBox.setText(linkId == -1 ? context.getString(statementId)
                : context.getString(statementId, context.getString(linkId)));
        return this;
    }

    public COUISecurityAlertDialogBuilder setAgreementChecked(boolean checked) {
        agreementChecked = checked;
        return this;
    }

    public COUISecurityAlertDialogBuilder setStatementChecked(boolean checked) {
        statementChecked = checked;
        return this;
    }

    private DialogInterface.OnClickListener tell(DialogInterface.OnClickListener listener) {
        return (dialog, which) -> {
            if (selectedListener != null) {
                selectedListener.a(which, checkBox.isChecked());
            }
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        };
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return super.setPositiveButton(text, tell(listener));
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return super.setNegativeButton(text, tell(listener));
    }

    @Override
    public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return super.setNeutralButton(textId, tell(listener));
    }

    @Override
    public AlertDialog create() {
        checkBox.setChecked(agreementChecked != null ? agreementChecked : statementChecked);
        setView(checkBox);
        return super.create();
    }
}
