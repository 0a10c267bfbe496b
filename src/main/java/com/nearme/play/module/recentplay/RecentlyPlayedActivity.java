/*
 * Runs the recently played games screen. initContent builds the list, reads the title and show
 * type from the launch URL, registers as an observer of RecentPlayCardManager and calls
 * loadRecentGames. Load results come back through a weakly held LoadCallback that switches to the
 * UI thread and then either fills the adapter or shows an error view. After either outcome,
 * checkAssistantScreen runs, and on the first load after a fresh start it may show the
 * like-gesture tooltip or the assistant-screen guide. Separately, update from the manager redraws
 * the stacked header cards, with an animation when it receives "startAnimation". onDestroy removes
 * the observers and cancels the collect-status event job.
 */
package com.nearme.play.module.recentplay;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.exposure.ExposureTracker;
import app.image.ColorImageLoader;
import app.navigation.TransferUtil;
import app.stat2.StatCache;
import app.stat2.StatContext;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.SettingsHolder;
import com.nearme.play.module.assistantscreen.AssistScreenGuideManager;
import com.nearme.play.module.assistantscreen.AssistantScreenDialogUtils;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.anim.f0_2;
import com.oplus.play.core.util.CoroutineUtils;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ObserverEventUtils;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseSubTabActivity;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import dialog.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;

import logging.Logger;

import pagestat.PageStatInfo;

import com.oplus.play.core.util.DarkModeUtils;
import tooltip.GuideTooltip;

public class RecentlyPlayedActivity extends BaseSubTabActivity implements Observer {
   private RecentlyPlayAdapter adapter;
   private RecyclerView recyclerView;
   private GuideTooltip tooltips;
   /**
    * Set to true in initContent and cleared by the first checkAssistantScreen call on a valid
    * activity. onRestoreInstanceState runs after initContent, so a recreated activity takes the
    * saved value instead of true and does not show the guides again.
    */
   private boolean isFirst;
   /**
    * Set by showAssistantGuide so that the next loadRecentGames call other than a retry is skipped
    * once, then cleared. Coming back from the assistant page therefore does not reload the list.
    */
   private boolean skipRefresh;
   // Unused; always 1.
   private final int defaultState;
   private LoadErrorViewHelper errorViewHelper;
   private FrameLayout cardContainer;
   private ConstraintLayout headerLayout;
   /**
    * Passed to every load request. It is a RecentPlayListener, which refers to this activity only
    * through a WeakReference.
    */
   private RecentPlayCardManager.LoadCallback dataListener;
   private EffectiveAnimationView guideAnimView;
   /**
    * These three animations are loaded on the first playCardAnimation call and reused afterwards.
    * The listener is attached only to firstCardAnim, and only once.
    */
   private Animation containerAnim;
   private Animation firstCardAnim;
   private Animation secondCardAnim;

   public RecentlyPlayedActivity() {
      TraceWeaver.i(122915);
      this.isFirst = false;
      this.skipRefresh = false;
      this.defaultState = 1;
      TraceWeaver.o(122915);
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      TraceWeaver.activityAt(this, hasFocus);
   }

   private void initViews() {
      TraceWeaver.i(122952);
      ConstraintLayout header = (ConstraintLayout)this.findViewById(2131297961);
      this.headerLayout = header;
      this.cardContainer = (FrameLayout)this.findViewById(2131297296);
      header.setOnClickListener(view -> {
         this.reportClickStat(view);
      });
      TraceWeaver.o(122952);
   }

   /**
    * Opens the collection page with module 40 and page 401, then sends a click event with the same
    * ids, a null experiment id, type 0 and kind 23.
    */
   private void reportClickStat(View view) {
      TransferUtil.openMyCollection(this.getActivity(), "", "40", "401");
      StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true)).add("page_id", "401").add("module_id", "40").add("experiment_id", null).add("type", "0").add("kind", "23").send();
   }

   /**
    * The event payload is cast to String, so a payload of any other type throws
    * ClassCastException. The method returns null to satisfy the Unit return type of the Kotlin
    * callback.
    */
   private Unit onDataUpdate(Object data) {
      String status = (String)data;
      this.adapter.resetFavoriteState(status);
      return null;
   }

   /**
    * Runs when the tooltip's close listener fires. Saving the like-guide flag makes later
    * checkAssistantScreen calls skip the tooltip.
    */
   private void onTipDismissed() {
      this.tooltips.dismiss();
      if (this.guideAnimView != null) {
         this.guideAnimView.setVisibility(View.GONE);
      }

      com.oplus.play.middleware.comp.common.util.PreferenceHelper.setGameLikeGuide(this.getActivity(), true);
   }

   /**
    * Runs when the adapter calls popupShowListener. The steps are the same as onTipDismissed, so
    * either path hides the guide and marks it as seen.
    */
   private void onTipHidden() {
      this.tooltips.dismiss();
      if (this.guideAnimView != null) {
         this.guideAnimView.setVisibility(View.GONE);
      }

      com.oplus.play.middleware.comp.common.util.PreferenceHelper.setGameLikeGuide(this.getActivity(), true);
   }

   /**
    * The null check means the call made 200 ms after showGuideTooltip does nothing if onDestroy
    * has already cleared guideAnimView. The animation asset is chosen by dark mode. A failure
    * while showing the tooltip is logged and not rethrown.
    */
   private void showGestureGuide() {
      if (this.guideAnimView != null) {
         this.guideAnimView.setAnimation(DarkModeUtils.isDarkMode(BaseApp.getSharedBaseApp()) ? "coui_press_gesture_guidance_dark.json" : "coui_press_gesture_guidance.json");
         this.guideAnimView.v();

         try {
            this.tooltips.showWithDirection(this.guideAnimView, 128, false, 0, 0);
         } catch (Exception e) {
            Logger.error("RecentlyPlayedActivity", "couiToolTips.showWithDirection error = " + e.getMessage());
         }
      }

   }

   /**
    * The list is hidden before loading and is made visible again only by showData when at least
    * one item arrives. With a network connection it sets the stat module and page, shows the
    * loading view, and starts the game request and the favorite-icon load; the results arrive
    * through dataListener and update. Without a connection only the no-internet view is shown.
    */
   private void loadRecentGames() {
      TraceWeaver.i(122958);
      if (this.skipRefresh) {
         this.skipRefresh = false;
         TraceWeaver.o(122958);
      } else {
         this.recyclerView.setVisibility(View.GONE);
         if (NetworkStateManager.isNetworkAvailable(this.getActivity())) {
            StatCache.getInstance().setModule("40");
            StatCache.getInstance().setPage("401");
            StatCache.getInstance().setCurrentExperimentId(null);
            this.errorViewHelper.showLoading();
            RecentPlayCardManager.getInstance().requestRecentlyPlayedGames(this.dataListener);
            RecentPlayCardManager.getInstance().loadFavoriteIcons();
         } else {
            this.errorViewHelper.showNoInternet();
         }

         TraceWeaver.o(122958);
      }
   }

   /**
    * Children of cardContainer: child 0 is the moving front card, children 1 to 3 show icons 0 to
    * 2, and child 4 appears when the third icon is empty. The front card gets icons[0] before it
    * moves. The icons array must have at least three entries.
    */
   private void playCardAnimation() {
      TraceWeaver.i(122987);
      View firstCard = this.cardContainer.getChildAt(0);
      View lastCard = this.cardContainer.getChildAt(3);
      String[] icons = RecentPlayCardManager.getInstance().getFavoriteIcons();
      ColorImageLoader.displayImageWithDrawable((ImageView)firstCard, icons[0], new ColorDrawable(218103808));
      if (this.containerAnim == null) {
         this.containerAnim = AnimationUtils.loadAnimation(this.getActivity(), 2130771983);
         this.firstCardAnim = AnimationUtils.loadAnimation(this.getActivity(), 2130771980);
         this.secondCardAnim = AnimationUtils.loadAnimation(this.getActivity(), 2130771981);
         this.firstCardAnim.setAnimationListener(new Animation.AnimationListener() {
            // The end steps can be triggered twice, by the framework's end callback and by the 650
            // ms delayed call. This flag lets only the first one do the work.
            private boolean ended;

            {
               TraceWeaver.i(122878);
               TraceWeaver.o(122878);
            }

            @Override
            public void onAnimationStart(Animation animation) {
               TraceWeaver.i(122885);
               this.ended = false;
               // The delayed call runs the end steps even if the end callback never fires.
               // Whichever call comes second sees ended set and returns.
               firstCard.postDelayed(() -> {
                  this.onAnimationEnd(animation);
               }, 650L);
               TraceWeaver.o(122885);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
               TraceWeaver.i(122888);
               if (this.ended) {
                  TraceWeaver.o(122888);
               } else {
                  firstCard.clearAnimation();
                  lastCard.clearAnimation();
                  RecentlyPlayedActivity.this.cardContainer.clearAnimation();
                  firstCard.setVisibility(View.INVISIBLE);

                  int next;
                  // Copies icon index into child index + 1; for example, icons[1] goes into child
                  // 2. Unlike update, empty icons are still passed to the loader here instead of
                  // getting setImageResource(-1).
                  for(int index = 0; index < 3; index = next) {
                     FrameLayout container = RecentlyPlayedActivity.this.cardContainer;
                     next = index + 1;
                     ColorImageLoader.displayImageWithDrawable((ImageView)container.getChildAt(next), icons[index], new ColorDrawable(218103808));
                  }

                  if (TextUtils.isEmpty(icons[2])) {
                     RecentlyPlayedActivity.this.cardContainer.getChildAt(4).setVisibility(View.VISIBLE);
                  }

                  this.ended = true;
                  TraceWeaver.o(122888);
               }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
               TraceWeaver.i(122894);
               TraceWeaver.o(122894);
            }
         });
      }

      // All three animations start together. The front card is made visible first, because the
      // previous run's end steps hid it.
      this.cardContainer.startAnimation(this.containerAnim);
      lastCard.startAnimation(this.secondCardAnim);
      firstCard.setVisibility(View.VISIBLE);
      firstCard.startAnimation(this.firstCardAnim);
      TraceWeaver.o(122987);
   }

   /**
    * In select mode the banner item is removed from the list, and it is added back when select
    * mode ends.
    */
   public void setSelectMode(boolean selectMode) {
      TraceWeaver.i(122996);
      if (selectMode) {
         this.adapter.removeBannerItem();
      } else {
         this.adapter.addBannerItem();
      }

      TraceWeaver.o(122996);
   }

   /**
    * Setting skipRefresh here suppresses the next non-retry loadRecentGames call. When the boot
    * interface is shielded, the guide time is saved under the preference key and the detail page
    * opens directly; otherwise the guide dialog is shown.
    */
   public void showAssistantGuide() {
      TraceWeaver.i(122974);
      this.skipRefresh = true;
      if (AssistScreenGuideManager.INSTANCE.isBootInterfaceShielded()) {
         PreferenceHelper.getDefaultPreference().putLong("assist_screen_guide_last_time_key", System.currentTimeMillis());
         AssistantScreenDialogUtils.INSTANCE.openDetailPage(this, true);
      } else {
         AssistantScreenDialogUtils.INSTANCE.showGuideDialog(this, true);
      }

      TraceWeaver.o(122974);
   }

   /**
    * Called after every load result, whether it succeeded or failed. Only a call made while
    * isFirst is true can show a guide, and isFirst is cleared whenever the activity is valid, even
    * if no guide was shown. The tooltip has priority; the assistant guide is considered only after
    * the like guide has been seen.
    */
   public void checkAssistantScreen(RecentlyPlayedActivity activity) {
      TraceWeaver.i(122928);
      if (ActivityUtils.isActivityValid(activity)) {
         if (this.isFirst) {
            if (!com.oplus.play.middleware.comp.common.util.PreferenceHelper.isGameLikeGuide(activity)) {
               this.showGuideTooltip();
            } else if (AssistantScreenDialogUtils.INSTANCE.shouldShowGuide(activity)) {
               activity.showAssistantGuide();
            }
         }

         this.isFirst = false;
      }

      TraceWeaver.o(122928);
   }

   /**
    * Makes the gesture view visible, builds the tooltip and connects both close paths, which are
    * the tooltip close listener and the adapter popup listener. The tooltip itself is shown 200 ms
    * later.
    */
   public void showGuideTooltip() {
      TraceWeaver.i(123003);
      this.guideAnimView = (EffectiveAnimationView)this.findViewById(2131297682);
      this.guideAnimView.setVisibility(View.VISIBLE);
      this.tooltips = new GuideTooltip(this);
      this.tooltips.setContent(this.getResources().getString(R.string.guide_desc));
      this.tooltips.setCloseListener(() -> {
         this.onTipDismissed();
      });
      this.adapter.popupShowListener = () -> {
         this.onTipHidden();
      };
      ThreadUtils.postDelayed(() -> {
         this.showGestureGuide();
      }, 200L);
      TraceWeaver.o(123003);
   }

   /**
    * The tooltip is dismissed immediately, before super.onDestroy. Both the adapter and this
    * activity are removed from the manager singleton's observer list, so it no longer reaches
    * them. The event job is cancelled with the same key that initContent used to observe it.
    */
   @Override
   protected void onDestroy() {
      TraceWeaver.i(122962);
      GuideTooltip tips = this.tooltips;
      if (tips != null) {
         tips.dismissImmediately();
      }

      super.onDestroy();
      RecentPlayCardManager.getInstance().deleteObserver(this.adapter);
      RecentPlayCardManager.getInstance().deleteObserver(this);
      AssistantScreenDialogUtils.INSTANCE.releaseDialog();
      if (this.guideAnimView != null) {
         f0_2.i(this);
         this.guideAnimView.clearAnimation();
         this.guideAnimView = null;
      }

      if (this.dataListener != null) {
         this.dataListener = null;
      }

      ObserverEventUtils.INSTANCE.cancelJob(EventKeys.INSTANCE.getHOME_RECENT_PLAY_SECOND_PAGE_COLLECT_STATUS());
      TraceWeaver.o(122962);
   }

   /**
    * If the bundle does not contain the key, isFirst becomes false.
    */
   @Override
   protected void onRestoreInstanceState(@NonNull Bundle bundle) {
      TraceWeaver.i(122926);
      this.isFirst = bundle.getBoolean("isFirst");
      super.onRestoreInstanceState(bundle);
      TraceWeaver.o(122926);
   }

   @Override
   protected void onResume() {
      TraceWeaver.i(122954);
      super.onResume();
      // Sends a page-show event for page 401 and module 40 through PreCardTracker.
      PreCardTracker.getInstance().fillPreTrace(StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW, StatContext.getDefaultType(true)).add("page_id", "401").add("module_id", "40"));
      this.adapter.onResume();
      AssistantScreenDialogUtils.INSTANCE.onResume();
      TraceWeaver.o(122954);
   }

   @Override
   protected void onSaveInstanceState(@NonNull Bundle bundle) {
      TraceWeaver.i(122923);
      bundle.putBoolean("isFirst", this.isFirst);
      super.onSaveInstanceState(bundle);
      TraceWeaver.o(122923);
   }

   @Override
   protected void onStart() {
      TraceWeaver.i(122956);
      super.onStart();
      TraceWeaver.o(122956);
   }

   /**
    * Order matters here. dataListener, errorViewHelper, recyclerView and adapter must all exist
    * before loadRecentGames runs, and addObserver comes before the load so the icon updates that
    * the load triggers reach update.
    */
   @Override
   protected void initContent(Bundle bundle) {
      TraceWeaver.i(122935);
      this.isFirst = true;
      this.setContentView(2131492953);
      this.dataListener = new RecentPlayListener(this);
      this.errorViewHelper = new LoadErrorViewHelper((ViewGroup)this.findViewById(2131297683), this::onRetryClick);
      this.initViews();
      String title = this.getString(R.string.title_recent_game);
      String showType = "";
      // Parses the launch URL as '&'-separated key=value pairs. It reads innerGameShowType and
      // name, and stops at the first match for each. Only the text after the first '=' is kept, and
      // a pair with an empty value gives an empty string.
      if (!TextUtils.isEmpty(SettingsHolder.getInstance().getUrl())) {
         // For example, the URL "a=1&innerGameShowType=2&name=Recent" gives showType "2" and title
         // "Recent". Because the match uses contains, a key such as "nickname=x" also matches
         // "name=".
         String[] params = SettingsHolder.getInstance().getUrl().split("&");
         int nameIndex = 0;

         for(int index = 0; index < params.length; index++) {
            if (params[index].contains("innerGameShowType")) {
               showType = params[index].split("=", -1)[1];
               break;
            }
         }

         while(nameIndex < params.length) {
            if (params[nameIndex].contains("name=")) {
               title = params[nameIndex].split("=", -1)[1];
               break;
            }

            ++nameIndex;
         }
      }

      this.recyclerView = (RecyclerView)this.findViewById(2131298352);
      if (SdkVersion.isStorageSupported()) {
         this.recyclerView.setNestedScrollingEnabled(true);
      }

      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
      this.recyclerView.setLayoutManager(layoutManager);
      // The show type from the URL goes to the adapter here; showData later passes the adapter the
      // show type that the manager reports.
      this.adapter = new RecentlyPlayAdapter(this.getActivity(), layoutManager, showType);
      this.recyclerView.setAdapter(this.adapter);
      this.setTitle(title);
      this.initToolbar();
      StatusBarUtil.applyStatusBarStyle(this);
      new ExposureTracker("\u6700\u8fd1\u5728\u73a9", this.recyclerView, this.adapter);
      RecentPlayCardManager.getInstance().addObserver(this);
      this.loadRecentGames();
      ObserverEventUtils observerEventUtils = ObserverEventUtils.INSTANCE;
      Application application = this.getApplication();
      EventKeys eventKeys = EventKeys.INSTANCE;
      // Collects collect-status events on the IO scope and passes each one to onDataUpdate, which
      // resets the adapter's favorite state. onDestroy cancels this job by the same key.
      observerEventUtils.observeEvent(application, eventKeys.getHOME_RECENT_PLAY_SECOND_PAGE_COLLECT_STATUS(), CoroutineUtils.INSTANCE.getIoScope(), eventKeys.getHOME_RECENT_PLAY_SECOND_PAGE_COLLECT_STATUS(), false, 0L, data -> this.onDataUpdate(data));
      TraceWeaver.o(122935);
   }

   @Override
   public void update(Observable observable, Object arg) {
      TraceWeaver.i(122978);
      // Child 4 is shown again below, or when the card animation ends, only when the third icon is
      // empty.
      this.cardContainer.getChildAt(4).setVisibility(View.GONE);
      // The card animation runs only when the argument is "startAnimation" and the header is
      // attached to a window. Any other argument, including null, uses the static refresh below.
      if (arg != null && arg.toString().equals("startAnimation") && this.headerLayout.isAttachedToWindow()) {
         this.playCardAnimation();
      } else {
         String[] icons = RecentPlayCardManager.getInstance().getFavoriteIcons();
         ImageView firstCard = (ImageView)this.cardContainer.getChildAt(0);
         firstCard.clearAnimation();
         this.cardContainer.clearAnimation();
         firstCard.setVisibility(View.INVISIBLE);

         // For example, with icons {"a", "", ""}, child 1 loads "a", children 2 and 3 get
         // setImageResource(-1), and child 4 is made visible because the third icon is empty.
         for(int index = 0; index < 3; ++index) {
            if (TextUtils.isEmpty(icons[index])) {
               if (index == 2) {
                  this.cardContainer.getChildAt(4).setVisibility(View.VISIBLE);
               }

               ((ImageView)this.cardContainer.getChildAt(index + 1)).setImageResource(-1);
            } else {
               ColorImageLoader.displayImageWithDrawable((ImageView)this.cardContainer.getChildAt(index + 1), icons[index], new ColorDrawable(218103808));
            }
         }
      }

      TraceWeaver.o(122978);
   }

   /**
    * Clears skipRefresh first, so a retry always starts a new request.
    */
   private void onRetryClick(View view) {
      this.skipRefresh = false;
      this.loadRecentGames();
   }

   @Override
   protected int getContentViewId() {
      TraceWeaver.i(122969);
      TraceWeaver.o(122969);
      // Returns the same id that initContent uses to look up the RecyclerView.
      return 2131298352;
   }

   @Override
   public PageStatInfo getTracker() {
      TraceWeaver.i(122919);
      TraceWeaver.o(122919);
      return null;
   }

   /**
    * Static and holding the activity only through a WeakReference, so a request still in progress
    * does not keep a closed activity reachable.
    */
   private static class RecentPlayListener implements RecentPlayCardManager.LoadCallback {
      private final WeakReference<RecentlyPlayedActivity> activityRef;

      public RecentPlayListener(RecentlyPlayedActivity activity) {
         TraceWeaver.i(122869);
         this.activityRef = new WeakReference<>(activity);
         TraceWeaver.o(122869);
      }

      @Override
      public void onSuccess7(List<RecentPlayItem> items, String showType) {
         TraceWeaver.i(122873);
         if (this.activityRef.get() != null) {
            RecentlyPlayedActivity activity = this.activityRef.get();
            activity.runOnUiThread(() -> {
               showData(items, activity, showType);
            });
         }

         TraceWeaver.o(122873);
      }

      /**
       * A null or empty list shows the NO_DATA error, and the list stays hidden from
       * loadRecentGames. Both outcomes then give checkAssistantScreen its chance to show a guide.
       */
      private static void showData(List<RecentPlayItem> items, RecentlyPlayedActivity activity, String showType) {
         if (items != null && !items.isEmpty()) {
            activity.errorViewHelper.showContent();
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.adapter.addItems(items, showType);
         } else {
            activity.errorViewHelper.showError(LoadErrorViewHelper.ErrorStatus.NO_DATA);
         }

         activity.checkAssistantScreen(activity);
      }

      @Override
      public void onFailure4() {
         TraceWeaver.i(122880);
         if (this.activityRef.get() != null) {
            RecentlyPlayedActivity activity = this.activityRef.get();
            activity.runOnUiThread(() -> {
               finishLoading(activity);
            });
         }

         TraceWeaver.o(122880);
      }

      private static void finishLoading(RecentlyPlayedActivity activity) {
         activity.errorViewHelper.showLoadFailed();
         activity.checkAssistantScreen(activity);
      }
   }
}
