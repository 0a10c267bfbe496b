/*
 * Shows the sign-in rules page, requesting the body text from a SignInDataSource and rendering it
 * as HTML, with an MwsLoadingErrorView acting as loading indicator, error display and retry
 * button. onCreate sizes the scroll container to the grid column layout. It then either loads the
 * rules at once or first waits on a CTA prompt, whose LiveData result decides between loading and
 * finishing. Every load, including retries from the error view, goes through loadSignRule, and
 * handleSignRuleResult handles each emission.
 */
package com.platform.usercenter.credits.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;

import creditcore.DebugSwitch;
import creditcore.SignInDataSource;
import creditcore.UcAppInstallChecker;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.ServiceManager;
import com.platform.usercenter.credits.UcCreditDispatcherManager;
import com.platform.usercenter.credits.core.base.CreditBaseActivity;
import com.platform.usercenter.credits.data.request.GetSignRuleRequest;
import com.platform.usercenter.credits.respository.ICreditRepository;
import com.platform.usercenter.support.widget.MwsLoadingErrorView;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.UcVisitConstant;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.Views;

/**
 * 签到规则
 */
@VisitPage(desc = "签到规则页", pid = "credit_sign_rule")
public class SignRuleActivity extends CreditBaseActivity {

    /**
     * Set in onCreate before any call to loadSignRule, which reads it.
     */
    public ICreditRepository repository;
    public TextView ruleView;
    /**
     * Put into its loading state by each load, and a click on it starts another load.
     */
    public MwsLoadingErrorView errorView;
    /**
     * A CTA status of zero makes onCreate show the CTA prompt and makes onCtaStatusChanged finish
     * the activity.
     */
    private static final int DEFAULT_ZERO = 0;

    public SignRuleActivity() {
        TraceWeaver.i(4806);
        TraceWeaver.o(4806);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.platform.usercenter.credits.ui.SignRuleActivity");
        TraceWeaver.i(4823);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sign_rule);
        RelativeLayout root = findViewById(R.id.container);
        setupAppBar(true, root, root);
        repository = new SignInDataSource();
        View scrollView = Views.findViewById(this, R.id.scrollview);
        ViewCompat.setNestedScrollingEnabled(scrollView, true);
        toolbar.setTitle(getString(R.string.credit_sign_rules));
        ruleView = Views.findViewById(this, R.id.rule);
        errorView = Views.findViewById(this, R.id.error_view);
        errorView.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(1457);
                TraceWeaver.o(1457);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(1463);
                loadSignRule();
                TraceWeaver.o(1463);
            }
        });

        // 计算主体内容宽度，自动适配
        View paddingLayout = Views.findViewById(this, R.id.scrollview);
        ViewGroup.LayoutParams layoutParams = paddingLayout.getLayoutParams();
        int screenWidth = UcAppInstallChecker.getScreenWidth(this);
        int columnGap = UcAppInstallChecker.getColumnGap(this);
        // Usable columns are the total minus the margin columns on both sides, and the width adds
        // one gap between each pair of columns; for example, 4 columns of 80 px with a 16 px gap
        // give 4 × 80 + 3 × 16 = 368 px.
        int column = UcAppInstallChecker.getColumnCount(this)
                - UcAppInstallChecker.getMarginColumnCount(this) * 2;
        layoutParams.width = UcAppInstallChecker.getColumnWidth(this, screenWidth, columnGap) * column
                + (column - 1) * columnGap;
        paddingLayout.setLayoutParams(layoutParams);

        // Rules are not requested until the CTA status is non-zero, either already or after the
        // prompt reports back.
        if (UcCreditDispatcherManager.getInstance().getCtaStatus(this) == DEFAULT_ZERO) {
            UcCreditDispatcherManager.getInstance().showCtaView(this).observe(this, this::onCtaStatusChanged);
        } else {
            DebugSwitch.beforeLoadSignRule();
            loadSignRule();
        }
        TraceWeaver.o(4823);
    }

    private void onCtaStatusChanged(Integer status) {
        TraceWeaver.i(4816);
        // A zero status from the prompt closes the page without loading anything.
        if (status == DEFAULT_ZERO) {
            finish();
        } else {
            DebugSwitch.beforeLoadSignRule();
            loadSignRule();
        }
        TraceWeaver.o(4816);
    }

    /**
     * Each call, including each retry, asks the repository again and attaches another observer
     * tied to this activity.
     */
    public final void loadSignRule() {
        TraceWeaver.i(4841);
        errorView.startLoading();
        String pkg = ServiceManager.getInstance().getFromPkgName();
        // The request carries the package name held by ServiceManager and the value of
        // UCDeviceInfoUtil.getOSIMEI.
        GetSignRuleRequest request = new GetSignRuleRequest(pkg, UCDeviceInfoUtil.getOSIMEI(this));
        LiveData<Resource<String>> data = repository.getSignRule(request);
        data.observe(this, resource -> handleSignRuleResult(resource));
        TraceWeaver.o(4841);
    }

    /**
     * Statuses that are neither success nor error change nothing, so the error view stays in its
     * loading state until a final status arrives.
     */
    private void handleSignRuleResult(Resource<String> resource) {
        if (Resource.isSuccessed(resource.status)) {
            errorView.endLoading();
            errorView.setVisibility(View.GONE);
            ruleView.setText(Html.fromHtml(resource.data));
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.w("UcCreditSdk", "getSignRule error code:" + resource.code + "  " + resource.message);
            errorView.endLoading(resource.code);
            // Code -1001 shows the local connection-failed string, and any other error code shows
            // the server's message.
            if (resource.code == -1001) {
                UcAppInstallChecker.showToast(this, getString(R.string.credit_conncet_failed));
            } else {
                UcAppInstallChecker.showToast(this, resource.message);
            }
        }
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(4834);
        super.onBackPressed();
        //visit
        UcVisitAgent.getInstance().setNextFromEventId(UcVisitConstant.KEY_BACK_EVENT);
        TraceWeaver.o(4834);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
