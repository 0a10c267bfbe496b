/*
 * Forwards to the credits market page with a url taken from CreditPageLauncher.a, then finishes at
 * once. url is put first and the incoming intent extras are copied over it. An intent that carries
 * its own url extra therefore replaces the looked-up value: for example, an extra url="x" reaches
 * startCreditMarketActivity as "x".
 */
package com.platform.usercenter.credits.ui;

import android.os.Bundle;

import credithelper.UcAppInstallChecker;
import credithelper.CreditPageLauncher;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.credits.UCCreditAgent;
import com.platform.usercenter.credits.core.base.CreditBaseActivity;

/**
 * @description 积分规则说明
 */
@Deprecated
public class CreditsInstructionsActivity extends CreditBaseActivity {

    public CreditsInstructionsActivity() {
        TraceWeaver.i(5178);
        TraceWeaver.o(5178);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.platform.usercenter.credits.ui.CreditsInstructionsActivity");
        TraceWeaver.i(5188);
        super.onCreate(savedInstanceState);
        UcAppInstallChecker.g(this);
        String instructionsUrl = CreditPageLauncher.a(this);
        Bundle bundle = new Bundle();
        bundle.putString("url", instructionsUrl);
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }
        UCCreditAgent.startCreditMarketActivity(this, bundle);
        // Finishes right after starting the market page, so this activity does not remain behind
        // it.
        finish();
        TraceWeaver.o(5188);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

}
