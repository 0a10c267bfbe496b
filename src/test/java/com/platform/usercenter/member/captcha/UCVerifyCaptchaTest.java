package com.platform.usercenter.member.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UCVerifyCaptchaTest {

    private static final String PAGE = "<html><body>captcha</body></html>";

    private final List<Message> results = new ArrayList<>();

    @After
    public void tearDown() {
        UCVerifyCaptcha.onDestory();
    }

    /** Starts the captcha dialog page as a caller does and gives back the page the dialog shows. */
    private UCCaptchaDialogActivity3 startCaptcha() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(Message.obtain(msg));
            }
        };
        UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(caller, handler, null, PAGE, false, 0);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(UCCaptchaDialogActivity3.class.getName(), started.getComponent().getClassName());
        UCCaptchaDialogActivity3 page = Robolectric.buildActivity(UCCaptchaDialogActivity3.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static Dialog captchaDialog(UCCaptchaDialogActivity3 page) {
        DialogFragment fragment = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("captcha");
        return fragment.getDialog();
    }

    private static JsPromptResult promptResult() throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object none = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        return ReflectionHelpers.callConstructor(JsPromptResult.class, ClassParameter.from(receiver, none));
    }

    @Test
    public void theCaptchaPageAnswerGoesBackToTheCallerAsAPassedCheck() throws Exception {
        UCCaptchaDialogActivity3 page = startCaptcha();
        ViewGroup container = captchaDialog(page).findViewById(R.id.web_container);
        WebView captchaView = (WebView) container.getChildAt(0);
        String answer = "{\"success\":true,\"result\":\"ticket-1\"}";

        captchaView.getWebChromeClient().onJsPrompt(captchaView, "", answer, "", promptResult());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(UCVerifyCaptcha.MSG_WHAT_UC_CAPTCHA_CALLBACK, results.get(0).what);
        UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) results.get(0).obj;
        assertTrue(result.success);
        assertEquals(answer, result.result);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedAnswerOrTheCancelButtonAnswerTheCallerWithTheirReasons() throws Exception {
        UCCaptchaDialogActivity3 page = startCaptcha();
        ViewGroup container = captchaDialog(page).findViewById(R.id.web_container);
        WebView captchaView = (WebView) container.getChildAt(0);
        captchaView.getWebChromeClient().onJsPrompt(captchaView, "", "{\"success\":false}", "", promptResult());
        shadowOf(Looper.getMainLooper()).idle();

        UCCaptchaDialogActivity3 second = startCaptcha();
        captchaDialog(second).findViewById(R.id.tv_dialog_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
        UCVerifyCaptcha.UCCaptchaVerifyResult failed = (UCVerifyCaptcha.UCCaptchaVerifyResult) results.get(0).obj;
        assertFalse(failed.success);
        assertEquals("CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR", failed.failReson);
        UCVerifyCaptcha.UCCaptchaVerifyResult cancelled = (UCVerifyCaptcha.UCCaptchaVerifyResult) results.get(1).obj;
        assertEquals("CAPTCHA_VERIFY_FAIL_REASON_CANCLE", cancelled.failReson);
        assertTrue(second.isFinishing());
    }
}
