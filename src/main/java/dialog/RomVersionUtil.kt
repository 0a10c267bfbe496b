/*
 * Reports the ROM's OS version code as an Int by two separate routes. getReflectedOsVersion
 * chooses a build class and a static version method by SDK level, with names held as byte arrays,
 * and invokes the method reflectively. getOsVersionCode first probes for OplusBuild, otherwise
 * takes the class and method names from BuildNameProvider and stores them in the object's two
 * fields, then reads either a compile-time constant or the reflected method. Both routes return 0
 * when anything fails instead of throwing.
 */
package dialog

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import buildinfo.BuildNameProvider
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.os.OplusBuild
import java.nio.charset.StandardCharsets

internal object RomVersionUtil {
    /**
     * Both fields are overwritten at the start of every getOsVersionCode call and are read only
     * within that call.
     */
    private var versionMethodName: String? = null
    private var oplusBuildClassName: String? = null

    /**
     * Single-argument Class.forName loads and initializes the class; any failure to find or load
     * it is reported as absent.
     */
    @SuppressLint("PrivateApi")
    private fun isOplusBuildPresent(): Boolean {
        TraceWeaver.i(98334)
        try {
            Class.forName("com.oplus.os.OplusBuild")
            TraceWeaver.o(98334)
            return true
        } catch (e: Exception) {
            TraceWeaver.o(98334)
            return false
        }
    }


    // Reads the OS version by reflection; class and method names are kept as byte arrays.
    @JvmStatic
    fun getReflectedOsVersion(): Int {
        TraceWeaver.i(98304)
        var version = 0
        try {
            // Android 11 (R) and newer use the first class and method pair; older releases use the
            // second pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val clazz = Class.forName(
                    String(
                        byteArrayOf(
                            99,
                            111,
                            109,
                            46,
                            111,
                            112,
                            108,
                            117,
                            115,
                            46,
                            111,
                            115,
                            46,
                            79,
                            112,
                            108,
                            117,
                            115,
                            66,
                            117,
                            105,
                            108,
                            100
                        ), StandardCharsets.UTF_8
                    )
                )
                val versionMethod =
                    clazz.getDeclaredMethod(
                        String(
                            byteArrayOf(
                                103,
                                101,
                                116,
                                79,
                                112,
                                108,
                                117,
                                115,
                                79,
                                83,
                                86,
                                69,
                                82,
                                83,
                                73,
                                79,
                                78
                            ), StandardCharsets.UTF_8
                        )
                    )
                // The Class object is passed as receiver, which is ignored for a static method; a
                // result that is not an Int throws ClassCastException, which the catch below turns
                // into 0.
                version = versionMethod.invoke(clazz) as Int
            } else {
                val clazz = Class.forName(
                    String(
                        byteArrayOf(
                            99,
                            111,
                            109,
                            46,
                            99,
                            111,
                            108,
                            111,
                            114,
                            46,
                            111,
                            115,
                            46,
                            67,
                            111,
                            108,
                            111,
                            114,
                            66,
                            117,
                            105,
                            108,
                            100
                        ), StandardCharsets.UTF_8
                    )
                )
                val versionMethod =
                    clazz.getDeclaredMethod(
                        String(
                            byteArrayOf(
                                103,
                                101,
                                116,
                                67,
                                111,
                                108,
                                111,
                                114,
                                79,
                                83,
                                86,
                                69,
                                82,
                                83,
                                73,
                                79,
                                78
                            ), StandardCharsets.UTF_8
                        )
                    )
                version = versionMethod.invoke(clazz) as Int
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        TraceWeaver.o(98304)
        return version
    }

    fun getOsVersionCode(): Int {
        TraceWeaver.i(98328)
        // isOplusBuildPresent runs twice, once per field, each time calling Class.forName.
        oplusBuildClassName =
            if (isOplusBuildPresent()) "com.oplus.os.OplusBuild" else BuildNameProvider.getInstance().getBuildClassName()
        versionMethodName =
            if (isOplusBuildPresent()) "getOplusOSVERSION" else BuildNameProvider.getInstance().getVersionMethodName()
        // Stays 0 when the class name is null, the class cannot be loaded, or reflection fails.
        var versionCode = 0
        try {
            val clazz: Class<*>? =
                oplusBuildClassName?.let { Class.forName(it) }
            if (clazz != null) {
                // Strictly above S, that is API 32 and up, the value comes from the OplusBuild
                // constant and clazz only gates the read; at S and below, the stored method name
                // is invoked.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                    versionCode = OplusBuild.VERSION.SDK_VERSION
                } else{
                    val versionMethod =
                        clazz.getDeclaredMethod(versionMethodName)
                    versionCode = versionMethod.invoke(clazz) as Int
                }
            }

        } catch (e: java.lang.Exception) {
            // The failure is logged instead of thrown, so callers such as TextStyleUtil simply see
            // 0.
            Log.e("NearDeviceUtil", "getOSVersionCode failed. error = " + e.message)
        }
        TraceWeaver.o(98328)
        return versionCode
    }
}
