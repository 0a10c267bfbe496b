/*
 * Shows a game-zone card list for the category that the base class reads from the intent.
 * initPresenter builds a CardListController whose LoadRequester calls GameRepository.loadSubList.
 * The response comes back to cardListCallback, which either renders the page with the request type
 * saved by the latest loadPage or shows an error. The lifecycle overrides forward to the
 * controller only while it exists, and onDestroy releases it together with both callback fields.
 * initContent turns an optional view into a battle-record button that checks the network, reports
 * a click stat, then either runs a session check or opens GameHistoryActivity.
 */
package com.nearme.play.module.game.zone;

import util.AppLifecycle;

import app.view.GameRepository;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import login.LoginFacade;
import app.account.UserSession;

import app.model.CardPage;

import card.list.CardListController;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.ToastUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.lang.ref.WeakReference;

import logging.Logger2;

import pagestat.PageStatInfo;

import app.instance.ServiceHolder;

/**
 * Card list screen for the game zone; stat module id "70" is set in readIntentExtras, getTracker
 * and the battle-record click events, so all three must change together.
 */
public class GameZoneListActivity extends BaseCardListActivity {
    /**
     * Null when the layout has no battle-record view; initContent then skips the button setup.
     */
    TextView battleRecordView;
    /**
     * Only this weak reference is handed to the repository; its referent stays reachable because
     * cardListCallback holds the callback strongly until onDestroy.
     */
    private WeakReference<FutureCallback<CardPage>> callbackRef;
    /**
     * Strong reference that keeps the callback behind callbackRef from being garbage collected
     * while the screen lives.
     */
    private FutureCallback<CardPage> cardListCallback;
    /**
     * Written by loadPage and read by onSuccess, so a response is rendered with the type of the
     * most recent request, not necessarily the type of its own request.
     */
    private CardListReqType reqType;

    public GameZoneListActivity() {
        TraceWeaver.i(117275);
        TraceWeaver.o(117275);
    }

    @Override
    protected void readIntentExtras() {
        TraceWeaver.i(117278);
        super.readIntentExtras();
        // categoryId is set by the base class, so super.readIntentExtras must run first or the page id
        // reported here would be stale.
        StatCache.getInstance().setPage(String.valueOf(categoryId));
        StatCache.getInstance().setModule("70");
        // Clears any experiment id left in the shared StatCache so it is not reported with this
        // page.
        StatCache.getInstance().setCurrentExperimentId(null);
        TraceWeaver.o(117278);
    }

    @Override
    protected void initPresenter() {
        TraceWeaver.i(117284);
        // Both branches check cardPresenter for null because a response may arrive after
        // onDestroy has cleared it.
        this.cardListCallback = new FutureCallback<CardPage>() {
            {
                TraceWeaver.i(117258);
                TraceWeaver.o(117258);
            }

            @Override
            public void onSuccess(@NonNull CardPage result) {
                TraceWeaver.i(117262);
                if (GameZoneListActivity.this.cardPresenter != null) {
                    GameZoneListActivity.this.cardPresenter.renderView(result, GameZoneListActivity.this.reqType);
                }
                Logger2.debug("qg_card_list", "返回自定义卡片页面数据 listId =" + GameZoneListActivity.this.getCategoryId() + ", cardList=" + result.getCards());
                Logger2.debug("qg_card_list", "返回自定义卡片页面数据 listId =" + GameZoneListActivity.this.getCategoryId() + ", isEnd=" + result.isEnd());
                TraceWeaver.o(117262);
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                TraceWeaver.i(117267);
                if (GameZoneListActivity.this.cardPresenter != null) {
                    // The error is shown with an empty message string.
                    GameZoneListActivity.this.cardPresenter.showError("");
                }
                Logger2.error("qg_card_list", "fetch custom card list onFailure " + throwable.getMessage());
                TraceWeaver.o(117267);
            }
        };
        this.callbackRef = new WeakReference<>(this.cardListCallback);
        // The last constructor argument is twice the configured card page size, so a configured 10
        // becomes 20.
        CardListController helper = new CardListController(getActivity(), this.listSwitchView, this.emptyView, this.loadingView, new CardListController.LoadRequester() {
            {
                TraceWeaver.i(117265);
                TraceWeaver.o(117265);
            }

            @Override
            public void loadPage(int pageNo, int pageSize, CardListReqType cardListReqType) {
                TraceWeaver.i(117271);
                Logger2.debug("qg_card_list", "开始请求自定义卡片页面数据 listId =" + GameZoneListActivity.this.getCategoryId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // The token is fetched on every page request, so a login between pages is picked
                // up by the next request.
                String token = LoginFacade.getToken();
                GameZoneListActivity.this.reqType = cardListReqType;
                // After onDestroy has nulled cardPresenter no request is sent, and the presenter's
                // list state is read only when the presenter exists.
                if (GameZoneListActivity.this.cardPresenter != null) {
                    ServiceHolder.getInstance(GameRepository.class).loadSubList(GameZoneListActivity.this.getCategoryId(), pageNo, pageSize, token, GameZoneListActivity.this.callbackRef, GameZoneListActivity.this.cardPresenter.getListState());
                }
                TraceWeaver.o(117271);
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        this.cardPresenter = helper;
        helper.setActivity(this);
        // Runs after cardPresenter is assigned, since it reaches the paging helper through that
        // field.
        this.cardPresenter.getPagingHelper().setErrorMessage(getString(R.string.have_bottom_line));
        TraceWeaver.o(117284);
    }

    @Override
    protected void initContent(Bundle bundle) {
        TraceWeaver.i(117281);
        super.initContent(bundle);
        // findViewById returns null if this layout lacks the view, hence the guard below.
        TextView textView = (TextView) findViewById(2131298400);
        this.battleRecordView = textView;
        if (textView != null) {
            textView.setText(R.string.battle_record);
            this.battleRecordView.setVisibility(View.VISIBLE);
            this.battleRecordView.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(117249);
                    TraceWeaver.o(117249);
                }

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    TraceWeaver.i(117253);
                    // Offline taps only show a toast and are not reported as clicks.
                    if (!NetworkUtils.isNetworkAvailable(GameZoneListActivity.this.getActivity())) {
                        ToastUtil.show(R.string.common_tips_no_internet);
                        TraceWeaver.o(117253);
                        return;
                    }
                    // Reported before the login check, so taps by logged-out users are counted
                    // too; page_id carries the categoryId.
                    StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", "70").add("page_id", GameZoneListActivity.this.categoryId).add("experiment_id", null).add("cont_type", "widget").add("cont_desc", "normal_jump").add("rela_cont_type", "button").add("rela_cont_desc", "fight_history").send();
                    // A logged-out user gets a session check instead of the history screen.
                    if (!LoginFacade.isLoggedIn()) {
                        ServiceHolder.getInstance(UserSession.class).checkSession();
                        TraceWeaver.o(117253);
                        return;
                    }
                    Intent intent = new Intent(GameZoneListActivity.this.getActivity(), GameHistoryActivity.class);
                    // Passes this page's module and category ids as the previous-page ids for the
                    // history screen's stats.
                    intent.putExtra("pre_module_id", "70");
                    intent.putExtra("pre_page_id", GameZoneListActivity.this.categoryId);
                    GameZoneListActivity.this.startActivity(intent);
                    TraceWeaver.o(117253);
                }
            });
        }
        TraceWeaver.o(117281);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(117299);
        // Controller teardown runs after the base class has finished its own onDestroy.
        super.onDestroy();
        CardListController helper = this.cardPresenter;
        if (helper != null) {
            helper.onDestroy2();
            this.cardPresenter = null;
        }
        // Dropping both fields leaves this activity with no strong reference to the callback, and
        // any late response finds cardPresenter null.
        this.callbackRef = null;
        this.cardListCallback = null;
        TraceWeaver.o(117299);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(117293);
        super.onPause();
        CardListController helper = this.cardPresenter;
        if (helper != null) {
            // The controller is null after onDestroy, hence the guard in each lifecycle forward.
            helper.onPause2();
        }
        TraceWeaver.o(117293);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(117290);
        super.onResume();
        CardListController helper = this.cardPresenter;
        if (helper != null) {
            helper.onResume2();
        }
        TraceWeaver.o(117290);
    }

    @Override
    protected void onStop() {
        TraceWeaver.i(117296);
        super.onStop();
        CardListController helper = this.cardPresenter;
        if (helper != null) {
            helper.onStop3();
            // stopVideo runs only when AppLifecycle reports the app is not in the foreground; a
            // stop while the app stays in the foreground calls onStop3 alone.
            if (!AppLifecycle.instance.isForeground()) {
                this.cardPresenter.stopVideo();
            }
        }
        TraceWeaver.o(117296);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(117301);
        PageStatInfo info = super.getTracker();
        info.moduleId = "70";
        TraceWeaver.o(117301);
        return info;
    }

    @Override // android.app.Activity
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change is also passed to TraceWeaver with this activity.
        TraceWeaver.activityAt(this, hasFocus);
    }
}
