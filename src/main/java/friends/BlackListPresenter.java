/*
 * Loads and shows the user's blacklist, and lets the user open a blacklisted user's profile or
 * remove the entry. attachRecyclerView wires the adapter, fetches the blacklist module from the
 * service host, registers as its listener and starts the first load. Two flags coordinate the
 * flow: requesting blocks overlapping network operations, and loadingList remembers an unfinished
 * list load so onResume can restart it after onPause drops it. A 20-second timeout task feeds null
 * into onBlackListLoaded, which then shows the no-data state.
 */
package friends;

import androidx.recyclerview.widget.RecyclerView;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.heytap.game.instant.platform.proto.response.BlackListAddRsp;
import com.heytap.game.instant.platform.proto.response.BlackListDelRsp;
import com.heytap.game.instant.platform.proto.response.BlackListRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.im.internel.friends.ui.activity.BlackListActivity;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BlackListAdapter;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import java.util.ArrayList;
import java.util.List;

import app.chat.callback.FriendModule;
import app.host2.ServiceHostController;
import logging.Logger2;
import friends.module.BlackListModule;
import res.StringRes;

import toast.ToastHelper;

public class BlackListPresenter extends BasePresenter<BlackListActivity> implements BaseFriendListAdapter.OnItemClickListener,
        BlackListModule.BlackListListener {

    private final Runnable timeoutTask;
    private BlackListModule repository;
    private BlackListAdapter blackListAdapter;
    /**
     * True while a list load or a removal awaits its reply; onBlackListLoaded ignores replies
     * while it is false, and remove clicks are ignored while it is true.
     */
    private boolean requesting = false;
    /**
     * Set only by a list load and cleared when its reply is handled, so onResume can tell an
     * interrupted load from a finished one.
     */
    private boolean loadingList = false;

    public BlackListPresenter(BlackListActivity activity) {
        super(activity);
        TraceWeaver.i(88925);
        timeoutTask = new Runnable() {
            {
                TraceWeaver.i(88912);
                TraceWeaver.o(88912);
            }

            @Override
            public void run() {
                TraceWeaver.i(88915);
                Logger2.info("oppo_friends:BlackListPresenter", "onGetBlackListResp has timeout!");
                onBlackListLoaded(null);
                TraceWeaver.o(88915);
            }
        };
        TraceWeaver.o(88925);
    }

    private void loadBlackList() {
        TraceWeaver.i(88933);
        // When offline, no request is sent and the no-network view is shown; onRetry checks for
        // that page before reloading.
        if (NetworkStateManager.isNetworkAvailable(activity)) {
            activity.resetPage();
            // The timeout is posted before the request, so even an immediate reply can cancel it
            // through removeCallbacks.
            ThreadUtils.postDelayed(timeoutTask, 20 * 1000);
            activity.showLoadingView();
            requesting = true;
            loadingList = true;
            repository.getBlackList();
        } else {
            activity.showContentView();
            activity.showNoNetworkView();
        }
        TraceWeaver.o(88933);
    }

    @Override
    public void onBlackListLoaded(BlackListRsp resp) {
        TraceWeaver.i(88939);
        Logger2.info("oppo_friends:BlackListPresenter", "onGetBlackListResp " + resp + ", requesting=" + requesting);
        if (!requesting) {
            TraceWeaver.o(88939);
            return;
        }
        requesting = false;
        loadingList = false;
        ThreadUtils.removeCallbacks(timeoutTask);
        // A null reply (which includes the timeout), a null list and an empty list all show the
        // no-data status with the no-blacklist hint.
        if (resp == null || resp.getBlackListInfos() == null || resp.getBlackListInfos().size() == 0) {
            activity.showErrorStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA
                    .setErrorDesc(StringRes.hint_no_blacklist));
        } else {
            final List<BlackListInfo> list = resp.getBlackListInfos();
            final List<BaseFriendListAdapter.ListItem> items = new ArrayList<>(list.size());
            for (BlackListInfo info : list) {
                // Null entries are skipped, so the logged added count can be lower than the total;
                // each kept entry becomes a list item of type 4.
                if (info == null) {
                    continue;
                }
                items.add(new BaseFriendListAdapter.ListItem(4, info));
            }
            Logger2.info("oppo_friends:BlackListPresenter", "onGetBlackListResp total:" + list.size() + ", added:" + items.size());
            blackListAdapter.setItems(items);
            activity.showContentView();
        }
        TraceWeaver.o(88939);
    }

    @Override
    public void onItemClick(int type, BaseFriendListAdapter.ListItem item, int position) {
        TraceWeaver.i(88936);
        // Click type 1 opens the profile and click type 4 removes the entry; any other type does
        // nothing.
        switch (type) {
            case 1: {
                if (item == null || !(item.data instanceof BlackListInfo)) {
                    break;
                }
                AppBusinessProxy.INSTANCE.getDataStore().openUserProfile(activity,
                        ((BlackListInfo) item.data).getUid(),
                        OnlineStatusEnum.ONLINE,
                        false,
                        ((BlackListInfo) item.data).getUserAccountState()
                );
                break;
            }
            case 4: {
                Logger2.info("oppo_friends:BlackListPresenter", "onItemClick CLICK_WHICH_REMOVE:" + position);
                // Only one request runs at a time, so a remove click is dropped while a list load
                // or another removal is pending.
                if (requesting) {
                    break;
                }
                if (!NetworkStateManager.isNetworkAvailable(activity)) {
                    ToastHelper.getInstance(activity).show(StringRes.no_network_error);
                    break;
                }
                if (item == null) {
                    break;
                }
                if (!(item.data instanceof BlackListInfo)) {
                    break;
                }
                BlackListInfo info = (BlackListInfo) item.data;
                // The removal is sent by oid; the row leaves the adapter only when
                // onBlackListRemoved reports success.
                repository.removeBlackList(info.getOid());
                requesting = true;
                StatContext.getInstance().createEvent(StatEvent.MINE_CLICK_REMOVE_BLACK_LIST, StatContext.getDefaultType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", StatCache.getInstance().getPage()).send();
                break;
            }
        }
        TraceWeaver.o(88936);
    }

    @Override
    public void attachRecyclerView(RecyclerView recyclerView) {
        TraceWeaver.i(88927);
        super.attachRecyclerView(recyclerView);
        blackListAdapter = new BlackListAdapter(activity, this);
        recyclerView.setAdapter(blackListAdapter);
        // Looked up by FriendModule and cast to BlackListModule. The listener added here is
        // removed in onPause and added again in onResume.
        repository = (BlackListModule) AppBusinessProxy.INSTANCE.getDataStore()
                .getComponent(ServiceHostController.class).getService(FriendModule.class);
        repository.addListener(this);
        loadBlackList();
        TraceWeaver.o(88927);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(88935);
        super.onPause();
        if (repository != null) {
            repository.removeListener(this);
        }
        // If a load is pending, its timeout is cancelled and requesting is cleared so any late
        // reply is ignored; loadingList stays true so onResume reloads.
        if (loadingList) {
            ThreadUtils.removeCallbacks(timeoutTask);
            requesting = false;
        }
        TraceWeaver.o(88935);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(88934);
        super.onResume();
        StatContext.getInstance().createEvent(StatEvent.MINE_SHOW_BLACK_LIST, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage()).send();
        repository.addListener(this);
        // Example: pausing mid-load leaves loadingList true and requesting false, so resuming
        // clears the flag and calls loadBlackList again. A finished load has loadingList false and
        // is not repeated.
        if (loadingList && !requesting) {
            loadingList = false;
            loadBlackList();
        }
        TraceWeaver.o(88934);
    }

    public void onRetry() {
        TraceWeaver.i(88931);
        // Reloads only when the activity's current page equals the no-network text value set by
        // the offline branch of loadBlackList.
        if (activity.getPage() == StringRes.no_net_text) {
            loadBlackList();
        }
        TraceWeaver.o(88931);
    }

    @Override
    public void onBlackListRemoved(BlackListDelRsp resp) {
        TraceWeaver.i(88960);
        Logger2.info("oppo_friends:BlackListPresenter", "onRemoveBlackListResp resp:" + resp);
        // Any removal reply frees requesting. A null reply or a result other than 1 shows the
        // failure toast, while 1 removes the row whose oid matches the returned fOid.
        requesting = false;
        if (resp == null || resp.getResult().intValue() != 1) {
            ToastHelper.getInstance(activity).show(StringRes.remove_black_list_fail_text);
        } else {
            blackListAdapter.removeByOid(resp.getfOid());
        }
        TraceWeaver.o(88960);
    }

    @Override
    public void onBlackListAdded(BlackListAddRsp resp) {
        TraceWeaver.i(88957);
        TraceWeaver.o(88957);
    }
}
