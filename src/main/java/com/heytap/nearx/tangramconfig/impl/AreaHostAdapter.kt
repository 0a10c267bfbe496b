/*
 * Resolves area-specific hosts for config entities of type AreaHostEntity. The factory picks this
 * adapter when the declared return type is an AreaHostEntity, a List of them, or an Observable of
 * either, and marks only the Observable form as async. On each query, wrap reads the matched
 * entities and the caller's extInfo. When nothing matched, or a matched entity has an empty host
 * but a non-empty area, it builds a fallback host by adding the lowercase area code to the first
 * domain label and keeps it only if DNS resolves it. The resulting list is then passed to the
 * inherited wrap.
 */
package com.heytap.nearx.tangramconfig.impl

import android.net.Uri
import com.heytap.nearx.tangramconfig.AreaHostEntity
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.util.getParameterUpperBound
import com.heytap.nearx.tangramconfig.util.getRawType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetAddress

internal class AreaHostAdapter<T, R>(val cloudConfig: TangramConfigCtrl, returnType: Type, entityType: Type, isAsync: Boolean) :
    EntitiesAdapterImpl<T, R>(cloudConfig, returnType, entityType, isAsync) {
    companion object {
        val FACTORY = object : EntityAdapter.Factory() {
            override fun get(returnType: Type, annotations: Array<Annotation>, cloudConfig: TangramConfigCtrl): EntityAdapter<*, *>? {
                val type = getRawType(returnType)
                val realType = entityType(returnType, type)

                if (realType == AreaHostEntity::class.java) {
                    // The raw return type is passed as the entity type, so a List<AreaHostEntity>
                    // return gives List here rather than the element class.
                    return AreaHostAdapter<Any, Any>(cloudConfig, returnType, type, false)
                }

                // Any type not matched above that has no type arguments cannot be an Observable
                // wrapper, so it is rejected with null.
                if (returnType !is ParameterizedType) return null
                val childType = getParameterUpperBound(0, returnType)
                val childClass = getRawType(childType)
                if (type == Observable::class.java &&
                    entityType(childType, childClass) == AreaHostEntity::class.java
                ) {
                    return AreaHostAdapter<Any, Any>(cloudConfig, returnType, childClass, true)
                }
                return null
            }

            // Unwraps one level of List: List<AreaHostEntity> gives AreaHostEntity, and any other
            // raw type is returned unchanged.
            fun entityType(returnType: Type, entityType: Type): Type {
                return if (entityType == List::class.java) {
                    getRawType(getParameterUpperBound(0, returnType as ParameterizedType))
                } else {
                    entityType
                }
            }
        }
    }

    private val logger = cloudConfig.logger

    /**
     * Both helpers log under the tag DynamicAreaHost[tag], where callers pass the config_code from
     * extInfo.
     */
    private fun logDebug(msg: String, tag: String = "") = logger.debug("DynamicAreaHost[$tag]", msg)
    private fun logInfo(msg: String, tag: String = "") = logger.info("DynamicAreaHost[$tag]", msg)

    // 匹配 URL 与主机名
    private val URL_REGEX = "((http|ftp|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?".toRegex()
    /**
     * This is the fallback for when Uri.parse yields no host, as with a bare name that has no
     * scheme.
     */
    private val HOST_REGEX = "[0-9a-zA-Z]([-.\\\\w]*[0-9a-zA-Z])*(:(0-9)*)*".toRegex()

    /**
     * 降级方案: 拼接域名
     * 例: http://app.sample.example/ + CN -> http://app-cn.sample.example/
     */
    @Suppress("UNCHECKED_CAST")
    private fun spliceAreaHost(
        logTag: String, area: String, host: String?, tag: String = ""
    ): List<T>? {
        // Being offline or having an unusable host gives an empty list, not null. Null comes back
        // only when no domain can be taken from a host that passed URL_REGEX.
        if (!cloudConfig.isNetworkAvailable()) {
            logDebug("②>> 降级拼接域名失败，无可用网络", logTag)
            return emptyList()
        }

        if (host.isNullOrEmpty() || !URL_REGEX.matches(host)) {
            logDebug("②>> 降级拼接域名失败，未知的域名: $host", logTag)
            return emptyList()
        }

        val domain = host.let {
            Uri.parse(it).host ?: HOST_REGEX.find(it)?.groupValues?.get(0)
        } ?: return null

        // sample.example -> sample-jp.example
        val spliceDomain = domain.split('.')[0].let { prefix ->
            domain.replace(prefix, "$prefix-${area.lowercase()}")
        }

        // A DNS lookup is the only check that the spliced name exists, and any lookup exception
        // counts as no addresses.
        val isValidDomain = try {
            InetAddress.getAllByName(spliceDomain)
        } catch (e: Exception) {
            arrayOf<InetAddress>()
        }

        return if (isValidDomain.isNotEmpty()) {
            logDebug("②>> 使用域名降级策略, 尝试拼接域名: $spliceDomain", logTag)
            // The entity built here is marked STATE_SPLICE. Entities that came straight from the
            // query are marked STATE_MATCHED.
            listOf(
                AreaHostEntity(
                    area,
                    host.replace(
                        domain.split('.')[0],
                        "${domain.split('.')[0]}-${area.lowercase()}"
                    ),
                    area,
                    tag,
                    DynamicAreaHost.STATE_SPLICE
                )
            ) as List<T>
        } else {
            logDebug("②>> 降级拼接域名失败，未知的域名: $spliceDomain", logTag)
            emptyList()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <ResultT, ReturnT> wrap(
        queryParams: EntityQueryParams,
        queryList: List<ResultT>?
    ): ReturnT {
        // The area falls back first to extInfo's countryCode, then to the default entity's
        // countryCode, then to an empty string.
        val defaultValue = queryParams.defaultValue as? ResultT
        val info = queryParams.extInfo
        val logTag = info["config_code"]?.toString() ?: ""
        val area = info["countryCode"]?.toString()
        val oldHost = info["areaHost"]?.toString()
        val newResultList =
            if (queryList.isNullOrEmpty()) {
                logDebug("①>> 未查询到匹配的国家或地区码和对应域名", logTag)
                val defaultCode = (defaultValue as? AreaHostEntity)?.countryCode ?: ""
                spliceAreaHost(logTag, area ?: defaultCode, oldHost)
            } else {
                // When a splice fails, firstOrNull gives null, so that position in the list holds
                // null instead of the original entity.
                val resultList = queryList.map { area ->
                    if (area is AreaHostEntity) {
                        // Entities that came from the query are marked STATE_MATCHED, even when they are
                        // later replaced by a spliced one.
                        area.state = DynamicAreaHost.STATE_MATCHED
                        // 任一对应国家或地区码的host为空时, 降级拼接域名
                        if (area.host.isNullOrEmpty() && area.area.isNotEmpty()) {
                            // area is AreaHostEntity
                            return@map spliceAreaHost(
                                logTag,
                                area.area, oldHost, area.tag
                            )?.firstOrNull()
                        }
                    }
                    // Items that are not AreaHostEntity, and entities that already have a host,
                    // pass through unchanged.
                    return@map area
                }

                logDebug("①>> 查询匹配的国家或地区码和对应域名为： $queryList", logTag)
                resultList
            }
        // newResultList may be null, empty or hold nulls, and it is passed on as is.
        return super.wrap<Any?, Any?>(queryParams, newResultList) as ReturnT
    }
}
