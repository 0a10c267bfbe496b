package com.nearme.platform.module;

import androidx.annotation.Keep;

/**
 * In QgModuleManager, adding the same name under the same type replaces the earlier entry.
 * dataClass is accepted but not stored.
 */
@Keep
public interface Register {


    /**
     *
     * @param name  组件名
     * @param type  组件类型
     * @param valueClass   组件 Value 的类型
     * @param factory 组件的工厂
     * @param <Type>  组件类型
     * @param <Value> 组件 Value 的类型
     */
    <Type, Value, Param> void add(String name, Class<Type> type
            , Class<Value> valueClass, Class<Param> dataClass
            , IModuleFactory<Type, Value, Param> factory);
}
