/*
 * Keeps module factories keyed first by a type class and then by a name, and builds module
 * instances from them on request. IModule objects passed to registerComponents fill the registry
 * through the private Register. getModule asks every factory under a type to create an instance
 * from caller data, while findModule returns one entry. The shared instance comes from the
 * platform service, which creates this component under the name moduleManager.
 */
package com.oplus.play.middleware.comp.common.app;

import android.content.Context;

import com.nearme.IComponent;
import com.nearme.platform.module.IModule;
import com.nearme.platform.module.IModuleFactory;
import com.nearme.platform.module.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.annotation.Keep;

import appcontext.AppContextHolder;

/**
 * 模块管理器.
 *
 */
@Keep
public class QgModuleManager implements IComponent {
    /**
     * 获取模块管理器实例.
     *
     * @return 模块管理器
     */
    public static QgModuleManager getInstance() {
        return QgPlatformService.getInstance(AppContextHolder.getContext()).getModuleManager();
    }

    /**
     * 模块单元.
     */
    public static class ModuleEntry<Type, Value, Data> {

        /**
         * module 类型.
         */
        private final Class<Value> moduleClass;

        /**
         * 模块加载工厂.
         */
        private final IModuleFactory<Type, Value, Data> moduleFactory;

        public ModuleEntry(Class<Value> mKClass, IModuleFactory<Type, Value, Data> mModuleFactory) {
            moduleClass = mKClass;
            moduleFactory = mModuleFactory;
        }

        public Class<Value> getModuleClass() {
            return moduleClass;
        }
    }

    /**
     * 模块注册
     */
    private Register moduleRegister = new Register() {
        @Override
        public <Type, Value, Data> void add(String name, Class<Type> mKClass,
            Class<Value> mVClass, Class<Data> mDClass, IModuleFactory<Type, Value, Data> mModuleFactory) {
            // Reuses the type's inner map or starts a new one, and the put below stores it either
            // way. A second add with the same type and name replaces the earlier entry.
            Map<String, ModuleEntry> modules = moduleFactories.get(mKClass);
            if (null == modules) {
                modules = new HashMap<>();
            }

            modules.put(name, new ModuleEntry(mVClass, mModuleFactory));
            moduleFactories.put(mKClass, modules);
        }
    };

    /**
     * 结构如下： 模块类型：模块名称 ： 模块入口.
     */
    private Map<Class, Map<String, ModuleEntry>> moduleFactories = new HashMap<Class, Map<String, ModuleEntry>>();

    @Override
    public void initial(Context mContext) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public String getComponentName() {
        return "moduleManager";
    }

    /**
     * 查询模块单元.
     */
    public ModuleEntry findModule(final String name, final Class type) {
        Map<String, ModuleEntry> moduleEntryMap = moduleFactories.get(type);
        // Returns null for an unknown type and for an unknown name alike.
        return (moduleEntryMap != null) ? moduleEntryMap.get(name) : null;
    }

    /**
     * 查询模块单元.
     *
     * @param type 模块类型
     * @param data data
     * @param <T> T
     * @param <V> v
     * @param <P> p
     * @return 返回结构
     */
    public <T, V, P> List<T> getModule(final Class<T> type, P data) {
        Map<String, ModuleEntry> moduleEntryMap = moduleFactories.get(type);
        if (null == moduleEntryMap) {
            // An unregistered type gives null, not an empty list, so callers must check for null.
            return null;
        }

        Iterator<Map.Entry<String, ModuleEntry>> iterator = moduleEntryMap.entrySet().iterator();
        List<T> modules = new ArrayList<T>();
        // Each call creates fresh instances through the factories. List order follows HashMap
        // iteration, so registration order is not kept.
        while (iterator.hasNext()) {
            ModuleEntry moduleEntry = iterator.next().getValue();
            T module = (T) (moduleEntry.moduleFactory.createModule(type, moduleEntry.getModuleClass(), data));
            modules.add(module);
        }

        return modules;
    }

    public void registerComponents(Context mContext, List<IModule> moduleLists) {
        // A null list registers nothing. Modules register in list order, so a later module adding
        // the same type and name replaces an earlier one.
        if (null == moduleLists) {
            return;
        }

        for (IModule mModule : moduleLists) {
            mModule.registerComponents(mContext, moduleRegister);
        }
    }

}
