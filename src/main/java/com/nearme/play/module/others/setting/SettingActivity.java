/*
 * Runs the settings screen: it binds the rows of the layout, shows the account name, app version
 * and push-notification state, and routes row taps through one onClick switch on view id. A
 * SettingViewModel supplies the user name and update-check results through LiveData, which the
 * activity observes and renders. Statistics are tied to module id 50 and page id 502, written into
 * the shared StatPageTracker on create and again on resume and echoed by onCreateStatPageInfo. The
 * push switch is only written back to SettingsPrefs in onDestroy, where a changed value also posts
 * a personal refresh event.
 */
package com.nearme.play.module.others.setting;

import account.AccountManager2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.nearme.play.R;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatPageTracker;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatSession;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.module.others.privacy.PrivacyActivity;
import com.nearme.play.viewmodel.SettingViewModel;
import com.dalreren.perftest.trace.TraceWeaver;

import appinfo.AppVersion;

import model.RefreshEvent;
import model.UpdateInfo;

import pagestat.StatPageInfo;
import factory.ViewModelFactory;

import router.LoginRouter;
import network.LoginStateUtils;

import util.ActivityLifecycleHelper;
import util.GameResultRouter;
import util.ServiceConfig;
import util.SettingsPrefs;
import util.StatementTextProvider;

public class SettingActivity extends BaseStatActivity implements View.OnClickListener {
    private SettingViewModel viewModel;
    private TextView accountNameText, updateStatusText, versionText, clearCacheText;
    private View accountView, checkingView, serviceView, versionView, logoutView;
    private TextView logoutText, accountHintText;
    private TextView versionNumberText, pushStatusText;
    private COUISwitch pushSwitch;
    private View privacyView;
    private View onlineServiceView;
    /**
     * Target of the online-service row; when null or empty, taps on that row do nothing.
     */
    private String onlineServiceUrl;

    public SettingActivity() {
        TraceWeaver.i(116188);
        TraceWeaver.o(116188);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(116191);
        setContentView(R.layout.play_activity_setting);
        // Tracker ids are set before the show event below, which reads them back from the tracker
        // rather than using literals.
        StatPageTracker.getInstance().setModuleId("50");
        StatPageTracker.getInstance().setPageId("502");
        StatPageTracker.getInstance().setExtraInfo(null);
        // Order matters: initData and initListeners write to the views that initViews looks up, so
        // views come first.
        initViews();
        initData();
        initListeners();
        StatContext.getInstance().createEvent(StatEvent.MINE_SHOW_SETTING, StatContext.getDefaultType(true))
                .add("page_id", StatPageTracker.getInstance().getPageId())
                .add("module_id", StatPageTracker.getInstance().getModuleId())
                .send();
        TraceWeaver.o(116191);
    }

    private void initViews() {
        TraceWeaver.i(116212);
        pushSwitch = (COUISwitch) findViewById(R.id.push_switch);
        accountView = findViewById(R.id.ll_user_name);
        serviceView = findViewById(R.id.ll_service);
        versionView = findViewById(R.id.ll_update);
        privacyView = findViewById(R.id.ll_privacy);
        logoutView = findViewById(R.id.btn_logout);
        onlineServiceView = findViewById(R.id.ll_online_service);
        accountNameText = (TextView) findViewById(R.id.tv_user_name);
        checkingView = findViewById(R.id.pb_updating);
        versionText = (TextView) findViewById(R.id.tv_game_center_version);
        updateStatusText = (TextView) findViewById(R.id.tv_update_status);
        accountHintText = (TextView) findViewById(R.id.tv_phone_account_hint);
        logoutText = (TextView) findViewById(R.id.tv_logout);
        clearCacheText = (TextView) findViewById(R.id.tv_cache_size);
        pushStatusText = (TextView) findViewById(R.id.tv_push_status);
        versionNumberText = (TextView) findViewById(R.id.tv_game_center_version_number);
        TraceWeaver.o(116212);
    }

    private void initData() {
        TraceWeaver.i(116218);
        viewModel = ViewModelFactory.get(this, SettingViewModel.class);
        setBackBtn();
        setTitle(R.string.label_setting);
        setFullScreen();
        // Logged-out users see a fixed placeholder string instead of a name; onResume repeats this
        // choice so the label follows login changes made on other screens.
        String currUserName = AccountManager2.isLoggedIn() ? viewModel.getUserName() : getString(R.string.play_server_never_connected_highlight);
        accountNameText.setText(currUserName);
        viewModel.getUserNameLiveData().observe(this, this::updateAccountName);
        viewModel.getUpdateLiveData().observe(this, this::updateVersionStatus);
        versionText.setText(LoginRouter.getVersionName());
        // Starts an update check whose result arrives later through the update LiveData observed
        // above and is handled by updateVersionStatus.
        viewModel.checkUpdate(this);
        versionNumberText.setText((String.valueOf(AppVersion.getVersionCode())));
        accountHintText.setText(StatementTextProvider.getText(R.string.play_settings_use_phone_account_hint));
        TraceWeaver.o(116218);
    }
    private void updateAccountName(String accountName) {
        accountNameText.setText(accountName);
    }

    /**
     * Ends the checking state: the progress view is hidden and the status text shown. A null info
     * is treated the same as no update available.
     */
    private void updateVersionStatus(UpdateInfo versionInfo) {
        updateStatusText.setVisibility(View.VISIBLE);
        checkingView.setVisibility(View.GONE);
        if (versionInfo != null && versionInfo.hasUpdate()) {
            updateStatusText.setText(R.string.play_settings_centerversion_can_update);
        } else {
            updateStatusText.setText(R.string.play_settings_centerversion_no_update);
        }
    }

    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        updatePushStatus(isChecked);
    }

    private void updatePushStatus(boolean isChecked) {
        TraceWeaver.i(116228);
        pushStatusText.setText(isChecked ? R.string.button_open : R.string.button_close);
        TraceWeaver.o(116228);
    }

    private void initListeners() {
        TraceWeaver.i(116232);
        // The stored value is applied before the listener is attached, so this initial setChecked
        // is not handled as a user change; the label is synced by hand right after.
        pushSwitch.setChecked(SettingsPrefs.isPushEnabled(this));
        updatePushStatus(pushSwitch.isChecked());
        pushSwitch.setOnCheckedChangeListener(this::onPushSwitchChanged);
        accountView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        versionView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        onlineServiceView.setOnClickListener(this);
        TraceWeaver.o(116232);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(116243);
        int id = v.getId();
        if (id == R.id.ll_privacy) {
            PrivacyActivity.start(this);
        } else if (id == R.id.ll_update) {
            StatContext.getInstance().createEvent(StatEvent.MINE_CLICK_VERSION, StatContext.getDefaultType(true))
                    .add("page_id", StatPageTracker.getInstance().getPageId())
                    .add("module_id", StatPageTracker.getInstance().getModuleId())
                    .send();
            // Offline taps show a toast and leave the current status untouched; TraceWeaver.o is
            // called before the early return so each i/o pair stays matched.
            if (!LoginStateUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.play_server_no_network, Toast.LENGTH_SHORT).show();
                TraceWeaver.o(116243);
                return;
            }
            viewModel.checkUpdate(this);
            // The status text stays hidden behind the progress view until updateVersionStatus runs
            // with the new result.
            updateStatusText.setVisibility(View.GONE);
            checkingView.setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_service) {
            StatContext.getInstance().createEvent(StatEvent.MINE_CLICK_SETTING_SERVICE, StatContext.getDefaultType(true))
                    .add("page_id", StatPageTracker.getInstance().getPageId())
                    .add("module_id", StatPageTracker.getInstance().getModuleId())
                    .send();
            String phoneNumber = ServiceConfig.getServicePhone();
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber)));
        } else if (id == R.id.ll_user_name) {
            StatContext.getInstance().createEvent(StatEvent.MINE_CLICK_SETTING_ACCOUNT, StatContext.getDefaultType(true))
                    .add("page_id", StatPageTracker.getInstance().getPageId())
                    .add("module_id", StatPageTracker.getInstance().getModuleId())
                    .send();
            // A logged-out tap always starts login, even offline; the toast only warns that the
            // network is down.
            if (!AccountManager2.isLoggedIn()) {
                if (!LoginStateUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.play_server_no_network, Toast.LENGTH_SHORT).show();
                }
                viewModel.login();
                TraceWeaver.o(116243);
                return;
            }
            viewModel.openAccountCenter(this);
        } else if (id == R.id.btn_logout) {
            // This branch only acts for a logged-out user, starting login in the same way as the
            // account row; with a logged-in user the tap does nothing here.
            if (!AccountManager2.isLoggedIn()) {
                if (!LoginStateUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.play_server_no_network, Toast.LENGTH_SHORT).show();
                }
                viewModel.login();
            }
        }else if (id==R.id.ll_online_service){
            if(!TextUtils.isEmpty(onlineServiceUrl)){
                Bundle bundle = new Bundle();
                // Two boolean extras, not_handle_keycode_back and is_online_service, travel with
                // the url and the feedback title string to the opened web page.
                bundle.putBoolean("not_handle_keycode_back", true);
                bundle.putBoolean("is_online_service", true);
                GameResultRouter.openWebPage(this, bundle, onlineServiceUrl, getResources().getString(R.string.user_center_item_feedback), 0);
            }
        }
        TraceWeaver.o(116243);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(116201);
        // Same module and page ids that onSafeCreate and onResume put into StatPageTracker.
        StatPageInfo pageInfo = new StatPageInfo("50", "502");
        TraceWeaver.o(116201);
        return pageInfo;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(116223);
        // Compares the switch with the stored preference and only writes when they differ, posting
        // the PERSONAL refresh event before saving; leaving the switch at its stored value writes
        // nothing. A null pushSwitch means initViews never ran, so nothing is saved.
        if (pushSwitch != null) {
            boolean isChecked = pushSwitch.isChecked();
            if (SettingsPrefs.isPushEnabled(this) != isChecked) {
                ActivityLifecycleHelper.post(new RefreshEvent(RefreshEvent.Type.PERSONAL));
                SettingsPrefs.setPushEnabled(this, isChecked);
            }
        }
        super.onDestroy();
        TraceWeaver.o(116223);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(116204);
        super.onResume();
        // The tracker is a shared singleton, so the ids are written again each time this page
        // returns to the foreground, before the session is refreshed.
        StatPageTracker.getInstance().setModuleId("50");
        StatPageTracker.getInstance().setPageId("502");
        StatPageTracker.getInstance().setExtraInfo(null);
        StatSession.refresh();
        String currUserName = AccountManager2.isLoggedIn() ? viewModel.getUserName() : getString(R.string.play_server_never_connected_highlight);
        accountNameText.setText(currUserName);
        TraceWeaver.o(116204);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
