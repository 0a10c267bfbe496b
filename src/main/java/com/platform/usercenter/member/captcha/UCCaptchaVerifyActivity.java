/*
 * Runs captcha verification as an activity that reports its outcome to the caller through a
 * Messenger taken from the launching intent. onCreate validates the extras and calls initView,
 * which subclasses may override. Verify callbacks, back, the up button and an optional home-key
 * listener all end in sendResult. sendResult wraps the result in a Message, sends it when the
 * messenger is present, and finishes the activity.
 */
package com.platform.usercenter.member.captcha;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.theme.b_2;
import com.dalreren.perftest.trace.TraceWeaver;

public class UCCaptchaVerifyActivity extends AppCompatActivity implements
        HomeKeyDispacherHelper.HomeKeyDispatcherListener {
    private static final String TAG = "UCCaptchaVerifyActivity";
    private Messenger mRemoteMessenger;
    private HomeKeyDispacherHelper mHomeKeyDispatcherHelper;
    /**
     * Bit value 16, OR-ed into the decor view's system UI visibility flags in onCreate on platform
     * versions newer than M.
     */
    public final static int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 1 << 4;

    public UCCaptchaVerifyActivity() {
        TraceWeaver.i(562);
        TraceWeaver.o(562);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100 ,"com.platform.usercenter.member.captcha.UCCaptchaVerifyActivity");
        TraceWeaver.i(569);
        super.onCreate(savedInstanceState);
        b_2.i().b(this);
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            // 获取Activity所在Window的DecorView
            final View decorView = getWindow().getDecorView();
            // 通过addFlag让窗口负责绘制系统栏背景
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 修改Activity所在window的状态栏颜色（前景色），此时状态栏文字展示为深色--黑色
            int flag = decorView.getSystemUiVisibility() | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            decorView.setSystemUiVisibility(flag);
        }
        try {
            Intent intent = getIntent();
            // The home-key helper exists only when the caller asks for it, which is why onStart
            // and onStop check it for null.
            if (intent.getBooleanExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", false)) {
                mHomeKeyDispatcherHelper = new HomeKeyDispacherHelper(this);
            }
            mRemoteMessenger = intent.getParcelableExtra("EXTRA_CALLBACK_MESSENGER");
            String captchHtml = intent.getStringExtra("EXTRA_CAPTCHA_HTML");
            int dialogType = intent.getIntExtra("dialog_type", 0);
            // A missing callback messenger or empty HTML ends the activity with a parameter-error
            // result. With no messenger that result cannot be delivered, but sendResult still
            // finishes the activity.
            if(mRemoteMessenger == null || TextUtils.isEmpty(captchHtml)){
                final UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                result.success = false;
                result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR";
                sendResult(result);
                TraceWeaver.o(569);
                return;
            }
            initView(captchHtml, dialogType);
        }catch (Exception e){
            Log.e(TAG, "catch exception:" + e.toString());
            sendFailResult();
        }
        TraceWeaver.o(569);
    }
    /**
     * Default layout: the captcha view with a fixed height value of 1920 inside a full-width
     * RelativeLayout. Its listener forwards to the result senders.
     */
    protected void initView(String captchaHtml, int type){
        TraceWeaver.i(613);
        RelativeLayout root = new RelativeLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(UCVerifyCaptcha.getVerifyCaptcha().
                getCaptchaView(this, captchaHtml, 1920, new UCVerifyCaptcha.UCCaptchaVerifyLisenter() {
                    {
                        TraceWeaver.i(540);
                        TraceWeaver.o(540);
                    }

                    @Override
                    public void onVerifySuccess(String accessToken) {
                        TraceWeaver.i(544);
                        sendSuccessResult(accessToken);
                        TraceWeaver.o(544);
                    }

                    @Override
                    public void onVerifyFail() {
                        TraceWeaver.i(547);
                        sendFailResult();
                        TraceWeaver.o(547);
                    }
                }));
        setContentView(root);
        TraceWeaver.o(613);
    }
    @Override
    public void onBackPressed(){
        TraceWeaver.i(627);
        // Cancel is reported after the default back handling, and sendResult finishes the activity
        // as well.
        super.onBackPressed();
        sendCancelResult();
        TraceWeaver.o(627);
    }
    @Override
    protected void onDestroy(){
        TraceWeaver.i(623);
        // The messenger is cleared, so sendResult sends nothing after destruction.
        UCVerifyCaptcha.onDestory();
        mRemoteMessenger = null;
        super.onDestroy();
        TraceWeaver.o(623);
    }

    @Override
    public void onHomeKeyPress() {
        TraceWeaver.i(633);
        sendCancelResult();
        TraceWeaver.o(633);
    }

    @Override
    protected void onStart() {
        TraceWeaver.i(595);
        super.onStart();
        // Home-key registration follows the started state: it is registered in onStart and removed
        // in onStop.
        if(mHomeKeyDispatcherHelper != null){
            mHomeKeyDispatcherHelper.registerHomeKeyPress(this);
        }
        TraceWeaver.o(595);
    }

    @Override
    protected void onStop() {
        TraceWeaver.i(604);
        super.onStop();
        if(mHomeKeyDispatcherHelper != null){
            mHomeKeyDispatcherHelper.unRegisterHomeKeyPress(this);
        }
        TraceWeaver.o(604);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceWeaver.i(641);
        // The up button reports a cancel before the default handling runs.
        if(item.getItemId() == android.R.id.home){
            sendCancelResult();
        }
        boolean ret = super.onOptionsItemSelected(item);
        TraceWeaver.o(641);
        return ret;
    }
    protected void sendSuccessResult(String accessToken){
        TraceWeaver.i(662);
        UCVerifyCaptcha.UCCaptchaVerifyResult successResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
        successResult.success = true;
        successResult.result = accessToken;
        sendResult(successResult);
        TraceWeaver.o(662);
    }
    protected void sendCancelResult(){
        TraceWeaver.i(658);
        UCVerifyCaptcha.UCCaptchaVerifyResult cancelResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
        cancelResult.success = false;
        cancelResult.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CANCLE";
        sendResult(cancelResult);
        TraceWeaver.o(658);
    }
    protected void sendFailResult(){
        TraceWeaver.i(651);
        UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
        result.success = false;
        result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
        sendResult(result);
        TraceWeaver.o(651);
    }
    /**
     * Every result path goes through here. The message carries what = 111 and the result object,
     * and the activity finishes whether or not sending succeeded.
     */
    protected void sendResult(UCVerifyCaptcha.UCCaptchaVerifyResult result){
        TraceWeaver.i(665);
        Message msgResult = Message.obtain();
        msgResult.what = 111;
        msgResult.obj = result;
        try {
            // A null messenger skips sending without error.
            if(mRemoteMessenger != null) {
                mRemoteMessenger.send(msgResult);
            }
        }catch(RemoteException e) {
            Log.e(TAG, "catch exception:" + e.toString());
        }
        finish();
        TraceWeaver.o(665);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this,hasFocus);
    }
}
