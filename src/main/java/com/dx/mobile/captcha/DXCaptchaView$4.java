/*
 * Runnable that fetches a token from DXRisk for the view's app id and stores it on the view, which
 * it shares through package-private fields. When the view's script is already marked loaded, it
 * also posts the token to the view's main-thread handler as message 3. A null token ends the run
 * with no state changed.
 */
package com.dx.mobile.captcha;

import android.os.Message;

import com.dx.mobile.risk.DXRisk;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class DXCaptchaView$4 implements Runnable {
    public final DXCaptchaView captchaView;

    public DXCaptchaView$4(DXCaptchaView captchaView) {
        this.captchaView = captchaView;
        TraceWeaver.i(43269);
        TraceWeaver.o(43269);
    }

    @Override
    public void run() {
        TraceWeaver.i(43275);
        // This writes into the view's own mTokenConfig map, so initTokenConfig-style setup must
        // have left it non-null; put on a null map would throw here.
        this.captchaView.mTokenConfig.put("KEY_DELAY_MS_TIME", String.valueOf(2000));
        String token = DXRisk.getToken(this.captchaView.mAppId, this.captchaView.mTokenConfig);
        if (token == null) {
            TraceWeaver.o(43275);
            return;
        }
            // Only tokens over 40 characters are percent-encoded, so a 41-character token
            // containing "+" or "/" gets "%2B" or "%2F" in their place. If encoding fails, the raw
            // token is kept.
            if (token.length() > 40) {
                try {
                    token = URLEncoder.encode(token, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            DXCaptchaView dXCaptchaView = this.captchaView;
            dXCaptchaView.mToken = token;
            // When the script is not yet loaded, the token is only left in mToken and nothing is
            // posted.
            if (dXCaptchaView.mIsJsLoaded) {
            Message obtainMessage = this.captchaView.mUIHandler.obtainMessage(3);
            obtainMessage.obj = this.captchaView.mToken;
            obtainMessage.sendToTarget();
        }
        TraceWeaver.o(43275);
    }
}
