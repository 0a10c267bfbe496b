/*
 * Maps presenter types to implementation classes registered by subclasses, and builds a fresh
 * instance of the matching class on each create call through its no-argument constructor. An exact
 * key match is tried first. Otherwise the map is walked in registration order, and the first
 * implementation whose key is a subtype of the requested type, and whose new instance is an
 * instance of it, is returned. Any failure is logged and yields null.
 */
package app.business;

import app.cache.InstanceFactory;
import app.host2.BasePresenter;
import logging.Logger2;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class BusinessInsCreator implements InstanceFactory {

    /**
     * Keys are the registered presenter types and values are the classes to instantiate; insertion
     * order decides which entry wins in the subtype search.
     */
    private final LinkedHashMap<Class<? extends BasePresenter>, Class> implementations;

    public BusinessInsCreator() {
        TraceWeaver.i(114383);
        implementations = new LinkedHashMap<>();
        TraceWeaver.o(114383);
    }

    @Override
    public <T> T create(Class<T> clazz) {
        TraceWeaver.i(114404);
        if (implementations.containsKey(clazz)) {
            //传入的就是注册的某一类
            T result = null;
            try {
                result = (T) implementations.get(clazz).newInstance();
            } catch (Exception e) {
                Logger2.info("BaseBusinessInsCreator", "[get]" + e.getMessage());
            }
            TraceWeaver.o(114404);
            return result;
        } else {
            //传入的是某个注册类的父类型
            for (Map.Entry<Class<? extends BasePresenter>, Class> entry :
                    implementations.entrySet()) {
                if (!clazz.isAssignableFrom(entry.getKey())) {
                    continue;
                }
                try {
                    T result = (T) entry.getValue().newInstance();
                    if (clazz.isInstance(result)) {
                        TraceWeaver.o(114404);
                        return result;
                    }
                } catch (Exception e) {
                    Logger2.info("BaseBusinessInsCreator", "[get]" + e.getMessage());
                }
            }
        }

        TraceWeaver.o(114404);
        return null;
    }

    protected <FromT extends BasePresenter, ToT extends FromT> void register(
            Class<FromT> fromInterface, Class<ToT> toInterface) {
        TraceWeaver.i(114389);
        // Registering the same key again replaces its class but keeps the key's first position in
        // the search order.
        implementations.put(fromInterface, toInterface);
        TraceWeaver.o(114389);
    }

    public Set<Class<? extends BasePresenter>> getRegisteredTypes() {
        TraceWeaver.i(114396);
        Set<Class<? extends BasePresenter>> result = implementations.keySet();
        TraceWeaver.o(114396);
        return result;
    }
}
