/*
 * Shows a rotating loading dialog, fetches the server config entry "sdk.pull.config.jumpLink"
 * through a BaseNetworkBound resource, and then opens a web page chosen by the intent's "url_type"
 * extra. The result arrives as LiveData observed on this activity, and handleConfigUrlResult
 * reacts to each emission: loading emissions are ignored, while a non-empty success or any other
 * final status dismisses the dialog and finishes the activity. The fetched string is only checked
 * for emptiness, and the target URL comes from UcAppInstallChecker.getUrlByType.
 */
package com.platform.usercenter.credits.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import creditcore.CreditPageLauncher;
import creditcore.DebugSwitch;
import creditcore.SignInDataSource;
import creditcore.SignInDataSource.ConfigFetch;
import creditcore.UcAppInstallChecker;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.request.GetServerConfigRequest;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 用于加载动态配置URL
 **/
@VisitPage(ignore = true)
public class LoadingConfigUrlActivity extends AppCompatActivity {

    /**
     * Built in loadConfigUrl before the fetch starts, and dismissed by handleConfigUrlResult with
     * no null check, so it must be set before any result is delivered.
     */
    public AlertDialog loadingDialog;

    public LoadingConfigUrlActivity() {
        TraceWeaver.i(3119);
        TraceWeaver.o(3119);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.platform.usercenter.credits.ui.LoadingConfigUrlActivity");
        TraceWeaver.i(3136);
        super.onCreate(savedInstanceState);
        loadConfigUrl();
        TraceWeaver.o(3136);
    }

    public final void loadConfigUrl() {
        TraceWeaver.i(3145);
        loadingDialog = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Rotating).create();
        loadingDialog.setTitle(R.string.credit_sdk_loading);
        // Skipping show on a finishing activity keeps the dialog off a window that is going away,
        // and the later dismiss calls still run.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
        DebugSwitch.beforeLoadConfigUrl();
        SignInDataSource configFetcher = new SignInDataSource();
        GetServerConfigRequest request = new GetServerConfigRequest("sdk.pull.config.jumpLink");
        final BaseNetworkBound<String> configUrlResource = new BaseNetworkBound<>(new ConfigFetch(configFetcher, request));
        LiveData<Resource<String>> liveData = configUrlResource.asLiveData();

        // With this activity as the lifecycle owner, results are delivered only while it is
        // started, and the observer is removed when it is destroyed.
        liveData.observe(this, resource -> handleConfigUrlResult(resource));
        TraceWeaver.o(3145);
    }

    private void handleConfigUrlResult(Resource<String> resource) {
        TraceWeaver.i(3127);
        // A success with null or empty data fails this test and falls into the branch below, which
        // shows resource.message as a toast and finishes.
        if (Resource.isSuccessed(resource.status) && !TextUtils.isEmpty(resource.data)) {
            loadingDialog.dismiss();
            // Without a non-empty "url_type" extra nothing is launched and the activity just
            // finishes.
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("url_type"))) {
                String ruleType = getIntent().getStringExtra("url_type");
                String toUrl = UcAppInstallChecker.getUrlByType(ruleType);
                if (TextUtils.isEmpty(toUrl)) {
                    UcAppInstallChecker.showToast(this, getString(R.string.credit_sdk_error_tip, String.valueOf(660001)));
                    UCLogUtil.e("LoadingConfigUrlActivity", "url is null, rulType:" + ruleType);
                } else {
                    Bundle bundle = new Bundle();
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        // Incoming extras go in first, so the "url" put next replaces any "url"
                        // the intent carried.
                        bundle.putAll(getIntent().getExtras());
                    }
                    bundle.putString("url", toUrl);
                    CreditPageLauncher.startWebPage(this, bundle);
                }
            }
            // Runs on every success path: when a page was launched, when the URL was empty, and
            // when no type was given.
            finish();
        } else if (!Resource.isLoading(resource.status)) {
            UCLogUtil.e("UcCreditSdk", "getConfigUrl:" + resource.code + " ," + resource.message);
            loadingDialog.dismiss();
            UcAppInstallChecker.showToast(this, resource.message);
            finish();
        }
        TraceWeaver.o(3127);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

}
