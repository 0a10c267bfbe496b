/*
 * Lazily creates and caches the app's shared platform components by string key, behind one
 * process-wide instance. getServiceComponent reads the concurrent map first and only on a miss
 * locks and calls createComponent, which maps six known keys to their components.
 * registerComponent then initialises each component with the stored context, reports it to the
 * application and caches it under its own name. loadingFlags marks keys that are mid-creation so
 * that a nested request for the same key is logged, and exit tears down only cdostat and whoops.
 */
package com.oplus.play.middleware.comp.common.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.nearme.IComponent;
import com.nearme.platform.route.IRouteManager;
import com.nearme.platform.route.RouteManagerImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import account.AccountComponentFactory;
import config.ConfigComponent;
import logging.LogUtil;
import prefs.PrefsHelper;
import cdostat.CdoStatFactory;
import whoops.WhoopsComponent;
import component.ComponentInitListener;
import androidx.annotation.Keep;
import appcontext.AppContextHolder;

/**
 * 平台服务.
 *
 */
@Keep
public class QgPlatformService implements IQgPlatformService, ComponentInitListener {
    private static QgPlatformService instance;

    /**
     * Synchronized so only one instance is built; the first caller's context is kept and later
     * ones are ignored.
     */
    public static synchronized IQgPlatformService getInstance(final Context context) {
        if (instance == null) {
            instance = new QgPlatformService(context);
        }
        return instance;
    }

    private final Map<String, IComponent> components = new ConcurrentHashMap<>();
    private final Context appContext;
    private IComponent whoopsComponent;
    private IComponent cdostatComponent;

    private QgPlatformService(final Context context) {
        appContext = context;
    }

    /**
     * initial runs before the component is cached, so the map never holds an uninitialised
     * component. A null from a factory is returned without being stored.
     */
    private synchronized IComponent registerComponent(final IComponent component) {
        if (component != null) {
            component.initial(appContext);
            onComponentInit(component);
            components.put(component.getComponentName(), component);
        }
        return component;
    }

    /**
     * 正在创建的组件标志位，用于检测循环调用.
     */
    private int loadingFlags = 0;

    private void logDeepLoop(String tag){
        LogUtil.debug("ComponentInit", "getServiceComponent" + " deepLoop:" + tag);
    }

    /**
     * The unlocked read serves cached components without blocking, and the second read under the
     * lock stops two threads creating the same key. Results are cached only under
     * getComponentName(), so a key that differs from that name creates a component on every call.
     * Unknown keys return null and are retried each time.
     */
    @Override
    public IComponent getServiceComponent(final String key) {
        IComponent component = components.get(key);
        if (component == null) {
            synchronized (this) {
                component = components.get(key);
                if (component == null) {
                    return createComponent(key);
                }
            }
        }
        return component;
    }


    /**
     * 创建对应的组件.
     *
     * @param key 组件名
     * @return IComponent
     */
    private IComponent createComponent(final String key) {
        final IComponent component;
        if ("account".equals(key)) {
            // Each key owns one flag bit, e.g. bit 0 for account and bit 8 for routeManager.
            // Creation runs under this object's reentrant lock, so a bit already set means the
            // same thread re-entered for this key from a component's initial(). That is only
            // logged, and creation goes ahead.
            if((loadingFlags & (0x1)) != 0) {
                logDeepLoop(key);
            }
            loadingFlags |= (0x1);
            // The finally block updates the flags even when the factory or initial() throws.
            try {
                component = registerComponent(AccountComponentFactory.create());
            } finally {
                loadingFlags &= (0x11111110);
            }
            return component;
        } else if ("routeManager".equals(key)) {
            if((loadingFlags & (0x1 << 8)) != 0) {
                logDeepLoop(key);
            }
            loadingFlags |= (0x1 << 8);
            try {
                component = registerComponent(new RouteManagerImpl());
            } finally {
                loadingFlags &= (0x11111011);
            }
            return component;
        } else if ("moduleManager".equals(key)) {
            if((loadingFlags & (0x1 << 12)) != 0) {
                logDeepLoop(key);
            }
            loadingFlags |= (0x1 << 12);
            try {
                component = registerComponent(new QgModuleManager());
            } finally {
                loadingFlags &= (0x11110111);
            }
            return component;
        } else if ("config".equals(key)) {
            if((loadingFlags & (0x1 << 16)) != 0) {
                logDeepLoop(key);
            }
            loadingFlags |= (0x1 << 16);
            try {
                component = registerComponent(new ConfigComponent());
            } finally {
                loadingFlags &= (0x11101111);
            }
            return component;
        } else if ("cdostat".equals(key)) {
            if((loadingFlags & (0x1 << 20)) != 0) {
                logDeepLoop(key);
            }
            loadingFlags |= (0x1 << 20);
            try {
                // cdostat and whoops are also kept in fields so exit() can destroy them.
                cdostatComponent = registerComponent(CdoStatFactory.create());
            } finally {
                loadingFlags &= (0x11011111);
            }
            return cdostatComponent;
        } else if ("whoops".equals(key)) {
            if((loadingFlags & (0x1 << 24)) != 0) {
                logDeepLoop(key);
            }
            loadingFlags |= (0x1 << 24);
            try {
                whoopsComponent = registerComponent(new WhoopsComponent());
            } finally {
                loadingFlags &= ( 0x10111111);
            }
        } else {
            // Unknown keys create nothing.
            return null;
        }
        // Reached only from the whoops branch, returning the component just stored.
        return whoopsComponent;
    }

    @Override
    public void exit() {
        // Components from other keys are left alone, and the null checks skip components never
        // requested.
        if (cdostatComponent != null) {
            cdostatComponent.destroy();
        }
        if (whoopsComponent != null) {
            whoopsComponent.destroy();
        }
    }

    @Override
    public QgModuleManager getModuleManager() {
        return (QgModuleManager) getServiceComponent("moduleManager");
    }

    @Override
    public IRouteManager getRouteManager() {
        return (IRouteManager) getServiceComponent("routeManager");
    }

    @Override
    public SharedPreferences getSharedPreference() {
        // Read through the global context holder on each call rather than from the stored
        // appContext.
        return PrefsHelper.getPreferences(AppContextHolder.getContext());
    }

    @Override
    public void onComponentInit(IComponent component) {
        ((QgApplicationLike) AppContextHolder.getContext()).onComponentInit(component);
    }
}
