/*
 * Alert dialog variant whose builder always places the window at the bottom. Each builder override
 * calls the parent setter and returns this builder typed as the subclass, so chained calls keep
 * that type. create forces bottom gravity, builds the parent dialog, and then moves its Dialog and
 * priorityWindowHelper into a new QgBottomAlertDialog.
 */
package com.nearme.play.window;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.dalreren.perftest.trace.TraceWeaver;

public class QgBottomAlertDialog extends QgAlertDialog {

    protected QgBottomAlertDialog(Context context) {
        super(context);
        TraceWeaver.i(97543);
        TraceWeaver.o(97543);
    }

    public static class Builder extends QgAlertDialog.Builder {

        public Builder(Context context) {
            super(context);
            TraceWeaver.i(97469);
            TraceWeaver.o(97469);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
            TraceWeaver.i(97473);
            TraceWeaver.o(97473);
        }

        /**
         * Narrows the return type only; the gravity given here is overwritten when create runs.
         */
        @Override
        public QgBottomAlertDialog.Builder setWindowGravity(int gravity) {
            TraceWeaver.i(97475);
            super.setWindowGravity(gravity);
            TraceWeaver.o(97475);
            return this;
        }

        @Override
        public QgBottomAlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            TraceWeaver.i(97479);
            super.setItems(items, listener);
            TraceWeaver.o(97479);
            return this;
        }

        @Override
        public QgBottomAlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            TraceWeaver.i(97486);
            super.setNegativeButton(textId, listener);
            TraceWeaver.o(97486);
            return this;
        }

        @Override
        public QgBottomAlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            TraceWeaver.i(97494);
            super.setNeutralButton(textId, listener);
            TraceWeaver.o(97494);
            return this;
        }

        @Override
        public QgBottomAlertDialog create() {
            TraceWeaver.i(97499);
            // Set before super.create so the built window uses it, which means any gravity a
            // caller chose is replaced by BOTTOM.
            setWindowGravity(Gravity.BOTTOM);
            QgAlertDialog qgAlertDialog = super.create();
            // The parent-built wrapper is dropped after its Dialog and priority helper are copied
            // into this subclass instance.
            QgBottomAlertDialog dialog = new QgBottomAlertDialog(getContext());
            dialog.setDialog(qgAlertDialog.getDialog());
            dialog.setPriorityWindowHelper(this.priorityWindowHelper);
            TraceWeaver.o(97499);
            return dialog;
        }
    }
}
