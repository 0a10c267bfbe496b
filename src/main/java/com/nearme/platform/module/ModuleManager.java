/*
 * Registry of module factories, keyed first by type class and then by module name. Modules add
 * entries in registerComponents through the private Register. That register creates the per-type
 * map on first use and replaces any entry with the same name. findModule returns the raw
 * registration. getModule and getModuleMap call every factory for a type on each call, passing the
 * caller's data. The shared instance is the one PlatformService holds for the context from
 * AppContextHolder.
 */
package com.nearme.platform.module;

import android.content.Context;

import com.nearme.IComponent;
import com.nearme.platform.PlatformService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import androidx.annotation.Keep;

import appcontext.AppContextHolder;

/**
 * 平台接入接口
 */
@Keep
public class ModuleManager implements IComponent {
	/**
	 * Outer key is the type class given at registration; the inner map goes from module name to
	 * the value class, data class and factory.
	 */
	private Map<Class<?>, Map<String, ModuleRegistration>> moduleMap = new HashMap<Class<?>, Map<String, ModuleRegistration>>();
	private Register register;
	
	public ModuleManager() {
		register = new Register() {
			@Override
			public <Type, Value, Data> void add(String moduleName, Class<Type> typeClass, Class<Value> valueClass,
					Class<Data> dataClass, IModuleFactory<Type, Value, Data> moduleFactory) {

				Map<String, ModuleRegistration> moduleMapOfType = moduleMap.get(typeClass);
				if(moduleMapOfType == null) {
					moduleMapOfType = new HashMap<String, ModuleRegistration>();
				}
				
				// Adding the same name twice for a type keeps only the latest registration.
				moduleMapOfType.put(moduleName, new ModuleRegistration(valueClass, dataClass, moduleFactory));
				// Storing the map again is needed when it was just created; for an existing map it
				// replaces it with itself.
				moduleMap.put(typeClass, moduleMapOfType);
			}
		};
	}
	
	public static ModuleManager getInstance() {
		return PlatformService.getInstance(AppContextHolder.getContext()).getModuleManager();
	}
	
	@Override
	public void initial(Context context) {
	};	

	@Override
	public void destroy() {
	}

	@Override
	public String getComponentName() {
		return "moduleManager";
	}
	
	/**
	 * Returns null when either the type or the name has no registration.
	 */
	public ModuleRegistration findModule(String name, Class type) {
		Map<String, ModuleRegistration> moduleMapTmp = moduleMap.get(type);

		if (moduleMapTmp != null) {
			return moduleMapTmp.get(name);
		} else {
			return null;
		}
	}

	/**
	 * Returns null, not an empty list, when nothing is registered for clazz; element order follows
	 * HashMap iteration and is unspecified.
	 */
	public <T, V, P> List<T> getModule(Class<T> clazz, P data) {
		Map<String, ModuleRegistration> moduleMapTmp = moduleMap.get(clazz);

		if (moduleMapTmp != null) {
			Set<Entry<String, ModuleRegistration>> entrySet = moduleMapTmp.entrySet();
			Iterator<Entry<String, ModuleRegistration>> iterator = entrySet.iterator();
			List<T> moduleList = new ArrayList<T>();
			while(iterator.hasNext()) {
				ModuleRegistration<T, V, P> reg = iterator.next().getValue();
				// Each factory receives the type, its registered value class and the caller's
				// data; a null module is still added to the list.
				T module = reg.factory.createModule(clazz, reg.getValueClass(), data);
				moduleList.add(module);
			}
			return moduleList;
		} else {
			return null;
		}
	}
	
	/**
	 *
	 * @param clazz 类型
	 * @return moduleName -> Module
	 */
	public <T, V, P> Map<String, T> getModuleMap(Class<T> clazz, P data) {
		// Same lookup as getModule, but results are keyed by module name; returns null for an
		// unregistered type.
		Map<String, ModuleRegistration> moduleMapTmp = moduleMap.get(clazz);

		if (moduleMapTmp != null) {
			Set<Entry<String, ModuleRegistration>> entrySet = moduleMapTmp.entrySet();
			Iterator<Entry<String, ModuleRegistration>> iterator = entrySet.iterator();

			Map<String, T> moduleList = new HashMap<String, T>();
			while(iterator.hasNext()) {
				Entry<String, ModuleRegistration> entry = iterator.next();
				ModuleRegistration<T, V, P> reg = entry.getValue();
				T module = reg.factory.createModule(clazz, reg.getValueClass(), data);
				moduleList.put(entry.getKey(), module);
			}

			return moduleList;
		} else {
			return null;
		}
	}

	/**
	 * A null list is ignored. Modules register in list order through the shared Register, so a
	 * later module replaces an earlier one with the same type and name.
	 */
	public void registerComponents(Context context, List<IModule> modules) {
		if (modules != null) {
			for (IModule m : modules) {
				m.registerComponents(context, register);
			}
		}
	}

    /**
     * factory has no getter; ModuleManager reads it directly, which the nested-class access rules
     * allow.
     */
    public static class ModuleRegistration<Type, Value, Data> {
        private final Class<Value> valueClass;
        private final Class<Data> dataClass;
        private final IModuleFactory<Type, Value, Data> factory;

        public ModuleRegistration(Class<Value> valueClass, Class<Data> dataClass, IModuleFactory<Type, Value, Data> moduleFactory) {
            this.valueClass = valueClass;
            this.dataClass = dataClass;
            this.factory = moduleFactory;
        }

        public Class<Value> getValueClass() {
            return valueClass;
        }
    }
}
