/*
 * Shows a paged list of gold point transaction details under a header that holds the total and a
 * link to the rules. On create it registers on the event bus, builds the views and a PagingHelper
 * that starts at page 1, resets the shared GoldAssignmentDataManager and asks it for details.
 * Results do not come back as return values: they arrive on the main thread as AssignmentEvent.
 * Type 6 events fill in the total and the rule text. Type 8 events carry a page of items, which
 * applyDetails puts into the adapter before the footer and the empty state are settled. Scrolling
 * asks for later pages through pageListener, and the retry views reset the loader and reload the
 * current page.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import network.NetworkUtil;

import com.heytap.instant.game.web.proto.userTask.MyGoldDetailItemDto;
import com.heytap.instant.game.web.proto.userTask.MyGoldDto;
import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.module.welfare.R;

import java.util.List;

import realname.RealNameChecker;

import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.oplus.play.feature.welfare.internal.assignment.AssignmentEvent;
import gold.GoldDetailAdapter;

import pagestat.StatPageInfo;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import dialog.DialogHelper;

/**
 * @desc 积分运营明细
 **/
public class GoldOperationDetailedActivity extends BaseStatActivity {

    /**
     * Holds the current page, the page size and the load and footer state of the list; its page
     * and size go into every loadDetails call.
     */
    private PagingHelper stateHelper;
    private GoldDetailAdapter adapter;
    private GoldAssignmentDataManager pageLoader;
    private TextView titleText;
    private QgListView listView;
    private TextView totalText;
    /**
     * Last list received in a type 8 event; it may be null, which this screen treats as a load
     * with no further items.
     */
    private List<MyGoldDetailItemDto> details;
    /**
     * Rule text from the latest type 6 event, shown in the rule dialog; it stays null until such
     * an event arrives.
     */
    private String message;
    private LinearLayout ruleLayout;
    private QgTextView errorText;
    private View errorView;
    private LoadErrorViewHelper placeholderView;
    private View tabDivider;

    /**
     * The PagingHelper calls this when the list needs another page, and the index and size go to
     * loadPage.
     */
    private final PagingListener pageListener = (pageIndex, pageSize, hasMore) -> onPageRequest(pageIndex, pageSize, hasMore);

    public GoldOperationDetailedActivity() {
        TraceWeaver.i(92974);
        TraceWeaver.o(92974);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(92977);
        // Registered before any load starts so that the result events for these requests reach
        // this instance; onDestroy unregisters it.
        EventBusHelper.register(this);
        setContentView(R.layout.activity_gold_operation_detail);
        // Must run before loadInitialPage, which reads the stateHelper and pageLoader created
        // here.
        initData();
        initToolbar();
        // Together with the load at the end of initData, this asks a second time for the same first
        // page on every create; the loader drops the repeat.
        loadInitialPage();
        TraceWeaver.o(92977);
    }

    private void initData() {
        TraceWeaver.i(92978);
        titleText = (TextView) findViewById(R.id.common_title_center_tv);
        listView = (QgListView) findViewById(R.id.gold_operation_listview);
        errorView = findViewById(R.id.common_error_view);
        errorText = (QgTextView) findViewById(R.id.gold_error);
        tabDivider = findViewById(R.id.tab_divider);
        titleText.setText(R.string.operation_detail);
        setActionText("订单");
        adapter = new GoldDetailAdapter(getApplicationContext());
        // The header is inflated without a parent and then added to the list, so the total and the
        // rule link scroll with the items.
        View headView = LayoutInflater.from(this).inflate(R.layout.gold_head_view_layout, null);
        totalText = (TextView) headView.findViewById(R.id.gold_total);
        ruleLayout = (LinearLayout) headView.findViewById(R.id.text);
        ruleLayout.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(92959);
                TraceWeaver.o(92959);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(92960);
                // Uses the rule text from the last type 6 event; if none has come yet, the dialog
                // opens with a null message.
                DialogHelper.INSTANCE.showDialog(getActivity(), getString(R.string.operation_detail_rule), message,
                        new DialogHelper.DialogButton(getString(R.string.operation_detail_btn),
                                (dialog, which) -> dialog.dismiss()), R.style.COUIAlertDialog_BottomWarning, true);
                TraceWeaver.o(92960);
            }
        });
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        placeholderView = new LoadErrorViewHelper((ViewGroup) listView.getParent(), view -> onPlaceholderRetry(view));
        placeholderView = new LoadErrorViewHelper((ViewGroup) errorView.getParent(), view -> onErrorRetry(view));

        // Picks the first placeholder state: a loading view when online, the no-network view
        // otherwise. A later type 8 event hides it or replaces it.
        if (NetworkUtil.isNetworkAvailable(this)) {
            placeholderView.showLoading();
        } else {
            placeholderView.showNoInternet();
        }
        // Page numbering starts at 1, so the first request is for page 1, and isFirstPage in
        // applyDetails is judged against that.
        stateHelper = new PagingHelper.Builder(getListView(), pageListener, tabDivider).startPage(1).build();
        pageLoader = GoldAssignmentDataManager.getInstance();
        // Clears the shared loader's state before this screen makes its first request.
        pageLoader.reset();
        pageLoader.loadDetails(stateHelper.getPage(), stateHelper.getPageSize());
        TraceWeaver.o(92978);
    }

    protected QgListView getListView() {
        TraceWeaver.i(93005);
        TraceWeaver.o(93005);
        return listView;
    }

    /**
     * A non-null list marks the load as a success. It then replaces the adapter contents on the
     * first page and appends on later pages. For example, page 1 with 20 items shows 20, and page
     * 2 with 5 items brings the total to 25. A null list ends paging with a blank footer, which
     * the type 8 handler may then overwrite.
     */
    private void applyDetails(List<MyGoldDetailItemDto> details) {
        TraceWeaver.i(93000);
        if (details != null) {
            stateHelper.onLoadSuccess();
            if (stateHelper.isFirstPage()) {
                adapter.setData(details);
            } else {
                adapter.addData(details);
            }
        } else {
            stateHelper.onLoadFinished();
            stateHelper.setFooterText(" ");
        }
        TraceWeaver.o(93000);
    }

    private void onPlaceholderRetry(View view) {
        placeholderView.hide();
        if (RealNameChecker.isVerified(this)) {
            placeholderView.showLoading();
            refreshPage();
        } else {
            placeholderView.showNoInternet();
        }
    }

    /**
     * This retry reloads only when a network is available; otherwise the tap does nothing.
     */
    private void onErrorRetry(View view) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            refreshPage();
        }
    }

    /**
     * The boolean is ignored, and every request loads the given page.
     */
    private void onPageRequest(int pageIndex, int pageSize, boolean refresh) {
        loadPage(pageIndex, pageSize);
    }

    private void loadInitialPage() {
        TraceWeaver.i(93010);
        loadPage(stateHelper.getPage(), stateHelper.getPageSize());
        TraceWeaver.o(93010);
    }

    protected void loadPage(int pageIndex, int pageSize) {
        TraceWeaver.i(93008);
        pageLoader.loadDetails(pageIndex, pageSize);
        TraceWeaver.o(93008);
    }

    /**
     * Unlike loadPage, this resets the loader first and then requests the helper's current page
     * and size.
     */
    private void refreshPage() {
        TraceWeaver.i(92985);
        pageLoader.reset();
        pageLoader.loadDetails(stateHelper.getPage(), stateHelper.getPageSize());
        TraceWeaver.o(92985);
    }

    /**
     * Delivered on the main thread, so the view updates below happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        TraceWeaver.i(92986);
        if (event == null) {
            TraceWeaver.o(92986);
            return;
        }
        switch (event.getType()) {
            // Type 6 carries the gold summary; data of any other class is ignored rather than
            // cast.
            case 6:
                if (event.isSuccess()) {
                    MyGoldDto myGold = event.getData() instanceof MyGoldDto ? (MyGoldDto) event.getData() : null;
                    if (myGold != null) {
                        totalText.setText(String.valueOf(myGold.getTotalAmount()));
                        message = myGold.getMessage();
                    }
                }
                break;
            case 8:
                if (event.isSuccess()) {
                    // The placeholder is hidden before the result is applied, so the list or the
                    // states set below become visible.
                    placeholderView.hide();
                    details = (List<MyGoldDetailItemDto>) event.getData();
                    applyDetails(details);
                    // The data has already been applied at this point; the network check only
                    // decides between settling the final footer or empty state and showing the
                    // no-network view.
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        // A null result with items already listed ends the list with the
                        // three-month notice. A null result with nothing listed shows the error
                        // text instead.
                        if (details == null) {
                            placeholderView.hide();
                            if (adapter.getCount() > 0) {
                                stateHelper.onLoadFinished();
                                stateHelper.setFooterText("仅展示最近三个月积分交易明细");
                            } else {
                                errorText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            errorText.setVisibility(View.GONE);
                            // A page with fewer than 20 items counts as the last page. For
                            // example, 12 items stop paging and show the notice, while exactly 20
                            // items leave paging open for another request.
                            if (details.size() < 20) {
                                stateHelper.onLoadFinished();
                                stateHelper.setFooterText("仅展示最近三个月积分交易明细");
                            }
                        }
                    } else {
                        placeholderView.showNoInternet();
                    }
                }
                break;
            default:
                break;
        }
        TraceWeaver.o(92986);
    }

    @Override
    public StatPageInfo getTracker() {
        TraceWeaver.i(92976);
        // Fixed module and page ids that this screen reports for statistics.
        StatPageInfo statPageInfo = new StatPageInfo("50", "5136");
        TraceWeaver.o(92976);
        return statPageInfo;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(93004);
        super.onDestroy();
        // Stops event delivery so that later events no longer update the views of this destroyed
        // activity.
        EventBusHelper.unregister(this);
        TraceWeaver.o(93004);
    }
}
