/*
 * Shows the captcha page inside a dialog layout sized from the intent's dialog size extra, and
 * reports the outcome through the base verify activity. initView sets the layout, calls initData
 * to resolve the size, wires the cancel button, then adds the view built by UCVerifyCaptcha with
 * this activity as its listener. The success and failure callbacks forward to the base class's
 * send methods.
 */
package com.platform.usercenter.member.captcha;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 基于弹窗的验证码检验
 */
@Deprecated
public class UCCaptchaDialogActivity extends UCCaptchaVerifyActivity implements UCVerifyCaptcha.UCCaptchaVerifyLisenter {

    private CaptchaPageResponse.DialogSize mDialogSize;
    private static final String KEY_SAVEINSTANCE_DIALOGSIZE = "SAVEINSTANCE_DIALOGSIZE";
    public UCCaptchaDialogActivity() {
        TraceWeaver.i(269);
        TraceWeaver.o(269);
    }

    @Override
    protected void initView(String captchaHtml, final int dialogType) {

        TraceWeaver.i(274);

        setContentView(R.layout.member_captcha_layout_dialog);

        // Must run before the captcha view is built, since that call reads
        // mDialogSize.dialogHeight.
        initData();

        findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {

            {

                TraceWeaver.i(246);

                TraceWeaver.o(246);

            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(252);
                sendCancelResult();
                TraceWeaver.o(252);
            }
        });

        //显示认证页
        final RelativeLayout webContainer = findViewById(R.id.web_container);
        // The captcha view gets the resolved pixel height; this activity passes no width to it.
        webContainer.addView(UCVerifyCaptcha.getVerifyCaptcha().getCaptchaView(
                this, captchaHtml, mDialogSize.dialogHeight,this));
        TraceWeaver.o(274);
    }

    private void initData() {
        TraceWeaver.i(294);
        mDialogSize = getIntent().getParcelableExtra(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_DIALOG_SIZE);
        if (mDialogSize == null) {
            mDialogSize = new CaptchaPageResponse.DialogSize();
        }
        // Zero or negative heights, including the zero in a freshly created DialogSize, fall back
        // to a dimension resource. Positive heights are scaled by density: for example, 301 at
        // density 2.75 gives 827.75, and the cast truncates it to 827 pixels.
        if (mDialogSize.dialogHeight <= 0) {
            //没取到设置一个默认的
            mDialogSize.dialogHeight = getResources().getDimensionPixelOffset(R.dimen.member_captcha_dialog_height_default);
        } else {
            mDialogSize.dialogHeight = (int) (mDialogSize.dialogHeight * getResources().getDisplayMetrics().density);
        }

        // A missing width falls back to the full screen width in pixels; a positive width is
        // scaled the same way as the height.
        if (mDialogSize.dialogWidth <= 0) {
            //没取到设置一个默认的
            mDialogSize.dialogWidth = getResources().getDisplayMetrics().widthPixels;
        } else {
            mDialogSize.dialogWidth = (int) (mDialogSize.dialogWidth * getResources().getDisplayMetrics().density);
        }
        TraceWeaver.o(294);
    }

    @Override
    public void onVerifySuccess(String verfiyInfo) {
        TraceWeaver.i(302);
        sendSuccessResult(verfiyInfo);
        TraceWeaver.o(302);
    }

    @Override
    public void onVerifyFail() {
        TraceWeaver.i(306);
        sendFailResult();
        TraceWeaver.o(306);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        TraceWeaver.i(282);
        if(outState != null){
            // The stored size is already in pixels, so restoring it must not scale it again.
            outState.putParcelable(KEY_SAVEINSTANCE_DIALOGSIZE,mDialogSize);
        }
        super.onSaveInstanceState(outState);
        TraceWeaver.o(282);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        TraceWeaver.i(289);
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null){
            mDialogSize = savedInstanceState.getParcelable(KEY_SAVEINSTANCE_DIALOGSIZE);
        }
        TraceWeaver.o(289);
    }
}
