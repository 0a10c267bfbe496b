/*
 * Shows the user's growth details: a header with avatar, nickname, growth value and level name,
 * above a paged list of growth records. The list uses a RecordPager starting at page 0; the
 * initial load and the pager's page changes go through loadPage, which checks the network before
 * loadPageData fetches a page and fills or extends the adapter. Growth value and level name are
 * requested again on every onResume, while avatar and nickname arrive through the UserAssetManager
 * listener, registered after the header views exist and unregistered in onDestroy. The list stays
 * disabled until a page with records arrives.
 */
package com.nearme.play.module.myproperty;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.userGrowth.MyGrowthRsp;
import com.heytap.instant.game.web.proto.userGrowth.UserLevelRsp;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.module.ucenter.UserAssetManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;

import eg.ImageLoader;

import fv.ActivityStateUtil;
import fv.PageLifecycleHelper;
import fv.PageStyleHelper;
import fv.StatePageView;

import gt.PageChangeListener;
import gt.RecordPager;

import java.util.List;

import li.RecordAdapter;

import pagestat.StatPageInfo;

import ns.UserGrowthManager;

import rk.NavItem;

import su.UserInfo;
import su.UserTaskItem;

import network.NetworkUtil;

public class GrowthDetailActivity extends BaseStatActivity implements UserAssetManager.UserAssetListener {
    private RecyclerListSwitchView recyclerView;
    private RecordPager listController;
    private RecordAdapter adapter;

    private UserGrowthManager dataManager;
    private UserAssetManager userProfileHelper;
    private View placeholderView;
    private RelativeLayout loadingLayout;
    private View progressView;
    private StatePageView statusView;

    private ImageView avatarView;
    private TextView nameView;
    private TextView growthView;
    private TextView levelView;

    private String levelName;

    private final int defaultType = 1;

    /**
     * Each page the pager asks for goes through loadPage and its network check.
     */
    private final PageChangeListener pageListener = new PageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageSize, boolean refresh) {
            loadPage(page, pageSize);
        }
    };

    private void loadPageData(int page, int pageSize) {
        // Only the first page shows the loading layout and loading state; later pages load without
        // them.
        if (listController.isFirstPage()) {
            loadingLayout.setVisibility(View.VISIBLE);
            this.statusView.showLoading();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            //关闭过度滚动
            this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        MinePropertyRequests.requestGrowthDetails(page, pageSize, new MinePropertyRequests.GoldRecordsCallback() {
            // On failure loading ends, paging is marked finished with a blank footer, the
            // request-error state is shown and the list is disabled; retrying from that state
            // resets the pager to page 0.
            @Override
            public void onFailure() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    //打开过度滚动
                    GrowthDetailActivity.this.recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
                adapter.finishGrowthLoading();
                listController.setNoMoreData();
                loadingLayout.setVisibility(View.GONE);
                statusView.showState(StatePageView.StatePageType.REQUEST_ERROR);
                recyclerView.setEnabled(false);
                listController.setFooterText(" ");
            }

            @Override
            public void onSuccess(PageRsp pageDto, String errorMessage) {
                // A response that arrives after the activity is no longer active only restores
                // over-scroll.
                if (!ActivityStateUtil.isActive(GrowthDetailActivity.this)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        //打开过度滚动
                        GrowthDetailActivity.this.recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    }
                    return;
                }

                loadingLayout.setVisibility(View.GONE);
                placeholderView.setVisibility(View.GONE);
                // A null page response clears all growth records and shows the no-data state, even
                // when earlier pages were listed.
                if (pageDto == null) {
                    adapter.clearGrowthRecords();
                    statusView.showState(StatePageView.StatePageType.NO_DATA.setErrorDesc(R.string.play_no_game_records));
                    recyclerView.setEnabled(false);
                } else {
                    List records = pageDto.getDatas();
                    // A null data list keeps the records already shown: with none, the no-data
                    // state appears and the list is disabled; with some, paging ends and the
                    // growth loaded-all footer is set.
                    if (records == null) {
                        adapter.finishGrowthLoading();
                        if (adapter.getCount() <= 0) {
                            statusView.showState(StatePageView.StatePageType.NO_DATA.setErrorDesc(R.string.play_no_game_records));
                            recyclerView.setEnabled(false);
                        } else {
                            listController.setNoMoreData();
                            listController.setFooterText(getResources().getString(R.string.play_growth_loaded_all));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        statusView.hideState();
                        listController.finishLoading();

                        // The first page replaces the growth records and later ones append; the
                        // list is enabled once records arrive.
                        if (listController.isFirstPage()){
                            adapter.setGrowthRecords(records, defaultType);
                        } else {
                            adapter.appendGrowthRecords(records, defaultType);
                        }
                        recyclerView.setEnabled(true);
                    }

                    // The server's end flag closes paging only when something is listed; an end
                    // flag on an empty list leaves the pager as it is.
                    if (pageDto.getEnd() && adapter.getCount() > 0) {
                        listController.setNoMoreData();
                    }
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    //打开过度滚动
                    GrowthDetailActivity.this.recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
            }
        });
    }

    private void initDataManagers() {
        dataManager = UserGrowthManager.getInstance();
        dataManager.init();

        // The listener delivers avatar and nickname through onUserInfoChanged and is unregistered
        // in onDestroy.
        userProfileHelper = new UserAssetManager(this);
        userProfileHelper.register();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_coin_detail);
        placeholderView = findViewById(R.id.placeholder_coin_detail);
        loadingLayout = findViewById(R.id.rl_loading_view_coin_detail);
        // Page number and start index both begin at 0; onRetryClick restores these same values.
        listController = new RecordPager.RecordPagerBuilder(recyclerView, pageListener)
                .setPageNo(0)
                .setStartIndex(0)
                .build();
        progressView = findViewById(R.id.activity_myproperty_progress_view);
        statusView = new StatePageView((ViewGroup) progressView.getParent(), v -> onRetryClick(v));

        adapter = new RecordAdapter(this);
        // The header is inflated into the list and holds the views that refreshGrowth,
        // refreshUserLevel and onUserInfoChanged later fill.
        addHeaderViews();
        recyclerView.setAdapter(adapter);
        recyclerView.setEnabled(false);
        progressView.setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    private void onRetryClick(View retryView) {
        // Retry does nothing while the no-data state is shown; otherwise the pager is reset to
        // page 0 and the first page is requested again.
        if (statusView.getStateType() != StatePageView.StatePageType.NO_DATA) {
            listController.reset();
            listController.setPageNo(0);
            listController.setStartIndex(0);
            reloadFirstPage();
        }
    }

    private void reloadFirstPage() {
        // Requests whatever page the pager currently holds, which after onSafeCreate or a retry is
        // page 0.
        loadPage(listController.getPageNo(), listController.getPageSize());
    }

    private void showNoNetworkIfEmpty() {
        // Only an empty list switches to the no-network state, so listed records stay visible when
        // a later page is skipped offline.
        if (adapter.getCount() == 0) {
            statusView.showState(StatePageView.StatePageType.NO_INTERNET);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both header values are refreshed on each resume, so the header is requested anew
        // whenever the screen comes back to the front.
        refreshUserLevel();
        refreshGrowth();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        PageLifecycleHelper.register(this);
        setContentView(R.layout.activity_growth_detail);
        setBackBtn();
        setCOUIViewBackgroundColor(this.getAppBarLayout(), this.getCOUIBackgroundWithCardColor());
        setTitle(R.string.my_growth);

        initViews();
        // Views are built before the managers so the header fields exist before the asset listener
        // is registered.
        initDataManagers();
        reloadFirstPage();

        PageStyleHelper.apply(this);
    }

    protected void loadPage(int page, int pageSize) {
        if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
            // Offline, the adapter's loading state is ended and no request is made; the progress
            // view is hidden only when a request is sent.
            adapter.finishGrowthLoading();
            showNoNetworkIfEmpty();

        } else {
            loadPageData(page, pageSize);
            progressView.setVisibility(View.GONE);

        }
    }

    private void refreshGrowth() {
        // A failure leaves the growth text unchanged, and a response arriving after the activity
        // is inactive is dropped.
        MinePropertyRequests.requestMyGrowth(new MinePropertyRequests.GrowthCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(MyGrowthRsp data, String errorMessage) {
                if (!ActivityStateUtil.isActive(GrowthDetailActivity.this)) {
                    return;
                }

                if (data != null) {
                    growthView.setText(String.valueOf(data.getGrowth()));
                }
            }
        });
    }

    private void refreshUserLevel() {
        UserGrowthManager.getInstance().requestUserLevel(new UserGrowthManager.UserLevelCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(UserLevelRsp data) {
                if (!ActivityStateUtil.isActive(GrowthDetailActivity.this)) {
                    return;
                }
                if (data != null) {
                    // The level name is kept in levelName as well as shown in the header.
                    levelName = data.getLevelName();
                    levelView.setText(data.getLevelName());
                }
            }
        });
    }

    private void addHeaderViews() {
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.view_growth_header, recyclerView, false);
        avatarView = parentView.findViewById(R.id.iv_asset_avatar);
        nameView = parentView.findViewById(R.id.tv_asset_name);
        growthView = parentView.findViewById(R.id.tv_growth_value);
        levelView = parentView.findViewById(R.id.tv_level_value);
        recyclerView.addHeaderView(parentView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageLifecycleHelper.unregister(this);
        if (userProfileHelper != null) {
            userProfileHelper.unregister();
        }
    }

    @Override
    public void onNavItemsChanged(List<NavItem> list) {

    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        // A null user info leaves avatar and nickname as they were; otherwise the avatar URL is
        // loaded together with the default user drawable.
        if (userInfo != null) {
            // 头像渲染
            ImageLoader.loadImage(avatarView, userInfo.getAvatarUrl(), ContextCompat.getDrawable(this, R.drawable.discover_user_default), null);
            // 昵称渲染
            nameView.setText(userInfo.getNickName());
        }
    }

    @Override
    public void onTaskItemsChanged(List<UserTaskItem> taskItems) {

    }

    @Override
    protected int getScrollViewResId() {
        return R.id.recycler_coin_detail;
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }
}
