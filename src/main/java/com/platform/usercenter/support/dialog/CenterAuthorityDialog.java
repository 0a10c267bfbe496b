/*
 * Shows a centered alert with one positive button and passes clicks to a listener kept in a static
 * field that all instances share. Each newInstance call replaces that listener and stores an
 * increasing sequence number in the new dialog's arguments. onDestroy clears the listener only
 * when it belongs to the newest dialog. A back-key press is intercepted, reported to the parent
 * fragment manager under CENTER_AUTHORITY_DIALOG_BACK, and then the dialog is dismissed.
 */
package com.platform.usercenter.support.dialog;

import version.AndroidVersion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.support.util.ScreenAdapterUtil;
import com.platform.usercenter.ui.R;

public class CenterAuthorityDialog extends DialogFragment {
    public static final String TAG = "CenterAuthorityDialog";
    private static final String AUTHORITY_TITLE = "authority_title";
    private static final String AUTHORITY_CONTENT = "authority_content";
    private static final String AUTHORITY_BUTTON = "authority_button";
    private static final String AUTHORITY_SEQ = "authority_seq";
    /**
     * Request key of the fragment result that is sent with an empty bundle when the user presses
     * back.
     */
    public static final String CENTER_AUTHORITY_DIALOG_BACK = "center_authority_dialog_back";
    /**
     * Read in onCreateDialog, so a dialog that is created again later uses whichever listener is
     * current at that time.
     */
    private static DialogInterface.OnClickListener mOnClickListener;
    // Counts newInstance calls, so a dialog can tell whether the listener is still its own.
    private static int sLastSeq;

    static {
        TraceWeaver.i(20820);
        TraceWeaver.o(20820);
    }

    public CenterAuthorityDialog() {
        TraceWeaver.i(20796);
        TraceWeaver.o(20796);
    }

    /**
     * 创建一个新的center dialog
     *
     * @param content Content
     * @param onClickListener 点击回调
     * @return CenterAuthorityDialog
     */
    public static CenterAuthorityDialog newInstance(String content,
                                                    DialogInterface.OnClickListener onClickListener) {
        TraceWeaver.i(20799);
        // An empty button text falls back to the default confirm string in onCreateDialog.
        CenterAuthorityDialog centerAuthorityDialog = newInstance("", content, "", onClickListener);
        TraceWeaver.o(20799);
        return centerAuthorityDialog;
    }

    /**
     * 创建一个新的center dialog
     *
     * @param title 标题
     * @param content Content
     * @param button 确认按钮文案
     * @param onClickListener 点击回调
     * @return CenterAuthorityDialog
     */
    public static CenterAuthorityDialog newInstance(String title, String content, String button,
                                                    DialogInterface.OnClickListener onClickListener) {
        TraceWeaver.i(20802);
        mOnClickListener = onClickListener;
        CenterAuthorityDialog centerAuthorityDialog = new CenterAuthorityDialog();
        Bundle bundle = new Bundle();
        bundle.putString(AUTHORITY_TITLE, title);
        bundle.putString(AUTHORITY_CONTENT, content);
        bundle.putString(AUTHORITY_BUTTON, button);
        // Pre-increment, so the first dialog gets 1 and the second gets 2. sLastSeq always equals
        // the newest dialog's number.
        bundle.putInt(AUTHORITY_SEQ, ++sLastSeq);
        centerAuthorityDialog.setArguments(bundle);
        TraceWeaver.o(20802);
        return centerAuthorityDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(20806);
        // Assumes creation through newInstance; without arguments the bundle is null and the
        // reads below throw.
        Bundle bundle = getArguments();
        String button = bundle.getString(AUTHORITY_BUTTON);
        // Example: a null or empty button argument shows the confirm text resource, while "Agree"
        // shows "Agree".
        CharSequence buttonText = TextUtils.isEmpty(button)
                ? getString(R.string.uc_ui_authority_dialog_confirm_button_text) : button;
        AlertDialog alertDialog;
        // When isGridLeast8 returns true for this context, the dialog is built with the
        // COUIAlertDialog_Center style; otherwise it uses the builder's default.
        if (ScreenAdapterUtil.isGridLeast8(requireContext())) {
            alertDialog = new COUIAlertDialogBuilder(requireContext(),
                    R.style.COUIAlertDialog_Center).
                    setTitle(bundle.getString(AUTHORITY_TITLE)).
                    setMessage(bundle.getString(AUTHORITY_CONTENT)).
                    setPositiveButton(buttonText, mOnClickListener).create();
        } else {
            alertDialog = new COUIAlertDialogBuilder(requireContext()).
                    setTitle(bundle.getString(AUTHORITY_TITLE)).
                    setMessage(bundle.getString(AUTHORITY_CONTENT)).
                    setPositiveButton(buttonText, mOnClickListener).create();
        }
        //拦截返回键：通知父页面并关闭弹窗
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Acts only on key release, so the result fires once per press. Returning true
            // consumes that release so it is not handled again.
            if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                getParentFragmentManager().setFragmentResult(CENTER_AUTHORITY_DIALOG_BACK, Bundle.EMPTY);
                alertDialog.dismiss();
                return true;
            } else {
                return false;
            }
        });
        // Shown here because the alert's button views exist only after show, and the positive
        // button is looked up next.
        alertDialog.show();
        // android.R.id.button1 is the platform id of the positive button. It gets a fixed text
        // color.
        Button buttonPositive = alertDialog.findViewById(android.R.id.button1);
        if (buttonPositive != null) {
            buttonPositive.setTextColor(0xFF39BF56);
            // Below version 12 the text is drawn fake-bold; otherwise a medium sans-serif typeface
            // is applied.
            if (AndroidVersion.getVersion() < 12) {
                buttonPositive.getPaint().setFakeBoldText(true);
            } else {
                Typeface font = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                buttonPositive.setTypeface(font);
            }
        }
        TraceWeaver.o(20806);
        return alertDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer dialog has set its own listener meanwhile.
        Bundle bundle = getArguments();
        // A configuration change skips the clear, because the recreated dialog still needs the
        // listener.
        if (bundle != null && bundle.getInt(AUTHORITY_SEQ) == sLastSeq
                && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            mOnClickListener = null;
        }
    }
}
