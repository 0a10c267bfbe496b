/*
 * Factory contract that builds a component from its type, value class and parameter.
 */
package com.nearme.platform.module;

import androidx.annotation.Keep;

@Keep
public interface IModuleFactory<Type,Value,Param> {

    Type createModule(Class<Type> type, Class<Value> valueClass, Param param);
}
