/*
 * Shows a user's asset page: a header with avatar, name, level, gold, growth and coin values,
 * above a paged list of transaction records that a popup can filter by category. onSafeCreate
 * builds the views and managers and requests the first page. After that, the pager's listener
 * sends each further page through switchType with currentType, which picks the request for all,
 * gold or growth records. Each request callback hides the loading views, then either replaces or
 * appends to the shared RecordAdapter, depending on whether the pager is on its first page, and
 * shows an empty view or an end-of-list footer. Header values are fetched again on every resume,
 * and the gold total also updates from bus events.
 */
package com.nearme.play.module.myproperty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garberex.appcompat.poplist.COUIPopupListWindow;
import com.garberex.appcompat.poplist.PopupListItem;
import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.userGrowth.MyGrowthRsp;
import com.heytap.instant.game.web.proto.userGrowth.UserLevelRsp;
import com.heytap.instant.game.web.proto.userTask.MyGoldDetailItemDto;
import com.heytap.instant.game.web.proto.userTask.MyGoldDto;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.module.ucenter.UserAssetManager;
import com.oplus.play.standalone.uiwidget.RoundedImageView;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.nearme.play.common.stat.StatEventType;
import com.oplus.play.standalone.uiwidget.QgTextView;

import stats.StatHelper;

import common.ActivityStateUtil;
import common.PageLifecycleHelper;
import common.RuleUrlConfig;
import common.StatePageView;

import java.util.ArrayList;
import java.util.List;

import paging.PageChangeListener;
import paging.RecordPager;

import adapter.RecordAdapter;

import event.GoldEvent;

import logging.LogUtil;

import growth.UserGrowthManager;

import pagestat.StatPageInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import nav.NavItem;

import user.UserInfo;
import user.UserTaskItem;

import rule.RuleInfo;

import network.NetworkUtil;

import dialog.RuleDialog;

import qi.ImageLoader;

/**
 * 我的资产
 *
 */
@Deprecated
public class MinePropertyActivity extends BaseStatActivity implements View.OnClickListener, UserAssetManager.UserAssetListener {

    private QgTextView levelText;
    private QgTextView goldText;
    private QgTextView growthText;
    private QgTextView tipText;
    private QgTextView coinText;
    private RoundedImageView avatarView;
    private QgTextView nameText;
    private View loadingView;
    private RelativeLayout loadingLayout;
    private QgTextView emptyView;
    private View placeholderView;
    private RecyclerListSwitchView recyclerView;
    private RecordAdapter recordAdapter;
    private RecordPager recordPager;
    private COUIPopupListWindow sortPopup;
    private List<PopupListItem> sortItems;
    private UserGrowthManager growthManager;
    private UserAssetManager userAssetManager;
    private RuleInfo goldRule;
    private RuleInfo growthRule;
    private StatePageView stateView;
    private RuleDialog goldDialog;
    private RuleDialog growthDialog;
    /**
     * 0:全部明细；1：点券；2：成长值 ；3：可爱币
     */
    private int currentType = 0;
    /**
     * These constants repeat the currentType mapping as switchType case labels, and they compile
     * as constants because each is a final field set from a literal. typeAll, whose value is 0, is
     * also passed as a page index when the pager is reset for the gold and growth categories.
     */
    private final int typeAll = 0;
    private final int typeGold = 1;
    private final int typeGrowth = 2;
    private final int typeVoucher = 3;

    /**
     * Stays null until loadUserLevel succeeds, so click events sent before then report a null
     * user_level.
     */
    private String levelName;

    /**
     * Called by the pager when it needs another page, and also on refresh. It reuses currentType,
     * so scrolling further keeps loading the category last picked rather than always the full
     * list.
     */
    private final PageChangeListener pageListener = new PageChangeListener() {
        @Override
        public void onPageChanged(int pageNumber, int pageSize, boolean isRefresh) {
            switchType(currentType, pageNumber, pageSize);
        }
    };

    /**
     * Must run after recyclerView is assigned, because the header is inflated against it for
     * layout params (not attached, attachToRoot false) and then added as a list header before the
     * adapter is set.
     */
    private void initHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_mine_property_header, recyclerView, false);
        avatarView = header.findViewById(R.id.img_user_header);
        nameText = header.findViewById(R.id.txt_user_name);
        levelText = header.findViewById(R.id.txt_level_name);
        View goldLayout = header.findViewById(R.id.rl_gold_layout);
        View growthLayout = header.findViewById(R.id.rl_growth_layout);
        View ticketLayout = header.findViewById(R.id.rl_voucher_layout);
        View bpCurrencyLayout = header.findViewById(R.id.rl_bp_currency_layout);
        goldText = header.findViewById(R.id.txt_my_gold);
        growthText = header.findViewById(R.id.txt_growth);
        tipText = header.findViewById(R.id.views_ticket_tip);
        coinText = header.findViewById(R.id.txt_bp_currency_num);
        goldLayout.setOnClickListener(this);
        growthLayout.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        bpCurrencyLayout.setOnClickListener(this);
        RelativeLayout sortablesLayout = header.findViewById(R.id.layout_sortabless);
        LinearLayout contentLayout = header.findViewById(R.id.linear_task_content_layout);
        // The listener reads sortPopup only when the view is clicked. That is why it works even
        // though initViews creates sortPopup after initHeader returns.
        sortablesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopup.m0(v);
            }
        });
        recyclerView.addHeaderView(header);
    }

    /**
     * Fills the coin text. A failure and a null payload both show "0", so the field never stays
     * blank after a reply. A reply that arrives after the activity is gone is ignored.
     */
    private void loadCoinBalance() {
        MinePropertyRequests.requestCoinBalance(new MinePropertyRequests.CoinBalanceCallback() {
            @Override
            public void onFailure() {
                if (!ActivityStateUtil.isAlive(MinePropertyActivity.this)) {
                    return;
                }
                coinText.setText(String.valueOf(0));
            }

            @Override
            public void onSuccess(String data, String gitId) {
                if (!ActivityStateUtil.isAlive(MinePropertyActivity.this)) {
                    return;
                }
                if (data != null) {
                    coinText.setText(data);
                } else {
                    coinText.setText(String.valueOf(0));
                }
            }
        });
    }

    /**
     * Loads one page of the combined record list. On the first page it shows the loading views and
     * hides the empty view. Over-scroll is turned off while the request is in flight and turned
     * back on in the live-activity callback paths.
     */
    private void loadAllRecords(final int pageNumber, final int pageSize) {
        if (recordPager.isFirstPage()) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        MinePropertyRequests.requestAllRecords(pageNumber, pageSize, new MinePropertyRequests.AllRecordsCallback() {
            @Override
            public void onFailure() {
                if (!ActivityStateUtil.isAlive(MinePropertyActivity.this)) {
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                // A blank footer plus showLoadEnd stops further paging after a failure, and the
                // empty view is shown in its place.
                recordPager.setFooterText(" ");
                recordPager.showLoadEnd();
                recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }

            @Override
            public void onSuccess(List<MyGoldDetailItemDto> data, String traceId) {
                if (!ActivityStateUtil.isAlive(MinePropertyActivity.this)) {
                    recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                // A non-null list on the first page replaces the adapter's contents, while later
                // pages are appended. finishLoading clears the pager's in-progress state so the
                // next scroll can ask for another page.
                if (data != null) {
                    emptyView.setVisibility(View.GONE);
                    recordPager.finishLoading();
                    if (recordPager.isFirstPage()) {
                        recordAdapter.setAllRecords(data, typeAll);
                    } else {
                        recordAdapter.addAllRecords(data, typeAll);
                    }
                } else {
                    // A null list means no more data. If the adapter is still empty, this was the
                    // first page, so the empty view is shown.
                    recordAdapter.finishAllRecords();
                    if (recordAdapter.getCount() <= 0) {
                        // 如果第一页就没有数据，就显示空的界面
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    recordPager.showLoadEnd();
                    recordPager.setFooterText(" ");
                }
                // When online and some rows exist, a short page ends paging with the
                // recent-records footer. For example, a page of 12 items is below 20, so load-end
                // is shown; a full page of 20 leaves paging open for the next request.
                if (NetworkUtil.isNetworkAvailable(App.getInstance())) {
                    if (recordAdapter.getCount() > 0) {
                        if (data == null) {
                            recordPager.showLoadEnd();
                            recordPager.setFooterText("仅展示最近三个月交易明细");
                        } else if (data.size() < 20) {
                            recordPager.showLoadEnd();
                            recordPager.setFooterText("仅展示最近三个月交易明细");
                        }
                    }
                }
                recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        });
    }

    /**
     * Gold counterpart of loadAllRecords. It reads its rows from a PageRsp and also honours the
     * response's end flag.
     */
    private void loadGoldRecords(final int pageNumber, final int pageSize) {
        if (recordPager.isFirstPage()) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        MinePropertyRequests.requestGoldRecords(pageNumber, pageSize, new MinePropertyRequests.GoldRecordsCallback() {
            // Failure ends gold paging and shows the empty view with a blank footer, whether or
            // not rows from earlier pages are still listed.
            @Override
            public void onFailure() {
                recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                recordAdapter.finishGoldRecords();
                recordPager.showLoadEnd();
                loadingLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                recordPager.setFooterText(" ");
            }

            @Override
            public void onSuccess(PageRsp data, String traceId) {
                if (!ActivityStateUtil.isAlive(MinePropertyActivity.this)) {
                    recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                // Three outcomes: a null response shows the empty view; a response with a null
                // list ends paging, showing the empty view if nothing is listed or the
                // recent-records footer otherwise; a response with a list fills or appends rows.
                if (data != null) {
                    List goldRecords = data.getDatas();
                    if (goldRecords != null) {
                        emptyView.setVisibility(View.GONE);
                        recordPager.finishLoading();
                        if (recordPager.isFirstPage()) {
                            recordAdapter.setGoldRecords(goldRecords, typeGold);
                        } else {
                            recordAdapter.addGoldRecords(goldRecords, typeGold);
                        }
                    } else {
                        recordAdapter.finishGoldRecords();
                        if (recordAdapter.getCount() <= 0) {
                            // 如果第一页就没有数据，就显示空的界面
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            recordPager.showLoadEnd();
                            recordPager.setFooterText("仅展示最近三个月交易明细");
                        }
                        recordAdapter.notifyDataSetChanged();
                    }
                } else {
                    recordAdapter.finishGoldRecords();
                    emptyView.setVisibility(View.VISIBLE);
                }
                // The server's end flag stops paging only when at least one row is listed, so an
                // empty first page keeps its empty view without a load-end footer.
                if (data != null && data.getEnd()) {
                    if (recordAdapter.getCount() > 0) {
                        recordPager.showLoadEnd();
                    }
                }
                recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        });
    }

    /**
     * The growth manager is a shared instance refreshed here. The asset manager is created with
     * this activity as its listener, so its callbacks (user info, nav items, tasks) come back to
     * the methods below and must be released in onDestroy.
     */
    private void initManagers() {
        growthManager = UserGrowthManager.getInstance();
        growthManager.refresh();
        userAssetManager = new UserAssetManager(this);
        userAssetManager.load();
    }

    /**
     * Only three entries exist (all, gold, growth), and their order must match the positions
     * handled in the popup's click switch.
     */
    private void initSortItems() {
        sortItems = new ArrayList<>();
        sortItems.add(new PopupListItem(getString(R.string.sortable_title_all), true));
        sortItems.add(new PopupListItem(getString(R.string.sortable_title_gold), true));
        sortItems.add(new PopupListItem(getString(R.string.sortable_title_growth), true));
    }

    /**
     * The list, loading, empty and placeholder views must be found before the pager and header are
     * built on top of them. The state page is attached to the placeholder's parent and retries
     * through reloadOnRetry.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.list);
        loadingView = findViewById(R.id.loading);
        loadingLayout = findViewById(R.id.loading_layout);
        emptyView = findViewById(R.id.empty_view);
        placeholderView = findViewById(R.id.tip);
        stateView = new StatePageView((ViewGroup) placeholderView.getParent(), this::reloadOnRetry);
        recordAdapter = new RecordAdapter(this);
        // The all-records list starts counting pages at 1, which is also the current index for the
        // first request.
        recordPager = new RecordPager.RecordPagerBuilder(recyclerView, pageListener).setFirstPageIndex(1).setPageIndex(1).build();
        initHeader();
        recyclerView.setAdapter(recordAdapter);
        sortPopup = new COUIPopupListWindow(this);
        sortPopup.d0(sortItems);
        sortPopup.h(true);
        // Choosing a category resets the pager and starts a fresh load for that type. All-records
        // resets the first and current page index to 1, while gold and growth reset them to 0 (the
        // value of typeAll). So a switch from all to gold asks for page 0 first, and its result
        // replaces the rows instead of appending.
        sortPopup.h0(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sortItems.get(position).w()) {
                    sortPopup.dismiss();
                }
                switch (position) {
                    case 0:
                        currentType = 0;
                        recordPager.reset();
                        recordPager.setFirstPageIndex(1);
                        recordPager.setPageIndex(1);
                        loadRecords(typeAll);
                        break;
                    case 1:
                        currentType = 1;
                        recordPager.reset();
                        recordPager.setFirstPageIndex(typeAll);
                        recordPager.setPageIndex(typeAll);
                        loadRecords(typeGold);
                        break;
                    case 2:
                        currentType = 2;
                        recordPager.reset();
                        recordPager.setFirstPageIndex(typeAll);
                        recordPager.setPageIndex(typeAll);
                        loadRecords(typeGrowth);
                        break;
                    case 3:
                        currentType = 3;
                        recordPager.reset();
                        recordPager.setFirstPageIndex(typeAll);
                        recordPager.setPageIndex(typeAll);
                        loadRecords(typeVoucher);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Retry from the no-internet state rebuilds the pager from page 1 and reloads the full list.
     * switchType then sets currentType back to 0, so a filter chosen earlier is dropped.
     */
    private void reloadOnRetry(View v) {
        recordPager = new RecordPager.RecordPagerBuilder(recyclerView, pageListener).setFirstPageIndex(1).setPageIndex(1).build();
        loadRecords(typeAll);
    }

    /**
     * Requests the pager's current page and page size for the given type. Callers reset the pager
     * first when they want the first page.
     */
    private void loadRecords(int type) {
        switchType(type, recordPager.getPageNumber(), recordPager.getPageSize());
    }

    /**
     * Growth-record counterpart of loadGoldRecords. Unlike it, a null list always gets the
     * recent-records footer and load-end, even when the empty view is shown.
     */
    private void loadExperienceRecords(final int pageNumber, final int pageSize) {
        if (recordPager.isFirstPage()) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        MinePropertyRequests.requestExperienceRecords(pageNumber, pageSize, new MinePropertyRequests.ExperienceRecordsCallback() {
            @Override
            public void onFailure() {
                recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                recordAdapter.finishGrowthRecords();
                loadingLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                recordPager.setFooterText(" ");
                recordPager.showLoadEnd();
            }

            @Override
            public void onSuccess(PageRsp data, String traceId) {
                if (!ActivityStateUtil.isAlive(MinePropertyActivity.this)) {
                    recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                if (data != null) {
                    List experienceRecords = data.getDatas();
                    if (experienceRecords != null) {
                        // The list is made visible again here, so rows appear even if something
                        // else had hidden the list.
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        recordPager.finishLoading();
                        if (recordPager.isFirstPage()) {
                            recordAdapter.setGrowthRecords(experienceRecords, typeGrowth);
                        } else {
                            recordAdapter.addGrowthRecords(experienceRecords, typeGrowth);
                        }
                    } else {
                        recordAdapter.finishGrowthRecords();
                        if (recordAdapter.getCount() <= 0) {
                            // 如果第一页就没有数据，就显示空的界面
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        recordPager.setFooterText("仅展示最近三个月交易明细");
                        recordPager.showLoadEnd();
                    }
                    // With a non-null response, the end flag ends paging only once at least one
                    // row is listed.
                    if (data.getEnd()) {
                        if (recordAdapter.getCount() > 0) {
                            recordPager.showLoadEnd();
                        }
                    }
                } else {
                    recordAdapter.finishGrowthRecords();
                    emptyView.setVisibility(View.VISIBLE);
                }
                recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        });
    }

    /**
     * Shows the no-internet state page only when no rows are listed, so rows already loaded stay
     * on screen while offline.
     */
    private void showNoInternetIfEmpty() {
        if (recordAdapter.getCount() == 0) {
            stateView.showState(StatePageView.StatePageType.NO_INTERNET);
        }
    }

    /**
     * Fills the growth value in the header. A failure or a null reply leaves the earlier text in
     * place.
     */
    private void loadGrowth() {
        MinePropertyRequests.requestGrowth(new MinePropertyRequests.GrowthCallback() {

            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(MyGrowthRsp data, String traceId) {
                if (!ActivityStateUtil.isAlive(MinePropertyActivity.this)) {
                    return;
                }
                if (data != null) {
                    growthText.setText(String.valueOf(data.getGrowth()));
                }
            }
        });
    }

    /**
     * Stores the level name for click statistics as well as showing it. A failure leaves both the
     * field and the text unchanged.
     */
    private void loadUserLevel() {
        UserGrowthManager.getInstance().requestUserLevel(new UserGrowthManager.UserLevelCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(UserLevelRsp data) {
                if (!ActivityStateUtil.isAlive(MinePropertyActivity.this)) {
                    return;
                }
                if (data != null) {
                    levelName = data.getLevelName();
                    levelText.setText(data.getLevelName());
                }
            }
        });
    }

    /**
     * Sends one click stat event. It starts from the common stat params and adds fixed module,
     * page and content fields, the current levelName, and the caller's button label (coin,
     * growth_exp or currency_vou).
     */
    private void reportClick(String rela_cont_desc) {
        StatHelper.getInstance().newEvent(StatEventType.CHINA_RES_CLICK, StatHelper.getCommonStatParams(true))
                .put("mod_id", "50")
                .put("page_id", "514")
                .put("experiment_id", null)
                .put("user_level", levelName)
                .put("cont_type", "widget")
                .put("cont_desc", "user_asset")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", rela_cont_desc)
                .put("click_pattern", "click")
                .report();
    }

    /**
     * Central dispatch for every record load, whether it comes from the first load, a popup
     * choice, a retry or the pager. It records the type in currentType first, then loads only when
     * the network is available. When offline it marks that category finished in the adapter and
     * may show the no-internet page. The voucher type only updates currentType and starts no
     * request.
     */
    protected void switchType(int type, int pageNumber, int pageSize) {
        switch (type) {
            case typeAll:
                currentType = 0;
                if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
                    recordAdapter.finishAllRecords();
                    showNoInternetIfEmpty();
                } else {
                    loadAllRecords(pageNumber, pageSize);
                    // The placeholder that hosts the no-internet state is hidden once a load
                    // starts, so a recovered network clears the error page.
                    placeholderView.setVisibility(View.GONE);
                }
                break;
            case typeGold:
                currentType = 1;
                if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
                    recordAdapter.finishGoldRecords();
                    showNoInternetIfEmpty();
                } else {
                    loadGoldRecords(pageNumber, pageSize);
                    placeholderView.setVisibility(View.GONE);
                }
                break;
            case typeGrowth:
                currentType = 2;
                if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
                    recordAdapter.finishGrowthRecords();
                    showNoInternetIfEmpty();
                } else {
                    loadExperienceRecords(pageNumber, pageSize);
                    placeholderView.setVisibility(View.GONE);
                }
                break;
            case typeVoucher:
                currentType = 3;
                break;
            default:
                break;
        }
    }

    /**
     * 收到金币事件时刷新金币数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(GoldEvent event) {
        // Only a successful event of the one matching type whose payload is a MyGoldDto updates
        // the gold total. Other events and other payload types leave the text as it was.
        if (event == null) {
            return;
        }
        if (event.getType() == 6 && event.isSuccess()) {
            if (!ActivityStateUtil.isAlive(this)) {
                return;
            }
            MyGoldDto myGold = null;
            if (event.getData() instanceof MyGoldDto) {
                myGold = (MyGoldDto) event.getData();
            }
            if (myGold != null) {
                goldText.setText(String.valueOf(myGold.getTotalAmount()));
            }
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo user) {
        if (!ActivityStateUtil.isAlive(this)) {
            return;
        }
        if (user != null) {
            ImageLoader.loadImage(avatarView, user.getAvatarUrl(), R.drawable.default_header);
            nameText.setText(user.getNickName());
        }
    }

    @Override
    public void onNavItemsLoaded(List<NavItem> region) {

    }

    @Override
    public void onTaskListLoaded(List<UserTaskItem> tasks) {

    }

    /**
     * Handles the header tiles. The gold and growth tiles fetch their rule info once from the
     * configured URL and keep it in a field. If no rule is available they do nothing, not even a
     * stat event. Any view ID not listed here falls through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_gold_layout:
                if (goldRule == null) {
                    String url = RuleUrlConfig.getGoldRuleUrl();
                    if (url != null) {
                        goldRule = MinePropertyRequests.getRuleInfo(url);
                    }
                }
                if (goldRule == null) {
                    return;
                }
                // The first click only builds the dialog. Later clicks show the existing dialog
                // unless it is already showing, and in that case they return before reportClick,
                // so a repeated tap sends no extra stat event.
                if (goldDialog == null) {
                    goldDialog = new RuleDialog(this, goldRule);
                } else {
                    if (goldDialog.getDialog().isShowing()) {
                        return;
                    }
                    goldDialog.getDialog().show();
                }
                reportClick("coin");
                LogUtil.debug("MinePropertyActivity", " mine property gold ");
                break;
            case R.id.rl_growth_layout:
                if (growthRule == null) {
                    String url = RuleUrlConfig.getGrowthRuleUrl();
                    if (url != null) {
                        growthRule = MinePropertyRequests.getRuleInfo(url);
                    }
                }
                if (growthRule == null) {
                    return;
                }
                if (growthDialog == null) {
                    growthDialog = new RuleDialog(this, growthRule);
                } else {
                    if (growthDialog.getDialog().isShowing()) {
                        return;
                    }
                    growthDialog.getDialog().show();
                }
                reportClick("growth_exp");
                LogUtil.debug("MinePropertyActivity", " mine property experience ");
                break;
            // Opens the voucher screen with no extras and reports the click each time, with no
            // state kept here.
            case R.id.rl_voucher_layout:
                Intent intent = new Intent(this, KeDraleRelActivity.class);
                startActivity(intent);
                reportClick("currency_vou");
                LogUtil.debug("MinePropertyActivity", " mine property lovely gold ");
                break;

        }
    }


    /**
     * Returns no page info, so this activity gives the stat base class no page description.
     */
    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }

    /**
     * Gives the base activity the list's view ID, the same list that initViews finds.
     */
    @Override
    protected int getScrollViewResId() {
        return R.id.list;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the page lifecycle helper, which pairs with register in onSafeCreate.
        // It releases the asset manager only if initManagers ran.
        super.onDestroy();
        PageLifecycleHelper.unregister(this);
        if (userAssetManager != null) {
            userAssetManager.release();
        }
    }

    @Override
    protected void onResume() {
        // Header values are fetched on every resume, not just at creation, so level, growth and
        // coin counts are refreshed when the user returns from another screen.
        super.onResume();
        loadUserLevel();
        loadGrowth();
        loadCoinBalance();
    }

    /**
     * Order matters: the content view must be set before initViews looks up views, sort items must
     * exist before initViews hands them to the popup, and views must exist before the asset
     * manager loads and its callbacks write to the header. The first records load then starts from
     * page 1 of the full list.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        PageLifecycleHelper.register(this);
        setContentView(R.layout.activity_mine_property);
        setBackBtn();
        setTitle(R.string.mine_property);
        initSortItems();
        initViews();
        initManagers();
        loadRecords(typeAll);
    }

}
