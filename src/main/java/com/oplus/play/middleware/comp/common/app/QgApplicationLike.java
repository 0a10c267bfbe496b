/*
 * Wraps the Application as an application-scoped context that resolves and initialises the
 * platform's service components. The constructor registers this wrapper with AppContextHolder
 * before setting the theme, and the other methods read their context back from that holder.
 * getServiceComponent asks QgPlatformService first and falls back to CokaService. onComponentInit
 * loads the module list once into mModules when a component named routeManager or moduleManager
 * starts, and passes the list to the module manager for registration.
 */
package com.oplus.play.middleware.comp.common.app;

import android.app.Application;
import android.content.ContextWrapper;

import app.resid.StyleIds;

import com.nearme.CokaService;
import com.nearme.platform.QgPlatformService;
import com.nearme.platform.module.IModule;
import com.nearme.platform.module.QgModuleManager;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.ModuleLoader;

import java.util.List;

import app.platform.AppInfo2;

import com.nearme.IComponent;
import component.ComponentProvider;

import appcontext.AppContextHolder;

public class QgApplicationLike extends ContextWrapper
        implements ComponentProvider {
    /**
     * Shared by both branches of onComponentInit; null or empty means not loaded, so whichever
     * named component initialises first triggers the load and the other reuses it.
     */
    private List<IModule> mModules;

    public QgApplicationLike(Application application) {
        super(application);
        TraceWeaver.i(95719);
        // Done first, so the holder is set before anything here asks it for a context.
        AppContextHolder.init(this);
        setTheme(StyleIds.appTheme);
        TraceWeaver.o(95719);
    }

    @Override
    public IComponent getServiceComponent(String componentName) {
        TraceWeaver.i(95721);
        // The cast requires the platform service to implement ComponentProvider; a null result
        // selects the CokaService fallback below.
        IComponent component = ((ComponentProvider) QgPlatformService.getInstance
                (AppContextHolder.getContext())).getServiceComponent(componentName);
        if (null == component) {
            component = CokaService.getInstance(AppContextHolder
                    .getContext()).getServiceComponent(componentName);
        }
        TraceWeaver.o(95721);
        return component;
    }

    @Override
    public void onComponentInit(IComponent component) {
        TraceWeaver.i(95726);
        if (component != null) {
            String componentName = component.getComponentName();
            if ("routeManager".equals(componentName)) {
                // Reloads when the list is null or empty, so an empty result from an earlier load
                // is tried again on the next init.
                if (mModules == null || mModules.size() < 1) {
                    mModules = ModuleLoader.loadModules(AppContextHolder.getContext(), AppInfo2.getLauncherActivity());
                }
                if (mModules != null) {
                    for (int index = 0; index < mModules.size(); index++) {
                        IModule module = mModules.get(index);
                    }
                }
            } else if ("moduleManager".equals(componentName)) {
                if (mModules == null || mModules.size() < 1) {
                    mModules = ModuleLoader.loadModules(AppContextHolder.getContext(), AppInfo2.getLauncherActivity());
                }
                if (mModules != null) {
                    // The cast relies on the component named moduleManager being a
                    // QgModuleManager.
                    QgModuleManager moduleManager = (QgModuleManager) component;
                    moduleManager.registerComponents(AppContextHolder.getContext(), mModules);
                }
            }
        }
        TraceWeaver.o(95726);
    }
}
