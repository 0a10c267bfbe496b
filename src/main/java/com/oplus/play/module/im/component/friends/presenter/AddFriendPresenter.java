/*
 * Runs the add-friend search screen. It listens to the search box, reads the query as a numeric
 * uid and asks the friend search manager to look that uid up. It then answers the result by
 * opening the user's profile or by showing a not-found state. The searching flag ties searchFriend
 * to onSearchFriendResult: it blocks a second request while one is pending and makes late or
 * repeated results do nothing. A 20-second timeout task on the shared handler feeds a null result
 * back in, so a lost reply still ends the loading state. release detaches the result listener and
 * cancels that timeout when the screen goes away.
 */
package com.oplus.play.module.im.component.friends.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import ci.Logger;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.heytap.game.instant.platform.proto.response.IMSearchFriendRsp;
import com.nearme.play.app.BaseApp;
import app.stat2.StatContext;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.nearme.play.common.stat.StatPageManager;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.friends.activity.AddFriendActivity;

import db.ToastUtil;

import hf.ChatOpenType;

import kv.FriendSearchManager;
import kv.FriendSearchService;

import qi.FriendModule;

import network.NetworkUtil;

public class AddFriendPresenter implements TextView.OnEditorActionListener, FriendSearchManager.OnSearchResultListener,
        SearchView.OnQueryTextListener {

    private static final String TAG = "oppo_friends:AddFriendPresenter";

    private final FriendSearchManager friendSearchManager;
    private final InputMethodManager inputMethodManager;

    private final AddFriendActivity activity;
    private final COUISearchViewAnimate searchView;
    private final SearchView.SearchAutoComplete searchEditText;

    /**
     * True from the moment a request is sent until its result or timeout is handled; only the
     * main-thread handler and listener callbacks touch it.
     */
    private boolean searching = false;
    private final Handler handler = new Handler();
    /**
     * Passing null makes onSearchFriendResult take its not-found branch, so a timeout looks the
     * same to the user as an empty reply.
     */
    private final Runnable searchTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onSearchFriendResult(null);
        }
    };


    /**
     * Registers this presenter as the query listener and as the single search result listener, so
     * it must be released before another presenter takes over the manager.
     */
    public AddFriendPresenter(AddFriendActivity activity,
                              COUISearchViewAnimate searchView) {
        this.activity = activity;
        this.searchView = searchView;
        this.searchView.getSearchView().setOnQueryTextListener(this);
        this.searchEditText = (SearchView.SearchAutoComplete) this.searchView.getSearchView().findViewById(R.id.search_src_text);
        this.friendSearchManager = (FriendSearchManager) BaseApp.getInstance().getModuleManager().getModule(FriendModule.class)
                .getComponent(FriendSearchService.class);
        friendSearchManager.setSearchListener(this);
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Shows the keyboard 200 ms after creation, but only if no search has started and the
        // activity is not closing by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager != null && !searching && !AddFriendPresenter.this.activity.isClosing()) {
                    searchView.requestFocus();
                    inputMethodManager.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    /**
     * Clearing searching first also makes any result that still arrives return early in
     * onSearchFriendResult.
     */
    public void release() {
        searching = false;
        friendSearchManager.setSearchListener(null);
        handler.removeCallbacks(searchTimeoutTask);
    }

    public void trackAddFriendShow() {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_SHOW_ADD_FRIEND, StatContext.getDefaultType(true))
                .add("module_id", StatPageManager.getInstance().getModuleId())
                .add("page_id", StatPageManager.getInstance().getPageId()).send();
    }

    /**
     * Ignores the call while a search is pending or the device is offline, and rejects input that
     * is not a number with a toast.
     */
    public void searchFriend() {
        if (searching) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.friend_new_friend_no_network_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // -1 stays as the invalid marker when the text is empty or Long.parseLong throws; for
        // example "12a" or a value past Long.MAX_VALUE both end here. A literal "-1" is rejected
        // the same way.
        long uid = -1;
        try {
            String inputText = searchView.getSearchView().getQuery().toString().trim();
            if (!TextUtils.isEmpty(inputText)) {
                uid = Long.parseLong(inputText);
            }
        } catch (Exception e) {
            // 非数字输入按无效处理
        }

        if (uid == -1) {
            ToastUtil.getInstance(BaseApp.getInstance())
                    .show(BaseApp.getInstance().getResources().getString(R.string.friend_add_friend_search_invalid_input),
                            Toast.LENGTH_SHORT);
            return;
        }

        // Set before the request goes out, so a second tap during the request is dropped by the
        // guard above.
        searching = true;
        activity.showLoading(true);
        activity.showNotFound(false);

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }

        friendSearchManager.searchByUid(uid);
        // Removing first keeps at most one timeout pending, so an older timer cannot end a newer
        // search early.
        handler.removeCallbacks(searchTimeoutTask);
        handler.postDelayed(searchTimeoutTask, 20 * 1000);

        StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_SEARCH_FRIEND, StatContext.getDefaultType(true))
                .add("module_id", StatPageManager.getInstance().getModuleId())
                .add("page_id", StatPageManager.getInstance().getPageId()).send();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search key is consumed and routed to the activity; other actions
        // return false so the view keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.onSearchAction();
            return true;
        }
        return false;
    }

    @Override
    public void onSearchFriendResult(IMSearchFriendRsp rsp) {
        Logger.info(TAG, "onSearchFriendByOidResp 搜索好友回包：resp=" + rsp);

        // Drops results that arrive after a timeout, after release, or twice for one request.
        if (!searching) {
            return;
        }

        searching = false;
        activity.showLoading(false);
        handler.removeCallbacks(searchTimeoutTask);

        // A null response (the timeout) or an empty uid both count as not found.
        String uid = (rsp == null) ? null : rsp.getUid();
        if (!TextUtils.isEmpty(uid)) {
            openUserProfile(uid);
        } else {
            activity.showNotFound(true);
            activity.showSearchTip(false);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Every edit clears the not-found state, and non-empty text shows the search tip built from
     * the prefix string plus the typed text.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            activity.showSearchTip(false);
        } else {
            activity.setSearchTipText(activity.getString(R.string.friend_add_friend_search_prefix) + newText);
            activity.showSearchTip(true);
        }
        activity.showNotFound(false);
        return false;
    }

    private void openUserProfile(String uid) {
        BaseApp.getInstance().getModuleManager().openProfile(activity, uid,
                ChatOpenType.ONLINE, false);
    }

}
