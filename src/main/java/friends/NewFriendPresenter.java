/*
 * Drives the screen that lists incoming friend applications: it puts a NewFriendAdapter on the
 * list, gets the FriendsManager service and registers an event listener with it, and turns service
 * events and user clicks into list reloads and actions. Every reload goes through refresh, which
 * can reload the stored apply list into the adapter, ask the service for a network update, or
 * both, and then calls the optional refresh callback. Clicks of type 2 and 3 hand the ApplyInfo to
 * the service and set applyInFlight, which blocks further such clicks until onMessageReceived
 * reports the outcome. detach unregisters the listener that attachRecyclerView registered.
 */
package friends;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.im.internel.friends.ui.activity.AddFriendActivity;
import com.oplus.play.feature.im.internel.friends.ui.activity.NewFriendActivity;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter;
import com.oplus.play.feature.im.internel.friends.ui.adapter.NewFriendAdapter;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.List;

import data.friend.ApplyInfo;
import data.friend.FriendInfo;
import app.chat.callback.ConversationView;
import app.chat.callback.EmptyConversationListener;
import app.chat.helper.ChatNavigator;
import app.chat.helper.SysMsgCounter;
import app.play.FriendsManager;
import id.StringRes;
import logging.Logger2;
import im.chat.ChatView;
import app.stat2.StatCache;
import app.stat2.StatContext;
import toast.ToastHelper;

public class NewFriendPresenter extends BasePresenter<NewFriendActivity>
        implements BaseFriendListAdapter.OnItemClickListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Optional and may be null; refresh calls it at the end of every run, whatever its flags.
     */
    private final OnRefreshListener refreshCallback;

    private NewFriendAdapter friendAdapter;

    private FriendsManager model;

    /**
     * Set by a type 2 or 3 click and cleared only in onMessageReceived while the model is set;
     * while true, further type 2 and 3 clicks are dropped, so only one such action runs at a time.
     */
    private boolean applyInFlight;

    public NewFriendPresenter(NewFriendActivity activity, OnRefreshListener callback) {
        super(activity);
        TraceWeaver.i(89182);
        applyInFlight = false;
        refreshCallback = callback;
        TraceWeaver.o(89182);
    }

    /**
     * Looks up the applicant's online status through the ChatView service and opens a chat with
     * the applicant's nick, uid, avatar, fOid and account state; the other arguments are fixed
     * values.
     */
    private void showApplyCard(ApplyInfo apply) {
        TraceWeaver.i(89218);
        var status = AppBusinessProxy.INSTANCE.getDataStore()
                .getService(ChatView.class).getOnlineStatus(apply.uid);
        ChatNavigator.openChat(
                activity,
                apply.nick,
                apply.uid,
                apply.avatar,
                "",
                apply.fOid,
                status,
                false,
                0,
                3,
                apply.userAccountState
        );
        TraceWeaver.o(89218);
    }

    /**
     * Runs with the locally stored apply list. If the adapter is empty after taking the list, the
     * no-friend error view is shown with its description. Otherwise the content view is shown and
     * apply exposure is updated, so exposure is only updated when there is something to show.
     */
    private void updateFriendList(List list) throws Exception {
        Logger2.info("vendor_friends:NewFriendPresenter", "db size=" + list.size());
        Logger2.info("vendor_friends:NewFriendPresenter", "db list=" + list);
        friendAdapter.setNewFriends(list, true);
        if (friendAdapter.isEmpty()) {
            activity.showErrorStatus(LoadErrorViewHelper.ErrorStatus.NO_FRIEND.setErrorDesc(StringRes.noFriendDesc));
        } else {
            activity.showContentView();
            model.updateApplyExposure();
        }
    }

    /**
     * updateAdapter reloads the stored list into the adapter, and needNetwork asks the model for a
     * network refresh. For example, onResume calls refresh(true, false) to redraw from storage
     * only, while the delayed reload calls refresh(false, true) to fetch over the network only.
     */
    private void refresh(boolean updateAdapter, boolean needNetwork) {
        TraceWeaver.i(89193);
        if (updateAdapter) {
            model.queryApplyListRx(list -> {
                updateFriendList(list);
            });
        }
        if (needNetwork) {
            if (NetworkStateManager.isNetworkAvailable(activity)) {
                model.refreshApplyListIfStale();
            } else if (friendAdapter.isEmpty()) {
                activity.showNoNetworkView();
            }
        }
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
        TraceWeaver.o(89193);
    }

    @Override
    public void onItemClick(int type, BaseFriendListAdapter.ListItem item, int position) {
        TraceWeaver.i(89208);
        switch (type) {
            case 2:
                if (null != item) {
                    var data = item.data;
                    // instanceof also rejects null data. The flag is set before the model call, so
                    // a second tap is ignored until the result arrives.
                    if (data instanceof ApplyInfo && !applyInFlight) {
                        applyInFlight = true;
                        ApplyInfo applyInfo = (ApplyInfo) data;
                        model.showConversation(applyInfo);
                    }
                }
                break;
            case 3:
                if (null != item) {
                    var data = item.data;
                    if (data instanceof ApplyInfo && !applyInFlight) {
                        applyInFlight = true;
                        ApplyInfo applyInfo = (ApplyInfo) data;
                        model.updateConversation(applyInfo);
                        // The stat event is sent as soon as the request is handed to the model,
                        // before onMessageReceived reports whether it succeeded.
                        StatContext.getInstance()
                                .createEvent(StatConstant.StatEvent.MINE_ACCEPT_ADD_FRIEND, StatContext.getDefaultType(true))
                                .add("module_id", StatCache.getInstance().getModule())
                                .add("page_id", StatCache.getInstance().getPage())
                                .send();
                    }
                }
                break;
            case 1:
            case 5:
                if (item != null && item.data instanceof ApplyInfo) {
                    // The profile is opened with a fixed ONLINE status, unlike showApplyCard,
                    // which looks the status up.
                    AppBusinessProxy.INSTANCE.getDataStore().openUserProfile(
                            activity,
                            ((ApplyInfo) item.data).uid,
                            OnlineStatusEnum.ONLINE,
                            false,
                            ((ApplyInfo) item.data).userAccountState
                    );
                }
                break;
            default:
                Logger2.debug("vendor_friends:NewFriendPresenter", "this id is not supported");
                break;
        }
        TraceWeaver.o(89208);
    }

    /**
     * The model is only obtained here, so refresh and click handling must not run before attachRecyclerView;
     * resume and onFriendsChanged check for null for this reason.
     */
    @Override
    public void attachRecyclerView(RecyclerView view) {
        TraceWeaver.i(89184);
        super.attachRecyclerView(view);
        friendAdapter = new NewFriendAdapter(activity, this);
        view.setAdapter(friendAdapter);
        // The ConversationView service must be a FriendsManager here, or the cast throws
        // ClassCastException.
        model = (FriendsManager) AppBusinessProxy
                .INSTANCE.getDataStore().getService(ConversationView.class);
        // listener is set by a field initializer, so it already exists when this runs; the same
        // instance is removed in detach.
        model.setListener(listener);
        TraceWeaver.o(89184);
    }

    @Override
    public void detach() {
        TraceWeaver.i(89216);
        super.detach();
        if (model != null) {
            model.removeListener(listener);
        }
        TraceWeaver.o(89216);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(89187);
        super.onResume();
        if (model != null) {
            refresh(true, false);
        }
        TraceWeaver.o(89187);
    }

    /**
     * When isAccepted is true, the stored list is also reloaded. The apply list gets a network
     * refresh in either case, and nothing happens while the model is unset.
     */
    public void onFriendsChanged(boolean isAccepted) {
        TraceWeaver.i(89189);
        if (model == null) {
            TraceWeaver.o(89189);
            return;
        }

        if (isAccepted) {
            refresh(true, false);
        }
        model.refreshApplyListNetwork();
        TraceWeaver.o(89189);
    }

    public void openAddFriend() {
        TraceWeaver.i(89207);
        var intent = new Intent(activity, AddFriendActivity.class);
        activity.startActivity(intent);
        TraceWeaver.o(89207);
    }

    public void reloadWithDelay() {
        TraceWeaver.i(89200);
        // Acts only when the activity's current page equals StringRes.reloadPage. It shows the
        // loading view and resets the page first, then after 500 ms runs a network-only refresh
        // that leaves the adapter untouched.
        if (activity.getPage() == StringRes.reloadPage) {
            activity.showLoadingView();
            activity.resetPage();
            ThreadUtils.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(89132);
                    TraceWeaver.o(89132);
                }

                @Override
                public void run() {
                    TraceWeaver.i(89134);
                    refresh(false, true);
                    TraceWeaver.o(89134);
                }
            }, 500L);
        }
        TraceWeaver.o(89200);
    }

    /**
     * Receives the model's events. onItemUpdated does nothing, so an update to a single friend
     * triggers no reload.
     */
    private final EmptyConversationListener listener = new EmptyConversationListener() {
        {
            TraceWeaver.i(89137);
            TraceWeaver.o(89137);
        }

        @Override
        public void onItemAdded(FriendInfo item) {
            TraceWeaver.i(89141);
            super.onItemAdded(item);
            onFriendsChanged(false);
            TraceWeaver.o(89141);
        }

        @Override
        public void onItemUpdated(FriendInfo item) {
            TraceWeaver.i(89143);
            TraceWeaver.o(89143);
        }

        @Override
        public void onMessageReceived(boolean result, int scene, ApplyInfo applyInfo, String msg) {
            TraceWeaver.i(89144);
            try {
                if (model != null) {
                    Logger2.info("vendor_friends:NewFriendPresenter", "onApplyStatusChanged result=" + result
                            + ", applyInfo=" + applyInfo + ", msg=" + msg);

                    refresh(true, false);

                    if (result) {
                        if (applyInfo != null && applyInfo.status == 1 && !applyInfo.isApplied()) {
                            showApplyCard(applyInfo);
                        }
                    } else if (!TextUtils.isEmpty(msg)) {
                        ToastHelper.getInstance(activity).show(msg);
                    }
                    // Clearing the flag here lets type 2 and 3 clicks through again.
                    applyInFlight = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TraceWeaver.o(89144);
        }

        @Override
        public void onGroupsLoaded(List<ApplyInfo> data, long version) {
            TraceWeaver.i(89138);
            Logger2.info("vendor_friends:NewFriendPresenter", "onApplyListCacheUpdated list=" + data + ", version=" + version);
            activity.hideErrorView();
            RedPointManager.obtainInstance().removeRedPoint("/message/friends_apply");
            SysMsgCounter.setCount(0);
            AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class).clearConversations();
            refresh(true, false);
            TraceWeaver.o(89138);
        }
    };

}
