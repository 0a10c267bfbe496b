/*
 * Abstract card-list screen that reads its page parameters from the launching Intent, builds its
 * views and hands loading and list state to a CardListController supplied by the subclass.
 * onSafeCreate sets the order: content view, initData, initViews, initPresenter, then the Intent,
 * card config and saved state go to the presenter and the app bar and containers get the card
 * background. Resume, pause and destroy are forwarded to the presenter, and onResume also makes it
 * the app's current card-list presenter. Statistics use module id "40" with the game id as page
 * id, in both initData and onCreateStatPageInfo.
 */
package com.nearme.play.module.base.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nearme.play.app.App;
import com.nearme.play.app_common.R;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.view.component.RecyclerListSwitchView2;
import com.dalreren.perftest.trace.TraceWeaver;

import card.CardListResult;
import card.CardConfigManager;

import java.util.List;

import card.list.CardListController;

import ui.ListNestedScrollHelper;

import pagestat.StatPageInfo;

public abstract class BaseCardListActivity extends BaseSubTabActivity {
    /**
     * From the "id" extra; if it is absent, String.valueOf turns the null into the text "null" for
     * the stat page id.
     */
    protected String gameId;
    protected String gameName;
    protected int type;
    /**
     * Read from the "innerGameShowType" and "apkInnerGameShowType" extras with default 0; nothing
     * in this class reads them.
     */
    protected int innerGameShowType, apkInnerGameShowType;
    protected String dataSource;
    protected String tagId;
    protected String contentId;
    protected RecyclerListSwitchView2 recyclerListView;
    /**
     * Assigned by the subclass in initPresenter; released and set to null in onDestroy.
     */
    protected CardListController presenter;
    /**
     * From the "displayTitleType" extra with default 0; applyDisplayTitleType copies such a value
     * onto cards and resources.
     */
    protected int displayTitleType;
    protected View loadingView;
    protected View errorView;

    public BaseCardListActivity() {
        TraceWeaver.i(127211);
        TraceWeaver.o(127211);
    }

    /**
     * Must run after setContentView, because setTitle looks up the toolbar; contentId keeps its
     * earlier value when the extra is absent, and the title is set only for a non-empty name.
     */
    protected void initData() {
        TraceWeaver.i(127212);
        Intent intent = getIntent();
        gameId = intent.getStringExtra("id");
        gameName = intent.getStringExtra("name");
        type = intent.getIntExtra("type", 0);
        innerGameShowType = intent.getIntExtra("innerGameShowType", 0);
        apkInnerGameShowType = intent.getIntExtra("apkInnerGameShowType", 0);
        tagId = intent.getStringExtra("tagId");
        dataSource = intent.getStringExtra("datasrc");
        displayTitleType = intent.getIntExtra("displayTitleType", 0);
        if (intent.hasExtra("contentId")) {
            contentId = intent.getStringExtra("contentId");
        }
        if (!TextUtils.isEmpty(gameName)) {
            setTitle(gameName);
        }
        // Writes the page and module ids straight into StatPageManager; BaseStatActivity.onResume
        // later sets them again from onCreateStatPageInfo.
        StatPageManager.getInstance().setPageId(String.valueOf(gameId));
        StatPageManager.getInstance().setModuleId("40");
        StatPageManager.getInstance().setPageExtra(null);
        TraceWeaver.o(127212);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(127220);
        Intent intent = getIntent();
        gameId = intent.getStringExtra("id");
        gameName = intent.getStringExtra("name");
        type = intent.getIntExtra("type", 0);
        StatPageInfo pageInfo = new StatPageInfo("40", String.valueOf(gameId));
        TraceWeaver.o(127220);
        return pageInfo;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(127218);
        // The superclass has already unregistered from the event bus; the presenter is then
        // destroyed and set to null so later callbacks skip it.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        TraceWeaver.o(127218);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(127217);
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
        TraceWeaver.o(127217);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(127215);
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        // Runs even when presenter is null, in which case the manager is given null.
        App.getApp().getCardListManager().setCurrentPresenter(presenter);
        TraceWeaver.o(127215);
    }

    @Override
    protected int getScrollViewResId() {
        TraceWeaver.i(127222);
        int resId = R.id.lv_game_list;
        TraceWeaver.o(127222);
        return resId;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(127213);
        // The order matters: initData and initViews need the content view, and initPresenter must
        // assign presenter before it receives the Intent and the card config.
        setContentView(getLayoutResId());
        initData();
        initViews();
        initPresenter();
        presenter.handleIntent(getIntent());
        presenter.setConfig(CardConfigManager.getInstance().getConfig());
        if (presenter != null) {
            presenter.init(savedInstanceState);
            // All three containers get the same card background attribute so they match.
            setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundWithCardColor());
            setCOUIViewBackgroundColor(presenter.getListController().getContainerView(), getCOUIBackgroundWithCardColor());
            setCOUIViewBackgroundColor(presenter.getStateController().getContainerView(), getCOUIBackgroundWithCardColor());
        }
        TraceWeaver.o(127213);
    }

    /**
     * The layout must provide lv_game_list, common_loading_view, common_error_view, appbar_layout
     * and toolbar, which these classes look up.
     */
    protected int getLayoutResId() {
        TraceWeaver.i(127214);
        int layoutResId = R.layout.game_list_activity_layout;
        TraceWeaver.o(127214);
        return layoutResId;
    }

    /**
     * Must assign presenter; onSafeCreate calls it after the views exist.
     */
    protected abstract void initPresenter();

    @Override
    protected void startPageDisplay() {
        TraceWeaver.i(127216);
        TraceWeaver.o(127216);
    }

    protected String getGameId() {
        TraceWeaver.i(127221);
        String id = gameId;
        TraceWeaver.o(127221);
        return id;
    }

    protected int getType() {
        TraceWeaver.i(127223);
        int currentType = type;
        TraceWeaver.o(127223);
        return currentType;
    }

    /**
     * 设置Activity中View
     *
     */
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(21)
    protected void initViews() {
        TraceWeaver.i(127219);
        // setBackBtn needs the toolbar from the layout set in onSafeCreate; setupRecyclerView then
        // adds nested scrolling and the padding under the app bar.
        setBackBtn();
        setFullScreen();
        recyclerListView = findViewById(R.id.lv_game_list);
        loadingView = findViewById(R.id.common_loading_view);
        errorView = findViewById(R.id.common_error_view);

        if (ListNestedScrollHelper.isNestedScrollEnabled()) {
            recyclerListView.setNestedScrollingEnabled(true);
        }

        setupRecyclerView(recyclerListView);
        TraceWeaver.o(127219);
    }

    /**
     * 应用展示title类型
     */
    public CardListResult applyDisplayTitleType(CardListResult cardListResult, int displayTitleType) {
        TraceWeaver.i(127224);
        List<CardDto> cards = cardListResult.getCards();
        if (cards != null) {
            for (CardDto card : cards) {
                card.setDisplayTitleType(displayTitleType);
                List<ResourceDto> resourceDtoList = card.getResourceDtoList();
                if (resourceDtoList != null) {
                    for (ResourceDto resource : resourceDtoList) {
                        resource.setDisplayTitleType(displayTitleType);
                    }
                }
            }
        }
        TraceWeaver.o(127224);
        return cardListResult;
    }

    /**
     * Changes only the field; the page id already held by StatPageManager and mStatPageInfo stays
     * as it was.
     */
    public void setGameId(String gameId) {
        TraceWeaver.i(127225);
        this.gameId = gameId;
        TraceWeaver.o(127225);
    }

}
