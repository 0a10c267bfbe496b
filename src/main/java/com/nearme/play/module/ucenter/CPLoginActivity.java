/*
 * Entry activity for CP mode that gets the user logged in and then opens either a game-result page
 * or CPActivity. Outside CP mode it forwards the launch intent to LauncherActivity and closes. In
 * CP mode it builds the button and view model first, because both login paths use them. With
 * FeatureSwitch on, it asks the view model to log in straight away, and the observed result
 * decides where to go. With the switch off, it either forwards the intent to the login screen or
 * lets the view model check the existing login.
 */
package com.nearme.play.module.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nearme.play.app.App;
import com.nearme.play.app.BaseApp;
import com.nearme.play.app_common.R;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.module.cp.CPActivity;
import com.nearme.play.module.main.LauncherActivity;
import com.nearme.play.viewmodel.LoginViewModel;
import com.dalreren.perftest.trace.TraceWeaver;

import ev.LoginRouter;

import mi.ActivityInitHelper;
import mi.LoginStateUtils;

import nj.FeatureSwitch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sf.LoginSystemAccountEvent;

import sh.DeepLinkHandler;

import pagestat.StatPageInfo;

import xg.ViewModelFactory;

import yg.CpConfig;
import yg.ActivityLifecycleHelper;
import yg.GameResultRouter;

public class CPLoginActivity extends BaseStatActivity {
    private Button loginButton;
    private LoginViewModel loginViewModel;
    public CPLoginActivity() {
        TraceWeaver.i(128224);
        TraceWeaver.o(128224);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(128225);
        if (!BaseApp.isCpMode()) {
            Intent intent = getIntent();
            // A missing launch intent is replaced with an empty one so setClass does not fail;
            // otherwise the original extras reach LauncherActivity.
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(this, LauncherActivity.class);
            startActivity(intent);
            finish();
            TraceWeaver.o(128225);
            return;
        }
        // Registration happens only on the CP path; onDestroy unregisters under the same isCpMode
        // check.
        ActivityLifecycleHelper.register(this);

        setContentView(R.layout.launcher_activity_main);
        ActivityInitHelper.init(this);
        initButton();
        initViewModel();

        if(FeatureSwitch.isEnabled()){
            login();
        }else {
            startAccountLogin();
        }

        TraceWeaver.o(128225);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(128226);
        StatPageInfo statPageInfo = new StatPageInfo("50", "505");
        TraceWeaver.o(128226);
        return statPageInfo;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(128227);
        // Mirrors the check in onSafeCreate, since the non-CP path finishes before it registers.
        if (BaseApp.isCpMode()) {
            ActivityLifecycleHelper.unregister(this);
        }
        super.onDestroy();
        TraceWeaver.o(128227);
    }

    private void startAccountLogin() {
        TraceWeaver.i(128231);
        // This path runs only with FeatureSwitch off, so the button is already GONE; it is also
        // made unclickable.
        loginButton.setClickable(false);
        if (!LoginStateUtils.isLogin(App.getAppContext())) {
            Intent intent = getIntent();
            // The incoming intent is reused, so its extras reach the login activity, which starts
            // with NEW_TASK and CLEAR_TOP.
            intent.setClass(this, LoginRouter.getLoginActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // A missing intent or missing extra counts as not from a deep link, so checkLogin gets
            // true; a deep-link launch passes false.
            boolean fromDeepLink = getIntent() != null && getIntent().getBooleanExtra("form_oaps_deep_link", false);
            loginViewModel.checkLogin(!fromDeepLink);
            DeepLinkHandler.handle(this, getIntent());
        }
        TraceWeaver.o(128231);
    }
    private void login() {
        TraceWeaver.i(128232);
        loginViewModel.requestLogin();
        TraceWeaver.o(128232);
    }

    private void initButton() {
        TraceWeaver.i(128228);
        loginButton = (Button) findViewById(R.id.login_activity_btn);

        if (FeatureSwitch.isEnabled()) {
            loginButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
        }

        loginButton.setOnClickListener(this::onLoginButtonClick);
        TraceWeaver.o(128228);
    }

    private void onLoginButtonClick(View view) {
        login();
    }

    /**
     * Results are ignored while FeatureSwitch is off. Code 0 means success and closes this
     * activity after routing. Any other code shows a failure toast and leaves the activity open,
     * so the visible button can retry.
     */
    private void onLoginResult(Integer code) {
        if (FeatureSwitch.isEnabled()) {
            if(code == 0){
                Intent intent = getIntent();
                String mode = intent.getStringExtra("Mode");
                String extra = intent.getStringExtra("Extra");

                // For example, Mode "GameResult" passes the Extra string to the game-result route;
                // any other or absent Mode opens CPActivity with the package name and keys from
                // CpConfig.
                if (mode != null && mode.equals("GameResult")){
                    GameResultRouter.openGameResult(this, extra);
                }else{
                    Intent intent2 = new Intent(this, CPActivity.class);
                    intent2.putExtra("pkgName", CpConfig.getPkgName());
                    intent2.putExtra("appKey", CpConfig.getAppKey());
                    intent2.putExtra("appSecret", CpConfig.getAppSecret());
                    startActivity(intent2);
                }
                finish();
            }else {
                Toast.makeText(this, "登录失败,请安装\"Acme会员\"并用正式账号登录", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void initViewModel() {
        TraceWeaver.i(128229);

        loginViewModel = ViewModelFactory.get(this, LoginViewModel.class);
        // Observing with this activity as owner binds delivery to its lifecycle, so onLoginResult
        // runs only while the activity is active.
        loginViewModel.getLoginResult().observe(this, this::onLoginResult);

        TraceWeaver.o(128229);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change of this activity to TraceWeaver.
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSystemAccountEvent(LoginSystemAccountEvent event) {
        TraceWeaver.i(128230);
        TraceWeaver.o(128230);
    }
}
