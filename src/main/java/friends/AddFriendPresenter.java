/*
 * Drives the add-friend search screen. It watches the search field to update the activity's title
 * row and no-result state, turns a search action into a lookup by numeric ID, and opens the found
 * user's profile. A single searching flag gates the flow: searchFriend sets it, and
 * onSearchFriendResult acts on a reply only while it is set, so a late reply after a timeout or a
 * cancel is dropped. A 20-second timeout task feeds a null result into the same path, which shows
 * the no-result state.
 */
package friends;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.heytap.game.instant.platform.proto.response.IMSearchFriendRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.im.internel.friends.ui.activity.AddFriendActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import app.chat.callback.SearchFriendModuleApi;
import app.host2.ServiceHostController;
import logging.Logger2;
import friends.module.SearchFriendModule;
import res.StringRes;

import toast.ToastHelper;

public class AddFriendPresenter implements EditText.OnEditorActionListener, SearchFriendModule.SearchFriendListener, TextWatcher {

    /**
     * Posted when a search starts; it calls onSearchFriendResult(null), which that method handles
     * like a reply without a uid.
     */
    private final Runnable timeoutTask;
    private final AddFriendActivity activity;
    private final COUISearchBar searchBar;
    private final EditText searchEditText;
    private final SearchFriendModule searchPresenter;
    private final InputMethodManager inputMethodManager;
    /**
     * True from a started search until its result, its timeout or cancelSearch; it blocks
     * duplicate searches and stale replies.
     */
    private boolean searching = false;

    public AddFriendPresenter(AddFriendActivity activity, COUISearchBar searchBar) {
        TraceWeaver.i(88774);
        timeoutTask = new Runnable() {
            {
                TraceWeaver.i(88743);
                TraceWeaver.o(88743);
            }

            @Override
            public void run() {
                TraceWeaver.i(88746);
                onSearchFriendResult(null);
                TraceWeaver.o(88746);
            }
        };
        this.activity = activity;
        this.searchBar = searchBar;
        searchEditText = searchBar.getSearchEditText();
        searchEditText.addTextChangedListener(this);
        // The search service comes from the service host and is cast to SearchFriendModule; it
        // reports results back through setListener(this).
        searchPresenter = (SearchFriendModule) AppBusinessProxy.INSTANCE.getDataStore()
                .getComponent(ServiceHostController.class).getService(SearchFriendModuleApi.class);
        searchPresenter.setListener(this);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //延时200ms后输入框获焦并弹起键盘
        ThreadUtils.postDelayed(new Runnable() {
            {
                TraceWeaver.i(88754);
                TraceWeaver.o(88754);
            }

            @Override
            public void run() {
                TraceWeaver.i(88758);
                if (inputMethodManager != null && !searching) {
                    if (!AddFriendPresenter.this.activity.isContentVisible()) {
                        AddFriendPresenter.this.searchBar.requestFocus();
                        inputMethodManager.showSoftInput(AddFriendPresenter.this.searchBar, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                TraceWeaver.o(88758);
            }
        }, 200);
        TraceWeaver.o(88774);
    }


    /**
     * Opens the found user's profile through the data store, passing ONLINE and 0; no other
     * request is made here.
     */
    private void sendAddFriendRequest(String uId) {
        TraceWeaver.i(88836);
        AppBusinessProxy.INSTANCE.getDataStore().openUserProfile(activity, uId, OnlineStatusEnum.ONLINE, false, 0);
        TraceWeaver.o(88836);
    }

    @Override
    public void onSearchFriendResult(IMSearchFriendRsp resp) {
        TraceWeaver.i(88826);
        Logger2.info("oppo_friends:AddFriendPresenter", "onSearchFriendByOidResp 搜索好友回包：resp=" + resp);
        // Replies that arrive with no search in progress, for example after a timeout or a cancel,
        // are ignored, so a timeout and a real reply are never both handled.
        if (!searching) {
            TraceWeaver.o(88826);
            return;
        }
        searching = false;
        activity.showLoadingState(false);
        // Cancels the pending timeout so it cannot later fire into another search.
        ThreadUtils.removeCallbacks(timeoutTask);
        // A null response (the timeout case) and a response with an empty uid both lead to the
        // no-result state.
        final String uId = resp == null ? null : resp.getUid();
        if (!TextUtils.isEmpty(uId)) {
            sendAddFriendRequest(uId);
        } else {
            activity.showEmptyState(true);//搜索无结果
            activity.setContainerVisible(false);
        }
        TraceWeaver.o(88826);
    }

    public void resetSearchState() {
        TraceWeaver.i(88810);
        activity.setContainerVisible(false);
        activity.showEmptyState(false);
        TraceWeaver.o(88810);
    }

    /**
     * The listener is set only in the constructor, so once it is cleared here no later search
     * result reaches this instance.
     */
    public void cancelSearch() {
        TraceWeaver.i(88822);
        searching = false;
        searchPresenter.setListener(null);
        ThreadUtils.removeCallbacks(timeoutTask);
        TraceWeaver.o(88822);
    }

    public void reportAddFriendShown() {
        TraceWeaver.i(88819);
        StatContext.getInstance().createEvent(StatEvent.MINE_SHOW_ADD_FRIEND, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage()).send();
        TraceWeaver.o(88819);
    }

    /**
     * Checks run in order: an in-flight search, then the network, then the keyword must parse as a
     * long. For example "12345" gives oid 12345, while "abc" or an empty field leaves oid at -1
     * and shows the ID-only toast.
     */
    public void searchFriend() {
        TraceWeaver.i(88788);
        if (searching) {
            TraceWeaver.o(88788);
            return;
        }
        if (!NetworkStateManager.isNetworkAvailable(activity)) {
            Toast.makeText(activity, StringRes.no_network_error, Toast.LENGTH_SHORT).show();
            TraceWeaver.o(88788);
            return;
        }
        long oid = -1;
        try {
            String keyword = searchBar.getSearchEditText().getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                oid = Long.parseLong(keyword);
            }
        } catch (Exception ex) {
            // 非数字输入按无效处理
        }
        // -1 marks "no valid ID", so a typed "-1" is rejected the same way as non-numeric input.
        if (oid == -1) {
            ToastHelper.getInstance(BaseApp.getSharedBaseApp())
                    .show(BaseApp.getSharedBaseApp().getResources().getString(StringRes.onyl_keyword_oid), 0);
            TraceWeaver.o(88788);
            return;
        }
        // The flag is set before the request so that a reply delivered during searchFriendByOid is
        // still accepted.
        searching = true;
        activity.showLoadingState(true);
        activity.showEmptyState(false);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
        searchPresenter.searchFriendByOid(oid);
        // Removing before posting keeps at most one timeout pending; the delay is 20 × 1000 =
        // 20000 ms.
        ThreadUtils.removeCallbacks(timeoutTask);
        ThreadUtils.postDelayed(timeoutTask, 20 * 1000);
        StatContext.getInstance().createEvent(StatEvent.MINE_CLICK_SEARCH_FRIEND, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage()).send();
        TraceWeaver.o(88788);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        TraceWeaver.i(88812);
        // Only the keyboard's search action is consumed, and it is routed through the activity's
        // search(); any other action returns false so default handling runs.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
            TraceWeaver.o(88812);
            return true;
        }
        TraceWeaver.o(88812);
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TraceWeaver.i(88841);
        // Non-empty text shows the result row titled with the search prefix plus the raw text,
        // such as the prefix followed by "12345"; clearing the text hides the row.
        if (TextUtils.isEmpty(s)) {
            activity.setContainerVisible(false);
        } else {
            activity.setTitleText(activity.getString(StringRes.search_prefix) + s);
            activity.setContainerVisible(true);
        }
        activity.showEmptyState(false);//重新开始搜索就隐藏无结果提示
        TraceWeaver.o(88841);
    }

    @Override
    public void afterTextChanged(Editable s) {
        TraceWeaver.i(88847);
        TraceWeaver.o(88847);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TraceWeaver.i(88838);
        TraceWeaver.o(88838);
    }

}
