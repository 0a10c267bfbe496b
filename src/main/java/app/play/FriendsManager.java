/*
 * Keeps this user's friend list and friend-application list in memory, sends the server requests
 * that change them, and tells registered ConversationListeners about each change. init registers
 * this object as the callback of the FriendListModule, the BlackListModule and SessionHolder, and
 * starts watching the user id; until init runs, the module fields are null and the refresh methods
 * only log an error. Server responses arrive in the on... callbacks and are converted on a worker
 * thread via ThreadUtils.executeWork. They are written into the shared lists under each list's own
 * monitor with a fresh timestamp, and listeners hear about them on the UI thread. Readers get
 * copies of the lists, and every broadcast iterates a snapshot of the listener list, so listeners
 * may add or remove themselves while being called.
 */
package app.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import im.chat.ChatView;

import com.heytap.game.instant.platform.proto.common.ApplyTipDto;
import com.heytap.game.instant.platform.proto.common.IMApplyInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.heytap.game.instant.platform.proto.response.BlackListAddRsp;
import com.heytap.game.instant.platform.proto.response.BlackListDelRsp;
import com.heytap.game.instant.platform.proto.response.BlackListRsp;
import com.heytap.game.instant.platform.proto.response.IMApplyInfoListRsp;
import com.heytap.game.instant.platform.proto.response.IMChangeApplyStatusRsp;
import com.heytap.game.instant.platform.proto.response.IMDelFriendRsp;
import com.heytap.game.instant.platform.proto.response.IMFriendListRsp;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.im.internel.message.viewmodel.ViewModelMain;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import message.model.TimedEntry;

import app.chat.callback.ConversationListener;
import app.chat.callback.ConversationView;
import app.chat.callback.FriendListModuleApi;
import app.chat.callback.FriendModule;
import app.chat.helper.GameInfoConverter;
import app.chat.helper.SysMsgCounter;
import app.host2.ServiceHostController;
import app.instance.RequiredServiceHolder;
import app.message.store.ApplyFriendRepository;
import im.message.SessionHolder;
import friends.module.BlackListModule;
import friends.module.FriendListModule;
import data.friend.ApplyInfo;
import data.friend.FriendInfo;
import appcontext.AppContextHolder;
import toast.ToastHelper;
import logging.Logger2;
import res.StringRes;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FriendsManager implements ConversationView, FriendListModule.FriendListListener, BlackListModule.BlackListListener, SessionHolder.SessionListener {
   /**
    * Friend cache, guarded by its own monitor; onFriendListLoaded replaces it or appends to it,
    * and it is re-sorted after each addition.
    */
   private final List<FriendInfo> friends;
   /**
    * Application cache, guarded by its own monitor; onApplyListLoaded replaces it as a whole.
    */
   private final List<ApplyInfo> applyList;
   /**
    * -1 means no application data is loaded; otherwise it holds the millisecond time of the last
    * write, which is also passed to listeners as the version.
    */
   private final AtomicLong applyListTime;
   /**
    * Same rule as applyListTime, for the friend cache; getLastActiveTime and the staleness check
    * read it.
    */
   private final AtomicLong friendListTime;
   private FriendListModule friendModule;
   private BlackListModule sysMsgModule;
   /**
    * Synchronized for add and remove; broadcasts never iterate it directly but copy it first.
    */
   private final List<ConversationListener> listeners;
   /**
    * Counts system messages received since the last clearConversations; getSysMessageCount hides
    * it while sysMsg is null.
    */
   private int sysMsgCount;
   private TimedEntry sysMsg;
   /**
    * Holds 0 after construction and onSessionCleared, and 200 once any friend-list page has been
    * stored; hasUnread reads it.
    */
   private final AtomicInteger friendListState;
   /**
    * Last pending-application count sent to listeners; -1 until the first check.
    */
   private int lastApplyCount;
   /**
    * Id of the signed-in user, passed to every FriendInfo and ApplyInfo conversion; it stays null
    * until the LiveData or SessionHolder supplies one.
    */
   private String ownUid;
   private final ApplyFriendRepository repository;

   /**
    * Both caches start empty with timestamps of -1, which the staleness checks treat as never
    * loaded. lastApplyCount starts at -1, so the first pending-count check always reports a
    * change. The repository is fetched once here and used for all stored-application reads and
    * writes.
    */
   public FriendsManager() {
      TraceWeaver.i(87467);
      this.friends = new ArrayList();
      this.applyList = new ArrayList();
      this.applyListTime = new AtomicLong(-1L);
      this.friendListTime = new AtomicLong(-1L);
      this.listeners = Collections.synchronizedList(new ArrayList());
      this.sysMsgCount = 0;
      this.friendListState = new AtomicInteger(0);
      this.lastApplyCount = -1;
      this.repository = RequiredServiceHolder.getInstance(ApplyFriendRepository.class);
      TraceWeaver.o(87467);
   }

   @Override
   public void init(Context context) {
      TraceWeaver.i(87471);
      this.friendModule = (FriendListModule)AppBusinessProxy.INSTANCE.getDataStore().getComponent(ServiceHostController.class).getService(FriendListModuleApi.class);
      if (this.friendModule != null) {
         this.friendModule.setListener(this);
      }

      this.sysMsgModule = (BlackListModule)AppBusinessProxy.INSTANCE.getDataStore().getComponent(ServiceHostController.class).getService(FriendModule.class);
      if (this.sysMsgModule != null) {
         this.sysMsgModule.addListener(this);
      }

      SessionHolder.getInstance().setListener(this);
      this.observeUserInfo();
      TraceWeaver.o(87471);
   }

   @Override
   public void release2() {
      TraceWeaver.i(87484);
      this.loadOwnUid();
      TraceWeaver.o(87484);
   }

   /**
    * ownUid is set on every non-null value pushed to the shared string LiveData. A null value is
    * logged and leaves the previous id in place, and entries converted afterwards carry whichever
    * id is current.
    */
   private void observeUserInfo() {
      TraceWeaver.i(87482);
      ViewModelMain.INSTANCE.getStringLiveData().observeForever(new Observer<String>() {
         {
            TraceWeaver.i(87390);
            TraceWeaver.o(87390);
         }

         @Override
         public void onChanged(String user) {
            TraceWeaver.i(87395);
            if (user == null) {
               Logger2.debug("oppo_friends:", "onUserInfoUpdateEvent user is null");
               TraceWeaver.o(87395);
            } else {
               FriendsManager.this.ownUid = user;
               Logger2.debug("oppo_friends:", "onUserInfoUpdateEvent mOwnUid：" + FriendsManager.this.ownUid);
               TraceWeaver.o(87395);
            }
         }
      });
      TraceWeaver.o(87482);
   }

   /**
    * Same rule as the observer, but pulls the current id from SessionHolder on demand, so callers
    * can fill ownUid before the LiveData has emitted.
    */
   public void loadOwnUid() {
      TraceWeaver.i(87491);
      String user = SessionHolder.getInstance().getSessionId();
      if (user == null) {
         Logger2.debug("oppo_friends:", "onUserInfoUpdateEvent user is null");
         TraceWeaver.o(87491);
      } else {
         this.ownUid = user;
         Logger2.debug("oppo_friends:", "onUserInfoUpdateEvent mOwnUid：" + this.ownUid);
         TraceWeaver.o(87491);
      }
   }

   @Override
   public void dismissDialog() {
      TraceWeaver.i(87488);
      Logger2.info("oppo_friends:FriendsManager", "loadListData");
      this.loadOwnUid();
      this.hideLoading();
      this.refreshApplyListNetwork();
      this.obtainNewFriend();
      TraceWeaver.o(87488);
   }

   @Override
   public void hideLoading() {
      TraceWeaver.i(87499);
      Logger2.info("oppo_friends:FriendsManager", "refreshFriendListNetwork");
      if (this.friendModule == null) {
         Logger2.error("oppo_friends:FriendsManager", "refreshFriendListNetwork module is null!");
         TraceWeaver.o(87499);
      } else {
         this.friendModule.setPageNo(0);
         this.friendModule.getFriendList();
         TraceWeaver.o(87499);
      }
   }

   /**
    * Example: with friendListTime at 1,000,000 and the clock at 2,900,001, the age is 1,900,001
    * ms, which is above 1,800,000, so the list is requested again. At -1 the age is always larger
    * than 30 minutes, so a cache that was never loaded or has been cleared is always requested.
    */
   public void refreshFriendListIfStale() {
      TraceWeaver.i(87532);
      // reload when the cached list is older than 30 minutes
      if (System.currentTimeMillis() - this.friendListTime.get() > 1800000L) {
         this.hideLoading();
      }

      TraceWeaver.o(87532);
   }

   /**
    * The whole apply list comes back in one onApplyListLoaded call, which replaces the cache;
    * there is no page number here.
    */
   public void refreshApplyListNetwork() {
      TraceWeaver.i(87505);
      Logger2.info("oppo_friends:FriendsManager", "refreshApplyListNetwork");
      if (this.friendModule == null) {
         Logger2.error("oppo_friends:FriendsManager", "refreshApplyListNetwork module is null!");
         TraceWeaver.o(87505);
      } else {
         this.friendModule.getNewFriendApplyList();
         TraceWeaver.o(87505);
      }
   }

   /**
    * Uses the same 30-minute rule on applyListTime, so after onSessionCleared sets it to -1, the
    * next call always reloads.
    */
   public void refreshApplyListIfStale() {
      TraceWeaver.i(87534);
      // reload when the cached list is older than 30 minutes
      if (System.currentTimeMillis() - this.applyListTime.get() > 1800000L) {
         this.refreshApplyListNetwork();
      }

      TraceWeaver.o(87534);
   }

   @Override
   public void setOnlineTime(long oid) {
      TraceWeaver.i(87509);
      Logger2.info("oppo_friends:FriendsManager", "reqAddFriend 请求加好友 oid=" + oid);
      if (NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
         this.friendModule.changeApplyStatus(oid, 0L, 0);
      } else {
         ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(StringRes.add_friend_no_network);
      }

      TraceWeaver.o(87509);
   }

   @Override
   public void setUnreadCount(long fOid) {
      TraceWeaver.i(87512);
      Logger2.info("oppo_friends:FriendsManager", "reqDeleteFriend 请求删好友 oid=" + fOid);
      this.friendModule.deleteFriend(fOid);
      TraceWeaver.o(87512);
   }

   @Override
   public void showToast(String fUid) {
      TraceWeaver.i(87511);
      Logger2.info("oppo_friends:FriendsManager", "reqAddFriend2 fUid fUid=" + fUid);
      if (NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
         this.friendModule.changeApplyStatusByUid(fUid, 0L, 0);
      } else {
         ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(StringRes.add_friend_no_network);
      }

      TraceWeaver.o(87511);
   }

   @Override
   public void showConversation(ApplyInfo info) {
      TraceWeaver.i(87516);
      Logger2.info("oppo_friends:FriendsManager", "reqIgnoreFriendApply 忽略好友请求 info=" + info);
      if (!NetworkStateManager.isNetworkAvailable(AppContextHolder.getContext())) {
         this.notifyApplyStatusChanged(false, 0, info, AppContextHolder.getContext().getString(StringRes.apply_no_network));
         TraceWeaver.o(87516);
      } else {
         this.friendModule.changeApplyStatus(info.fOid, info.id, 2);
         TraceWeaver.o(87516);
      }
   }

   @Override
   public void removeFriend(long fOid) {
      TraceWeaver.i(87606);
      this.sysMsgModule.addBlackList(fOid);
      TraceWeaver.o(87606);
   }

   @Override
   public void updateConversation(ApplyInfo info) {
      TraceWeaver.i(87513);
      Logger2.info("oppo_friends:FriendsManager", "reqAgreeFriendApply 同意好友请求 info=" + info);
      if (!NetworkStateManager.isNetworkAvailable(AppContextHolder.getContext())) {
         this.notifyApplyStatusChanged(false, 0, info, AppContextHolder.getContext().getString(StringRes.apply_no_network));
         TraceWeaver.o(87513);
      } else {
         this.friendModule.changeApplyStatus(info.fOid, info.id, 1);
         TraceWeaver.o(87513);
      }
   }

   @Override
   public void setGroupId(long groupId) {
      TraceWeaver.i(87608);
      this.sysMsgModule.removeBlackList(groupId);
      TraceWeaver.o(87608);
   }

   @Override
   public void setListener(ConversationListener listener) {
      TraceWeaver.i(87530);
      if (!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }
      TraceWeaver.o(87530);
   }

   @Override
   public void clearConversations() {
      TraceWeaver.i(87566);
      this.sysMsgCount = 0;
      TraceWeaver.o(87566);
   }

   @Override
   public void removeListener(ConversationListener listener) {
      TraceWeaver.i(87527);
      this.listeners.remove(listener);
      TraceWeaver.o(87527);
   }

   @Override
   public void onSessionCleared() {
      TraceWeaver.i(87644);
      Logger2.info("oppo_friends:FriendsManager", "onSystemAccountLogout");
      synchronized(this.friends) {
         this.friends.clear();
         this.friendListTime.set(-1L);
         this.friendListState.set(0);
      }

      synchronized(this.applyList) {
         this.applyList.clear();
         this.applyListTime.set(-1L);
      }

      this.notifyFriendsCacheChange(this.friendListTime.get());
      this.notifyApplyListCacheChange(this.applyListTime.get());
      this.checkIfNeedNotifyApplyCountChanged();
      TraceWeaver.o(87644);
   }

   @Override
   public void onBlackListAdded(BlackListAddRsp resp) {
      TraceWeaver.i(87612);
      Logger2.info("oppo_friends:FriendsManager", "onAddBlackListResp 添加黑名单回包：" + resp);
      if (resp == null) {
         TraceWeaver.o(87612);
      } else {
         boolean result = resp.getResult() == 1;
         String msg = "";
         if (!result) {
            if (resp.getResult() == 3) {
               msg = AppContextHolder.getContext().getString(StringRes.add_black_list_refused);
            } else {
               msg = AppContextHolder.getContext().getString(StringRes.add_black_list_failed);
            }
         }

         this.notifyAddBlackListResult(result, resp.getfOid(), msg);
         if (!result) {
            TraceWeaver.o(87612);
         } else {
            Logger2.info("oppo_friends:FriendsManager", "拉黑好友成功: oid=" + resp.getfOid());
            FriendInfo info = this.findFriendByOid(resp.getfOid());
            if (info == null) {
               TraceWeaver.o(87612);
            } else {
               synchronized(this.friends) {
                  this.friends.remove(info);
               }

               this.notifyFriendDeleteResult(info.oid, true);
               TraceWeaver.o(87612);
            }
         }
      }
   }

   @Override
   public void onBlackListLoaded(BlackListRsp resp) {
      TraceWeaver.i(87610);
      Logger2.info("oppo_friends:FriendsManager", "onGetBlackListResp 拉黑名单回包： " + resp);
      TraceWeaver.o(87610);
   }

   @Override
   public void onBlackListRemoved(BlackListDelRsp resp) {
      TraceWeaver.i(87618);
      Logger2.info("oppo_friends:FriendsManager", "onRemoveBlackListResp 删除黑名单回包：" + resp);
      if (resp == null) {
         TraceWeaver.o(87618);
      } else {
         this.notifyRemoveBlackListResult(resp.getResult() == 1, resp.getfOid());
         TraceWeaver.o(87618);
      }
   }

   @Override
   public void onApplyListLoaded(IMApplyInfoListRsp resp) {
      TraceWeaver.i(87538);
      Logger2.info("oppo_friends:FriendsManager", "onGetApplyListResp 请求列表回包：resp=" + resp);
      if (resp == null) {
         TraceWeaver.o(87538);
      } else {
         ThreadUtils.executeWork(() -> {
            List<ApplyInfo> list = new ArrayList();
            if (resp.getApplyInfos() != null) {
               for(IMApplyInfo info : resp.getApplyInfos()) {
                  if (info != null) {
                     ApplyInfo value = new ApplyInfo();
                     value.update(info, this.ownUid);
                     list.add(value);
                  }
               }
            }

            Logger2.info("oppo_friends:FriendsManager", "onGetApplyListResp old data time=" + this.applyListTime.get());
            // Clearing, adding and stamping happen under one lock, so copyApplyList never returns
            // a half-filled list.
            synchronized(this.applyList) {
               this.applyList.clear();
               this.applyList.addAll(list);
               this.applyListTime.set(System.currentTimeMillis());
               Logger2.info("oppo_friends:FriendsManager", "onGetApplyListResp added=" + this.applyList.size());
               // The save starts while the lock is still held. Its callback reads applyListTime
               // when it runs, so listeners get the version just set unless another load has
               // replaced it in between.
               this.repository.saveApplyInfos(list, (data) -> {
                  this.onApplyInfoInserted(data);
               });
            }
         });
         TraceWeaver.o(87538);
      }
   }

   /**
    * Counts applications with status 0 that have not yet been marked exposed, skipping null
    * entries. Example: statuses 0, 0 and 1, where the first entry has hasExposure set, give 1.
    */
   public int countPendingApply() {
      TraceWeaver.i(87593);
      int count = 0;

      // The size and every element are read under one lock, so the list cannot shrink during the
      // count.
      synchronized(this.applyList) {
         for(int i = 0; i < this.applyList.size(); ++i) {
            ApplyInfo info = this.applyList.get(i);
            if (info != null && info.status == 0 && !info.hasExposure) {
               ++count;
            }
         }
      }

      TraceWeaver.o(87593);
      return count;
   }

   /**
    * The copy holds the same ApplyInfo objects as the cache, so setting hasExposure here marks the
    * cached entries and lowers countPendingApply. Only ids that were not already marked are
    * reported, and nothing is sent when there are none. The count check is then posted to the UI
    * thread, so listeners see the drop, for example from 3 to 0.
    */
   public void updateApplyExposure() {
      TraceWeaver.i(87605);
      Logger2.info("oppo_friends:FriendsManager", "updateApplyExposure");
      ThreadUtils.executeWork(new Runnable() {
         {
            TraceWeaver.i(87443);
            TraceWeaver.o(87443);
         }

         @Override
         public void run() {
            TraceWeaver.i(87444);
            List<Long> list = new ArrayList();
            List<ApplyInfo> copy = FriendsManager.this.copyApplyList();

            for(int i = 0; i < copy.size(); ++i) {
               ApplyInfo info = copy.get(i);
               if (!info.hasExposure) {
                  info.hasExposure = true;
                  list.add(info.id);
               }
            }

            if (list.size() > 0) {
               FriendsManager.this.friendModule.reportApplyExposure(list);
            }

            ThreadUtils.runOnUiThread(new Runnable() {
               {
                  TraceWeaver.i(87432);
                  TraceWeaver.o(87432);
               }

               @Override
               public void run() {
                  TraceWeaver.i(87435);
                  FriendsManager.this.checkIfNeedNotifyApplyCountChanged();
                  TraceWeaver.o(87435);
               }
            });
            TraceWeaver.o(87444);
         }
      });
      TraceWeaver.o(87605);
   }

   /**
    * Returns a new list holding the same ApplyInfo objects, built under the lock. Callers may
    * iterate it freely, but changing one of its elements changes the cached entry.
    */
   public List<ApplyInfo> copyApplyList() {
      TraceWeaver.i(87502);
      synchronized(this.applyList) {
         List<ApplyInfo> copy = new ArrayList(this.applyList.size());
         copy.addAll(this.applyList);
         TraceWeaver.o(87502);
         return copy;
      }
   }

   /**
    * Same as copyApplyList, for the friend cache.
    */
   public List<FriendInfo> copyFriendList() {
      TraceWeaver.i(87494);
      synchronized(this.friends) {
         List<FriendInfo> copy = new ArrayList(this.friends.size());
         copy.addAll(this.friends);
         TraceWeaver.o(87494);
         return copy;
      }
   }

   /**
    * ownUid is read when this is called, so the stored list is looked up for the user known at
    * that moment; the consumer is called for each emission of the repository's observable.
    */
   public void queryApplyListRx(Consumer<? super List<ApplyInfo>> consumer) {
      TraceWeaver.i(87541);
      // loads the stored apply list in the background and delivers it on the main thread
      this.repository.observeApplyInfos(this.ownUid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
      TraceWeaver.o(87541);
   }

   @Override
   public ApplyInfo findConversation(long fOid) {
      TraceWeaver.i(87572);
      // This iterates a copy taken under the applyList lock, so a worker replacing the list at the
      // same moment does not disturb it. It returns the first match, or null.
      Iterator iterator = this.copyApplyList().iterator();

      ApplyInfo info;
      do {
         if (!iterator.hasNext()) {
            TraceWeaver.o(87572);
            return null;
         }

         info = (ApplyInfo)iterator.next();
      } while(info.fOid != fOid);

      TraceWeaver.o(87572);
      return info;
   }

   /**
    * Example: sendReq true with uid "abc" builds "1abc", which matches only entries whose dataKey
    * was built the same way, while false builds "0abc". Returns the first match or null.
    */
   public ApplyInfo findApplyByUid(String targetUid, boolean sendReq) {
      TraceWeaver.i(87573);
      // cache key is the direction flag followed by the uid
      String key = (sendReq ? "1" : "0") + targetUid;
      Iterator iterator = this.copyApplyList().iterator();

      ApplyInfo info;
      do {
         if (!iterator.hasNext()) {
            TraceWeaver.o(87573);
            return null;
         }

         info = (ApplyInfo)iterator.next();
      } while(!info.dataKey.equals(key));

      TraceWeaver.o(87573);
      return info;
   }

   @Override
   public boolean isFriend(String fUid) {
      TraceWeaver.i(87600);
      boolean has = this.findFriendByUid(fUid) != null;
      TraceWeaver.o(87600);
      return has;
   }

   /**
    * Returns null when no cached friend has the oid, for example after onSessionCleared.
    */
   public FriendInfo findFriendByOid(long oid) {
      TraceWeaver.i(87567);
      // This iterates a copy taken under the friends lock. It returns the first friend
      // whose oid matches.
      Iterator iterator = this.copyFriendList().iterator();

      FriendInfo friend;
      do {
         if (!iterator.hasNext()) {
            TraceWeaver.o(87567);
            return null;
         }

         friend = (FriendInfo)iterator.next();
      } while(friend.oid != oid);

      TraceWeaver.o(87567);
      return friend;
   }

   /**
    * Compares each friend's uid with equals and returns the first match, or null.
    */
   public FriendInfo findFriendByUid(String fUid) {
      TraceWeaver.i(87570);
      Iterator iterator = this.copyFriendList().iterator();

      FriendInfo info;
      do {
         if (!iterator.hasNext()) {
            TraceWeaver.o(87570);
            return null;
         }

         info = (FriendInfo)iterator.next();
      } while(!info.uid.equals(fUid));

      TraceWeaver.o(87570);
      return info;
   }

   /**
    * Returns the last entry built by onSysMessageReceived. It is null after refreshList or
    * showLoading, or when the last message was not of the accepted type.
    */
   public TimedEntry getSysMessage() {
      TraceWeaver.i(87559);
      TraceWeaver.o(87559);
      return this.sysMsg;
   }

   /**
    * Drops the stored system message. The counter is kept, but getSysMessageCount reports 0 until
    * a new message builds an entry.
    */
   @Override
   public void refreshList() {
      TraceWeaver.i(87560);
      this.sysMsg = null;
      TraceWeaver.o(87560);
   }

   /**
    * Example: after two messages the counter is 2 and this returns 2. After refreshList it returns
    * 0 while sysMsgCount is still 2, and the next message that builds an entry makes it return 3.
    */
   public int getSysMessageCount() {
      TraceWeaver.i(87563);
      if (this.sysMsg != null) {
         TraceWeaver.o(87563);
         return this.sysMsgCount;
      } else {
         TraceWeaver.o(87563);
         return 0;
      }
   }

   @Override
   public void showLoading() {
      TraceWeaver.i(87565);
      this.sysMsg = null;
      this.getSysMessageCount();
      TraceWeaver.o(87565);
   }

   /**
    * The counter is raised and published to SysMsgCounter for each call, including calls where
    * buildSysMessage returns null and so leaves sysMsg null.
    */
   public void onSysMessageReceived(SysMsgDTO msg) {
      TraceWeaver.i(87557);
      this.sysMsg = this.buildSysMessage(msg);
      SysMsgCounter.setCount(++this.sysMsgCount);
      TraceWeaver.o(87557);
   }

   @Override
   @SuppressLint("LongLogTag")
   public void onFriendListLoaded(IMFriendListRsp resp, boolean refresh) {
      TraceWeaver.i(87535);
      Logger2.info("oppo_friends:FriendsManager", "onGetFriendListResp 好友列表回包：resp=" + resp);
      if (resp == null) {
         TraceWeaver.o(87535);
      } else {
         ThreadUtils.executeWork(() -> {
            List<FriendInfo> list = new ArrayList();
            if (resp.getFriendInfos() != null) {
               for(IMFriendInfo info : resp.getFriendInfos()) {
                  if (info != null) {
                     FriendInfo friend = new FriendInfo();
                     friend.update(this.ownUid, info);
                     list.add(friend);
                  }
               }
            }

            List blockedUsers;
            // Clearing, adding, sorting, stamping and extracting names share one lock, so the
            // names handed to ChatView match the list as it stood after this page.
            synchronized(this.friends) {
               if (refresh) {
                  this.friends.clear();
               }

               this.friends.addAll(list);
               Logger2.info("oppo_friends:FriendsManager", "onGetFriendListResp needReset =  " + refresh + " size = " + this.friends.size() + " time=" + this.friendListTime.get());
               this.sortFriends(this.friends);
               this.friendListState.set(200);
               this.friendListTime.set(System.currentTimeMillis());
               blockedUsers = GameInfoConverter.extractNames(this.friends);
            }

            if (resp.getEnd()) {
               AppBusinessProxy.INSTANCE.getDataStore().getComponent(ChatView.class).blockUsers(blockedUsers);
               // The version is captured here, so both UI notifications carry this load's
               // timestamp even if another load stamps a new one before they run.
               long ver = this.friendListTime.get();
               ThreadUtils.runOnUiThread(() -> {
                  this.notifyFriendsCacheChange(ver);
                  // This passes a copy of the list, so receivers do not see later changes made
                  // by other threads.
                  this.notifyServerFriendListResp(this.copyFriendList(), ver);
               });
            }

         });
         TraceWeaver.o(87535);
      }
   }

   @Override
   public void onApplyStatusChanged(IMChangeApplyStatusRsp rsp) {
      TraceWeaver.i(87544);
      Logger2.info("oppo_friends:FriendsManager", "onApplyStatusChanged 改变状态回包： resp=" + rsp);
      if (rsp == null) {
         TraceWeaver.o(87544);
      } else {
         ThreadUtils.executeWork(() -> {
            int result = rsp.getChangeResult();
            switch(result) {
            case 10:
               if (rsp.getFriendInfo() != null) {
                  this.handleApplyStatusChanged(rsp);
               }
               return;
            case 11:
            case 12:
            case 13:
            case 14:
               if (rsp.getfOid() != null) {
                  // An application missing from the cache is rebuilt from the response, so
                  // listeners still get an object to show; that object is not added to the cache.
                  ApplyInfo applyInfo = this.findConversation(rsp.getfOid());
                  if (applyInfo == null) {
                     Logger2.error("oppo_friends:FriendsManager", "applyInfo not in cache:" + rsp.getfOid());
                     applyInfo = new ApplyInfo();
                     applyInfo.updateFromStatusRsp(rsp);
                  }

                  // Example: result 13 sets status 2 and picks apply_status_closed. Result 11 sets
                  // status 0 and keeps the default apply_status_failed text. Result 12 picks
                  // apply_status_renewed and sets status 0 only when the application's id equals
                  // the response's id.
                  int toastResourceId = StringRes.apply_status_failed;
                  switch(rsp.getChangeResult()) {
                  case 11:
                     applyInfo.status = 0;
                     break;
                  case 12:
                     toastResourceId = StringRes.apply_status_renewed;
                     if (applyInfo.id == rsp.getId().longValue()) {
                        applyInfo.status = 0;
                     }
                     break;
                  case 13:
                     applyInfo.status = 2;
                     toastResourceId = StringRes.apply_status_closed;
                     break;
                  case 14:
                     applyInfo.status = 2;
                     toastResourceId = StringRes.apply_status_unavailable;
                  }

                  // Lambdas may capture only effectively final locals, and applyInfo and
                  // toastResourceId are reassigned above, so they are copied first.
                  int finalToastResourceId = toastResourceId;
                  ApplyInfo finalApplyInfo = applyInfo;
                  int finalResult = result;
                  // Listeners receive result false together with the raw change code, so they can
                  // tell these outcomes apart.
                  ThreadUtils.runOnUiThread(() -> {
                     this.notifyApplyStatusChanged(false, finalResult, finalApplyInfo, AppContextHolder.getContext().getResources().getString(finalToastResourceId));
                  });
               }
               break;
            case 20:
               this.handleRemoteApplyStatusChanged(rsp);
               return;
            default:
            }
         });
         TraceWeaver.o(87544);
      }
   }

   @Override
   public void onFriendDeleted(IMDelFriendRsp resp) {
      TraceWeaver.i(87554);
      Logger2.info("oppo_friends:FriendsManager", "onDeleteFriendResp 删除好友回包：resp=" + resp);
      if (resp == null) {
         TraceWeaver.o(87554);
      } else {
         ThreadUtils.executeWork(() -> {
            long fOid = resp.getfOid();
            boolean result = false;
            if (resp.isDelResult()) {
               FriendInfo friendInfo = this.findFriendByOid(fOid);
               if (friendInfo != null) {
                  synchronized(this.friends) {
                     this.friends.remove(friendInfo);
                  }

                  result = true;
               }
            }

            boolean res = result;
            ThreadUtils.runOnUiThread(() -> {
               this.notifyFriendDeleteResult(fOid, res);
            });
         });
         TraceWeaver.o(87554);
      }
   }

   @Override
   public long getLastActiveTime() {
      TraceWeaver.i(87628);
      long rtn = this.friendListTime.get();
      TraceWeaver.o(87628);
      return rtn;
   }

   /**
    * Calls the module's clearApplyRecords; with no module it only logs an error.
    */
   public void obtainNewFriend() {
      TraceWeaver.i(87636);
      Logger2.info("oppo_friends:FriendsManager", "obtainNewFriend");
      if (this.friendModule == null) {
         Logger2.error("oppo_friends:FriendsManager", "obtainNewFriend module is null!");
         TraceWeaver.o(87636);
      } else {
         this.friendModule.clearApplyRecords();
         TraceWeaver.o(87636);
      }
   }

   /**
    * Reads the stored apply list on the io scheduler and, on the main thread, changes the first
    * entry whose uid matches and whose userAccountState is not 1, copying in the nickname, avatar
    * and account state from resp. The write-back runs through ThreadUtils.executeSingle; the
    * in-memory applyList cache is not touched.
    */
   public void updateApplyUserInfo(String uid, QueryUserFriendInfoRsp resp) {
      TraceWeaver.i(87643);
      this.queryApplyListRx((list) -> {
         if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               ApplyInfo applyInfo = (ApplyInfo)iterator.next();
               if (applyInfo.uid.equals(uid) && applyInfo.userAccountState != 1) {
                  applyInfo.nick = resp.getNickName();
                  applyInfo.avatar = resp.getAvatar();
                  applyInfo.userAccountState = resp.getUserAccountState();
                  ThreadUtils.executeSingle(() -> {
                     this.repository.insertApplyInfo(applyInfo);
                  });
                  break;
               }
            }

         }
      });
      TraceWeaver.o(87643);
   }

   @Override
   public boolean hasUnread() {
      TraceWeaver.i(87631);
      boolean rtn = this.friendListState.get() == 200;
      TraceWeaver.o(87631);
      return rtn;
   }

   @Override
   public boolean isBlocked(String fUid) {
      TraceWeaver.i(87603);
      if (TextUtils.isEmpty(fUid)) {
         TraceWeaver.o(87603);
         return false;
      } else {
         Iterator iterator = this.copyFriendList().iterator();

         FriendInfo friend;
         do {
            if (!iterator.hasNext()) {
               TraceWeaver.o(87603);
               return false;
            }

            friend = (FriendInfo)iterator.next();
         } while(!fUid.equals(friend.uid));

         TraceWeaver.o(87603);
         return true;
      }
   }

   /**
    * Repository callback after saveApplyInfos. It reads the version now, then runs both the list
    * snapshot broadcast and the pending-count check on the UI thread.
    */
   private void onApplyInfoInserted(List<ApplyInfo> data) throws Exception {
      Logger2.info("oppo_friends:FriendsManager", "insertApplyInfo success data.size=" + data.size());
      long ver = this.applyListTime.get();
      ThreadUtils.runOnUiThread(() -> {
         this.notifyApplyListCacheChange(ver);
         this.checkIfNeedNotifyApplyCountChanged();
      });
   }

   /**
    * Uses FriendInfo's natural ordering. Collections.sort changes the list in place, so every
    * caller holds the friends lock around it.
    */
   private void sortFriends(List<FriendInfo> infos) {
      TraceWeaver.i(87598);
      Collections.sort(infos);
      TraceWeaver.o(87598);
   }

   /**
    * Notifies only when the pending count differs from the last one reported. Example: with
    * lastApplyCount at -1 and 2 pending, it sends onCountChanged(-1, 2) and stores 2; a second
    * call with 2 still pending sends nothing.
    */
   private void checkIfNeedNotifyApplyCountChanged() {
      TraceWeaver.i(87585);
      int curCount = this.countPendingApply();
      if (curCount != this.lastApplyCount) {
         int old = this.lastApplyCount;
         this.lastApplyCount = curCount;
         Logger2.info("oppo_friends:FriendsManager", "checkIfNeedNotifyApplyCountChanged old=" + old + ", new=" + this.lastApplyCount);
         Iterator iterator = new ArrayList(this.listeners).iterator();

         while(iterator.hasNext()) {
            ConversationListener listener = (ConversationListener)iterator.next();
            if (listener != null) {
               listener.onCountChanged(old, this.lastApplyCount);
            }
         }

         TraceWeaver.o(87585);
      } else {
         TraceWeaver.o(87585);
      }
   }

   /**
    * Builds a FriendInfo from the response, taking its oid from getfOid. It adds the object only
    * if contains, which uses FriendInfo's equals, finds no equal entry, and re-sorts the list
    * after an add. The new object is returned either way, so the caller may hold an object that is
    * not the cached one. Returns null when resp or its friend info is null.
    */
   private FriendInfo saveApplyFriendInfo(IMChangeApplyStatusRsp resp) {
      TraceWeaver.i(87548);
      if (resp != null && resp.getFriendInfo() != null) {
         FriendInfo info = new FriendInfo();
         info.update(this.ownUid, resp.getFriendInfo());
         info.oid = resp.getfOid();
         synchronized(this.friends) {
            if (!this.friends.contains(info)) {
               this.friends.add(info);
               this.sortFriends(this.friends);
               Logger2.debug("oppo_friends:FriendsManager", "saveApplyFriendInfo 添加好友到缓存：" + info);
            }

            TraceWeaver.o(87548);
            return info;
         }
      } else {
         TraceWeaver.o(87548);
         return null;
      }
   }

   /**
    * Tells listeners through onItemAdded; called after a friend request has been sent
    * successfully.
    */
   private void notifySendAddFriendReqSuccess(FriendInfo friendInfo) {
      TraceWeaver.i(87581);
      Logger2.info("oppo_friends:FriendsManager", "notifySendAddFriendReqSuccess info=" + friendInfo);
      Iterator iterator = new ArrayList(this.listeners).iterator();

      while(iterator.hasNext()) {
         ConversationListener listener = (ConversationListener)iterator.next();
         if (listener != null) {
            listener.onItemAdded(friendInfo);
         }
      }

      TraceWeaver.o(87581);
   }

   /**
    * Listeners receive onItemUpdated with a friend that joined the cache through an accepted
    * application.
    */
   private void notifyFriendAdded(FriendInfo friendInfo) {
      TraceWeaver.i(87578);
      Logger2.info("oppo_friends:FriendsManager", "notifyFriendAdded info=" + friendInfo);
      Iterator iterator = new ArrayList(this.listeners).iterator();

      while(iterator.hasNext()) {
         ConversationListener listener = (ConversationListener)iterator.next();
         if (listener != null) {
            listener.onItemUpdated(friendInfo);
         }
      }

      TraceWeaver.o(87578);
   }

   /**
    * Returns an entry only for system message type 10000, titled with the tip's content and dated
    * from its msgTime as milliseconds. Any other type, or a null message, gives null.
    */
   private TimedEntry buildSysMessage(SysMsgDTO data) {
      TraceWeaver.i(87639);
      if (data != null) {
         ApplyTipDto dto = (ApplyTipDto)data.getSystemMsgContent();
         if (data.getSystemMsgType() == 10000) {
            TimedEntry entry = new TimedEntry();
            entry.setTitle(dto.getContent());
            entry.setTime(new Date(dto.getMsgTime()));
            TraceWeaver.o(87639);
            return entry;
         }
      }

      TraceWeaver.o(87639);
      return null;
   }

   /**
    * Forwards to each listener's onStateChanged; msg is empty on success.
    */
   private void notifyAddBlackListResult(boolean success, long fOid, String msg) {
      TraceWeaver.i(87621);
      Logger2.info("oppo_friends:FriendsManager", "notifyAddBlackListResult result=" + success + ", fOid=" + fOid + ", msg=" + msg);
      Iterator iterator = new ArrayList(this.listeners).iterator();

      while(iterator.hasNext()) {
         ConversationListener listener = (ConversationListener)iterator.next();
         if (listener != null) {
            listener.onStateChanged(success, fOid, msg);
         }
      }

      TraceWeaver.o(87621);
   }

   private void notifyRemoveBlackListResult(boolean success, long fOid) {
      TraceWeaver.i(87623);
      Logger2.info("oppo_friends:FriendsManager", "notifyRemoveBlackListResult result=" + success + ", oid=" + fOid);
      Iterator iterator = new ArrayList(this.listeners).iterator();

      while(iterator.hasNext()) {
         ConversationListener listener = (ConversationListener)iterator.next();
         if (listener != null) {
            listener.onStatusChanged(success, fOid);
         }
      }

      TraceWeaver.o(87623);
   }

   /**
    * Every listener receives the same snapshot of the apply cache, taken once, along with the
    * version the caller captured.
    */
   private void notifyApplyListCacheChange(long ver) {
      TraceWeaver.i(87524);
      Logger2.info("oppo_friends:FriendsManager", "notifyApplyListCacheChange ver=" + ver);
      List<ApplyInfo> arrayList = this.copyApplyList();
      Iterator iterator = new ArrayList(this.listeners).iterator();

      while(iterator.hasNext()) {
         ConversationListener listener = (ConversationListener)iterator.next();
         if (listener != null) {
            listener.onGroupsLoaded(arrayList, ver);
         }
      }

      TraceWeaver.o(87524);
   }

   /**
    * Same pattern as notifyApplyListCacheChange for the friend cache, delivered through
    * onItemsLoaded.
    */
   private void notifyFriendsCacheChange(long ver) {
      TraceWeaver.i(87521);
      Logger2.info("oppo_friends:FriendsManager", "notifyFriendsCacheChange ver=" + ver);
      List<FriendInfo> arrayList = this.copyFriendList();
      Iterator iterator = new ArrayList(this.listeners).iterator();

      while(iterator.hasNext()) {
         ConversationListener listener = (ConversationListener)iterator.next();
         if (listener != null) {
            listener.onItemsLoaded(arrayList, ver);
         }
      }

      TraceWeaver.o(87521);
   }

   /**
    * Forwards the list given by the caller to onItemsRemoved with the same version;
    * onFriendListLoaded passes a fresh copy.
    */
   private void notifyServerFriendListResp(List<FriendInfo> friendList, long ver) {
      TraceWeaver.i(87519);
      Logger2.info("oppo_friends:FriendsManager", "notifyServerFriendListResp ver=" + ver);
      Iterator iterator = new ArrayList(this.listeners).iterator();

      while(iterator.hasNext()) {
         ConversationListener listener = (ConversationListener)iterator.next();
         if (listener != null) {
            listener.onItemsRemoved(friendList, ver);
         }
      }

      TraceWeaver.o(87519);
   }

   /**
    * Reports a deletion through onTimeChanged; it is used both after onFriendDeleted and after a
    * successful black-list add.
    */
   private void notifyFriendDeleteResult(long fOid, boolean success) {
      TraceWeaver.i(87575);
      Logger2.info("oppo_friends:FriendsManager", "notifyFriendDeleteResult fOid=" + fOid + ", result=" + success);
      Iterator iterator = new ArrayList(this.listeners).iterator();

      while(iterator.hasNext()) {
         ConversationListener listener = (ConversationListener)iterator.next();
         if (listener != null) {
            listener.onTimeChanged(fOid, success);
         }
      }

      TraceWeaver.o(87575);
   }

   /**
    * The application is first written through updateApplyInfoAsync, and listeners are told from
    * that call's callback rather than right away.
    */
   private void notifyApplyStatusChanged(boolean result, int status, ApplyInfo info, String toastMsg) {
      TraceWeaver.i(87584);
      Logger2.info("oppo_friends:FriendsManager", "notifyApplyStatusChanged result=" + result + ", applyInfo=" + info + ", errCode=" + status);
      this.repository.updateApplyInfoAsync(info, (data) -> {
         this.notifyApplyResultCallback(result, status, info, toastMsg, data);
      });
      TraceWeaver.o(87584);
   }

   /**
    * Listeners receive the info passed in, not the data object supplied by the repository
    * callback.
    */
   private void notifyApplyResultCallback(boolean result, int status, ApplyInfo info, String toastMsg, ApplyInfo data) throws Exception {
      Iterator iterator = new ArrayList(this.listeners).iterator();

      while(iterator.hasNext()) {
         ConversationListener listener = (ConversationListener)iterator.next();
         if (listener != null) {
            listener.onMessageReceived(result, status, info, toastMsg);
         }
      }

   }

   // handles change result 20, which refers to a request this user sent
   private void handleRemoteApplyStatusChanged(IMChangeApplyStatusRsp rsp) {
      // Nothing happens without friend info. Status 0 re-requests the apply list. Status 1 saves
      // the friend and marks this user's own sent application (dataKey starting with 1) as status
      // 1. Then, on the UI thread, it reports that application, if found, before announcing the
      // new friend. Other statuses are ignored.
      Logger2.info("oppo_friends:FriendsManager", "onApplyStatusChanged 20, status=" + rsp.getStatus());
      if (rsp.getFriendInfo() == null) {
         Logger2.error("oppo_friends:FriendsManager", "onApplyStatusChanged friendInfo is null!");
         return;
      }

      switch(rsp.getStatus()) {
      case 0:
         this.refreshApplyListNetwork();
         break;
      case 1:
         FriendInfo friendInfo = this.saveApplyFriendInfo(rsp);
         // friendInfo is not null here, because getFriendInfo was checked above and
         // saveApplyFriendInfo returns an object whenever friend info is present.
         ApplyInfo info = this.findApplyByUid(friendInfo.uid, true);
         if (info != null) {
            info.status = 1;
         }

         ThreadUtils.runOnUiThread(new Runnable() {
            {
               TraceWeaver.i(87417);
               TraceWeaver.o(87417);
            }

            @Override
            public void run() {
               TraceWeaver.i(87420);
               if (info != null) {
                  FriendsManager.this.notifyApplyStatusChanged(true, 0, info, (String)null);
               }

               FriendsManager.this.notifyFriendAdded(friendInfo);
               TraceWeaver.o(87420);
            }
         });
      }

   }

   /**
    * Runs on the UI thread. It announces the friend, reports the accepted application if it was
    * cached, and then rechecks the pending count, which can fall because the application now has
    * status 1.
    */
   private void onApplyAgreed(FriendInfo friendInfo, ApplyInfo info) {
      this.notifyFriendAdded(friendInfo);
      if (info != null) {
         this.notifyApplyStatusChanged(true, 0, info, (String)null);
      }

      this.checkIfNeedNotifyApplyCountChanged();
   }

   /**
    * Builds a FriendInfo for listeners only; it is not added to the friend cache.
    */
   private void onSendFriendRequestSuccess(IMChangeApplyStatusRsp rsp) {
      FriendInfo info = new FriendInfo();
      info.update(this.ownUid, rsp.getFriendInfo());
      info.oid = rsp.getfOid();
      this.notifySendAddFriendReqSuccess(info);
   }

   /**
    * Runs on the worker thread for change result 10. Status 0 announces a sent request. Status 1
    * saves the friend, passes its uid alone to ChatView.blockUsers, marks the received application
    * (dataKey starting with 0) as 1 and hands both to onApplyAgreed. Status 2 marks the received
    * application as 2 and reports it only when found. Other statuses do nothing.
    */
   private void handleApplyStatusChanged(IMChangeApplyStatusRsp rsp) {
      FriendInfo info = null;
      switch(rsp.getStatus()) {
      case 0:
         Logger2.debug("oppo_friends:FriendsManager", "发送好友请求成功，fOid=" + rsp.getfOid());
         ThreadUtils.runOnUiThread(() -> {
            this.onSendFriendRequestSuccess(rsp);
         });
         break;
      case 1:
         Logger2.debug("oppo_friends:FriendsManager", "同意好友请求成功，fOid=" + rsp.getfOid());
         info = this.saveApplyFriendInfo(rsp);
         List<String> names = new ArrayList();
         names.add(info.uid);
         AppBusinessProxy.INSTANCE.getDataStore().getComponent(ChatView.class).blockUsers(names);
         ApplyInfo applyInfo = this.findApplyByUid(info.uid, false);
         if (applyInfo != null) {
            applyInfo.status = 1;
         }

         // info is reassigned above, so an effectively final copy is made for the lambda.
         FriendInfo finalInfo = info;
         ThreadUtils.runOnUiThread(() -> {
            this.onApplyAgreed(finalInfo, applyInfo);
         });
         break;
      case 2:
         Logger2.debug("oppo_friends:FriendsManager", "忽略其他人请求成功，fOid=" + rsp.getfOid());
         ApplyInfo ignoredInfo = this.findApplyByUid(rsp.getFriendInfo().getUid(), false);
         if (ignoredInfo != null) {
            ignoredInfo.status = 2;
            ThreadUtils.runOnUiThread(() -> {
               this.notifyApplyPassed(ignoredInfo);
            });
         }
      }

   }

   /**
    * Reports a handled application as a success with code 0 and an empty text, whereas
    * onApplyAgreed passes null as the text.
    */
   private void notifyApplyPassed(ApplyInfo applyInfo) {
      this.notifyApplyStatusChanged(true, 0, applyInfo, "");
   }
}
