/*
 * Resolves a country or region code for a query parameter annotated with CountryCode and writes it
 * into EntityQueryParams. The companion parser checks the parameter type and creates one handler
 * for each annotated parameter. At call time, apply uses the argument when it is non-empty.
 * Otherwise it falls back to a code resolved once from the controller's regionCode() or from
 * getCountryCode. getCountryCode tries a fixed series of system properties, then the configuration
 * locale, and returns the first non-empty value or an empty string.
 */
package com.heytap.nearx.tangramconfig.impl

import android.content.Context
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.annotation.CountryCode
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.util.SystemProperty
import com.heytap.nearx.tangramconfig.util.hasUnresolvableType
import com.heytap.nearx.tangramconfig.util.parameterError
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger
import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale

/**
 * des: 动态获取 AreaHost
 **/
internal class CountryCodeHandler<T>(
    private val cloudConfigCtrl: TangramConfigCtrl,
    private val method: Method,
    private val parameterIndex: Int,
    private val methodName: String
) : ParameterHandler<T>() {

    /**
     * Computed at most once per handler instance, and only when apply receives a null or empty
     * argument. The controller's regionCode() wins; the device lookup runs only if it is empty,
     * and the result may itself still be empty.
     */
    private val countryCode: String by lazy {
        TraceWeaver.i(19110)
        var code = cloudConfigCtrl.regionCode()
        if (code.isEmpty()) {
            code = getCountryCode(cloudConfigCtrl.context, cloudConfigCtrl.logger)
        }
        TraceWeaver.o(19110)
        code
    }

    override fun apply(params: EntityQueryParams, value: T?) {
        TraceWeaver.i(19143)
        // Any non-null argument is turned into text, so a non-String argument contributes its
        // toString() form. An empty string counts as absent and falls back to the lazily resolved
        // code.
        var code = if (value != null && value.toString().isNotEmpty()) value.toString() else countryCode
        // Normalisation happens here and not in getCountryCode, so both the argument and the
        // fallback code get it. For example, "oc" becomes "OC", which the next line maps to "CN",
        // while "us" becomes "US" and is kept.
        code = code.uppercase(Locale.getDefault())
        code = if (code == "OC") "CN" else code
        // The key is the fieldName of the CountryCode annotation, which the parser passes in as
        // methodName. The same code is also stored as the countryCode ext param, and the query's
        // configCode is stored as areaHost.
        params.queryLike += methodName to code
        params.extParam("countryCode", code)
        params.extParam("areaHost", params.configCode)
        TraceWeaver.o(19143)
    }

    companion object {
        /**
         * The type check runs before the annotation check, so a parameter with a type variable or
         * wildcard is rejected even when it carries CountryCode. Any annotation other than
         * CountryCode reaching the parser also ends in a parameterError.
         */
        val DEFAULT_PARSER = object : AnnotationParser {
            override fun <T> parseParamAnnotationHandler(
                cloudConfigCtrl: TangramConfigCtrl,
                method: Method,
                p: Int,
                type: Type,
                annotations: Array<out Annotation>,
                annotation: Annotation
            ): ParameterHandler<T> {
                if (hasUnresolvableType(type)) {
                    throw parameterError(
                        method,
                        p,
                        "Parameter type must not include a type variable or wildcard: %s",
                        type
                    )
                }
                return when (annotation) {
                    is CountryCode -> {
                        CountryCodeHandler(cloudConfigCtrl, method, p, annotation.fieldName)
                    }
                    else -> {
                        throw parameterError(
                            method,
                            p,
                            "Parameter <areaHost> must not be null or empty",
                            type
                        )
                    }
                }
            }

            // Lets callers route only CountryCode annotations to this parser.
            override fun isSupport(annotation: Annotation): Boolean = annotation is CountryCode
        }

        lateinit var countryCode: Any

        @JvmStatic
        fun getCountryCode(context: Context, logger: Logger? = null): String {
            TraceWeaver.i(19035)
            var countryCode: String?
            try {
                // The empty default means an unset property reads as "" and falls through to the
                // next source.
                countryCode = SystemProperty.get("persist.sys.oplus.region", "")
                if (!countryCode.isNullOrEmpty()) {
                    logger?.info(
                        "DynamicAreaHost",
                        "==== getOplusCountryCode【$countryCode】 from UserRegionCode"
                    )
                    TraceWeaver.o(19035)
                    return countryCode
                }
                countryCode = SystemProperty.get("persist.sys.oppo.region", "")
                if (!countryCode.isNullOrEmpty()) {
                    logger?.info(
                        "DynamicAreaHost",
                        "==== getOplusCountryCode【$countryCode】 from UserRegionCode"
                    )
                    TraceWeaver.o(19035)
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }

            try {
                countryCode = SystemProperty.get(DynamicAreaHost.USER_REGION, "")
                if (!countryCode.isNullOrEmpty()) {
                    logger?.info(
                        "DynamicAreaHost",
                        "==== getCountryCode【$countryCode】 from UserRegionCode"
                    )
                    TraceWeaver.o(19035)
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }
            try {
                countryCode = SystemProperty.get("ro.oplus.pipeline.region", "")
                if (!countryCode.isNullOrEmpty()) {
                    logger?.info(
                        "DynamicAreaHost",
                        "==== getPICountryCode【$countryCode】 from TrackRegionCode"
                    )
                    TraceWeaver.o(19035)
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                countryCode = SystemProperty.get(DynamicAreaHost.TRACK_REGION, "")
                if (!countryCode.isNullOrEmpty()) {
                    logger?.info(
                        "DynamicAreaHost",
                        "==== getCountryCode【$countryCode】 from TrackRegionCode"
                    )
                    TraceWeaver.o(19035)
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                countryCode = SystemProperty.get("ro.vendor.oplus.regionmark", "")
                if (!countryCode.isNullOrEmpty()) {
                    logger?.info(
                        "DynamicAreaHost",
                        "==== getCountryCode【$countryCode】 from TrackRegionCode"
                    )
                    TraceWeaver.o(19035)
                    return countryCode
                }
                countryCode = SystemProperty.get("ro.boot.regionmark", "")
                if (!countryCode.isNullOrEmpty()) {
                    logger?.info(
                        "DynamicAreaHost",
                        "==== getCountryCode【$countryCode】 from TrackRegionCode"
                    )
                    TraceWeaver.o(19035)
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                // Last resort: the country of the resources configuration's locale, used when no
                // system property gave a value.
                countryCode = context.resources.configuration.locale.country


                if (!countryCode.isNullOrEmpty()) {
                    logger?.info(
                        "DynamicAreaHost",
                        "==== getCountryCode【$countryCode】 from SettingRegionCode"
                    )
                    TraceWeaver.o(19035)
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getSettingRegionError", e)
            }

            TraceWeaver.o(19035)
            // With no source available the result is "", and apply then sends an empty
            // countryCode.
            return ""
        }
    }
}
