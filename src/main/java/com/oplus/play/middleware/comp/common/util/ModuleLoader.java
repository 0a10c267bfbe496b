package com.oplus.play.middleware.comp.common.util;

import android.content.Context;

import com.nearme.platform.module.IModule;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * Creates the app's module (the IModule class the app info names) so that it can register its
 * components with the module manager.
 */
public class ModuleLoader {

    private static final String TAG = "ModuleLoader";

    /**
     * Returns the module of the given class, created through its no-argument constructor; an empty
     * list when no class is given, it is no IModule, or it can't be created.
     */
    public static List<IModule> loadModules(Context context, Class moduleClass) {
        List<IModule> modules = new ArrayList<>();
        if (moduleClass == null || !IModule.class.isAssignableFrom(moduleClass)) {
            Logger2.error(TAG, "no module class: " + moduleClass);
            return modules;
        }
        try {
            modules.add((IModule) moduleClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            Logger2.error(TAG, "can't create " + moduleClass.getName() + ": " + e);
        }
        return modules;
    }
}
