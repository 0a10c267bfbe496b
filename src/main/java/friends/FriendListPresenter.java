/*
 * Presents the friend list, with a header item of type 1 that opens the new-friend screen,
 * followed by the friends. It stays in sync with the friends manager through a listener whose
 * callbacks reload the adapter from the manager's cached copy, drop a deleted friend or update the
 * header count. onResume registers the listener, shows the cached list and asks the manager to
 * refresh it if stale, and onPause unregisters it. attachRecyclerView must run before onResume,
 * because it creates the adapter and looks up the manager.
 */
package friends;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.im.internel.friends.ui.activity.AddFriendActivity;
import com.oplus.play.feature.im.internel.friends.ui.activity.FriendListActivity;
import com.oplus.play.feature.im.internel.friends.ui.activity.NewFriendActivity;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter;
import com.oplus.play.feature.im.internel.friends.ui.adapter.FriendListAdapter;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import java.util.List;

import app.chat.callback.ConversationView;
import app.chat.callback.EmptyConversationListener;
import app.chat.helper.ChatNavigator;
import app.play.FriendsManager;
import im.chat.ChatView;
import logging.Logger2;
import data.friend.FriendInfo;
import res.StringRes;

public class FriendListPresenter extends BasePresenter<FriendListActivity> implements BaseFriendListAdapter.OnItemClickListener {
    /**
     * A single instance is used for every registration and removal, so removeListener in onPause
     * matches what was set.
     */
    private final EmptyConversationListener listener;
    private FriendListAdapter friendAdapter;
    private FriendsManager friendRepository;
    private int dividerSpacing;

    public FriendListPresenter(FriendListActivity activity) {
        super(activity);
        TraceWeaver.i(89064);
        listener = new EmptyConversationListener() {
            {TraceWeaver.i(89023); TraceWeaver.o(89023);}

            @Override
            public void onItemsLoaded(List<FriendInfo> list, long modifyVersion) {
                TraceWeaver.i(89027);
                Logger2.info("oppo_friends:FriendListPresenter", "onFriendsCacheUpdated list=" + list + ", version=" + modifyVersion);
                FriendListPresenter.this.activity.hideErrorView();
                refreshFriends(true, false);
                TraceWeaver.o(89027);
            }

            @Override
            public void onItemAdded(FriendInfo friendInfo) {
                TraceWeaver.i(89034);
                Logger2.info("oppo_friends:FriendListPresenter", "onFriendAdded info=" + friendInfo);
                refreshFriends(true, false);
                TraceWeaver.o(89034);
            }

            @Override
            public void onTimeChanged(long oid, boolean success) {
                TraceWeaver.i(89037);
                Logger2.info("oppo_friends:FriendListPresenter", "onFriendDeleteResult fOid=" + oid + ", result=" + success);
                if (success) {
                    friendAdapter.removeFriendById(oid);
                }
                TraceWeaver.o(89037);
            }

            @Override
            public void onCountChanged(int oldCount, int count) {
                TraceWeaver.i(89044);
                Logger2.info("oppo_friends:FriendListPresenter", "onApplyListCountChanged oldCount=" + oldCount + ", newCount=" + count);
                friendAdapter.setHeaderCount(count);
                TraceWeaver.o(89044);
            }
        };
        TraceWeaver.o(89064);
    }

    /**
     * The two steps are independent. The cache step fills the adapter from a copy of the manager's
     * list and picks the no-friend status or the content. The server step only asks the manager to
     * refresh if stale, and the result returns through the listener. When offline, the no-network
     * view appears only if nothing is listed.
     */
    private void refreshFriends(boolean pullFromCache, boolean pullFromServer) {
        TraceWeaver.i(89077);
        if (pullFromCache) {
            friendAdapter.setFriends(friendRepository.copyFriendList());

            if (friendAdapter.isEmpty()) {
                activity.showErrorStatus(LoadErrorViewHelper.ErrorStatus.NO_FRIEND
                        .setErrorDesc(StringRes.hint_without_friend));
            } else {
                activity.showContentView();
            }
        }
        if (pullFromServer) {
            if (NetworkStateManager.isNetworkAvailable(activity)) {
                friendRepository.refreshFriendListIfStale();
            } else if (friendAdapter.isEmpty()) {
                activity.showNoNetworkView();
            }
        }
        TraceWeaver.o(89077);
    }

    @Override
    public void onItemClick(int type, BaseFriendListAdapter.ListItem item, int position) {
        TraceWeaver.i(89094);
        // An item of type 1 opens the new-friend screen whatever the click type; every other item
        // must carry a FriendInfo or the click is ignored.
        if (item.type == 1) {
            Intent intent = new Intent(activity, NewFriendActivity.class);
            activity.startActivity(intent);
            StatContext.getInstance().createEvent(StatEvent.MINE_CLICK_MY_NEW_FRIEND_LIST, StatContext.getDefaultType(true))
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("page_id", StatCache.getInstance().getPage()).send();
            TraceWeaver.o(89094);
            return;
        }
        if (!(item.data instanceof FriendInfo)) {
            TraceWeaver.o(89094);
            return;
        }
        final FriendInfo info = (FriendInfo) item.data;
        // The online status is looked up by uid and passed to both the profile and the chat.
        final OnlineStatusEnum status = AppBusinessProxy.INSTANCE.getDataStore()
                .getComponent(ChatView.class).getOnlineStatus(info.uid);
        // Click type 5 opens the profile; any other click type opens a chat with the friend's
        // nick, uid, avatar and oid.
        if (type == 5) {
            AppBusinessProxy.INSTANCE.getDataStore().openUserProfile(activity, info.uid,
                    status, false, info.userAccountState);
        } else {
            ChatNavigator.openChat(activity, info.nick, info.uid,
                    info.avatar, "", info.oid, status, false,
                            0, 3,info.userAccountState
                    );
        }
        TraceWeaver.o(89094);
    }

    @Override
    public void attachRecyclerView(RecyclerView recyclerView) {
        TraceWeaver.i(89067);
        super.attachRecyclerView(recyclerView);
        friendAdapter = new FriendListAdapter(activity, this);
        recyclerView.setAdapter(friendAdapter);
        // 6 dp converted to pixels for the screen's density.
        dividerSpacing = ScreenUtils.resourcesDpToPx(activity.getResources(), 6);
        // The base decoration is removed, so spacing comes only from the decoration added below.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            {
                TraceWeaver.i(88996);
                TraceWeaver.o(88996);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                TraceWeaver.i(88998);
                // itemSpacing is 0 unless set elsewhere. With dividerSpacing of 18 px, position 0
                // gets top 0, position 1 gets 0 − 18 = −18 and is pulled up by 18 px, and later
                // items get 0; every bottom is itemSpacing.
                final int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = 0;
                } else if (position == 1) {
                    outRect.top = itemSpacing - dividerSpacing;
                } else {
                    outRect.top = itemSpacing;
                }
                outRect.bottom = itemSpacing;
                TraceWeaver.o(88998);
            }
        });
        // Looked up via ConversationView and cast to FriendsManager. Registering here lets updates
        // arrive before the first onResume.
        friendRepository = (FriendsManager) AppBusinessProxy.INSTANCE.getDataStore().getComponent(ConversationView.class);
        friendRepository.setListener(this.listener);
        TraceWeaver.o(89067);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(89107);
        super.onPause();
        if (friendRepository != null) {
            friendRepository.removeListener(this.listener);
        }
        TraceWeaver.o(89107);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(89104);
        super.onResume();
        // Registered again because onPause removes the listener.
        friendRepository.setListener(this.listener);
        // Every resume both shows the cache and asks for a server refresh.
        refreshFriends(true, true);
        StatContext.getInstance().createEvent(StatEvent.MINE_SHOW_FRIEND, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage()).send();
        TraceWeaver.o(89104);
    }

    public void openAddFriend() {
        TraceWeaver.i(89089);
        Intent intent = new Intent(activity, AddFriendActivity.class);
        activity.startActivity(intent);
        StatContext.getInstance().createEvent(StatEvent.MINE_CLICK_ADD_FRIEND_ICON, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage()).send();
        TraceWeaver.o(89089);
    }

    public void retryLoad() {
        TraceWeaver.i(89084);
        // Only the no-network page triggers a retry. The loading view is shown and the page reset,
        // then a server-only refresh runs 500 ms later, and its result comes back through the
        // listener.
        if (activity.getPage() == StringRes.no_net_text) {
            activity.showLoadingView();
            activity.resetPage();
            com.oplus.play.core.util.ThreadUtils.postDelayed(new Runnable() {
                {TraceWeaver.i(89014); TraceWeaver.o(89014);}

                @Override
                public void run() {
                    TraceWeaver.i(89017);
                    refreshFriends(false, true);
                    TraceWeaver.o(89017);
                }
            }, 500);
        }
        TraceWeaver.o(89084);
    }
}
