/*
 * Shows one ranking list for a game package, rank type and region, page by page, using the values
 * stored in the fragment arguments. onViewCreated reads the arguments, builds the adapter and
 * sends a header request plus a first-page request. Scrolling to the end asks for the next page.
 * Results arrive as RankInfoEvent on the main thread, through the bus registered in onCreate and
 * unregistered in onDestroy, and are accepted only when their rank id equals rankType. A shared
 * requesting flag and one reusable timeout runnable keep a single page request in flight. The
 * timeout switches the screen to the request-error state.
 */
package com.nearme.play.module.others.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.list.COUIListView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonRankInfoDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfo;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoDto;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import app.account.UserSession;
import app.instance.ServiceHolder;
import app.login.LoginDataSource;
import app.ranking.ui.RankListAdapter;

import event.RankInfoEvent;

import logging.Logger2;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankDetailFragment extends Fragment {
    private String region;
    private String packageName;
    private String rankType;
    /**
     * Id of the user logged in when newInstance ran; onViewCreated turns a missing id into an
     * empty string.
     */
    private String userId;
    private RankListAdapter adapter;
    private COUIListView listView;

    private View contentView;
    private LoadErrorViewHelper loadErrorViewHelper;
    /**
     * Set from the size of the latest page; a page shorter than pageSize stops the scroll listener
     * from asking for more.
     */
    private boolean noMoreData;
    /**
     * Built once and reused, so cancelTimeout removes exactly the callback that the delayed sender
     * posted.
     */
    private Runnable timeoutTask;
    /**
     * Shared by requestRankInfo, the timeout task, the rank-info handler and onDestroy; while it
     * is true, new page requests are dropped.
     */
    private boolean requesting = false;
    /**
     * Sent as the page length with each request and compared with the returned row count to decide
     * whether another page may exist.
     */
    private final int pageSize = 15;
    private View rootView;
    private View errorContainer;
    private View footerView;
    /**
     * Taken once in onViewCreated and passed unchanged with every header and page request.
     */
    private long requestTime;

    /**
     * When the runnable fires, it clears the in-flight flag and shows the request error, which
     * hides the footer, the list and the content container.
     */
    private void initTimeoutTask() {
        TraceWeaver.i(123407);
        if (timeoutTask == null) {
            timeoutTask = () -> {
                requesting = false;
                showRequestError();
            };
        }
        TraceWeaver.o(123407);
    }

    /**
     * Stores the user id only when a user is present; onViewCreated reads every key with an
     * empty-string default, so a missing or null value becomes empty there.
     */
    public static RankDetailFragment newInstance(String pkgName, String rankType, String region) {
        TraceWeaver.i(123363);
        RankDetailFragment instance = new RankDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", rankType);
        bundle.putString("pkgName", pkgName);
        bundle.putString("region", region);
        User user = ServiceHolder.getInstance(UserSession.class).getUser();
        if (user != null) {
            bundle.putString("uid", user.getId());
        }
        instance.setArguments(bundle);
        TraceWeaver.o(123363);
        return instance;
    }

    /**
     * Does nothing while offline; otherwise asks for the page that starts after the loaded rows
     * (15 rows loaded gives start 16), and requestRankInfo drops the call if a request is still in
     * flight.
     */
    private void loadMore() {
        TraceWeaver.i(123429);
        if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
            TraceWeaver.o(123429);
            return;
        }
        Logger2.log("RankDetailFragment", "onScrollToEnd requesting=" + requesting);
        requestRankInfo(adapter.getCount() + 1);
        TraceWeaver.o(123429);
    }

    private void cancelTimeout() {
        TraceWeaver.i(123418);
        if (timeoutTask != null) {
            ThreadUtils.removeCallbacks(timeoutTask);
        }
        TraceWeaver.o(123418);
    }

    /**
     * Sent at once, with no in-flight guard and no timeout, unlike page requests.
     */
    private void requestHeaderInfo() {
        TraceWeaver.i(123402);
        Logger2.log("RankDetailFragment", "reqHeaderInfo type=" + rankType);
        ServiceHolder.getInstance(LoginDataSource.class).recordEvent(packageName, rankType, userId, region, requestTime, "");
        TraceWeaver.o(123402);
    }

    /**
     * Only one request is in flight at a time; the flag is cleared by a matching rank-info
     * response, a timeout or onDestroy.
     */
    private void requestRankInfo(final int start) {
        TraceWeaver.i(123422);
        // The timeout runnable must exist before the delayed sender below posts it.
        initTimeoutTask();
        if (requesting) {
            TraceWeaver.o(123422);
            return;
        }
        requesting = true;
        Logger2.log("RankDetailFragment", "reqRankInfo start=" + start + ", type=" + rankType);
        // The request is sent after a short delay; the timeout is armed when it is sent
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(123331);
                // Five seconds after sending, the timeout shows the error unless a rank-info
                // response for this rank type cancels it first.
                ThreadUtils.postDelayed(timeoutTask, 5 * 1000);
                ServiceHolder.getInstance(LoginDataSource.class).reportEvent(packageName, rankType, start, pageSize, region, requestTime, "");
                TraceWeaver.o(123331);
            }
        }, 500);

        // The footer stays visible until a matching response or the timeout hides it.
        footerView.setVisibility(View.VISIBLE);
        TraceWeaver.o(123422);
    }

    /**
     * Runs from the posted timeout task; the try block keeps an exception thrown while touching
     * views from escaping that task.
     */
    private void showRequestError() {
        TraceWeaver.i(123413);
        try {
            footerView.setVisibility(View.GONE);
            updateViewState(false, false);
            loadErrorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(123413);
    }

    /**
     * The two flags are independent: (false, true) at startup shows only the content container,
     * (true, false) after data shows only the list, and (false, false) hides both behind the error
     * status.
     */
    private void updateViewState(boolean isNetDataShowing, boolean isContentShowing) {
        TraceWeaver.i(123455);
        listView.setVisibility(isNetDataShowing ? View.VISIBLE : View.GONE);
        contentView.setVisibility(isContentShowing ? View.VISIBLE : View.GONE);
        TraceWeaver.o(123455);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TraceWeaver.i(123392);
        Logger2.log("RankDetailFragment", "onActivityCreated type=" + rankType);
        super.onActivityCreated(savedInstanceState);
        TraceWeaver.o(123392);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(123367);
        Logger2.log("RankDetailFragment", "onCreate type=" + rankType);
        super.onCreate(savedInstanceState);
        // The subscription lasts from here until onDestroy, so it spans any rebuild of the view in
        // between.
        EventBus2.register(this);
        TraceWeaver.o(123367);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(123373);
        Logger2.log("RankDetailFragment", "onCreateView type=" + rankType);

        if (rootView != null) {
            TraceWeaver.o(123373);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_rank_detail, null);

        listView = (COUIListView) rootView.findViewById(R.id.listview);

        errorContainer = rootView.findViewById(R.id.error_container);
        // Retry handler: clears the error and shows the no-internet status when offline; otherwise
        // it resends the header request and the first-page request.
        loadErrorViewHelper = new LoadErrorViewHelper((ViewGroup) errorContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceWeaver.i(123310);
                loadErrorViewHelper.clearStatus();
                if (!NetworkStateManager.isNetworkAvailable(getContext())) {
                    loadErrorViewHelper.showNoInternet();
                    TraceWeaver.o(123310);
                    return;
                }
                requestHeaderInfo();
                requestRankInfo(1);
                TraceWeaver.o(123310);
            }
        });
        contentView = rootView.findViewById(R.id.container);
        // Added once as the list footer and kept hidden until a page request starts.
        footerView = inflater.inflate(R.layout.layout_common_list_footer, null);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        updateViewState(false, true);
        TraceWeaver.o(123373);
        return rootView;
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(123396);
        Logger2.log("RankDetailFragment", "onDestroy type=" + rankType);
        cancelTimeout();
        super.onDestroy();
        requesting = false;
        EventBus2.unregister(this);
        TraceWeaver.o(123396);
    }

    @Override
    public void onDestroyView() {
        TraceWeaver.i(123399);
        Logger2.log("RankDetailFragment", "onDestroyView type=" + rankType);
        super.onDestroyView();
        TraceWeaver.o(123399);
    }

    /**
     * Runs on the main thread, so views can be changed here. Events of other types are ignored.
     * Events whose rank id differs return early, since every registered RankDetailFragment
     * receives the same events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankInfoRspEvent(RankInfoEvent event) {
        TraceWeaver.i(123434);
        switch (event.getType()) {
            // Header data is bound to the adapter only; the in-flight flag and the timeout are
            // left alone.
            case 2:
                JsonUserInRankInfoDto userInRankInfoDto = event.getUserInRankInfo();
                if (userInRankInfoDto == null || !rankType.equals(userInRankInfoDto.getRankId())) {
                    TraceWeaver.o(123434);
                    return;
                }
                if (adapter != null) {
                    adapter.bindHeader(userInRankInfoDto);
                }
                Logger2.log("RankDetailFragment", "DATA_TYPE_USER_IN_RANK_INFO type=" + rankType);
                break;
            case 1:
                // The timeout is cancelled only by a response for this fragment's rank type.
                JsonRankInfoDto rankInfoDto = event.getRankInfo();
                if (rankInfoDto == null || !rankType.equals(rankInfoDto.getRankId())) {
                    TraceWeaver.o(123434);
                    return;
                }
                cancelTimeout();
                requesting = false;
                loadErrorViewHelper.clearStatus();
                updateViewState(true, false);
                footerView.setVisibility(View.GONE);
                // A response that arrives before onViewCreated has built the adapter still clears
                // the in-flight state, but no rows are shown.
                if (adapter == null) {
                    TraceWeaver.o(123434);
                    return;
                }
                List<JsonUserInRankInfo> userInRankInfoList = rankInfoDto.getUserInRankInfos();
                if (userInRankInfoList != null) {
                    // Example: a full page of 15 rows leaves noMoreData false, so scrolling may
                    // request more; 7 rows set it true.
                    noMoreData = userInRankInfoList.size() >= pageSize ? false : true;
                    adapter.setUnit(rankInfoDto.getRankUnit());
                    adapter.updateData(userInRankInfoList, false);
                    // Restores overscroll, which the scroll listener turns off while it asks for
                    // the next page.
                    listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    Logger2.log("RankDetailFragment", "DATA_TYPE_RANK_INFO_RSP type=" + rankType);
                }
                break;
            default:
                break;
        }

        TraceWeaver.o(123434);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceWeaver.i(123379);
        Logger2.log("RankDetailFragment", "onViewCreated type=" + rankType);
        super.onViewCreated(view, savedInstanceState);
        // A rebuilt view keeps the existing adapter and its rows, so the arguments, the listener
        // and the first request are handled only once.
        if (adapter != null) {
            TraceWeaver.o(123379);
            return;
        }
        rankType = getArguments().getString("type", "");
        packageName = getArguments().getString("pkgName", "");
        region = getArguments().getString("region", "");
        userId = getArguments().getString("uid", "");

        requestTime = System.currentTimeMillis();

        adapter = new RankListAdapter(getActivity(), listView, region);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                TraceWeaver.i(123323);
                TraceWeaver.o(123323);

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                TraceWeaver.i(123324);
                // view.getCount() also counts the footer. With 15 rows it is 16, and the check
                // passes only when that footer is the last visible position and the last page was
                // full.
                if (!noMoreData && view.getCount() >= pageSize
                        && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    View childView = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
                    // The request fires only when the last child's bottom is within the list
                    // height, that is, once the footer is fully on screen.
                    if (childView != null && (view.getHeight() >= childView.getBottom())) {
                        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        loadMore();
                    }
                }
                TraceWeaver.o(123324);
            }

        });

        // The first load is the same as a retry: without network, only the no-internet status is
        // shown, and no request is sent.
        loadErrorViewHelper.clearStatus();
        if (NetworkStateManager.isNetworkAvailable(getContext())) {
            requestHeaderInfo();
            requestRankInfo(1);
        } else {
            loadErrorViewHelper.showNoInternet();
        }
        TraceWeaver.o(123379);
    }
}
