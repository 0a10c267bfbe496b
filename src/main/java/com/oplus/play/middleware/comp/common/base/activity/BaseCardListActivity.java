/*
 * Base for card-list landing pages. initContent inflates the layout, reads the page parameters
 * from the launching Intent and binds the list, empty and loading views. It then has the subclass
 * create cardPresenter through initPresenter and drives that presenter from the activity
 * lifecycle. readIntentExtras also records the page id and module "40" in StatCache, and
 * getTracker re-reads the same extras to build the page stat info. onResume publishes the
 * presenter as the current controller in the shared data store.
 */
package com.oplus.play.middleware.comp.common.base.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import card.list.CardListController;

import app.stat2.StatCache;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import java.util.List;

import app.model.CardPage;

import pagestat.PageStatInfo;

/**
 * 落地页类.
 *
 */
public abstract class BaseCardListActivity extends BaseSubTabActivity {

    public BaseCardListActivity() {
        TraceWeaver.i(96091);
        TraceWeaver.o(96091);
    }

    protected RecyclerListSwitchView2 listSwitchView;
    protected CardListController cardPresenter;
    protected View emptyView;
    protected View loadingView;
    protected String categoryId;
    protected int type;
    protected String categoryName;
    protected String contentId;
    protected String dataSource;
    protected int innerGameShowType;
    protected int apkInnerGameShowType;
    protected String tagId;
    protected int displayTitleType;

    /**
     * 从Intent中读取参数数据.
     */
    protected void readIntentExtras() {
        TraceWeaver.i(96092);
        Intent intent = getIntent();
        // Missing extras leave the string fields null and the int fields 0; a null categoryId
        // becomes the page "null" in StatCache through String.valueOf.
        categoryId = intent.getStringExtra("id");
        categoryName = intent.getStringExtra("name");
        type = intent.getIntExtra("type", 0);
        innerGameShowType = intent.getIntExtra("innerGameShowType", 0);
        apkInnerGameShowType = intent.getIntExtra("apkInnerGameShowType", 0);
        tagId = intent.getStringExtra("tagId");
        dataSource = intent.getStringExtra("datasrc");
        displayTitleType = intent.getIntExtra("displayTitleType", 0);
        // contentId keeps its previous value when this extra is absent.
        if (intent.hasExtra("contentId")) {
            contentId = intent.getStringExtra("contentId");
        }
        // A title is set only for a non-empty name; through setTitle this also installs the
        // toolbar as the action bar.
        if (!TextUtils.isEmpty(categoryName)) {
            setTitle(categoryName);
        }

        // 统计 log:
        StatCache.getInstance().setPage(String.valueOf(categoryId));
        StatCache.getInstance().setModule("40");
        StatCache.getInstance().setCurrentExperimentId(null);
        TraceWeaver.o(96092);
    }

    @Override
    protected int getContentViewId() {
        TraceWeaver.i(96105);
        TraceWeaver.o(96105);
        // Makes the card list the scrolling content that BaseAppCompatActivity hands to
        // ToolbarBehavior.
        return ViewIds.cardList;
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initRecyclerView() {
        TraceWeaver.i(96101);
        // Binds the back navigation; it depends on setContentView having run first in initContent
        // so that the toolbar exists.
        initToolbar();
        onAfterSetup();
        listSwitchView = findViewById(ViewIds.cardList);
        emptyView = findViewById(ViewIds.emptyView);
        loadingView = findViewById(ViewIds.loadingView);
        if (SdkVersion.isStorageSupported()) {
            listSwitchView.setNestedScrollingEnabled(true);
        }
        initScrollContent(listSwitchView);
        TraceWeaver.o(96101);
    }

    /**
     * Writes the same title type onto every card and onto every resource in it, changing the given
     * page in place and returning it. Null card lists and null resource lists are skipped.
     */
    public CardPage applyDisplayTitleType(CardPage cardPage, int displayTitleTypeBg) {
        TraceWeaver.i(96108);
        List<CardDto> cardList = cardPage.getCards();
        if (cardList != null) {
            for (CardDto cardDto : cardList) {
                cardDto.setDisplayTitleType(displayTitleTypeBg);
                List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
                if (resourceDtoList != null) {
                    for (ResourceDto resourceDto : resourceDtoList) {
                        resourceDto.setDisplayTitleType(displayTitleTypeBg);
                    }
                }
            }
        }
        TraceWeaver.o(96108);
        return cardPage;
    }

    public void setCategoryId(String categoryId) {
        TraceWeaver.i(96113);
        this.categoryId = categoryId;
        TraceWeaver.o(96113);
    }

    protected int getLayoutResId() {
        TraceWeaver.i(96096);
        int res = LayoutIds.cardListActivity;
        TraceWeaver.o(96096);
        return res;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(96094);
        // Order matters here. The layout comes first so that setTitle and initRecyclerView can
        // find their views. initPresenter must assign cardPresenter before the two calls that
        // follow it, which use the presenter directly.
        setContentView(getLayoutResId());
        readIntentExtras();
        initRecyclerView();
        initPresenter();
        cardPresenter.parseIntent(getIntent());
        cardPresenter.setListener(PreCardTracker.getInstance().getExposeConfig());
        if (null != cardPresenter) {
            cardPresenter.onRestore(savedInstanceState);
            // The app bar, the list footer and the error view all take the status bar color,
            // attrSecondary by default.
            setBackgroundColorFromTheme(getAppBarLayout(), getStatusBarColorRes());
            setBackgroundColorFromTheme(cardPresenter.getPagingHelper().getFooterView(), getStatusBarColorRes());
            setBackgroundColorFromTheme(cardPresenter.getErrorViewHelper().getErrorView(), getStatusBarColorRes());
        }
        TraceWeaver.o(96094);
    }

    protected abstract void initPresenter();

    @Override
    protected void onDestroy() {
        TraceWeaver.i(96100);
        super.onDestroy();
        if (null != cardPresenter) {
            // Nulled after onDestroy2, so the guarded calls in this class skip it from then on.
            cardPresenter.onDestroy2();
            cardPresenter = null;
        }
        TraceWeaver.o(96100);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(96099);
        super.onPause();
        if (null != cardPresenter) {
            cardPresenter.onPause2();
        }
        TraceWeaver.o(96099);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(96097);
        super.onResume();
        if (null != cardPresenter) {
            cardPresenter.onResume2();
        }
        // Runs outside the null check, so null is passed when there is no presenter.
        AppBusinessProxy.INSTANCE.getDataStore().setCurrentController(cardPresenter);
        TraceWeaver.o(96097);
    }

    @Override
    protected void reportPageView() {
        TraceWeaver.i(96098);
        TraceWeaver.o(96098);
    }

    @Override
    public PageStatInfo getTracker() {
        // Re-reads id, name and type from the Intent, overwriting any categoryId set through
        // setCategoryId, and builds the stat info for module "40" with that id.
        TraceWeaver.i(96102);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("id");
        categoryName = intent.getStringExtra("name");
        type = intent.getIntExtra("type", 0);
        PageStatInfo pageStatInfo = new PageStatInfo("40", String.valueOf
                (categoryId));
        TraceWeaver.o(96102);
        return pageStatInfo;
    }

    protected String getCategoryId() {
        TraceWeaver.i(96104);
        String s = categoryId;
        TraceWeaver.o(96104);
        return s;
    }

    protected int getType() {
        TraceWeaver.i(96107);
        int i = type;
        TraceWeaver.o(96107);
        return i;
    }
}
