/*
 * Acts as the application-level hook for the game platform. It keeps a static reference to itself,
 * wires loaded feature modules into the route and module managers as those components initialize,
 * and gates startup on a stored initialized flag. Modules are loaded into mModules by whichever of
 * the "routeManager" or "moduleManager" callbacks finds the list empty, and are reused by the
 * other. Most other overrides are empty or return null or false.
 */
package com.nearme.play;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nearme.IComponent;
import com.nearme.module.ui.activity.BaseActivity;
import com.nearme.module.ui.fragment.BaseFragment;
import com.nearme.network.INetRequestEngine;
import com.nearme.platform.module.IModule;
import com.nearme.platform.module.ModuleManager;
import com.nearme.platform.route.IRouteManager;
import com.nearme.play.app.App;
import com.nearme.play.app.BaseAppLike;
import com.nearme.stat.network.HeaderInitInterceptor;
import com.dalreren.perftest.trace.TraceWeaver;

import bh.PreferenceUtil;
import dc.ComponentContext;
import fd.ActivityUIControl;
import fd.FragmentUIControl;
import fo.PreferenceKeys;
import he.AppBuildConfig;
import he.UpgradeInfo;
import app.platform.AppInfo2;
import ru.ProcessUtil;

import java.util.List;

public class QgApplicationLike extends BaseAppLike {
   /**
    * Set in the constructor, so getInstance returns null until an instance has been built, and the
    * most recently constructed instance replaces any earlier one.
    */
   private static QgApplicationLike mAppLike;
   /**
    * A lazily filled list of modules shared by both component callbacks; a null or empty value
    * triggers a fresh load.
    */
   private List<IModule> mModules;

   public QgApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
      super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
      TraceWeaver.i(102303);
      this.setTheme(com.nearme.play.app_common.R.style.QGTheme);
      mAppLike = this;
      TraceWeaver.o(102303);
   }

   public static QgApplicationLike getInstance() {
      TraceWeaver.i(102301);
      QgApplicationLike appLike = mAppLike;
      TraceWeaver.o(102301);
      return appLike;
   }

   @Override
   public void checkUpgradeSelf(int type, UpgradeInfo upgradeInfo) {
      TraceWeaver.i(102305);
      TraceWeaver.o(102305);
   }

   /**
    * Returns null, so this class supplies no activity UI control; the fragment and build-config
    * overrides below also return null.
    */
   @Override
   public ActivityUIControl createActivityUIControl(BaseActivity activity) {
      TraceWeaver.i(102325);
      TraceWeaver.o(102325);
      return null;
   }

   @Override
   public FragmentUIControl createFragmentUIControl(BaseFragment fragment) {
      TraceWeaver.i(102327);
      TraceWeaver.o(102327);
      return null;
   }

   public <T> T get(String key, T defaultValue) {
      TraceWeaver.i(102340);
      TraceWeaver.o(102340);
      return null;
   }

   @Override
   public AppBuildConfig getBuildConfig() {
      TraceWeaver.i(102308);
      TraceWeaver.o(102308);
      return null;
   }

   public boolean isGamecenter() {
      TraceWeaver.i(102338);
      TraceWeaver.o(102338);
      return false;
   }

   public boolean isMarket() {
      TraceWeaver.i(102336);
      TraceWeaver.o(102336);
      return false;
   }

   @Override
   protected void onActivityCreate(Activity activity) {
      TraceWeaver.i(102309);
      TraceWeaver.o(102309);
   }

   @Override
   protected void onActivityDestory(Activity activity) {
      TraceWeaver.i(102312);
      TraceWeaver.o(102312);
   }

   /**
    * Chooses its work by the component's name and then casts the component to the matching
    * interface, so each name must only come from a component of that type. The "netengine" branch
    * installs a HeaderInitInterceptor only when the App config enables the header interceptor.
    */
   @Override
   public void onComponentInit(IComponent component) {
      TraceWeaver.i(102329);
      if(component != null) {
         String componentName = component.getComponentName();
         if("routeManager".equals(componentName)) {
            List<IModule> modules = this.mModules;
            // Loading repeats on every callback while the list stays empty, for example when
            // loadModules returns no modules.
            if(modules == null || modules.size() < 1) {
               this.mModules = ModuleLoader.loadModules(ComponentContext.getContext(), AppInfo2.getLauncherActivity());
            }

            // Re-read after the possible load, because the local copy still holds the old null or
            // empty list.
            modules = this.mModules;
            if(modules != null) {
               for(int i = 0; i < modules.size(); ++i) {
                  IModule module = modules.get(i);
                  // Null entries are skipped rather than stopping the loop.
                  if(module != null) {
                     module.registerRouters(ComponentContext.getContext(), (IRouteManager)component);
                  }
               }
            }
         } else if("moduleManager".equals(componentName)) {
            List<IModule> modules = this.mModules;
            if(modules == null || modules.size() < 1) {
               this.mModules = ModuleLoader.loadModules(ComponentContext.getContext(), AppInfo2.getLauncherActivity());
            }

            if(this.mModules != null) {
               ((ModuleManager)component).registerComponents(ComponentContext.getContext(), this.mModules);
            }
         } else if("netengine".equals(componentName) && App.getInstance().getConfig().isEnableHeaderInterceptor()) {
            ((INetRequestEngine)component).setInterceptor(new HeaderInitInterceptor());
         }
      }

      TraceWeaver.o(102329);
   }

   @Override
   public void onCreate() {
      TraceWeaver.i(102319);
      // A missing preference counts as false. Until the flag is set, only the main process runs
      // onMainProcessCreate, super.onCreate is not called at all, and other processes do nothing
      // here.
      if(!PreferenceUtil.getDefaultPreferences(this).getBoolean(PreferenceKeys.getAppInitializedKey(), false)) {
         if(ProcessUtil.isMainProcess()) {
            this.onMainProcessCreate();
         }
      } else {
         super.onCreate();
      }

      TraceWeaver.o(102319);
   }

   @Override
   protected void onNewStart(Activity activity) {
      TraceWeaver.i(102315);
      TraceWeaver.o(102315);
   }
}
