/*
 * Builds a MethodParams for a reflected method by reading its annotations. parseAnnotations
 * creates a Builder, whose init captures the method annotations, the per-parameter annotations and
 * the generic parameter types. build then runs parseMethodAnnotation before
 * parseParameterHandlerAnnotation. The method pass resolves the module id from a Key annotation or
 * from ccfit.innerConfigInfo for the declaring class, reconciles the config type with ccfit.trace,
 * and reports the nonull flag. The parameter pass turns each parameter's single recognised
 * annotation into a ParameterHandler, and any validation failure throws an error built by
 * methodError or parameterError.
 */
package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.Default
import com.heytap.nearx.tangramconfig.anotation.Key
import com.heytap.nearx.tangramconfig.anotation.QueryLike
import com.heytap.nearx.tangramconfig.anotation.QueryMap
import com.heytap.nearx.tangramconfig.anotation.QueryName
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.util.getParameterUpperBound
import com.heytap.nearx.tangramconfig.util.getRawType
import com.heytap.nearx.tangramconfig.util.hasUnresolvableType
import com.heytap.nearx.tangramconfig.util.methodError
import com.heytap.nearx.tangramconfig.util.parameterError
import com.heytap.nearx.tangramconfig.util.Util
import com.dalreren.perftest.trace.TraceWeaver
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 业务方法相关的请求参数
 *
 * 保存方法上的注解以及方法入参
 */
class MethodParams private constructor(moduleId: String,
                                       method: Method,
                                       parameterHandlers: Array<ParameterHandler<Any>?>) {
    /**
     * Taken from Key.configId or, when that is blank, from the declaring class's config info;
     * build throws rather than keep a blank id.
     */
    internal val moduleId: String
    internal val method: Method
    /**
     * One slot per method parameter, in declaration order; a slot is null when no annotation on
     * that parameter produced a handler.
     */
    internal val parameterHandlers: Array<ParameterHandler<Any>?>
    companion object {
        // Each call builds a fresh Builder, so no parse state is shared between methods.
        fun parseAnnotations(ccfit: TangramConfigCtrl, method: Method): MethodParams {
            TraceWeaver.i(25212)
            val methodParams = Builder(ccfit, method).build()
            TraceWeaver.o(25212)
            return methodParams
        }
    }

    init {
      TraceWeaver.i(25233)
        this.moduleId = moduleId
        this.method = method
        this.parameterHandlers = parameterHandlers
       TraceWeaver.o(25233)
    }

    /**
     *实体类构造参数构造者
     *@param ccfit
     *@param method
     */
    class Builder (private val ccfit: TangramConfigCtrl, private val method: Method) {

        private val methodAnnotations: Array<Annotation>
        private val parameterAnnotationsArray: Array<Array<Annotation>>

        /**
         * Empty when reading the generic parameter types throws; parseParameterHandlerAnnotation
         * then leaves every handler slot null.
         */
        private val parameterTypes: Array<Type>
        /**
         * Replaced in parseParameterHandlerAnnotation by an array sized to the parameter count.
         */
        private var parameterHandlers: Array<ParameterHandler<Any>?> =
            arrayOf()

        /**
         * 获取方法上的标注
         */
        init {
          TraceWeaver.i(25102)
            methodAnnotations = method.annotations
            parameterAnnotationsArray = method.parameterAnnotations

            parameterTypes = try {
                method.genericParameterTypes
            } catch (e: Exception) {
                arrayOf()
            }
           TraceWeaver.o(25102)
        }

        /**
         * 注解参数
         * @param p 参数角标
         * @param type 参数类型
         */
        private fun checkAnnotationParamenter(p: Int, type: Type) {
           // Shared check for QueryMap and QueryLike: the type must be resolvable, assignable to
           // Map, carry Map type arguments and have a String key, so HashMap<String, Int> passes
           // while Map<Int, String> is refused at the key check.
           TraceWeaver.i(25160)
            validateResolvableType(p, type)
            //校验是否是map 类型
            val rawType = getRawType(type)
            if (!Map::class.java.isAssignableFrom(rawType)) {
                val throwab = parameterError(method, p,
                    "@QueryMap or @QueryLike parameter type must be Map.")
                TraceWeaver.o(25160)
                throw throwab
            }
            val mapType = Util.getSupertype(type, rawType, Map::class.java)
            //map 的泛型不能为空
            if (mapType !is ParameterizedType) {
                val throwab = parameterError(method, p,
                    "Map must include generic types (e.g., Map<String, String>)")
                TraceWeaver.o(25160)
                throw throwab
            }

            // Only argument 0, the key, is checked; the value type is not constrained here.
            val keyType = getParameterUpperBound(0, mapType)
            if (String::class.java != keyType) {
                val throwab = parameterError(method, p,
                    "@QueryMap or @QueryLike keys must be of type String: $keyType")
                TraceWeaver.o(25160)
                throw throwab
            }
          TraceWeaver.o(25160)
        }

        /**
         * Returns the module id and the Key's nonull flag (false when no Key is present), and as a
         * side effect may set the config type on the module's trace.
         */
        private fun parseMethodAnnotation(): Pair<String/*moduleId*/, Boolean/*nonull*/> {
            TraceWeaver.i(25116)
            var moduleId = ""
            // -1 means no Key was seen, so the type falls back to the second value of
            // innerConfigInfo below; a Key sets it to 0.
            var type = -1
            var nonull = false
            for (annotation in methodAnnotations) {
                if (annotation is Key) {
                    // A second Key after one with a non-blank configId is refused.
                    if (moduleId.isNotBlank()) {
                        throw methodError(method,
                            "unsupport duplicate Key annotation")
                    }
                    moduleId = annotation.configId
                    nonull = annotation.nonull
                    type = 0
                }
            }
            // Fallback when no Key supplied a non-blank configId: the first value of the declaring
            // class's config info.
            if (moduleId.isBlank()) {
               moduleId = ccfit.innerConfigInfo(method.declaringClass).first
            }
            if (moduleId.isBlank()) {
                val throwab = IllegalArgumentException("Key method annotation is required.")
                TraceWeaver.o(25116)
                throw throwab
            }
           //与Trace有关系
            val trace = ccfit.trace(moduleId)
            if (type == -1) {
                type = ccfit.innerConfigInfo(method.declaringClass).second
            }
            //如果为0，将trace上面的设置为type
            if (trace.configType == 0) {
                if (type <= 0) {
                    trace.configType = 1
                  ccfit.logger.w("MethodParams",
                        "ConfigType类型未设置!....请检查Type类型参数设置! ")
                } else {
                    trace.configType = type
                }
            } else if (trace.configType != type)
            {
                ccfit.logger.w("MethodParams",
                        "@Config注解设置Type与Trace中的type类型不一致." +
                                "ConfigTrace configType：${trace.configType}  Config configType：$type")
            }
            val pair = Pair(moduleId, nonull)
            TraceWeaver.o(25116)
            return pair
        }

        /**
         * 解析参数，用于获取类型
         * @param p 参数角标，0开始
         * @param parameterType 参数类型
         * @param annotations 参数注解
         */
        private fun parseParameter (
            p: Int,
            parameterType: Type,
            annotations: Array<Annotation>?
        ): ParameterHandler<Any>? {
            // A null or empty annotation array yields a null handler; annotations mapped to null
            // are skipped, and a second non-null handler throws.
            TraceWeaver.i(25143)
            var result: ParameterHandler<Any>? = null
            annotations?.let {
                if (annotations.isNotEmpty()) {
                    for (annotation in annotations) {
                        val annotationAction = parseParameterAnnotation(p,
                            parameterType, annotations, annotation) ?: continue
                        if (null != result) {
                            val throwab = parameterError(method, p,
                                "Multiple annotations found, only one allowed.")
                            TraceWeaver.o(25143)
                            throw throwab
                        }
                        result = annotationAction
                    }
                }
            }
            TraceWeaver.o(25143)
            return result
        }

        /**
         * 解析类型注解的参数
         */
        private fun parseParameterAnnotation (
            p: Int,
            type: Type,
            annotations: Array<Annotation>,
            annotation: Annotation
        ): ParameterHandler<Any>? {
           // The four built-in annotations are handled first; any other annotation goes to
           // ccfit.parseParamsHandler, and a null from it makes parseParameter skip that
           // annotation.
           TraceWeaver.i(25154)
            var ret: ParameterHandler<Any>? = null
            //类型是Default 校验
            if (annotation is Default) {
                // Default and QueryName need only a resolvable type; the Map checks apply just to
                // QueryMap and QueryLike.
                validateResolvableType(p, type)
                ret = ParameterHandler.DefaultValue<Any>(method, p)
                TraceWeaver.o(25154)
                return ret
            }
            else if (annotation is QueryName) {
                validateResolvableType(p, type)
                ret = ParameterHandler.QueryName<Any>(method, p, annotation.fieldName)
                TraceWeaver.o(25154)
                return ret
                //解析queryMap
            }
            else if (annotation is QueryMap) {
                checkAnnotationParamenter(p, type)
                ret = ParameterHandler.QueryMap<Any>(method, p)
                TraceWeaver.o(25154)
                return ret
            }
            else if (annotation is QueryLike) {
                checkAnnotationParamenter(p, type)
                ret = ParameterHandler.QueryLike<Any>(method, p)
                TraceWeaver.o(25154)
                return ret
            } else {
                ret = ccfit.parseParamsHandler(method, p, type, annotations, annotation)
            }
            TraceWeaver.o(25154)
            return ret
        }

        /**
         * 解析参数注解的参数，主要获取参数类型 从 parameterType 中
         * parameterType 可以通过Class.getGenericParameterTypes() 获取参数类型
         * parameterAnnotationsArray 可以通过Class.getParameterAnnotations() 获取参数注解
         * @param flag 必须有一个参数注解
         */
        private fun parseParameterHandlerAnnotation(flag: Boolean) {
           // flag is the Key's nonull value passed from build; when it is true, exactly one
           // parameter must carry Default, and a second Default throws even when it is false.
           TraceWeaver.i(25134)
            var default: ParameterHandler<Any>? = null
            val count = parameterAnnotationsArray.size
            parameterHandlers = arrayOfNulls(count)
            for (p in 0 until count) {
              // parameterHandlers is a non-null type, so the real guard is parameterTypes: after a
              // reflection failure no parameter is parsed, and a true flag then throws below.
              if(parameterHandlers!=null&&parameterTypes.isNotEmpty()) {
                  parameterHandlers!![p] =
                      parseParameter(p, parameterTypes[p], parameterAnnotationsArray[p])

                  //检查DefaultValue注解 只能有一个，而且要有一个
                  if (parameterHandlers!![p] is ParameterHandler.DefaultValue<*>) {
                      if (default != null) {
                          throw methodError(method,
                              "unspport duplicate default annotation")
                      }
                      default = parameterHandlers!![p]
                  }
              }
            }
            if (flag && null == default) {
                throw methodError(method,
                    "you must annotate at least one param with @Default if you want a default value")
            }
           TraceWeaver.o(25134)
        }

        /**
         * Rejects types containing a type variable or wildcard, as the error message states, e.g.
         * List<T> or Map<String, ?>.
         */
        private fun validateResolvableType(p: Int, type: Type) {
          TraceWeaver.i(25173)
            if (hasUnresolvableType(type)) {
                val throwab = parameterError(method, p,
                    "Parameter type must not include a type variable or wildcard: %s", type)
                TraceWeaver.o(25173)
                throw throwab
            }
           TraceWeaver.o(25173)
        }

        /**
         * The method pass must run first because its nonull result decides whether the parameter
         * pass demands a Default parameter; each build call repeats both passes, including the
         * trace update.
         */
        fun build(): MethodParams {
          TraceWeaver.i(25109)
            val pair = parseMethodAnnotation()
            parseParameterHandlerAnnotation(pair.second)

            val methodParams = MethodParams(pair.first, method, parameterHandlers)
            TraceWeaver.o(25109)
            return methodParams
        }

    }

}
