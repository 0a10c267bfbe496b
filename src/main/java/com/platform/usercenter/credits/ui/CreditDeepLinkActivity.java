/*
 * Pass-through activity that reads the path of the incoming data Uri, starts the matching credits
 * page and then always finishes, so it never stays on the back stack. For /creditMarket it
 * forwards the url query parameter in a Bundle to CreditPageLauncher.e. The other known paths
 * start their pages with no extras, and an unknown path only finishes.
 */
package com.platform.usercenter.credits.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import credithelper.CreditPageLauncher;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.credits.UCCreditAgent;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;

@VisitPage(ignore = true)
public class CreditDeepLinkActivity extends AppCompatActivity {
    public CreditDeepLinkActivity() {
        TraceWeaver.i(5014);
        TraceWeaver.o(5014);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.platform.usercenter.credits.ui.CreditDeepLinkActivity");
        TraceWeaver.i(5021);
        super.onCreate(savedInstanceState);
        // finish() does not return from onCreate, so execution continues past it. The null check
        // on the Uri below keeps the switch from running in that case.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
        }

        Uri uri = getIntent().getData();
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            String path = uri.getPath();
            Bundle bundle;
            String url;
            // getPath() drops the query, so the cases match on the path alone. For example,
            // "/creditMarket?url=x" matches "/creditMarket". Matching is exact and case-sensitive.
            switch (path) {
                case "/creditInstructions":
                    UCCreditAgent.startCreditInstructionsActivity(this, (Bundle) null);
                    break;
                case "/creditMarket":
                    // Yields null when the Uri has no url parameter, and that null is stored in
                    // the Bundle unchanged.
                    url = uri.getQueryParameter("url");
                    bundle = new Bundle();
                    bundle.putString("url", url);
                    CreditPageLauncher.e(this, bundle);
                    break;
                case "/creditHistory":
                    UCCreditAgent.startCreditHistoryActivity(this, (Bundle) null);
                    break;
                case "/credit_sign_page":
                    UCCreditAgent.startCreditSignActivity(this, (Bundle) null);
                    break;
                case "/signRule":
                    this.startActivity(new Intent(this, SignRuleActivity.class));
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }

        // Runs on every path. finish() may already have been called above, in which case this
        // repeats it.
        this.finish();
        TraceWeaver.o(5021);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
