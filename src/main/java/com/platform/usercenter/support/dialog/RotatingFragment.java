/*
 * Shows a loading dialog as a DialogFragment, configured from the arguments set by newInstance: a
 * string resource id for the title and whether the user may cancel. onCreateDialog reads both and
 * builds the dialog with the rotating style.
 */
package com.platform.usercenter.support.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.ui.R;

/**
 * 转圈加载页面
 *
 */
public class RotatingFragment extends DialogFragment {
    public static final String TAG;
    private static final String TITLE = "title";
    private static final String IS_CANCEL = "isCancel";

    static {
        TraceWeaver.i(20926);
        TAG = RotatingFragment.class.getSimpleName();
        TraceWeaver.o(20926);
    }

    public RotatingFragment() {
        TraceWeaver.i(20909);
        TraceWeaver.o(20909);
    }

    /**
     * 创建一个新的转圈
     *
     * @param messageId     提示内容
     * @param isCancelLoad  是否可以取消加载
     * @return RotatingFragment
     */
    public static RotatingFragment newInstance(int messageId, boolean isCancelLoad) {
        TraceWeaver.i(20911);
        Bundle bundle = new Bundle();
        RotatingFragment rotatingFragment = new RotatingFragment();
        bundle.putInt(TITLE, messageId);
        bundle.putBoolean(IS_CANCEL, isCancelLoad);
        // Stored in the arguments, so a recreated fragment rebuilds the same dialog.
        rotatingFragment.setArguments(bundle);
        TraceWeaver.o(20911);
        return rotatingFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(20917);
        // A missing flag defaults to false, which makes the dialog non-cancelable.
        // requireArguments throws if the fragment has no arguments.
        boolean isCancelLoad = requireArguments().getBoolean(IS_CANCEL, false);
        // Set on the fragment as well as on the builder, because DialogFragment applies its own
        // cancelable flag to the dialog it shows.
        setCancelable(isCancelLoad);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireContext(),
                R.style.COUIAlertDialog_Rotating);
        // A cancel only dismisses the dialog; nothing else handles it here.
        AppCompatDialog dialog = builder.setOnCancelListener(DialogInterface::dismiss).setCancelable(isCancelLoad).create();
        if (getArguments() != null) {
            // The int goes to the resource-id overload of setTitle, so it must name a string
            // resource.
            dialog.setTitle(requireArguments().getInt(TITLE));
        }
        TraceWeaver.o(20917);
        return dialog;
    }

}
