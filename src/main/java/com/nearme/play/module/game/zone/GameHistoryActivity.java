/*
 * Shows the user's game history as a paged list built on BaseListActivity, with
 * UserGameRecordPresenter loading records and UserGameRecordAdapter showing them. Page requests go
 * to the presenter, whose results return through onRecordsLoaded and are handed to the base class
 * for UI-thread handling. Record actions from the adapter are forwarded to the presenter, and list
 * scrolling drives exposure statistics through GameRecordStatUtil. The activity registers with
 * EventBus2 in initContent and unregisters in onDestroy. A bus event sets the presenter's loading
 * flag, which onResume then consumes to reset paging and request again.
 */
package com.nearme.play.module.game.zone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.flags.UnusedStub;

import app.list.AnimatedListAdapter;

import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.TaggedValue;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import pagestat.PageStatInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameHistoryActivity extends BaseListActivity<UserGameRecordRsp> implements UserGameRecordPresenter.OnRecordsLoadedListener, UserGameRecordAdapter.OnRecordActionListener, AbsListView.OnScrollListener {

    private UserGameRecordPresenter presenter;
    /**
     * Page id used both in StatCache and in the page-show event.
     */
    private final String pageId = "515";
    private String prePageModuleId = "";
    private String prePageId = "";

    public GameHistoryActivity() {
        TraceWeaver.i(117135);
        TraceWeaver.o(117135);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(117168);
        TraceWeaver.o(117168);
        return null;
    }

    @Override
    protected void readIntentArgs() {
        TraceWeaver.i(117164);
        Intent intent = this.getIntent();
        // Both previous ids are read only when pre_page_id is present; otherwise both keep their
        // initial values.
        if (intent.hasExtra("pre_page_id")) {
            prePageModuleId = intent.getStringExtra("pre_module_id");
            prePageId = intent.getStringExtra("pre_page_id");
        }
        setTitle(R.string.battle_record);
        // Sets the statistics page and module for this screen and clears the experiment id.
        StatCache.getInstance().setPage(pageId);
        StatCache.getInstance().setCurrentExperimentId(null);
        StatCache.getInstance().setModule("50");
        TraceWeaver.o(117164);
    }

    @Override
    protected void createPresenter() {
        TraceWeaver.i(117157);
        presenter = new UserGameRecordPresenter(this, this);
        TraceWeaver.o(117157);
    }

    @Override
    public void onRecordAction(GameDto gameDto, CircleSweepProgressView progressView, int itemPosition, boolean isClient) {
        TraceWeaver.i(117173);
        presenter.handleRecordAction(gameDto, progressView, itemPosition, isClient);
        TraceWeaver.o(117173);
    }

    @Override
    protected AnimatedListAdapter<UserGameRecordRsp> createAdapter() {
        TraceWeaver.i(117154);

        // Adds an 8 dp spacer as a list header. It is wrapped in a FrameLayout because addView
        // gives the spacer layout params, whose height can then be set. createAdapter runs before
        // the base class calls setAdapter, so the header is added first.
        ListView listView = getListView();
        View spacer = new View(listView.getContext());
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(spacer);
        spacer.getLayoutParams().height = ScreenUtils.resourcesDpToPx(
                listView.getContext().getResources(), 8);
        listView.addHeaderView(frameLayout);

        // The adapter sends record actions and scroll events back to this activity.
        UserGameRecordAdapter adapter = new UserGameRecordAdapter(getListView());
        adapter.setActionListener(this);
        adapter.addScrollListener(this);
        TraceWeaver.o(117154);
        return adapter;
    }

    @Override
    protected void requestData(int pageNo, int pageSize) {
        TraceWeaver.i(117161);
        presenter.loadUserRecords(pageNo, pageSize);
        TraceWeaver.o(117161);
    }

    @Override
    public void onRecordsLoaded(TaggedValue<PageRsp<UserGameRecordRsp>> taggedRsp, boolean isShowTitle) {
        TraceWeaver.i(117171);
        // Hands the result to the base class, then sets the adapter's page id from the tag of the
        // same result.
        postPageResult(taggedRsp, isShowTitle);
        ((UserGameRecordAdapter) getAdapter()).setPageId(taggedRsp.getTag());
        TraceWeaver.o(117171);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(117184);
        super.onDestroy();
        if (getAdapter() != null) {
            getAdapter().removeScrollListener(this);
        }
        // Unregisters the bus subscription made in initContent and resets the statistics helper.
        EventBus2.unregister(this);
        GameRecordStatUtil.reset();
        TraceWeaver.o(117184);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveGameMatch(UnusedStub event) {
        TraceWeaver.i(117180);
        // Marks a load as pending when none is running, so the history reloads from the first
        // page on return to the screen.
        if (!presenter.isLoading() && pagingHelper != null) {
            presenter.setLoading(true);
        }
        TraceWeaver.o(117180);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(117147);
        super.onPause();
        // The exposure cache is cleared on every pause. A full reset happens only when the
        // activity is finishing, and again in onDestroy.
        GameRecordStatUtil.clearExposureCache();

        if (this.isFinishing()) {
            GameRecordStatUtil.reset();
        }
        TraceWeaver.o(117147);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(117176);
        super.onResume();
        // Consumes the flag set by onLeaveGameMatch: it clears the flag, resets paging and calls
        // requestData directly instead of going through the base class's fetchPage.
        if (presenter.isLoading() && pagingHelper != null) {
            presenter.setLoading(false);
            pagingHelper.reset();
            requestData(pagingHelper.getPage(), pagingHelper.getPageSize());
        }

        // A page-show event is sent on every resume, with the ids read in readIntentArgs and a
        // fixed card id.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW, StatContext.getDefaultType(true))
                .add("module_id", "50")
                .add("page_id", pageId)
                .add("pre_module_id", prePageModuleId)
                .add("pre_page_id", prePageId)
                .add("pre_card_id", "0")
                .send();
        TraceWeaver.o(117176);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        TraceWeaver.i(117187);

        TraceWeaver.o(117187);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(117191);
        // Exposure is reported on every onScroll callback, using the current list and adapter.
        GameRecordStatUtil.reportAppExposure(absListView, getAdapter());
        TraceWeaver.o(117191);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(117143);
        // The list is made visible and the bus subscription added only after the base setup has
        // built the views.
        super.initContent(savedInstanceState);
        getListView().setVisibility(View.VISIBLE);
        EventBus2.register(this);
        TraceWeaver.o(117143);
    }

    @Override
    int getEmptyTextResId() {
        TraceWeaver.i(117152);
        TraceWeaver.o(117152);
        return R.string.no_game_history_data;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
