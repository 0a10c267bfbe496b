/*
 * Hosts the captcha inside a DialogFragment instead of the activity's own content view. The
 * activity's initView builds a CaptchaDialog from the intent's HTML, type and size and shows it.
 * The dialog sizes itself in onCreate, inflates a centered or bottom-sheet layout in
 * onCreateDialog, and hands the captcha view the hosting activity as its verify listener. Verify
 * callbacks reach the activity, which reports success or failure through the inherited result
 * senders. The close, back and cancel paths report a cancel result and finish the activity. The
 * activity is the shared state, kept by the fragment in mListener after onAttach.
 */
package com.platform.usercenter.member.captcha;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.WeakReference;

public class UCCaptchaDialogActivity3 extends UCCaptchaVerifyActivity implements UCVerifyCaptcha.UCCaptchaVerifyLisenter{
    public UCCaptchaDialogActivity3(){
        TraceWeaver.i(492);
        TraceWeaver.o(492);
    }

    @Override
    protected void initView(String captchaHtml, int type){
        TraceWeaver.i(499);
        String actionName = getIntent().getStringExtra("action_name");
        // The size extra is passed through unchanged; defaults and density scaling happen later in
        // the fragment's onCreate.
        CaptchaDialog dialog = CaptchaDialog.getInstance(captchaHtml, type, getIntent().getParcelableExtra("EXTRA_CAPTCHA_DIALOG_SIZE"),  actionName);
        // Showing a fragment on a finishing activity is skipped, and no result is sent here in
        // that case.
        if(!this.isFinishing()){
            dialog.show(getSupportFragmentManager(), "captcha");
        }
        TraceWeaver.o(499);
    }
    @Override
    public void onVerifyFail(){
        TraceWeaver.i(519);
        sendFailResult();
        TraceWeaver.o(519);
    }

    @Override
    public void onVerifySuccess(String accessToken){
        TraceWeaver.i(512);
        sendSuccessResult(accessToken);
        TraceWeaver.o(512);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this,hasFocus);
    }
    public static class CaptchaDialog extends DialogFragment{
        /**
         * Values of dialog_type: BOTTOM selects the bottom-sheet layout and dialog, and any other
         * value falls back to the centered alert dialog.
         */
        private static final int CENTER = 0;
        private static final int BOTTOM = 1;

        public CaptchaDialog() {
            TraceWeaver.i(362);
            TraceWeaver.o(362);
        }

        /**
         * Passes an empty action name, so the cancel button keeps the text from its layout.
         */
        public static CaptchaDialog getInstance(String captchaHtml, int alignment, CaptchaPageResponse.DialogSize dialogSize){
            TraceWeaver.i(365);
            CaptchaDialog dialog = getInstance(captchaHtml, alignment,dialogSize,"");
            TraceWeaver.o(365);
            return dialog;
        }
        /**
         * All inputs go into the arguments bundle rather than fields, so they survive the fragment
         * manager recreating the fragment.
         */
        public static CaptchaDialog getInstance(String captchaHtml, int alignment, CaptchaPageResponse.DialogSize dialogSize, String actionName){
            TraceWeaver.i(372);
            CaptchaDialog dialog = new CaptchaDialog();
            Bundle args = new Bundle();
            args.putString("EXTRA_CAPTCHA_HTML", captchaHtml);
            args.putInt("dialog_type", alignment);
            args.putParcelable("EXTRA_CAPTCHA_DIALOG_SIZE", dialogSize);
            args.putString("action_name", actionName);
            dialog.setArguments(args);
            TraceWeaver.o(372);
            return dialog;
        }
        private String actionName;
        private String mHtml;
        private CaptchaPageResponse.DialogSize mDialogSize;
        /**
         * Set in onAttach. Used as the verify listener, as the Context for the centered dialog
         * builder, and to send cancel results.
         */
        private UCCaptchaDialogActivity3 mListener;

        @Override
        public void onAttach(Context context) {
            TraceWeaver.i(397);
            super.onAttach(context);
            if (context instanceof UCVerifyCaptcha.UCCaptchaVerifyLisenter) {
                this.mListener = (UCCaptchaDialogActivity3) context;
            }else {
                IllegalAccessError error = new IllegalAccessError(
                        "activity must implements UCVerifyCaptcha.UCCaptchaVerifyListenter");
                TraceWeaver.o(397);
                throw error;
            }
            TraceWeaver.o(397);
        }

        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            TraceWeaver.i(404);
            super.onCancel(dialog);
            if(mListener != null){
                mListener.sendCancelResult();
            }
            TraceWeaver.o(404);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            TraceWeaver.i(378);
            super.onCreate(savedInstanceState);
            Bundle args = requireArguments();
            mHtml = args.getString("EXTRA_CAPTCHA_HTML");
            CaptchaPageResponse.DialogSize sourceSize = (CaptchaPageResponse.DialogSize) requireArguments().getParcelable("EXTRA_CAPTCHA_DIALOG_SIZE");
            // A fresh DialogSize is filled in, so the scaling below never writes into the object
            // read from the arguments.
            mDialogSize = new CaptchaPageResponse.DialogSize();
            if (sourceSize != null) {
                mDialogSize.dialogHeight = sourceSize.dialogHeight;
                mDialogSize.dialogWidth = sourceSize.dialogWidth;
            }
            // Height and width arrive in dp and are converted to pixels, and zero or negative
            // means unset. Example: a height of 300 at density 2.75 becomes (int) 825.0 = 825 px,
            // while a width of 0 becomes the full screen width in pixels.
            if (mDialogSize.dialogHeight <= 0) {
                mDialogSize.dialogHeight = getResources().getDimensionPixelOffset(R.dimen.member_captcha_dialog_height_default);
            } else {
                mDialogSize.dialogHeight = (int) (mDialogSize.dialogHeight * getResources().getDisplayMetrics().density);
            }
            if (mDialogSize.dialogWidth <= 0) {
                mDialogSize.dialogWidth = getResources().getDisplayMetrics().widthPixels;
            } else {
                mDialogSize.dialogWidth = (int) (mDialogSize.dialogWidth * getResources().getDisplayMetrics().density);
            }
            TraceWeaver.o(378);
        }
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            TraceWeaver.i(411);
            int dialogType = CENTER;
            String actionName = "";
            if (getArguments() != null) {
                Bundle args = requireArguments();
                dialogType = args.getInt("dialog_type", CENTER);
                actionName = args.getString("action_name", "");
            }
            int layoutId = (dialogType == BOTTOM) ? R.layout.member_captcha_layout_bottom_dialog : R.layout.member_captcha_layout_dialog;
            View view = requireActivity().getLayoutInflater().inflate(layoutId, null, false);
            RelativeLayout webContainer = view.findViewById(R.id.web_container);
            // The captcha view gets the pixel height computed in onCreate, so that step must
            // already have run. mListener receives the verify result.
            webContainer.addView(UCVerifyCaptcha.getVerifyCaptcha().getCaptchaView(getActivity(), mHtml, mDialogSize.dialogHeight, mListener));
            // The observer is attached to the activity, not the fragment. When the activity is
            // destroyed, the captcha view is detached from its container.
            getActivity().getLifecycle().addObserver(new LifecycleEventObserver() {
                {
                    TraceWeaver.i(326);
                    TraceWeaver.o(326);
                }

                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    TraceWeaver.i(330);
                    if(event == Lifecycle.Event.ON_DESTROY){
                        webContainer.removeAllViews();
                    }
                    TraceWeaver.o(330);
                }
            });
            Dialog dialog = create(dialogType, view, actionName);
            TraceWeaver.o(411);
            return dialog;
        }
        @Override
        public void onStart() {
            TraceWeaver.i(351);
            super.onStart();
            // Clears any click listener on the dialog window's content frame. The window exists
            // only once the dialog is built, which is why this runs in onStart rather than in
            // onCreateDialog.
            final Dialog dialog = getDialog();
            if (dialog != null) {
                final Window window = dialog.getWindow();
                if (window != null) {
                    final ViewGroup contentView = window.findViewById(android.R.id.content);
                    if (contentView != null) {
                        contentView.setOnClickListener(null);
                    }
                }
            }
            TraceWeaver.o(351);
        }
        /**
         * Builds either a non-draggable bottom sheet or a non-cancelable alert dialog. Each close
         * control or back-key path registers dismissAfter before it dismisses.
         */
        private Dialog create(int type, View view, String name){
            TraceWeaver.i(429);
            AppCompatDialog dialog;
            if(type == BOTTOM){
                dialog = new COUIBottomSheetDialog(requireContext(), R.style.DefaultBottomSheetDialog);
                ((COUIBottomSheetDialog)dialog).setContentView(view);
                ((COUIBottomSheetDialog)dialog).setOutSideViewTouchListener((v, event) -> {
                    //返回true拦截点击事件 避免点击一下消失掉底部弹框
                    return true;
                });
                // The listeners hold the dialog weakly, so the lambdas do not keep it alive. If
                // the reference has been cleared, the close action does nothing.
                WeakReference<COUIBottomSheetDialog> reference = new WeakReference<>((COUIBottomSheetDialog)dialog);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back is handled on key release and consumed, so the dialog's default
                        // back handling does not also run. Other keys pass through.
                        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                            COUIBottomSheetDialog dialog1 = reference.get();
                            if(dialog1 != null){
                                dismissAfter(dialog1);
                                dialog1.dismiss(false);
                            }
                            return true;
                        }
                        return false;
                    }
                });
                ((COUIBottomSheetDialog)dialog).O0(false);
                ((COUIBottomSheetDialog)dialog).getBehavior().setDraggable(false);
                // The close button follows the same order as the back key: dismissAfter first,
                // then dismiss.
                view.findViewById(R.id.dialog_close).setOnClickListener(v -> {
                    Dialog dialog1 = reference.get();
                    if(dialog1 != null){
                        dismissAfter(dialog1);
                        dialog1.dismiss();
                    }
                });
            }else {
                // mListener, the hosting activity, serves as the builder's Context.
                COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(mListener);
                builder.setCancelable(false);
                builder.setView(view);
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                TextView cancle = view.findViewById(R.id.tv_dialog_cancle);
                // A non-empty action name replaces the cancel button's layout text.
                if(!TextUtils.isEmpty(name)){
                    cancle.setText(name);
                }
                WeakReference<Dialog> reference = new WeakReference<>(dialog);
                cancle.setOnClickListener((v) -> {
                    Dialog dialog2 = reference.get();
                    if(dialog2 != null){
                        dismissAfter(dialog2);
                        dialog2.dismiss();
                    }
                });
            }
            // An empty listener makes the captcha root clickable, so taps on it are consumed there
            // instead of reaching parent views.
            view.findViewById(R.id.captcha_root).setOnClickListener(v -> {

            });
            TraceWeaver.o(429);
            return dialog;
        }
        /**
         * Only registers the dismiss listener. Callers must call it before dismiss, so that the
         * cancel result is sent and the activity finished when the dismissal completes.
         */
        private void dismissAfter(Dialog dialog){
            TraceWeaver.i(442);
            dialog.setOnDismissListener((dialog1)->{
                if(mListener != null){
                    mListener.sendCancelResult();
                }
                // Guarded by isAdded because requireActivity throws once the fragment is detached.
                if(isAdded()){
                    requireActivity().finish();
                }
            });
            TraceWeaver.o(442);
        }
    }
}
