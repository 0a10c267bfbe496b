/*
 * Implements the credits SDK entry points on top of a shared web container, preload layer and page
 * launcher. init records the business region, sets up the app context and runtime environment,
 * runs web container setup once per process, starts visit tracking and registers the vip.* JS API
 * executors. The other methods build the credit market fragment, fetch sign-in info as LiveData,
 * or open credit pages through CreditPageLauncher, an installed user-center activity or a
 * translucent web activity. Preloading is gated by the per-instance mEnablePreload flag, while
 * static AtomicBooleans make the one-time setups run at most once across all instances.
 */
package com.platform.usercenter.credits.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import b10.UcAppInstallChecker;
import b10.CreditPageLauncher;
import b10.PreloadManagerHolder;
import b10.DebugSwitch;
import b10.SignInDataSource;
import b10.IntentResolver;
import b10.VipJsApiInterceptor;
import b10.PreloadHeaderProvider;
import b10.LoginJsApiInterceptor;
import b10.ShareJsApiInterceptor;
import b10.PayJsApiInterceptor;
import b10.AccountJsApiInterceptor;
import b10.MwsConfigProvider;

import com.heytap.webpro.preload.parallel.tbl.PreloadParallelManager;
import com.heytap.webpro.preload.tbl.api.IPreloadManager;
import com.heytap.webpro.preload.tbl.api.WebProPreloadManager;
import com.heytap.webpro.preload.tbl.api.http.impl.PreloadOkHttpEngine;
import com.heytap.webpro.tbl.WebProManager;
import com.heytap.webpro.tbl.jsapi.JsApiRegister;
import com.heytap.webpro.tbl.score.WebProScoreManager;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.BaseApp;
import androidx.annotation.Keep;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.credits.ServiceManager;
import com.platform.usercenter.credits.data.request.GetSignInfoRequest;
import com.platform.usercenter.credits.data.response.CreditSignInBean;
import com.platform.usercenter.credits.ui.TranslucentWebActivity;
import com.platform.usercenter.credits.widget.webview.executor.GetFromPkgInfoExecutor;
import com.platform.usercenter.credits.widget.webview.executor.OnFinishAllExecutor;
import com.platform.usercenter.credits.widget.webview.executor.OnFinishExecutor;
import com.platform.usercenter.credits.widget.webview.executor.PayTaskExecutor;
import com.platform.usercenter.mcnetwork.NetworkModule;
import com.platform.usercenter.mcnetwork.interceptor.HeaderInterceptor;
import com.platform.usercenter.mws.MwsAgent;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.usercenter.credits.CreditMarketFragment;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class CreditAgentWrapper implements CreditAgentInterface {
    /**
     * Shared by every instance; getAndSet(true) lets only the first caller, even among concurrent
     * threads, run the guarded setup, and the flag is set before that setup runs, so a setup that
     * throws is not retried.
     */
    private static AtomicBoolean mCreditPreloadInited;
    private static AtomicBoolean mUwsInited;
    /**
     * Per instance and false by default, so preloading does nothing until setPreloadEnable(true)
     * is called on this same instance.
     */
    private boolean mEnablePreload;

    static {
        TraceWeaver.i(3865);
        mUwsInited = new AtomicBoolean(false);
        mCreditPreloadInited = new AtomicBoolean(false);
        TraceWeaver.o(3865);
    }

    public CreditAgentWrapper() {
        TraceWeaver.i(3827);
        TraceWeaver.o(3827);
    }

    /**
     * Returns before touching the once flag when disabled, so a later enable can still run the
     * setup. Reads BaseApp.mContext, which init sets through BaseApp.init, so init is expected to
     * run first.
     */
    private void initPreload() {
        TraceWeaver.i(3839);
        if (!this.mEnablePreload) {
            TraceWeaver.o(3839);
            return;
        }
        if (!mCreditPreloadInited.getAndSet(true)) {
            PreloadManagerHolder.INSTANCE.parallelManager.setEnable(true);
            PreloadManagerHolder.INSTANCE.parallelManager.init(BaseApp.mContext);
            PreloadParallelManager parallelManager = PreloadManagerHolder.INSTANCE.parallelManager;
            // The HTTP engine reuses the SDK's OkHttp builder and adds a HeaderInterceptor, so
            // preload requests carry the headers supplied by PreloadHeaderProvider.
            new WebProPreloadManager.Builder().setParallelManagers(new IPreloadManager.IParallelManager[]{parallelManager}).setHttpEngine(new PreloadOkHttpEngine(new NetworkModule.Builder(null).build().providesOkHttpBuilder().addInterceptor(new HeaderInterceptor(BaseApp.mContext, new PreloadHeaderProvider())).build())).build();
        }
        TraceWeaver.o(3839);
    }

    private void initUcVisit(Context context) {
        TraceWeaver.i(3845);
        // The domain checker delegates to WebProScoreManager, so visit tracking only treats
        // domains that manager reports as available as user-center domains.
        new UcVisitAgent.Builder((Application) context.getApplicationContext()).setDebug(DebugSwitch.isDebug()).setOpenLog(UCLogUtil.getDecideResult()).setNodeStrategy(UcVisitNodeStrategyEnum.EASY).setUcDomainChecker(str -> WebProScoreManager.getInstance().isAvailableDomain(str)).create();
        TraceWeaver.o(3845);
    }

    private void initUws(Context context) {
        TraceWeaver.i(3831);
        // Runs once per process: WebProManager is initialized before MwsAgent is built, with the
        // five JS API interceptors attached in this order.
        if (!mUwsInited.getAndSet(true)) {
            WebProManager.with(context).setDebug(UCLogUtil.devMode()).init();
            new MwsAgent.Builder(context, MwsConfigProvider.getConfig(context)).addJsApiInterceptor(new LoginJsApiInterceptor()).addJsApiInterceptor(new PayJsApiInterceptor()).addJsApiInterceptor(new VipJsApiInterceptor()).addJsApiInterceptor(new AccountJsApiInterceptor()).addJsApiInterceptor(new ShareJsApiInterceptor()).forceUseSystemWeb(false).build();
        }
        TraceWeaver.o(3831);
    }

    /**
     * Only "OC", in any letter case, is rewritten to "CN"; every other value, null included, is
     * stored unchanged, because equalsIgnoreCase on the literal returns false for null.
     */
    private void setRegion(String str) {
        TraceWeaver.i(3852);
        if ("OC".equalsIgnoreCase(str)) {
            str = "CN";
        }
        ServiceManager.getInstance().setBuzRegion(str);
        TraceWeaver.o(3852);
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public Fragment getCreditMarketFragment(Context context, Bundle bundle) {
        TraceWeaver.i(3901);
        // Defaults go in first and the caller's bundle is merged over them, so caller keys win;
        // for example can_go_back=true from the caller replaces the default false.
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("extra_key_is_market_first_load", true);
        bundle2.putString(CreditConstant.CREDIT_TAB_PAGE_TYPE_KEY, CreditConstant.PAGE_TYPE_VIP_TAB);
        bundle2.putBoolean("can_go_back", false);
        bundle2.putBoolean("need_status_bar", true);
        if (bundle != null) {
            bundle2.putAll(bundle);
        }
        CreditMarketFragment creditMarketFragment = new CreditMarketFragment();
        creditMarketFragment.setArguments(bundle2);
        TraceWeaver.o(3901);
        return creditMarketFragment;
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public LiveData<Resource<CreditSignInBean>> getSignInfo(Context context) {
        TraceWeaver.i(3881);
        DebugSwitch.prepare();
        // Each call builds a new BaseNetworkBound around a fresh sign-in request and returns its
        // LiveData, so callers observe the Resource it produces rather than a shared cached one.
        LiveData<Resource<CreditSignInBean>> asLiveData = new BaseNetworkBound(new SignInDataSource.SignInNetworkCall(new SignInDataSource(), new GetSignInfoRequest())).asLiveData();
        TraceWeaver.o(3881);
        return asLiveData;
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public CreditAgentInterface init(Context context, String str) {
        TraceWeaver.i(3872);
        // The region is stored first because later launches read it back, for example as the
        // KEY_BUZ_REGION extra. BaseApp.init must run before initPreload, which reads
        // BaseApp.mContext.
        setRegion(str);
        BaseApp.init(context.getApplicationContext());
        UCRuntimeEnvironment.init(context);
        if (Version.hasQ()) {
            // On Android Q and above the night mode is set to -1, MODE_NIGHT_FOLLOW_SYSTEM, so
            // pages follow the system dark theme.
            AppCompatDelegate.setDefaultNightMode(-1);
        }
        initUws(context);
        initUcVisit(context);
        // Maps JS method names to executor classes, so web pages calling vip.onFinish,
        // vip.nativePay, vip.onFinishAll or vip.getFromPkgInfo reach native code.
        JsApiRegister register = JsApiRegister.INSTANCE;
        register.registerJsApiExecutor("vip.onFinish", OnFinishExecutor.class);
        register.registerJsApiExecutor("vip.nativePay", PayTaskExecutor.class);
        register.registerJsApiExecutor("vip.onFinishAll", OnFinishAllExecutor.class);
        register.registerJsApiExecutor("vip.getFromPkgInfo", GetFromPkgInfoExecutor.class);
        TraceWeaver.o(3872);
        // Returns this so calls can be chained after init.
        return this;
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public void refreshPreload() {
        TraceWeaver.i(3948);
        if (!this.mEnablePreload) {
            TraceWeaver.o(3948);
            return;
        }
        // initPreload does its setup only on the first enabled call, while the parallel config is
        // refreshed on every enabled call.
        initPreload();
        PreloadManagerHolder.INSTANCE.parallelManager.refreshParallelConfig();
        TraceWeaver.o(3948);
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public void setPreloadEnable(boolean z) {
        TraceWeaver.i(3944);
        // The flag is forwarded to the parallel manager at once, even before initPreload has run.
        // Disabling later does not reset the once flag, so re-enabling skips the setup.
        this.mEnablePreload = z;
        PreloadManagerHolder.INSTANCE.parallelManager.setEnable(z);
        TraceWeaver.o(3944);
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public void startCreditHistoryActivity(Context context, Bundle bundle) {
        TraceWeaver.i(3909);
        CreditPageLauncher.openPage(context, "CREDITS-RECORD", bundle);
        TraceWeaver.o(3909);
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public void startCreditInstructionsActivity(Context context, Bundle bundle) {
        TraceWeaver.i(3916);
        // Decision order: a forced SDK request opens the web page; otherwise an action is chosen
        // and started in the user-center package, falling back to the web page if no activity
        // resolves it or starting it throws.
        boolean z = false;
        if (bundle != null) {
            z = bundle.getBoolean("EXTRA_IS_FORCE_SDK", false);
        }
        UCLogUtil.i("UcCreditSdk", "------startCreditInstructionsActivity bForceSdk:" + z);
        if (z) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The url extra is always replaced with the instructions URL, overwriting any url the
            // caller passed.
            bundle.putString("url", CreditPageLauncher.getInstructionsUrl(context));
            CreditPageLauncher.openInstructionsWebPage(context, bundle);
            TraceWeaver.o(3916);
            return;
        }
        String str;
        // With the user-center app installed, the action comes from a decoded stored string chosen
        // by the exp flag first, so orange is only checked outside exp.
        if (UcAppInstallChecker.isUcAppInstalled(context)) {
            if (UCRuntimeEnvironment.sIsExp) {
                str = UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mkmf|mz&af|mf|&ik|agf&mpx&kzmla|{&af{|z}k|agf");
            } else if (UCRuntimeEnvironment.isOrange) {
                str = UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mkmf|mz&af|mf|&ik|agf&zmidem&kzmla|{&af{|z}k|agf");
            } else {
                str = UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mkmf|mz&af|mf|&ik|agf&kzmla|{&af{|z}k|agf");
            }
        } else if (UCRuntimeEnvironment.sIsExp) {
            if (UCRuntimeEnvironment.isOrange) {
                str = "com.usercenter.action.activity.credits.instruction.orange.exp";
            } else if (UCRuntimeEnvironment.isRed) {
                str = "com.usercenter.action.activity.credits.instruction.red.exp";
            } else {
                str = "com.usercenter.action.activity.credits.instruction.green.exp";
            }
        } else if (UCRuntimeEnvironment.isOrange) {
            str = "com.usercenter.action.activity.credits.instruction.orange";
        } else if (UCRuntimeEnvironment.isRed) {
            str = "com.usercenter.action.activity.credits.instruction.red";
        } else {
            str = "com.usercenter.action.activity.credits.instruction.green";
        }
        UCLogUtil.i("UcCreditSdk", "------startCreditInstructionsActivityAccordAction：" + str);
        // No activity handles the action: show the instructions web page instead
        if (!IntentResolver.isActionResolvable(context, str)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("url", CreditPageLauncher.getInstructionsUrl(context));
            CreditPageLauncher.openInstructionsWebPage(context, bundle);
            TraceWeaver.o(3916);
            return;
        }
        try {
            Intent intent = new Intent();
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity.
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(268435456);
            }
            intent.setAction(str);
            // Restricting the intent to the user-center package keeps another app that declares
            // the same action from receiving it.
            intent.setPackage(ApkInfoHelper.getUcPackage(context));
            intent.putExtra("APP_CODE", CreditConstant.appCode);
            intent.putExtra("KEY_FROM_PKG", context.getApplicationContext().getPackageName());
            intent.putExtra("KEY_BUZ_REGION", ServiceManager.getInstance().getBuzRegion());
            // Caller extras are added after the three fixed extras, so a bundle holding APP_CODE,
            // KEY_FROM_PKG or KEY_BUZ_REGION overrides them.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            TraceWeaver.o(3916);
        } catch (Exception e) {
            UCLogUtil.e("UcCreditSdk", e);
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("url", CreditPageLauncher.getInstructionsUrl(context));
            CreditPageLauncher.openInstructionsWebPage(context, bundle);
            TraceWeaver.o(3916);
        }
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public void startCreditMarketActivity(Context context, Bundle bundle) {
        TraceWeaver.i(3894);
        CreditPageLauncher.openMarket(context, bundle);
        TraceWeaver.o(3894);
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public void startCreditSignActivity(Context context, Bundle bundle) {
        TraceWeaver.i(3887);
        CreditPageLauncher.openSign(context, bundle);
        TraceWeaver.o(3887);
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public void startMemberActivity(Context context, Bundle bundle) {
        TraceWeaver.i(3929);
        // A null bundle or a missing or empty url opens the member home page; a non-empty url
        // sends the same bundle to the credit market launcher instead.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("url", ""))) {
            CreditPageLauncher.openPage(context, "MEMBER-HOME-PAGE", bundle);
        } else {
            startCreditMarketActivity(context, bundle);
        }
        TraceWeaver.o(3929);
    }

    @Override // com.platform.usercenter.credits.sdk.CreditAgentInterface
    public void startTranslucentWebActivity(Context context, Bundle bundle) {
        TraceWeaver.i(3936);
        int i = TranslucentWebActivity.DEFAULT_ZERO;
        // Explicit intent to TranslucentWebActivity; the caller's bundle extras are copied over
        // whole.
        Intent intent = new Intent(context, TranslucentWebActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        TraceWeaver.o(3936);
    }
}
