/*
 * Collects query conditions and an optional default value for one config code, then hands them to
 * a QueryExecutor for either a direct result or an Observable. where and whereLike accumulate
 * conditions, and defaultValue stores a fallback. Each terminal method records the element class,
 * and List for the list variants, then checks the default against those types and builds
 * EntityQueryParams. Terminal calls mutate the builder: collectionType, once set by a list
 * variant, is never cleared, so later terminal calls on the same instance still see List.
 */
package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.impl.QueryExecutor
import com.heytap.nearx.tangramconfig.observable.Observable
import com.dalreren.perftest.trace.TraceWeaver
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class QueryBuilder private constructor(
    private val cloudConfig: TangramConfigCtrl,
    private val configCode: String
) {
    init {
        TraceWeaver.i(25302)
        TraceWeaver.o(25302)
    }

    //查询字段
    private val queryMap = ConcurrentHashMap<String, String>()
    //like字段
    private val queryLike = ConcurrentHashMap<String, String>()
    //默认值
    private var defaultValue: Any? = null
    //Observable<T>是否为list
    private var collectionType : Type? = null
    //Observable<T>中<T>
    private var entityType : Class<*> = Any::class.java


    companion object {
        init {
            TraceWeaver.i(25384)
            TraceWeaver.o(25384)
        }

        /**
         * The constructor is private, so builders are created only here, from within this module.
         */
        internal fun from(cloudConfig: TangramConfigCtrl, configCode: String): QueryBuilder {
            TraceWeaver.i(25282)
            return QueryBuilder(cloudConfig, configCode).also {
                TraceWeaver.o(25282)
            }
        }
    }

    /**
     * Keys already present are overwritten, so across repeated calls the last value for a key
     * wins; the same builder is returned for chaining.
     */
    fun where(condition: Map<String, String>): QueryBuilder {
        TraceWeaver.i(25309)
        queryMap.putAll(condition)
        TraceWeaver.o(25309)
        return this
    }

    fun whereLike(condition: Map<String, String>): QueryBuilder {
        TraceWeaver.i(25315)
        queryLike.putAll(condition)
        TraceWeaver.o(25315)
        return this
    }


    /**
     * Stored as given; its type is checked only when a terminal method runs, against the class
     * passed there.
     */
    fun defaultValue(value: Any) : QueryBuilder{
        TraceWeaver.i(25321)
        this.defaultValue = value
        TraceWeaver.o(25321)
        return this
    }

    fun <T> query(entityClass: Class<T>): T {
        TraceWeaver.i(25328)
        this.entityType = entityClass
        checkDefaultValue()
        return realQuery<T>().also {
            TraceWeaver.o(25328)
        }
    }

    fun <T> queryList(entityClass: Class<T>): List<T> {
        TraceWeaver.i(25334)
        this.collectionType = List::class.java
        this.entityType = entityClass
        checkDefaultValue()
        return realQuery<List<T>>().also {
            TraceWeaver.o(25334)
        }
    }

    fun <T> observable(entityClass: Class<T>): Observable<T> {
        TraceWeaver.i(25339)
        this.entityType = entityClass
        checkDefaultValue()
        return realObservable<T>().also {
            TraceWeaver.o(25339)
        }
    }

    fun <T> observableList(entityClass: Class<T>): Observable<List<T>> {
        TraceWeaver.i(25345)
        this.collectionType = List::class.java
        this.entityType = entityClass
        checkDefaultValue()
        return realObservable<List<T>>().also {
            TraceWeaver.o(25345)
        }
    }

    /**
     * The type list passed is [collectionType or entityType, the same again, entityType]; for
     * example, queryList(Foo::class.java) gives [List, List, Foo] and query(Foo::class.java) gives
     * [Foo, Foo, Foo].
     */
    private fun <R> realQuery(): R {
        TraceWeaver.i(25351)
        val executor = QueryExecutor.newQuery<R>(cloudConfig, configCode)
        val newType = collectionType ?: entityType

        val queryEntities = executor.queryEntities<R>(
            EntityQueryParams(
                configCode,
                queryMap,
                queryLike,
                defaultValue,
                entityTypes = listOf<Type>(
                    newType,
                    newType, entityType
                )
            )
        )
        TraceWeaver.o(25351)
        return queryEntities
    }

    /**
     * Same shape as realQuery, except that the executor is created with the extra true flag and
     * the first type entry is the Observable companion's class rather than the result type.
     */
    private fun <R> realObservable(): Observable<R> {
        TraceWeaver.i(25360);
        val executor = QueryExecutor.newQuery<R>(cloudConfig, configCode, true)

        // the first entry is the class of Observable's companion object
        val entityTypes = arrayOf(
            Observable.Companion.javaClass,
            collectionType ?: entityType,
            entityType
        )
        // The !! turns a null result from the executor into a NullPointerException instead of
        // returning a null Observable.
        val queryEntities = executor.queryEntities<Observable<R>>(
            EntityQueryParams(
                configCode,
                queryMap,
                queryLike,
                defaultValue,
                entityTypes = entityTypes.toList()
            )
        )!!
        TraceWeaver.o(25360);
        return queryEntities

    }


    /**
     * A null default skips all checks. For list queries the default must be a List, and only its
     * first element is checked, so an empty list passes and a null first element makes !! throw
     * NullPointerException.
     */
    private fun checkDefaultValue() {
        TraceWeaver.i(25370);
        val defaultValue = this.defaultValue
        if (defaultValue == null) {
            TraceWeaver.o(25370);
            return
        }
        if (collectionType != null) {
            if (defaultValue !is List<*>) {
                TraceWeaver.o(25370);
                throw IllegalArgumentException("QueryParams -> DefaultValue Error: $defaultValue must be typeOf $collectionType")
            }
            defaultValue.let {
                // Tests whether the runtime class of the first element is assignable to
                // entityType.
                if (it.isNotEmpty() && !entityType.isAssignableFrom(it.first()!!::class.java)) {
                    TraceWeaver.o(25370);
                    throw IllegalArgumentException("QueryParams -> DefaultValue Error: $defaultValue must be typeOf List<$entityType>")
                }
            }
        } else if (!entityType.kotlin.javaObjectType.isAssignableFrom(defaultValue::class.java)) {
            TraceWeaver.o(25370);
            // Reached when the default's runtime class is not assignable to entityType's wrapper.
            // For example, query(Int::class.java) with defaultValue(5) passes because
            // javaObjectType turns int into Integer, but defaultValue("5") ends up here.
            throw IllegalArgumentException("QueryParams -> DefaultValue Error: $defaultValue must be typeOf $entityType")
        }
        TraceWeaver.o(25370);
    }


}
