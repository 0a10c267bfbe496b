/*
 * Process-wide registry that builds platform components lazily by name, initialises each with the
 * stored context, reports it to the application's ProviderRegistry and caches it in a concurrent
 * map. The typed getters all go through getServiceComponent, which reads the map without locking
 * and, on a miss, rechecks and builds under this object's monitor. deepLoopFlags marks which
 * components are being built so a re-entrant request for one still in progress is logged. The
 * statistics and whoops components are also kept in fields so exit can destroy them.
 */
package com.nearme.platform;

import android.content.Context;
import android.content.SharedPreferences;

import com.nearme.IComponent;
import com.nearme.platform.account.IAccountManager;
import com.nearme.platform.module.ModuleManager;
import com.nearme.platform.route.IRouteManager;
import com.nearme.platform.route.RouteManagerImpl;
import com.nearme.stat.ICdoStat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import account.AccountComponentFactory;
import androidx.annotation.Keep;
import app.ProviderRegistry;
import callback.PlatformCallback;
import config.ConfigComponentImpl;
import config.ConfigService;
import download.DownloadManager;
import download.FallbackDownloadManager;
import downloadimpl.DownloadManagerFactory;
import logging.Logger;
import prefs.PreferenceHelper;
import stat.StatComponentFactory;
import appcontext.AppContextHolder;
import whoops.WhoopsComponentImpl;
import whoops.WhoopsModuleManager;

@Keep
public class PlatformService implements IPlatformService, PlatformCallback {

    /**
     * Set once by getInstance; the context of the first call is the one every component receives
     * in initial.
     */
    private static PlatformService instance;

    /**
     * Keyed by each component's getComponentName, read without locks and written only in
     * registerComponent under this object's monitor.
     */
    private final Map<String, IComponent> components = new ConcurrentHashMap<>();

    private final Context context;

    private IComponent cdoStatComponent;
    private IComponent whoopsComponent;

    /**
     * One flag per component name in createServiceComponent, set while that component is being
     * built and cleared in finally even when building throws.
     */
    private int deepLoopFlags = 0;

    private PlatformService(Context context) {
        this.context = context;
    }

    private void logDeepLoop(String info) {
        Logger.log("ComponentInit", "getServiceComponent deepLoop:" + info);
    }

    /**
     * The component is initialised and announced before it is stored, so the map never holds one
     * whose initial has not returned; if initial or onComponentInit throws, nothing is stored and
     * the next request builds again. Later lookups find it only under the name getComponentName
     * returns, and a null component is returned unstored.
     */
    private synchronized IComponent registerComponent(IComponent component) {
        if (component != null) {
            component.initial(this.context);
            onComponentInit(component);
            components.put(component.getComponentName(), component);
        }
        return component;
    }

    /**
     * Any name other than the six handled returns null, which getServiceComponent does not cache,
     * so an unknown name takes the lock and reaches here on every call.
     */
    private IComponent createServiceComponent(String name) {
        // 每个组件占一个标记位，创建过程中再次进入同一组件时记录日志
        if ("account".equals(name)) {
            // Every shown caller holds this object's monitor, so the flag can only already be set
            // when building account asks for account again on the same thread: the monitor is
            // reentrant and the map has no entry yet. The repeat is only logged and building goes
            // on.
            if ((deepLoopFlags & 0x1) != 0) {
                logDeepLoop(name);
            }
            deepLoopFlags = deepLoopFlags | 0x1;
            try {
                return registerComponent(AccountComponentFactory.create());
            } finally {
                // This mask, like those in the other branches, clears only its own flag among the
                // six used, so flags of outer builds still in progress stay set.
                deepLoopFlags &= 0x11111110;
            }
        } else if ("routeManager".equals(name)) {
            if ((deepLoopFlags & 0x100) != 0) {
                logDeepLoop(name);
            }
            deepLoopFlags = deepLoopFlags | 0x100;
            try {
                return registerComponent(new RouteManagerImpl());
            } finally {
                deepLoopFlags &= 0x11111011;
            }
        } else if ("moduleManager".equals(name)) {
            if ((deepLoopFlags & 0x1000) != 0) {
                logDeepLoop(name);
            }
            deepLoopFlags = deepLoopFlags | 0x1000;
            try {
                return registerComponent(new ModuleManager());
            } finally {
                deepLoopFlags &= 0x11110111;
            }
        } else if ("config".equals(name)) {
            if ((deepLoopFlags & 0x10000) != 0) {
                logDeepLoop(name);
            }
            deepLoopFlags = deepLoopFlags | 0x10000;
            try {
                return registerComponent(new ConfigComponentImpl());
            } finally {
                deepLoopFlags &= 0x11101111;
            }
        } else if ("cdostat".equals(name)) {
            if ((deepLoopFlags & 0x100000) != 0) {
                logDeepLoop(name);
            }
            deepLoopFlags = deepLoopFlags | 0x100000;
            try {
                // Kept in a field as well as the map so exit can destroy it; if registration
                // throws, the field is not assigned.
                cdoStatComponent = registerComponent(StatComponentFactory.create());
                return cdoStatComponent;
            } finally {
                deepLoopFlags &= 0x11011111;
            }
        } else if ("whoops".equals(name)) {
            if ((deepLoopFlags & 0x1000000) != 0) {
                logDeepLoop(name);
            }
            deepLoopFlags = deepLoopFlags | 0x1000000;
            try {
                whoopsComponent = registerComponent(new WhoopsComponentImpl());
                return whoopsComponent;
            } finally {
                deepLoopFlags &= 0x10111111;
            }
        }
        return null;
    }

    /**
     * Double-checked creation locked on the IPlatformService class; the context argument is used
     * only by the call that creates the instance and ignored afterwards.
     */
    public static IPlatformService getInstance(Context context) {
        if (instance == null) {
            synchronized (IPlatformService.class) {
                if (instance == null) {
                    instance = new PlatformService(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void exit() {
        if (null != cdoStatComponent) {
            cdoStatComponent.destroy();
        }

        if (null != whoopsComponent) {
            whoopsComponent.destroy();
        }
    }

    @Override
    public IAccountManager getAccountManager() {
        // Each typed getter casts the looked-up component, so a null lookup returns null and a
        // component of another type throws ClassCastException.
        return (IAccountManager) getServiceComponent("account");
    }

    @Override
    public ConfigService getConfigService() {
        return (ConfigService) getServiceComponent("config");
    }

    @Override
    public DownloadManager getDownloadManager() {
        // Nothing is cached in this class: the factory runs on every call, and any Throwable from
        // it, errors included, yields a new FallbackDownloadManager instead.
        try {
            DownloadManager manager = DownloadManagerFactory.create(AppContextHolder.getContext());
            Logger.info("PlatformService", "getDownloadManger instance is " + manager);
            return manager;
        } catch (Throwable e) {
            return new FallbackDownloadManager();
        }
    }

    @Override
    public ModuleManager getModuleManager() {
        return (ModuleManager) getServiceComponent("moduleManager");
    }

    @Override
    public IRouteManager getRouteManager() {
        return (IRouteManager) getServiceComponent("routeManager");
    }

    @Override
    public IComponent getServiceComponent(String name) {
        IComponent component;
        component = components.get(name);
        // The lock-free read is repeated under the monitor because another thread may have stored
        // the component between the two reads; without the recheck both could build it.
        if (component == null) {
            synchronized (this) {
                component = components.get(name);
                if (component == null) {
                    component = createServiceComponent(name);
                }
            }
        }
        return component;
    }

    @Override
    public SharedPreferences getSharedPreference() {
        // Uses the global AppContextHolder context, not the context stored in this instance.
        return PreferenceHelper.getSharedPreferences(AppContextHolder.getContext());
    }

    @Override
    public ICdoStat getStatisticsService() {
        return (ICdoStat) getServiceComponent("cdostat");
    }

    @Override
    public WhoopsModuleManager getWhoopsModuleManager() {
        return (WhoopsModuleManager) getServiceComponent("whoops");
    }

    @Override
    public boolean hasNetMonitor() {
        // Returns true without any check.
        return true;
    }

    /**
     * Called from registerComponent before the component is stored; the application context is
     * cast to ProviderRegistry, so one of another type throws ClassCastException and the component
     * is not stored.
     */
    @Override
    public void onComponentInit(IComponent component) {
        ((ProviderRegistry) AppContextHolder.getContext()).onComponentInit(component);
    }
}
