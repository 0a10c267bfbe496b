/*
 * Static entry point to the credit SDK. Almost every public static method passes its arguments
 * straight to one CreditAgentWrapper, created when the class loads. Builder gathers the host's
 * dispatchers and app code. build() then sets the app code, initialises the wrapper with the host
 * region, registers the dispatchers with UcCreditDispatcherManager and installs a router service,
 * in that order. getExtInfo is the one method that does its own work: it turns the installed
 * user-center package's details into a JSON string.
 */
package com.platform.usercenter.credits;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import b10.UcAppInstallChecker;
import b10.MwsConfigProvider;

import com.google.gson.Gson;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.UcRouterAgent;
import androidx.annotation.Keep;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.credits.data.response.CreditSignInBean;
import com.platform.usercenter.credits.data.response.UcCreditExtInfo;
import com.platform.usercenter.credits.sdk.CreditAgentInterface;
import com.platform.usercenter.credits.sdk.CreditAgentWrapper;
import com.platform.usercenter.credits.sdk.CreditConstant;
import com.platform.usercenter.router.interfaces.IRouterService;

import x00.OapsLauncher;

@Keep
public class UCCreditAgent {

    public static final String EXTRA_URL = "url";
    /**
     * Declared as the interface type. It is assigned once in the static block and used by every
     * delegating static method and by the router's openWebView.
     */
    private static CreditAgentInterface mAgentWrapper;

    static {
        TraceWeaver.i(4786);
        // This runs at class load, so the wrapper exists even before build() has been called.
        mAgentWrapper = new CreditAgentWrapper();
        TraceWeaver.o(4786);
    }

    public UCCreditAgent() {
        TraceWeaver.i(4624);
        TraceWeaver.o(4624);
    }

    /**
     * Collects dispatchers and the app code. Each setter stores its argument and returns this for
     * chaining, and nothing takes effect until build(). Only the base dispatcher is checked there;
     * other dispatchers left unset are registered as null.
     */
    @Keep
    public static class Builder {
        /**
         * Used by build() both to read the host region and to initialise the wrapper.
         */
        private final Context mContext;
        private String mAppCode;
        private UcCreditInstantDispatcher mCreditInstantDispatcher;
        private UcCreditCtaDispatcher mCtaDispatcher;
        private UcCreditCrossUserDispatcher mCrossUserDispatcher;
        private UcExternalInfoDispatcher mExternalInfoDispatcher;
        private UcMemberInfoDispatcher mMemberInfoDispatcher;
        private UcAccountDispatcher mAccountDispatcher;
        private UcBaseDispatcher mBaseDispatcher;

        public Builder(Context context) {
            TraceWeaver.i(5559);
            mContext = context;
            TraceWeaver.o(5559);
        }

        public Builder setAccountDispatcher(UcAccountDispatcher accountDispatcher) {
            TraceWeaver.i(5585);
            mAccountDispatcher = accountDispatcher;
            TraceWeaver.o(5585);
            return this;
        }

        public Builder setAppCode(String appCode) {
            TraceWeaver.i(5568);
            mAppCode = appCode;
            TraceWeaver.o(5568);
            return this;
        }

        public Builder setBaseDispatcher(UcBaseDispatcher baseDispatcher) {
            TraceWeaver.i(5589);
            mBaseDispatcher = baseDispatcher;
            TraceWeaver.o(5589);
            return this;
        }

        public Builder setCreditCrossUserDispatcher(UcCreditCrossUserDispatcher crossUserDispatcher) {
            TraceWeaver.i(5575);
            mCrossUserDispatcher = crossUserDispatcher;
            TraceWeaver.o(5575);
            return this;
        }

        public Builder setCreditCtaDispatcher(UcCreditCtaDispatcher ctaDispatcher) {
            TraceWeaver.i(5572);
            mCtaDispatcher = ctaDispatcher;
            TraceWeaver.o(5572);
            return this;
        }

        public Builder setCreditInstantDispatcher(UcCreditInstantDispatcher ucCreditInstantDispatcher) {
            TraceWeaver.i(5570);
            mCreditInstantDispatcher = ucCreditInstantDispatcher;
            TraceWeaver.o(5570);
            return this;
        }

        public Builder setExternalInfoDispatcher(UcExternalInfoDispatcher externalInfoDispatcher) {
            TraceWeaver.i(5579);
            mExternalInfoDispatcher = externalInfoDispatcher;
            TraceWeaver.o(5579);
            return this;
        }

        public Builder setMemberInfoDispatcher(UcMemberInfoDispatcher memberInfoDispatcher) {
            TraceWeaver.i(5582);
            mMemberInfoDispatcher = memberInfoDispatcher;
            TraceWeaver.o(5582);
            return this;
        }

        /**
         * Registers a router with UcRouterAgent that maps its three open requests onto this SDK.
         * Web URLs go to the credit market activity, instant requests go to
         * UcCreditDispatcherManager, and openOaps data goes to OapsLauncher.
         */
        private void initUcRouter() {
            TraceWeaver.i(5565);
            UcRouterAgent.getInstance().setRouterService(new IRouterService() {

                {
                    TraceWeaver.i(2965);
                    TraceWeaver.o(2965);
                }

                @Override
                public void openWebView(Context context, String url) {
                    TraceWeaver.i(2969);
                    Bundle bundle = new Bundle();
                    // The key is the same string as EXTRA_URL, so the market activity receives the
                    // URL exactly as a direct startCreditMarketActivity caller would supply it.
                    bundle.putString("url", url);
                    mAgentWrapper.startCreditMarketActivity(context, bundle);
                    TraceWeaver.o(2969);
                }

                @Override
                public void openInstant(Context context, String pkgNameExt, String type) {
                    TraceWeaver.i(2973);
                    UcCreditDispatcherManager.getInstance().startInstant(context, pkgNameExt, type);
                    TraceWeaver.o(2973);
                }

                @Override
                public void openOaps(Context context, String data) {
                    // Hands over the router itself along with the context and data. Unlike the
                    // other two methods, this one makes no trace calls.
                    OapsLauncher.launch(this, context, data);
                }
            });
            TraceWeaver.o(5565);
        }

        public void build() {
            TraceWeaver.i(5593);
            // A missing base dispatcher stops the whole setup. The exception object is built but
            // only a warning is logged, so the app code, wrapper init, dispatcher registration and
            // router are all skipped.
            if (mBaseDispatcher == null) {
                RuntimeException e = new RuntimeException("credit sdk UcBaseDispatcher is null");
                //先不抛
                Log.w("credit2.3.1.0", "mBaseDispatcher is null");
                TraceWeaver.o(5593);
                return;
            }

            // The host region is read here for the log and read again below for the wrapper init.
            Log.w("UcCreditSdk", "credit2.3.1.0------init region:" + mBaseDispatcher.getHostRegion(mContext));

            // mAppCode is still null here if setAppCode was never called; it is stored as given.
            CreditConstant.setAppCode(mAppCode);

            // 启动初始化
            mAgentWrapper.init(mContext, mBaseDispatcher.getHostRegion(mContext));

            // 初始化UcCreditDispatcherManager
            UcCreditDispatcherManager.getInstance()
                    .registInstantDispatcher(mCreditInstantDispatcher)
                    .registCtaDispatcher(mCtaDispatcher)
                    .registCrossUserDispatcher(mCrossUserDispatcher)
                    .registExternalDispatcher(mExternalInfoDispatcher)
                    .registMemberInfoDispatcher(mMemberInfoDispatcher)
                    .registAccountDispatcher(mAccountDispatcher)
                    .registBaseDispatcher(mBaseDispatcher);
            // The router goes in last, after the dispatcher manager that its openInstant forwards
            // to has received its dispatchers.
            initUcRouter();
            TraceWeaver.o(5593);
        }

    }

    /**
     * Returns whatever fragment the wrapper builds. Like the other static methods below, it only
     * adds trace calls around the delegated call.
     */
    public static Fragment getCreditMarketFragment(Context context, Bundle bundle) {
        TraceWeaver.i(4649);
        Fragment creditMarketFragment = mAgentWrapper.getCreditMarketFragment(context, bundle);
        TraceWeaver.o(4649);
        return creditMarketFragment;
    }

    /**
     * The LiveData comes straight from the wrapper; observers get the sign-in result wrapped in
     * Resource.
     */
    public static LiveData<Resource<CreditSignInBean>> getSignInfo(Context context) {
        TraceWeaver.i(4634);
        LiveData<Resource<CreditSignInBean>> signInfo = mAgentWrapper.getSignInfo(context);
        TraceWeaver.o(4634);
        return signInfo;
    }

    /**
     * This is the same wrapper call the router's openWebView makes, with its bundle carrying only
     * "url".
     */
    public static void startCreditMarketActivity(Context context, Bundle bundle) {
        TraceWeaver.i(4643);
        mAgentWrapper.startCreditMarketActivity(context, bundle);
        TraceWeaver.o(4643);
    }

    public static void startCreditSignActivity(Context context, Bundle bundle) {
        TraceWeaver.i(4656);
        mAgentWrapper.startCreditSignActivity(context, bundle);
        TraceWeaver.o(4656);
    }

    public static void startCreditHistoryActivity(Context context, Bundle bundle) {
        TraceWeaver.i(4728);
        mAgentWrapper.startCreditHistoryActivity(context, bundle);
        TraceWeaver.o(4728);
    }

    public static void startCreditInstructionsActivity(Context context, Bundle bundle) {
        TraceWeaver.i(4735);
        mAgentWrapper.startCreditInstructionsActivity(context, bundle);
        TraceWeaver.o(4735);
    }

    /**
     * Fills a UcCreditExtInfo from the user-center package that UcAppInstallChecker finds, then
     * serialises it with Gson. When no package is found, nothing is filled and the object is
     * serialised with UcCreditExtInfo's own defaults.
     */
    public static String getExtInfo(Context context) {
        TraceWeaver.i(4742);
        UcCreditExtInfo extInfo = new UcCreditExtInfo();
        PackageInfo packageInfo = UcAppInstallChecker.getUcPackageInfo(context);
        if (packageInfo != null) {
            extInfo.ucPkgName = packageInfo.packageName;
            extInfo.ucVerName = packageInfo.versionName;
            // getLongVersionCode exists from API 28 (P) onward. Older devices use the int
            // versionCode field, which is widened on assignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                extInfo.ucVerCode = packageInfo.getLongVersionCode();
            } else {
                extInfo.ucVerCode = packageInfo.versionCode;
            }

            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // When applicationInfo is null, ucEnabled keeps its default.
            if (applicationInfo != null) {
                extInfo.ucEnabled = applicationInfo.enabled;
            }
            // This support flag is only checked when the package exists; otherwise it keeps its
            // default.
            extInfo.isSupportHeytapStore = MwsConfigProvider.isHeytapStoreSupported(context);
        }

        // A new Gson is made on each call. Because extInfo is never null, the result is always a
        // JSON object string, even when no fields were set.
        String json = new Gson().toJson(extInfo);
        TraceWeaver.o(4742);
        return json;
    }

    /**
     * 会员中心页面的跳转
     */
    public static void startMemberActivity(Context context, Bundle bundle) {
        // Like the other starters, this hands the bundle to the wrapper unchanged.
        TraceWeaver.i(4750);
        mAgentWrapper.startMemberActivity(context, bundle);
        TraceWeaver.o(4750);
    }

    /**
     * 加载半透明web页面
     */
    public static void startTranslucentWebActivity(Context context, Bundle bundle) {
        TraceWeaver.i(4757);
        mAgentWrapper.startTranslucentWebActivity(context, bundle);
        TraceWeaver.o(4757);
    }

    /**
     * 设置预载使能
     */
    public static void setPreloadEnable(boolean enable) {
        TraceWeaver.i(4766);
        // The flag is passed to the wrapper as given; refreshPreload below triggers a reload
        // through the same wrapper.
        mAgentWrapper.setPreloadEnable(enable);
        TraceWeaver.o(4766);
    }

    /**
     * 预载参数刷新
     */
    public static void refreshPreload() {
        TraceWeaver.i(4773);
        mAgentWrapper.refreshPreload();
        TraceWeaver.o(4773);
    }
}
