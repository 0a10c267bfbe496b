/*
 * Shows a bottom sheet that asks the user to confirm, and reports the choice to the parent
 * fragment manager as a fragment result. The newInstance overloads store the texts in the
 * arguments. onCreateDialog builds the sheet and calls createDialogView, which applies only
 * non-empty texts and wires the two buttons. A click records the choice in mClickConfirm and
 * dismisses the sheet. onDestroy later sends the recorded value through setResult, so the answer
 * is delivered when the fragment goes away, not at click time.
 */
package com.platform.usercenter.support.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.ui.R;
import com.platform.usercenter.ui.R.ResourceIds;

import viewstyle.ViewStyleHelper;

public class BottomAuthorityDialog extends DialogFragment {
    public static final String TAG = "BottomAuthorityDialog";
    /**
     * Parents listen under REQUEST_KEY. The result holds BUNDLE_KEY as a boolean and
     * BUNDLE_KEY_TYPE as 1 for confirm, -1 for cancel and 0 when the sheet closed without a
     * button.
     */
    public static final String REQUEST_KEY = "authority_request_key";
    public static final String BUNDLE_KEY = "authority_bundle_key";
    public static final String BUNDLE_KEY_TYPE = "authority_bundle_key_type";
    private static final String AUTHORITY_TITLE = "authority_title";
    private static final String AUTHORITY_CONTENT = "authority_content";
    private static final String AUTHORITY_BUTTON = "authority_button";
    private static final String AUTHORITY_CANCEL_BUTTON = "authority_cancel_button";

    private COUIBottomSheetDialog mBottomSheetDialog;
    /**
     * Stays null until a button is clicked, so closing by drag, back or an outside touch is
     * reported as type 0.
     */
    private Boolean mClickConfirm = null;



    public BottomAuthorityDialog() {
        TraceWeaver.i(20703);
        TraceWeaver.o(20703);
    }


    /**
     * 创建一个新的bottom dialog
     *
     * @param content Content
     * @return BottomAuthorityDialog
     */
    public static BottomAuthorityDialog newInstance(String content) {
        TraceWeaver.i(20708);
        // Empty title and button texts keep the layout's defaults, because createDialogView skips
        // empty strings.
        BottomAuthorityDialog bottomAuthorityDialog = newInstance("", content, "");
        TraceWeaver.o(20708);
        return bottomAuthorityDialog;
    }


    public static BottomAuthorityDialog newInstance(String title, String content, String button) {
        TraceWeaver.i(20712);
        BottomAuthorityDialog bottomAuthorityDialog = newInstance(title, content, button, "");
        TraceWeaver.o(20712);
        return bottomAuthorityDialog;
    }

    /**
     * 创建一个新的bottom dialog
     *
     * @param title   标题
     * @param content Content
     * @param button  确认按钮文案
     * @return BottomAuthorityDialog
     */
    public static BottomAuthorityDialog newInstance(String title, String content, String button, String cancelButton) {
        TraceWeaver.i(20715);
        // The texts travel in the arguments bundle, so a fragment recreated by the system still
        // has them.
        BottomAuthorityDialog bottomAuthorityDialog = new BottomAuthorityDialog();
        Bundle bundle = new Bundle();
        bundle.putString(AUTHORITY_TITLE, title);
        bundle.putString(AUTHORITY_CONTENT, content);
        bundle.putString(AUTHORITY_BUTTON, button);
        // An empty cancel text leaves the cancel button at the visibility the layout gives it;
        // only a non-empty one makes it visible.
        bundle.putString(AUTHORITY_CANCEL_BUTTON, cancelButton);
        bottomAuthorityDialog.setArguments(bundle);
        TraceWeaver.o(20715);
        return bottomAuthorityDialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(20722);
        mBottomSheetDialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        // 允许点击外部区域，弹框关闭
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        // 允许拖拽弹框
        mBottomSheetDialog.getBehavior().setDraggable(true);
        // 允许取消弹框
        mBottomSheetDialog.setCancelable(true);
        // The view is built from the arguments each time the dialog is created.
        final View view = createDialogView();
        mBottomSheetDialog.setContentView(view);
        TraceWeaver.o(20722);
        return mBottomSheetDialog;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        TraceWeaver.i(20730);
        FragmentTransaction ft = manager.beginTransaction();
        // Commits with commitAllowingStateLoss, so showing after the host has saved its state does
        // not throw; in that case the dialog may be missing after a state restore.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
        TraceWeaver.o(20730);
    }

    /**
     * 构建dialog的视图
     *
     * @return dialog的视图
     */
    @SuppressLint("InflateParams")
    private View createDialogView() {
        TraceWeaver.i(20736);
        View contentView = getLayoutInflater().inflate(R.layout.usercenter_ui_bottom_authority_dialog, null);
        TextView title = contentView.findViewById(ResourceIds.tv_bottom_authority_dialog_title);
        TextView content = contentView.findViewById(ResourceIds.tv_bottom_authority_dialog_content);
        TextView cancelButton = contentView.findViewById(ResourceIds.tv_bottom_authority_dialog_cancel);
        // The confirm view is cast to COUIButton, so the layout must use that type for this id.
        Button button = (COUIButton) contentView.findViewById(ResourceIds.nearx_nbt_bottom_authority_dialog_confirm);

        // 设置取消按钮样式
        ViewStyleHelper.applyTextStyle(cancelButton);

        // Each text replaces the layout default only when it is non-empty; null and empty values
        // both keep the default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_TITLE))) {
                title.setText(bundle.getString(AUTHORITY_TITLE));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CONTENT))) {
                content.setText(bundle.getString(AUTHORITY_CONTENT));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_BUTTON))) {
                button.setText(bundle.getString(AUTHORITY_BUTTON));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CANCEL_BUTTON))) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(bundle.getString(AUTHORITY_CANCEL_BUTTON));
            }

        }
        button.setOnClickListener(v -> {
            clickResult(true);
        });
        cancelButton.setOnClickListener(v -> {
            clickResult(false);
        });
        TraceWeaver.o(20736);
        return contentView;
    }

    /**
     * 用户点击确认或取消按钮
     */
    private void clickResult(boolean isClickConfirm) {
        TraceWeaver.i(20749);
        // Only records the choice. The result goes out later from onDestroy, once the dismissal
        // has torn the fragment down.
        mClickConfirm = isClickConfirm;
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
        TraceWeaver.o(20749);
    }


    /**
     * 设置给request
     */
    private void setResult(@Nullable Boolean isClickConfirm) {
        TraceWeaver.i(20755);
        Bundle result = new Bundle();
        // Mapping traced: null gives false and 0, true gives true and 1, false gives false and -1.
        result.putBoolean(BUNDLE_KEY, isClickConfirm == null ? false : isClickConfirm);
        result.putInt(BUNDLE_KEY_TYPE, (isClickConfirm == null) ? 0 : (isClickConfirm ? 1 : -1));
        // Delivered to whichever listener the parent fragment manager holds for REQUEST_KEY.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
        TraceWeaver.o(20755);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(20765);
        super.onDestroy();
        // Runs on every destruction except a configuration change, after which the recreated
        // dialog reports instead, so the parent gets one result, including dismissals without a button.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            setResult(mClickConfirm);
        }
        TraceWeaver.o(20765);
    }
}
