/*
 * Keeps a registry of component entries grouped first by component type and then by name. Modules
 * fill it through one internal Register, and callers read it back either by lookup or by having
 * the stored factories build instances. Callers pass a list of IModule to registerComponents,
 * which hands each module the same Register. Its add method stores a ModuleEntry, holding the
 * value class and the factory, under modules[type][name]. findModule returns one stored entry by
 * type and name, while getModule asks the factory of every entry under a type for an instance.
 * getInstance returns the manager held by QgPlatformService for the application context.
 */
package com.nearme.platform.module;

import android.content.Context;

import com.nearme.platform.QgPlatformService;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.nearme.IComponent;

import androidx.annotation.Keep;

import appcontext.AppContextHolder;
@Keep
public class QgModuleManager implements IComponent {


    /**
     * The outer key is the exact Class passed as type at registration, and the inner key is the
     * component name. Lookups compare Class objects, so asking for a subtype or supertype of a
     * registered type finds nothing.
     */
    private Map<Class, Map<String, ModuleEntry>> modules;
    /**
     * A single Register is handed to every module, and each add call writes into modules.
     */
    private Register register;

    /**
     * Returns null when nothing is registered under clazz, or under key for that type. No instance
     * is built here; the caller gets the stored entry itself.
     */
    public ModuleEntry findModule(String key, Class clazz){
        TraceWeaver.i(100863);
        Map<String, ModuleEntry> map = modules.get(clazz);
        ModuleEntry module = null;
        if(map != null){
            module = map.get(key);
        }
        TraceWeaver.o(100863);
        return module;
    }


    /**
     * Pairs the concrete value class with the factory that builds it; both are fixed at
     * construction.
     */
    public static class ModuleEntry<Type,Value,Data> {

        private final IModuleFactory<Type, Value, Data> factory;

        public Class<Value> getValueClass() {
            TraceWeaver.i(100822);
            Class<Value> tValueClass = valueClass;
            TraceWeaver.o(100822);
            return tValueClass;
        }

        private final Class<Value> valueClass;

        public ModuleEntry(Class<Value> type, IModuleFactory<Type,Value,Data> factory) {
            TraceWeaver.i(100817);
            this.valueClass = type;
            this.factory = factory;
            TraceWeaver.o(100817);
        }
    }

    public QgModuleManager(){
        TraceWeaver.i(100843);
        // add reads the modules field when it is invoked, not when this object is created.
        // Assigning modules a few lines below therefore still works, as long as no add call
        // happens before the constructor returns.
        register = new Register() {
            {
                TraceWeaver.i(100789);
                TraceWeaver.o(100789);
            }

            @Override
            public <Type, Value, Data> void add(String name, Class<Type> type, Class<Value> valueClass, Class<Data> dataClass, IModuleFactory<Type, Value, Data> factory) {
                TraceWeaver.i(100792);
                Map<String, ModuleEntry> map = modules.get(type);
                if(map == null){
                    map = new HashMap<String, ModuleEntry>();
                }
                // A second add with the same type and name replaces the earlier entry.
                map.put(name, new ModuleEntry<>(valueClass, factory));
                // Putting the map back only matters when it was just created; for an existing map
                // it stores the same object again.
                modules.put(type, map);
                TraceWeaver.o(100792);
            }
        };

        modules = new HashMap<>();
        TraceWeaver.o(100843);
    }

    /**
     * Builds one instance per entry under type2 by calling each factory with type2, the entry's
     * value class and p. It returns null, not an empty list, when the type has no entries. The
     * list order follows HashMap iteration, not registration order.
     */
    public <T,V,P> List<T> getModule(Class<T> type2, P p) {
        TraceWeaver.i(100850);
        Map<String, ModuleEntry> map = modules.get(type2);
        if(map != null){


            Iterator<Map.Entry<String, ModuleEntry>> iterator = map.entrySet().iterator();
            ArrayList<T> result = new ArrayList<>();

            while (iterator.hasNext()){
                ModuleEntry moduleEntry = iterator.next().getValue();
                // The cast to T is unchecked, so a factory that returns another type only fails
                // later, where the caller uses that element.
                T spt = (T) moduleEntry.factory.createModule(type2,moduleEntry.getValueClass(),p);

                result.add(spt);

            }
            TraceWeaver.o(100850);
            return result;
        }
        TraceWeaver.o(100850);

        return null;

    }

    /**
     * A null list is ignored. Modules register in list order, so a later module's entry with the
     * same type and name replaces an earlier one.
     */
    public void registerComponents(Context mContext,  List<IModule> mModules){

        TraceWeaver.i(100858);
        if(mModules != null){
            for(IModule module : mModules){
                module.registerComponents(mContext,register);
            }
        }

        TraceWeaver.o(100858);
    }

    public static QgModuleManager getInstance(){
        TraceWeaver.i(100846);
        // The manager is looked up again on every call rather than cached in this class.
        QgModuleManager qgModuleManager = QgPlatformService.getInstance(AppContextHolder.getContext()).getModuleManager();
        TraceWeaver.o(100846);
        return qgModuleManager;
    }


    @Override
    public void initial(Context context) {
        TraceWeaver.i(100870);
        TraceWeaver.o(100870);
    }

    public void destroy() {
        TraceWeaver.i(100874);
        TraceWeaver.o(100874);
    }

    @Override
    public String getComponentName() {
        TraceWeaver.i(100878);
        TraceWeaver.o(100878);
        return "moduleManager";
    }
}
