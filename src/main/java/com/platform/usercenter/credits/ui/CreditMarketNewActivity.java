/*
 * Hosts the credits market fragment behind an optional CTA step and a cross-domain check. onCreate
 * fixes the orientation, reads extras and pushes the activity onto a shared static stack. It then
 * either waits for the CTA result or calls initMarketPage directly. initMarketPage may register a
 * login receiver, then calls showMarketOrCrossDomain(true), which either runs the cross-domain
 * flow before adding the fragment or adds the fragment at once. A login broadcast re-runs
 * showMarketOrCrossDomain(false), and onDestroy undoes the stack push and the receiver
 * registration.
 */
package com.platform.usercenter.credits.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import credithelper.UcAppInstallChecker;
import credithelper.DebugSwitch;

import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.heytap.usercenter.accountsdk.helper.Constants;
import com.heytap.usercenter.accountsdk.utils.UCAccountXor8Provider;
import com.heytap.webpro.tbl.theme.H5ThemeHelper;
import com.nearme.aidl.UserEntity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.UcCreditDispatcherManager;
import com.platform.usercenter.credits.core.base.CreditBaseActivity;
import com.platform.usercenter.credits.sdk.CreditConstant;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.UcVisitConstant;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.usercenter.credits.CreditMarketFragment;
import com.usercenter.credits.CreditMarketViewModel;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Stack;

import preload.UcPreLoadInstance;

@VisitPage(ignore = true)
public class CreditMarketNewActivity extends CreditBaseActivity {
    /**
     * Shared by every instance. It is created on first use, pushed in onCreate and removed from in
     * onDestroy.
     */
    public static Stack<CreditMarketNewActivity> activityStack;
    /**
     * Null until addMarketFragment runs. It can also point to a fragment that has been removed
     * during the cross-domain flow.
     */
    public CreditMarketFragment marketFragment = null;
    /**
     * Filled in onCreate from UcAppInstallChecker.g. It is read for KEY_FROM_TYPE and
     * KEY_FROM_PKG.
     */
    public HashMap<String, String> extras;
    /**
     * used to login completed
     */
    public AccountLoginReceiver loginReceiver;
    public CreditMarketViewModel viewModel;

    public CreditMarketNewActivity() {
        TraceWeaver.i(5794);
        TraceWeaver.o(5794);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        TraceWeaver.i(5826);
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.notifyThemeChanged(this, newConfig);
        TraceWeaver.o(5826);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.platform.usercenter.credits.ui.CreditMarketNewActivity");
        TraceWeaver.i(5806);
        // The orientation is requested before super.onCreate. A pad follows the orientation of the
        // activity behind it, while a phone ignores the orientation sensor.
        if (UCDeviceTypeFactory.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        viewModel = ViewModelProviders.of(this).get(CreditMarketViewModel.class);
        extras = UcAppInstallChecker.g(this);
        // When UcAppInstallChecker.u accepts the from-type extra, the window draws the system bar
        // backgrounds and shows over the lock screen.
        if (UcAppInstallChecker.u(extras.get(CreditConstant.KEY_FROM_TYPE))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.push(this);
        // A CTA status of 0 defers initMarketPage until the observed CTA result arrives. Any other
        // status initializes the page at once.
        if (UcCreditDispatcherManager.getInstance().getCtaStatus(this) == 0) {
            UcCreditDispatcherManager.getInstance().showCtaView(this).observe(this, this::handleCtaResult);
        } else {
            initMarketPage();
        }

        // The idle handler returns false, so it runs once on the first idle pass and is then
        // removed.
        Looper.myQueue().addIdleHandler(this::fixKeyboardOnIdle);
        TraceWeaver.o(5806);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(5813);
        if (activityStack != null) {
            activityStack.remove(this);
        }
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        super.onDestroy();
        TraceWeaver.o(5813);
    }

    @Override
    public void onLowMemory() {
        TraceWeaver.i(5820);
        super.onLowMemory();
        TraceWeaver.o(5820);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    /**
     * A result of 0 closes the activity without loading the market. Any other value continues with
     * initMarketPage. A null result would throw when intValue() is called.
     */
    private void handleCtaResult(Integer ret) {
        if (ret.intValue() == 0) {
            finish();
        } else {
            initMarketPage();
        }
    }

    public final void initMarketPage() {
        TraceWeaver.i(5833);
        DebugSwitch.b();
        // The receiver is registered only while mCrossUserDispatcher is set. It listens for two
        // login actions, and onReceive checks the same two.
        if (UcCreditDispatcherManager.getInstance().mCrossUserDispatcher != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(CreditConstant.ACTION_HEYTAP_ACCOUNT_LOGIN);
            filter.addAction(UCAccountXor8Provider.getProviderUsercenterAccountLoginComponentSafeXor8());
            loginReceiver = new AccountLoginReceiver(this);
            // When Version.hasT() is true, the overload that takes Context.RECEIVER_EXPORTED is
            // used. In both branches the permission from getComponentSafe limits who can send.
            if (Version.hasT()) {
                registerReceiver(loginReceiver, filter, CreditConstant.getComponentSafe(), null, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(loginReceiver, filter, CreditConstant.getComponentSafe(), null);
            }
        }
        showMarketOrCrossDomain(true);
        // The intent's url extra, when non-empty, is handed to UcPreLoadInstance.a after the
        // fragment flow has started.
        String marketUrl = getIntent().getStringExtra("url");
        if (!StringUtil.isEmpty(marketUrl))
            UcPreLoadInstance.a(new String[]{marketUrl});
        TraceWeaver.o(5833);
    }

    private boolean fixKeyboardOnIdle() {
        KeyboardUtils.fixAndroidBug5497(this);
        viewModel.a();
        return false;
    }

    /**
     * isInit is true from initMarketPage and false from the login receiver. A cross-domain user
     * always gets the fragment removed and the cross-domain view shown. Any other user gets the
     * fragment added only on the initial call, so a later login broadcast changes nothing for
     * them.
     */
    public final void showMarketOrCrossDomain(boolean isInit) {
        TraceWeaver.i(5844);
        if (UcCreditDispatcherManager.getInstance().isCrossDomainUser()) {
            if (marketFragment != null && marketFragment.isAdded()) {
                // commitAllowingStateLoss avoids the exception a plain commit throws once state
                // has been saved, for example when a broadcast arrives while the activity is
                // stopped.
                getSupportFragmentManager().beginTransaction().remove(marketFragment).commitAllowingStateLoss();
            }
            // isMine is true when the KEY_FROM_PKG extra equals this app's package name.
            boolean isMine = TextUtils.equals(getPackageName(), extras.get(CreditConstant.KEY_FROM_PKG));
            UcCreditDispatcherManager.getInstance().showCrossDomainUser(this, isMine).observe(this, this::handleCrossDomainResult);
        } else if (isInit) {
            addMarketFragment();
        }
        TraceWeaver.o(5844);
    }

    /**
     * The Boolean is ignored, so the fragment is added whatever the cross-domain flow reports.
     */
    private void handleCrossDomainResult(Boolean result) {
        addMarketFragment();
    }

    public final void addMarketFragment() {
        TraceWeaver.i(5853);
        // Reuses a fragment the FragmentManager already holds under this tag, such as one restored
        // after the activity is recreated. In that case the current intent extras are not applied
        // again.
        marketFragment = (CreditMarketFragment) getSupportFragmentManager().findFragmentByTag("CreditMarketFragment");
        if (marketFragment == null) {

            // The fragment's arguments are the whole set of intent extras, or an empty Bundle when
            // there are none.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            marketFragment = new CreditMarketFragment();
            marketFragment.setArguments(bundle);
        }
        // The isAdded guard keeps a reused fragment from being added a second time.
        if (!marketFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, marketFragment, "CreditMarketFragment").commitAllowingStateLoss();
        }
        TraceWeaver.o(5853);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(5829);
        super.onBackPressed();
        // Runs after super.onBackPressed. It records the back-key event id for the next visit
        // event.
        UcVisitAgent.getInstance().setNextFromEventId(UcVisitConstant.KEY_BACK_EVENT);
        TraceWeaver.o(5829);
    }

    /**
     * Holds the activity through a SoftReference so the receiver does not keep it strongly
     * reachable. If the reference has been cleared, a broadcast does nothing.
     */
    public static class AccountLoginReceiver extends BroadcastReceiver {
        public SoftReference<CreditMarketNewActivity> activityRef;

        public AccountLoginReceiver(CreditMarketNewActivity activity) {
            TraceWeaver.i(3550);
            activityRef = new SoftReference<>(activity);
            TraceWeaver.o(3550);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            TraceWeaver.setAppEndComponent(113, "com.platform.usercenter.credits.ui.CreditMarketNewActivity$a");
            TraceWeaver.i(3557);
            boolean credits = TextUtils.equals(intent.getAction(), CreditConstant.ACTION_HEYTAP_ACCOUNT_LOGIN);
            if (credits || TextUtils.equals(intent.getAction(), UCAccountXor8Provider.getProviderUsercenterAccountLoginComponentSafeXor8())) {
                // Only an explicit token-expiry result blocks the refresh. A missing or empty
                // user-entity extra, or a null parse result, leaves tokenExpire false and the page
                // is re-checked.
                String userEntity = intent.getStringExtra(Constants.EXTRA_NAME_BROADCAST_ACTION_USERENTITY);
                boolean tokenExpire = false;
                if (!TextUtils.isEmpty(userEntity)) {
                    UserEntity result = UserEntity.fromGson(Base64Helper.base64Decode(userEntity));
                    // For example, a base64 JSON user entity whose result is 30001004 sets
                    // tokenExpire, so showMarketOrCrossDomain is skipped.
                    if (result != null && result.getResult() == 30001004) { //token 失效
                        tokenExpire = true;
                    }
                }
                if (!tokenExpire) {
                    if (activityRef != null && activityRef.get() != null) {
                        CreditMarketNewActivity activity = activityRef.get();
                        activity.showMarketOrCrossDomain(false);
                    }
                }
            }
            TraceWeaver.o(3557);
        }
    }
}
