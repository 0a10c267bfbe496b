/*
 * Runs the settings page. onSafeCreate sets the layout and title, wires up the list items, gets
 * the SettingViewModel and records a show event. onResume re-applies the statistics ids and shows
 * the real-name item only when an account is logged in. Every clickable item shares one onClick
 * that branches on the view id to open account, privacy, about, dialer, policy, notification,
 * storage or real-name screens, sending statistics events for some of them. Statistics ids live in
 * the shared StatManager and the events read them back from there, so the ids must be set before
 * any event is sent.
 */
package com.nearme.play.module.ucenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.nearme.play.R;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatLifecycle;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.play.viewmodel.SettingViewModel;
import com.dalreren.perftest.trace.TraceWeaver;

import an.PrivacyHelper;

import ei.AccountStateChecker;

import li.RealNameChecker;

import vg.ViewModelLocator;

import wg.ResourceStrings;
import wg.AppConfig;

import gh.FeatureSwitch;

import pagestat.StatPageInfo;

/**
 * 个人中心设置页
 */
public class NewSettingsActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * Found in bindItems; onResume hides it with INVISIBLE, which keeps its space, whenever no
     * account is logged in.
     */
    private View realNameEntry;

    /**
     * Set in initData after bindItems has attached the listeners but still within onSafeCreate, so
     * it is present before any click reaches onClick.
     */
    private SettingViewModel settingViewModel;

    public NewSettingsActivity() {
        TraceWeaver.i(113429);
        TraceWeaver.o(113429);
    }

    /**
     * Starts the page with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        TraceWeaver.i(113436);
        context.startActivity(new Intent(context, NewSettingsActivity.class));
        TraceWeaver.o(113436);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        TraceWeaver.i(113480);
        super.onActivityResult(requestCode, resultCode, data);
        TraceWeaver.o(113480);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(113447);
        setContentView(R.layout.activity_setting);
        setBackBtn();
        setTitle(R.string.title_settings);
        bindItems();
        initData();
        // The page and module ids must be in StatManager before the show event, because the event
        // reads them back from there.
        StatManager.getInstance().setPageId("50");
        StatManager.getInstance().setModuleId("502");
        // The extra is cleared to null, so events sent from here carry no extra set earlier.
        StatManager.getInstance().setExtra(null);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.MINE_SHOW_SETTING, StatContext.getDefaultType(true))
                .add("page_id", StatManager.getInstance().getPageId())
                .add("module_id", StatManager.getInstance().getModuleId())
                .send();
        TraceWeaver.o(113447);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(113472);
        super.onResume();
        // StatManager is shared, so the same ids are set again on every resume before
        // StatLifecycle is refreshed; clicks that follow report page 50 and module 502.
        StatManager.getInstance().setPageId("50");
        StatManager.getInstance().setModuleId("502");
        StatManager.getInstance().setExtra(null);
        StatLifecycle.refresh();
        if(realNameEntry != null) {
            if(AccountStateChecker.isLoggedIn()) {
                realNameEntry.setVisibility(View.VISIBLE);
            } else {
                realNameEntry.setVisibility(View.INVISIBLE);
            }
        }
        TraceWeaver.o(113472);
    }

    private void initData() {
        TraceWeaver.i(113467);
        settingViewModel = ViewModelLocator.get(this, SettingViewModel.class);
        TraceWeaver.o(113467);
    }

    private void bindItems() {
        TraceWeaver.i(113455);
        // Each item gets a position number within its card group: account 1, the next three 2,
        // storage 3, then game privacy 1, the following five 2 and about 3.
        COUICardListSelectedItemLayout layout_account = findViewById(R.id.layout_item_account);
        layout_account.setPositionInGroup(1);
        COUICardListSelectedItemLayout layout_real_name = findViewById(R.id.layout_item_real_name);
        layout_real_name.setPositionInGroup(2);
        COUICardListSelectedItemLayout layout_privacy_setting = findViewById(R.id.layout_item_privacy_setting);
        layout_privacy_setting.setPositionInGroup(2);
        COUICardListSelectedItemLayout layout_message_notification = findViewById(R.id.layout_item_message_notification);
        layout_message_notification.setPositionInGroup(2);
        COUICardListSelectedItemLayout layout_item_storage = findViewById(R.id.layout_item_storage);
        layout_item_storage.setPositionInGroup(3);
        COUICardListSelectedItemLayout layout_game_privacy = findViewById(R.id.layout_item_game_privacy);
        layout_game_privacy.setPositionInGroup(1);
        COUICardListSelectedItemLayout layout_agreement_opensource = findViewById(R.id.layout_item_agreement_opensource);
        layout_agreement_opensource.setPositionInGroup(2);
        COUICardListSelectedItemLayout layout_intellectual_property = findViewById(R.id.layout_item_intellectual_property);
        layout_intellectual_property.setPositionInGroup(2);
        ((COUICardListSelectedItemLayout) findViewById(2131298677)).setPositionInGroup(2);
        COUICardListSelectedItemLayout layout_item_contact = findViewById(R.id.layout_item_contact);
        layout_item_contact.setPositionInGroup(2);
        COUICardListSelectedItemLayout layout_minor_protection = findViewById(R.id.layout_item_minor_protection);
        layout_minor_protection.setPositionInGroup(2);
        COUICardListSelectedItemLayout layout_item_about = findViewById(R.id.layout_item_about);
        layout_item_about.setPositionInGroup(3);

        realNameEntry = findViewById(2131298681);

        // Nine items get this activity as their listener here; the storage item gets it only
        // below, and only when it is shown.
        layout_account.setOnClickListener(this);
        layout_privacy_setting.setOnClickListener(this);
        layout_item_about.setOnClickListener(this);
        layout_item_contact.setOnClickListener(this);
        layout_game_privacy.setOnClickListener(this);
        layout_agreement_opensource.setOnClickListener(this);
        layout_minor_protection.setOnClickListener(this);
        layout_real_name.setOnClickListener(this);
        layout_message_notification.setOnClickListener(this);
        // The storage item is shown and clickable only when both the version check and the feature
        // switch pass; otherwise GONE removes it from the layout and it never gets a listener.
        if(FeatureSwitch.getVersionCode() >= 1081 && FeatureSwitch.isEnabled(108111)) {
            layout_item_storage.setVisibility(View.VISIBLE);
            layout_item_storage.setOnClickListener(this);
        } else {
            layout_item_storage.setVisibility(View.GONE);
        }
        TraceWeaver.o(113455);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(113484);
        int id = v.getId();
        if (id == R.id.layout_item_account) {
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.MINE_CLICK_SETTING_ACCOUNT, StatContext.getDefaultType(true))
                    .add("page_id", StatManager.getInstance().getPageId())
                    .add("module_id", StatManager.getInstance().getModuleId())
                    .send();
            // Passes the module id before the page id, both read from StatManager.
            AccountSettingActivity.Companion.start(this, StatManager.getInstance().getModuleId(),
                StatManager.getInstance().getPageId());
        } else if (id == R.id.layout_item_privacy_setting) {
            PrivacySettingsActivity.start(getContext());
        } else if (id == R.id.layout_item_about) {
            startActivityForResult(new Intent(this, AboutGameSettingsActivity.class), 1);
        } else if (id == R.id.layout_item_contact) {
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.MINE_CLICK_SETTING_SERVICE, StatContext.getDefaultType(true))
                    .add("page_id", StatManager.getInstance().getPageId())
                    .add("module_id", StatManager.getInstance().getModuleId())
                    .send();
            String phone = AppConfig.getServicePhone();
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        } else if (id == R.id.layout_item_game_privacy) {
            // 游戏隐私协议
            PrivacyWebActivity.start(this, 0, ResourceStrings.getString(R.string.title_game_privacy));
        } else if (id == R.id.layout_item_agreement_opensource) {
            // 服务协议
            PrivacyWebActivity.start(this, 1, ResourceStrings.getString(R.string.title_agreement_opensource));
        } else if (id == R.id.layout_item_minor_protection) {
            // 青少年保护指引协议
            PrivacyWebActivity.start(this, 2, ResourceStrings.getString(R.string.title_minor_protection));
        }
        else if(id == R.id.layout_item_message_notification) {
            //消息通知
            startActivity(new Intent(this, MessageNotificationSetting.class));

        } else if(id == R.id.layout_item_storage) {
            // 缓存清理
            startActivity(new Intent(this, StorageSettingActivity.class));
        } else if (id == R.id.layout_item_real_name) {
            //查询实名
            String url = AppConfig.getRealNameUrl();
            // An empty configured URL falls back to the fixed real-name query page; the URL is
            // used only when the account is already verified.
            if(TextUtils.isEmpty(url)) {
                url = "https://activity.example/static/page.html#/realNameQuery";
            }

            // If not verified, a failure toast is shown when RealNameChecker reports unavailable,
            // otherwise the view model runs the query; if verified, RealNameSettingActivity opens
            // with the URL and an empty title.
            if(!PrivacyHelper.isRealNameVerified()) {
                if(!RealNameChecker.isAvailable(this)) {
                    Toast.makeText(this, R.string.realname_query_fail, Toast.LENGTH_SHORT).show();
                } else {
                    settingViewModel.queryRealName();
                }
            } else {
                Intent intent = new Intent(this, RealNameSettingActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                startActivity(intent);
            }
            // Sent after every real-name click, whichever branch ran, with the page id, the module
            // id under the key mod_id, and fixed content descriptors.
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", StatManager.getInstance().getPageId())
                    .add("mod_id", StatManager.getInstance().getModuleId())
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "button")
                    .add("rela_cont_desc", "realname_query_in")
                    .send();
        }
        TraceWeaver.o(113484);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(113444);
        // Matches the page 50 and module 502 ids put into StatManager on create and resume.
        StatPageInfo pageInfo = new StatPageInfo("50", "502");
        TraceWeaver.o(113444);
        return pageInfo;
    }

}
