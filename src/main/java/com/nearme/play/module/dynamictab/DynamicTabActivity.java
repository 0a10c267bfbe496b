/*
 * Shows a tabbed module page for a scene. initContent reads page_index, sceneId and pageId from
 * the launching intent, then builds the views, then creates a DynamicTabLoader with this activity
 * as its callback and requests data. When the load succeeds, onModuleLoaded turns each returned
 * page into a PageItem, chooses the title, the tab top margin and the starting tab, and packs them
 * into one CardListArgs bundle. That bundle becomes the arguments of a single
 * DynamicTabBaseFragment shown in the view pager. When the load fails, the pager is hidden and the
 * error view offers a retry that repeats the request, and getTracker hands stat tracking to
 * whichever child page the fragment is showing.
 */
package com.nearme.play.module.dynamictab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.cardlist.CardListArgs;
import app.stat2.StatTrackable;

import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import pagestat.PageStatInfo;

public class DynamicTabActivity extends BaseStatActivity implements DynamicTabLoader.LoadCallback {
   private QgViewPager viewPager;
   private LinearLayout loadingLayout;
   private LoadErrorViewHelper errorHelper;
   private static final String tag;
   private DynamicTabLoader loader;
   /**
    * Backing list for the pager adapter: getItem and getCount read it directly, and setupViewPager
    * appends the fragment it creates.
    */
   List<Fragment> fragments = new ArrayList<>();
   private FragmentPagerAdapter pagerAdapter = null;
   /**
    * Intent extra page_index (default 0), sent to the loader as the pos value.
    */
   private int pageIndex = 0;
   private int sceneId;
   /**
    * Kept as a string from the intent. It is parsed as an int both when requesting and when
    * matching the starting tab.
    */
   String pageId;
   /**
    * Stays null until a load succeeds, and getTracker returns null while it is.
    */
   private DynamicTabBaseFragment fragment;

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      TraceWeaver.activityAt(this, hasFocus);
   }

   static {
      TraceWeaver.i(122732);
      tag = DynamicTabActivity.class.getSimpleName();
      TraceWeaver.o(122732);
   }

   public DynamicTabActivity() {
      TraceWeaver.i(122675);
      TraceWeaver.o(122675);
   }

   /**
    * Must run after initViews, because loadData can call errorHelper straight away.
    */
   private void initLoader() {
      TraceWeaver.i(122680);
      this.loader = new DynamicTabLoader(this);
      this.loadData();
      TraceWeaver.o(122680);
   }

   /**
    * The adapter only indexes into fragments, so the bundle's tab data reaches the screen solely
    * through this one fragment's arguments.
    */
   private void setupViewPager(Bundle bundle) {
      TraceWeaver.i(122692);
      this.fragment = new DynamicTabBaseFragment();
      this.fragment.setArguments(bundle);
      this.fragments.add(this.fragment);
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to the resumed
      // state.
      this.pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
         {
            TraceWeaver.i(122646);
            TraceWeaver.o(122646);
         }

         @Override
         public Fragment getItem(int position) {
            TraceWeaver.i(122650);
            Fragment fragment = DynamicTabActivity.this.fragments.get(position);
            TraceWeaver.o(122650);
            return fragment;
         }

         @Override
         public int getCount() {
            TraceWeaver.i(122652);
            int count = DynamicTabActivity.this.fragments.size();
            TraceWeaver.o(122652);
            return count;
         }
      };
      this.viewPager.setAdapter(this.pagerAdapter);
      this.viewPager.setOffscreenPageLimit(2);
      // Every callback here only brackets itself with trace calls, so page changes trigger no
      // logic in this activity.
      this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         {
            TraceWeaver.i(122654);
            TraceWeaver.o(122654);
         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TraceWeaver.i(122657);
            TraceWeaver.o(122657);
         }

         @Override
         public void onPageSelected(int i) {
            TraceWeaver.i(122660);
            TraceWeaver.o(122660);
         }

         @Override
         public void onPageScrollStateChanged(int i) {
            TraceWeaver.i(122662);
            TraceWeaver.o(122662);
         }
      });
      TraceWeaver.o(122692);
   }

   /**
    * The loading view starts visible and the pager hidden, and the pager is revealed only in
    * onModuleLoaded.
    */
   private void initViews() {
      TraceWeaver.i(122695);
      this.loadingLayout = this.findViewById(R.id.v_loading);
      this.loadingLayout.setVisibility(View.VISIBLE);
      this.viewPager = this.findViewById(R.id.vp_layer_tabs);
      this.viewPager.setVisibility(View.GONE);
      ViewGroup errorView = this.findViewById(R.id.load_tip);
      // The helper is given the parent of load_tip. A click on the error view calls loadData
      // again, which is the only retry path.
      this.errorHelper = new LoadErrorViewHelper((ViewGroup) errorView.getParent(), new View.OnClickListener() {
         {
            TraceWeaver.i(122689);
            TraceWeaver.o(122689);
         }

         @Override
         public void onClick(View v) {
            TraceWeaver.i(122691);
            DynamicTabActivity.this.loadData();
            TraceWeaver.o(122691);
         }
      });
      TraceWeaver.o(122695);
   }

   private void loadData() {
      TraceWeaver.i(122697);
      // With no network, no request is sent. The trace exit call runs before the early return so
      // that the i/o pair still matches.
      if (!NetworkStateManager.isNetworkAvailable(this)) {
         this.errorHelper.showNoInternet();
         TraceWeaver.o(122697);
         return;
      }
      this.loader.requestModule(sceneId, pageId, pageIndex, PlayApiUrls.GameModuleSceneApi.sceneQueryUrl());
      TraceWeaver.o(122697);
   }

   @Override
   public void onModuleLoaded(ModuleItemRsp moduleItemRsp, String statusJson) {
      TraceWeaver.i(122714);
      // Clears the loading and error states from any earlier attempt before the pager is shown.
      this.loadingLayout.setVisibility(View.GONE);
      this.errorHelper.hide();
      this.viewPager.setVisibility(View.VISIBLE);
      CardListArgs cardListArgs = new CardListArgs(new Bundle());
      ArrayList<PageItem> pageList = new ArrayList<>();
      List<ModulePageRsp> modulePageRsps = moduleItemRsp.getModulePageRsps();
      Logger2.info(tag, "moduleItemRsp = " + moduleItemRsp);
      for (ModulePageRsp modulePageRsp : modulePageRsps) {
         Logger2.info(tag, "pageId = " + modulePageRsp.getPageId() + ", name = " + modulePageRsp.getName());
      }
      int mTabContainerTopMargin = 0;
      int mCurrentPage = 0;
      // a single page uses its own name as title and needs no room for the tab bar
      if (modulePageRsps.size() == 1) {
         this.setTitle(modulePageRsps.get(0).getName());
      } else {
         // The tab-bar offset is the tab height minus 10dp. For example, a 144px tab height with
         // 10dp worth 30px gives a top margin of 114px.
         mTabContainerTopMargin = getResources().getDimensionPixelSize(R.dimen.home_tab_new_height)
                 - ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 10.0F);
         this.setTitle(moduleItemRsp.getModuleName());
      }
      // The starting tab is the last page whose id equals the intent's pageId; with no match it
      // stays 0. For example, pageId "7" with page ids 3, 7, 9 gives mCurrentPage 1. The null
      // check skips pages without an id, so the Integer is never unboxed when null.
      for (int i = 0; i < modulePageRsps.size(); ++i) {
         ModulePageRsp modulePageRsp = modulePageRsps.get(i);
         Logger2.info(tag, "pageId = " + modulePageRsp.getPageId() + ", name = " + modulePageRsp.getName());
         if (null != modulePageRsp.getPageId()
                 && modulePageRsp.getPageId() == Integer.parseInt(pageId)) {
            mCurrentPage = i;
         }
         // The page id goes in both as a number and as a string, and the name is passed twice. A
         // null subPageType becomes 0, and the same statusJson is given to every item.
         pageList.add(
                 new PageItem(modulePageRsp.getPageId(), modulePageRsp.getName(),
                         modulePageRsp.getIcon(), modulePageRsp.getIconPress(),
                         modulePageRsp.getDarkIcon(), modulePageRsp.getDarkIconPress(),
                         String.valueOf(modulePageRsp.getPageId()),
                         modulePageRsp.getPageType(),
                         modulePageRsp.getSort(),
                         modulePageRsp.getPreCache(),
                         modulePageRsp.getActualPageId(),
                         modulePageRsp.getExtContentId(),
                         modulePageRsp.getName(),
                         modulePageRsp.getBubbleType(),
                         modulePageRsp.getPageRefresh(),
                         0L,
                         modulePageRsp.getExpItemId(),
                         modulePageRsp.getSubPageType() == null ? 0 : modulePageRsp.getSubPageType(),
                         0L,
                         statusJson));
      }
      // Both the tab tag and the module id come from the module's id. The margin and starting tab
      // come from the branches above, and the tab type is fixed at 2.
      cardListArgs.setCardListFootMargin(true)
              .setTabTag(String.valueOf(moduleItemRsp.getId()))
              .setModuleId(String.valueOf(moduleItemRsp.getId()))
              .setNeedSetCardListBg(false).setTabContainerTopMargin(mTabContainerTopMargin)
              .setAppBarTopMargin(0).setTabCurrentPage(mCurrentPage).setTabType(2);
      cardListArgs.setTabLayersData(pageList);
      Logger2.info(tag, "onLoadData getBundle = " + cardListArgs.getBundle());
      this.setupViewPager(cardListArgs.getBundle());
      TraceWeaver.o(122714);
   }

   @Override
   public void onLoadFailed(LoadErrorViewHelper.ErrorStatus errorStatus) {
      TraceWeaver.i(122725);
      Logger2.error(tag, "onLoadFailure");
      this.loadingLayout.setVisibility(View.GONE);
      this.viewPager.setVisibility(View.GONE);
      this.errorHelper.showError(errorStatus);
      TraceWeaver.o(122725);
   }

   @Override
   protected void onDestroy() {
      TraceWeaver.i(122710);
      super.onDestroy();
      TraceWeaver.o(122710);
   }

   @Override
   protected void onPause() {
      TraceWeaver.i(122684);
      super.onPause();
      Logger2.info(tag, "onPause()");
      TraceWeaver.o(122684);
   }

   @Override
   protected void onResume() {
      TraceWeaver.i(122686);
      super.onResume();
      Logger2.info(tag, "onResume()");
      TraceWeaver.o(122686);
   }

   /**
    * Returns the tracker of the fragment's current child page when that child is StatTrackable. It
    * returns null before the first successful load, while the fragment has no adapter, or when the
    * child is not trackable.
    */
   @Override
   public PageStatInfo getTracker() {
      TraceWeaver.i(122699);
      if (fragment != null && fragment.getPagerAdapter() != null) {
         Fragment currentFragment = fragment.getCurrentFragment();
         if (currentFragment instanceof StatTrackable) {
            PageStatInfo trackable = ((StatTrackable) currentFragment).getTracker();
            TraceWeaver.o(122699);
            return trackable;
         } else {
            TraceWeaver.o(122699);
            return null;
         }
      } else {
         Logger2.error(tag, "onCreateStatPageInfo dynamicTabBaseFragment is null.");
         TraceWeaver.o(122699);
         return null;
      }
   }

   @Override
   protected void initContent(Bundle savedInstanceState) {
      TraceWeaver.i(122687);
      this.setContentView(R.layout.activity_layer_tabs);
      Intent intent = this.getIntent();
      if (intent != null) {
         // The int extras default to 0, and pageId is null when absent. A null or empty pageId
         // makes the loader skip the request.
         this.pageIndex = intent.getIntExtra("page_index", 0);
         this.sceneId = intent.getIntExtra("sceneId", 0);
         this.pageId = intent.getStringExtra("pageId");
         Logger2.info(tag, "currentItem == " + this.pageIndex + " sceneId = " + this.sceneId + " pageId = " + this.pageId);
      }
      // initViews before initLoader: errorHelper, loadingLayout and viewPager must exist before
      // any load result or network error arrives.
      this.initViews();
      this.initLoader();
      TraceWeaver.o(122687);
   }
}
