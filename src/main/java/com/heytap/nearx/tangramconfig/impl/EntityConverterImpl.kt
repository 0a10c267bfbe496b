/*
 * Turns a CoreEntity row, whose values are strings in columns data1 to data100, into an instance
 * of a target type, and rewrites query maps from field names to those column names. The
 * companion's two factories build EntityConverterImpl instances: DEFAULT for any requested type,
 * and CoreEntityFactory only when the input type is CoreEntity, otherwise deferring to the base
 * factory. For String and primitive targets, convert parses data1; for other types it calls
 * convertToObj, which fills each @FieldIndex field through convertToBase. Each method brackets its
 * work with a TraceWeaver.i and TraceWeaver.o pair using the same number, and every exit path
 * closes its pair.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.EntityConverter.ConverterFactory
import com.heytap.nearx.tangramconfig.api.EntityConverter.Factory
import com.heytap.nearx.tangramconfig.api.QueryConverter
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.dalreren.perftest.trace.TraceWeaver
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor stores type, annotations and retrofit, but only type is read by the methods
 * below; the other two are kept for whoever holds the converter.
 */
class EntityConverterImpl<T> constructor(
    val type: Type,
    val annotations: Array<Annotation>,
    val retrofit: TangramConfigCtrl
) : EntityConverter<CoreEntity, T>, QueryConverter {

    companion object {
        val DEFAULT: Factory

        val CoreEntityFactory: ConverterFactory

        /**
         * Runs once when the companion is initialised, so both factory objects are shared
         * singletons.
         */
        init {
            TraceWeaver.i(30277)
            DEFAULT =
                object : Factory() {

                    init {
                        TraceWeaver.i(30133)
                        TraceWeaver.o(30133)
                    }

                    // Builds a fresh converter on every call; nothing is cached, so repeated
                    // requests for the same type allocate new instances.
                    override fun <T> entityConverter(
                        type: Type,
                        annotations: Array<Annotation>,
                        retrofit: TangramConfigCtrl
                    ): EntityConverter<CoreEntity, T> {
                        TraceWeaver.i(30137)
                        val entityConverter =
                            EntityConverterImpl<T>(type, annotations, retrofit)
                        TraceWeaver.o(30137)
                        return entityConverter
                    }
                }
            CoreEntityFactory = object : ConverterFactory() {
                init {
                    TraceWeaver.i(30111)
                    TraceWeaver.o(30111)
                }

                override fun <In, Out> createConverter(
                    retrofit: TangramConfigCtrl,
                    inType: Type,
                    outType: Type
                ): EntityConverter<In, Out>? {
                    TraceWeaver.i(30117)
                    // Matches on exact class identity, so a subclass of CoreEntity or a
                    // parameterized type falls through to the base factory.
                    if (inType == CoreEntity::class.java) {
                        val anyConverter =
                            EntityConverterImpl<Out>(outType, arrayOf(), retrofit)
                        TraceWeaver.o(30117)
                        // The cast is unchecked but holds here, because In has just been shown to
                        // be CoreEntity.
                        return anyConverter as EntityConverter<In, Out>?
                    }
                    // The base factory's result may be null, meaning no converter applies, and it
                    // is passed back unchanged.
                    val converter = super.createConverter<In, Out>(retrofit, inType, outType)
                    TraceWeaver.o(30117)
                    return converter
                }
            }
            TraceWeaver.o(30277)
        }

    }

    private fun convertToObj(value: CoreEntity): T? {
        TraceWeaver.i(30204)

        try {
            // If type is not a plain Class, for example a parameterized type, this cast throws
            // ClassCastException, which the catch below turns into null.
            val clazz = type as Class<T>
            // newInstance needs an accessible no-argument constructor; without one it throws, and
            // the method returns null.
            val instance = clazz.newInstance() ?: run {
                TraceWeaver.o(30204)
                return null
            }

            // declaredFields lists only fields declared on this class, so @FieldIndex on an
            // inherited field is never read.
            val allFields = clazz.declaredFields
            for (field in allFields) {
                val annotation: FieldIndex? = field.getAnnotation(FieldIndex::class.java)
                if (annotation != null) {
                    // The annotation's index picks the column: a field with @FieldIndex(7) and
                    // type int, where data7 is "15", gets 15. An index outside 1 to 100 yields
                    // null, so that field is skipped.
                    val data = when (annotation.index) {
                        1 -> convertToBase(value.data1, field.type)
                        2 -> convertToBase(value.data2, field.type)
                        3 -> convertToBase(value.data3, field.type)
                        4 -> convertToBase(value.data4, field.type)
                        5 -> convertToBase(value.data5, field.type)
                        6 -> convertToBase(value.data6, field.type)
                        7 -> convertToBase(value.data7, field.type)
                        8 -> convertToBase(value.data8, field.type)
                        9 -> convertToBase(value.data9, field.type)
                        10 -> convertToBase(value.data10, field.type)
                        11 -> convertToBase(value.data11, field.type)
                        12 -> convertToBase(value.data12, field.type)
                        13 -> convertToBase(value.data13, field.type)
                        14 -> convertToBase(value.data14, field.type)
                        15 -> convertToBase(value.data15, field.type)
                        16 -> convertToBase(value.data16, field.type)
                        17 -> convertToBase(value.data17, field.type)
                        18 -> convertToBase(value.data18, field.type)
                        19 -> convertToBase(value.data19, field.type)
                        20 -> convertToBase(value.data20, field.type)
                        21 -> convertToBase(value.data21, field.type)
                        22 -> convertToBase(value.data22, field.type)
                        23 -> convertToBase(value.data23, field.type)
                        24 -> convertToBase(value.data24, field.type)
                        25 -> convertToBase(value.data25, field.type)
                        26 -> convertToBase(value.data26, field.type)
                        27 -> convertToBase(value.data27, field.type)
                        28 -> convertToBase(value.data28, field.type)
                        29 -> convertToBase(value.data29, field.type)
                        30 -> convertToBase(value.data30, field.type)
                        31 -> convertToBase(value.data31, field.type)
                        32 -> convertToBase(value.data32, field.type)
                        33 -> convertToBase(value.data33, field.type)
                        34 -> convertToBase(value.data34, field.type)
                        35 -> convertToBase(value.data35, field.type)
                        36 -> convertToBase(value.data36, field.type)
                        37 -> convertToBase(value.data37, field.type)
                        38 -> convertToBase(value.data38, field.type)
                        39 -> convertToBase(value.data39, field.type)
                        40 -> convertToBase(value.data40, field.type)
                        41 -> convertToBase(value.data41, field.type)
                        42 -> convertToBase(value.data42, field.type)
                        43 -> convertToBase(value.data43, field.type)
                        44 -> convertToBase(value.data44, field.type)
                        45 -> convertToBase(value.data45, field.type)
                        46 -> convertToBase(value.data46, field.type)
                        47 -> convertToBase(value.data47, field.type)
                        48 -> convertToBase(value.data48, field.type)
                        49 -> convertToBase(value.data49, field.type)
                        50 -> convertToBase(value.data50, field.type)
                        51 -> convertToBase(value.data51, field.type)
                        52 -> convertToBase(value.data52, field.type)
                        53 -> convertToBase(value.data53, field.type)
                        54 -> convertToBase(value.data54, field.type)
                        55 -> convertToBase(value.data55, field.type)
                        56 -> convertToBase(value.data56, field.type)
                        57 -> convertToBase(value.data57, field.type)
                        58 -> convertToBase(value.data58, field.type)
                        59 -> convertToBase(value.data59, field.type)
                        60 -> convertToBase(value.data60, field.type)
                        61 -> convertToBase(value.data61, field.type)
                        62 -> convertToBase(value.data62, field.type)
                        63 -> convertToBase(value.data63, field.type)
                        64 -> convertToBase(value.data64, field.type)
                        65 -> convertToBase(value.data65, field.type)
                        66 -> convertToBase(value.data66, field.type)
                        67 -> convertToBase(value.data67, field.type)
                        68 -> convertToBase(value.data68, field.type)
                        69 -> convertToBase(value.data69, field.type)
                        70 -> convertToBase(value.data70, field.type)
                        71 -> convertToBase(value.data71, field.type)
                        72 -> convertToBase(value.data72, field.type)
                        73 -> convertToBase(value.data73, field.type)
                        74 -> convertToBase(value.data74, field.type)
                        75 -> convertToBase(value.data75, field.type)
                        76 -> convertToBase(value.data76, field.type)
                        77 -> convertToBase(value.data77, field.type)
                        78 -> convertToBase(value.data78, field.type)
                        79 -> convertToBase(value.data79, field.type)
                        80 -> convertToBase(value.data80, field.type)
                        81 -> convertToBase(value.data81, field.type)
                        82 -> convertToBase(value.data82, field.type)
                        83 -> convertToBase(value.data83, field.type)
                        84 -> convertToBase(value.data84, field.type)
                        85 -> convertToBase(value.data85, field.type)
                        86 -> convertToBase(value.data86, field.type)
                        87 -> convertToBase(value.data87, field.type)
                        88 -> convertToBase(value.data88, field.type)
                        89 -> convertToBase(value.data89, field.type)
                        90 -> convertToBase(value.data90, field.type)
                        91 -> convertToBase(value.data91, field.type)
                        92 -> convertToBase(value.data92, field.type)
                        93 -> convertToBase(value.data93, field.type)
                        94 -> convertToBase(value.data94, field.type)
                        95 -> convertToBase(value.data95, field.type)
                        96 -> convertToBase(value.data96, field.type)
                        97 -> convertToBase(value.data97, field.type)
                        98 -> convertToBase(value.data98, field.type)
                        99 -> convertToBase(value.data99, field.type)
                        100 -> convertToBase(value.data100, field.type)
                        else -> null
                    }
                    // A null result, from an unsupported field type or text that does not parse,
                    // leaves the field at whatever value the constructor gave it, rather than
                    // overwriting it.
                    if (data != null) {
                        // Needed so private fields, the usual case for bean properties, can be
                        // written by reflection.
                        field.isAccessible = true
                        field.set(instance, data)
                    }
                }
            }
            TraceWeaver.o(30204)
            return instance

        } catch (e: Exception) {
            // Any failure while filling fields throws away the partly filled instance; callers see
            // only null.
            LogUtils.w("EntityConverterImpl", e.message ?: "convertToObjError", e)
            TraceWeaver.o(30204)
            return null
        }


    }

    /**
     * A String or primitive target is read straight from data1, and any other type is built field
     * by field through convertToObj. For an int target, data1 "42" gives 42, while "4x2" gives
     * null, which is then cast to T.
     */
    override fun convert(value: CoreEntity): T {
        TraceWeaver.i(30199)
        val bean = when (type) {
            // The text is returned as stored, with no trimming or parsing.
            String::class.java -> value.data1
            Short::class.javaPrimitiveType -> value.data1.toShortOrNull()
            Int::class.javaPrimitiveType -> value.data1.toIntOrNull()
            Long::class.javaPrimitiveType -> value.data1.toLongOrNull()
            Float::class.javaPrimitiveType -> value.data1.toFloatOrNull()
            Double::class.javaPrimitiveType -> value.data1.toDoubleOrNull()
            // toBoolean gives true only for "true" in any letter case; every other string,
            // including an empty one, gives false, never null.
            Boolean::class.javaPrimitiveType -> value.data1.toBoolean()
            else -> convertToObj(value)
        } as T
        TraceWeaver.o(30199)
        return bean

    }

    // Maps query keys given as field names to the "dataN" columns named by @FieldIndex.
    override fun convertQuery(value: Map<String, String>): Map<String, String> {
        TraceWeaver.i(30257)
        // Any exception inside the try makes the method return the query map it was given.
        val result = try {
            val clazz = type as Class<T>
            // Object.isAssignableFrom is false for primitive classes such as int, so primitive and
            // String targets skip the rewrite and return the query as given.
            if (Any::class.java.isAssignableFrom(clazz) && clazz != String::class.java) {
                val map = ConcurrentHashMap<String, String>()
                val allFields = clazz.declaredFields
                // Keys naming no declared field, and fields without @FieldIndex, drop out of the
                // result. If field name has @FieldIndex(3), the query {name: a, other: b} becomes
                // {data3: a}.
                allFields.filter {
                    value.containsKey(it.name)
                }
                    .forEach { field ->
                        field.getAnnotation(FieldIndex::class.java)?.run {
                            map["data$index"] = value[field.name].toString()
                        }

                    }
                // This return leaves from inside the try and so bypasses the closing call at the
                // end; the trace pair is closed here instead.
                TraceWeaver.o(30257)
                return map
            }
            value
        } catch (e: Exception) {
            // A target that is not a plain Class fails the cast above and lands here, so the query
            // passes through unrewritten.
            LogUtils.w("EntityConverterImpl", e.message ?: "convertQueryError", e)
            value
        }

        TraceWeaver.o(30257)
        return result
    }

    /**
     * Only String and the primitive classes match. A boxed field type such as java.lang.Integer,
     * which a nullable Kotlin Int compiles to, falls to the else branch, so such fields are never
     * set by convertToObj.
     */
    private fun convertToBase(data: String, type: Type): Any? {
        TraceWeaver.i(30249)
        val converted = when (type) {
            String::class.java -> data
            // Parsing returns null for text out of range or not a number: for a short field,
            // "40000" gives null.
            Short::class.javaPrimitiveType -> data.toShortOrNull()
            Int::class.javaPrimitiveType -> data.toIntOrNull()
            Long::class.javaPrimitiveType -> data.toLongOrNull()
            Float::class.javaPrimitiveType -> data.toFloatOrNull()
            Double::class.javaPrimitiveType -> data.toDoubleOrNull()
            Boolean::class.javaPrimitiveType -> data.toBoolean()
            else -> null
        }
        // Closes the trace pair for every branch, since the when expression itself has no early
        // exits.
        TraceWeaver.o(30249)
        return converted
    }
}
