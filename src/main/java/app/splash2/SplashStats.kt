/*
 * Builds and sends splash-screen statistics events. buildStatParams turns a SplashEntity and a
 * start timestamp into a string map, and reportSplashClick reads that map's ods_id, entrance_id
 * and material_id keys. reportSplashFail sends a separate failure event that carries only a code
 * and a message. Each method wraps its work in TraceWeaver.i and TraceWeaver.o with the same
 * number, and the early returns call TraceWeaver.o too.
 */
package app.splash2

import app.stat2.StatContext
import com.nearme.common.util.NetworkUtil
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.standalone.stat.constant.StatConstant
import appcontext.AppContextHolder
object SplashStats {

    var currentStatus = -1

    fun buildStatParams(entity: SplashEntity?, startTime: Long): MutableMap<String, String?> {
        TraceWeaver.i(82791)
        val map = HashMap<String, String?>()
        // With no entity or no splash DTO the method returns an empty map, so callers must handle
        // missing keys.
        if (entity?.getSplashDto() != null) {
            map["opt_obj"] = entity.getSplashDto().id.toString()
            map["splash_id"] = entity.getSplashDto().id.toString()
            val pos = entity.getSplashDto().stat
            if (pos != null) {
                map["ods_id"] = pos["ods_id"]
                // The stat map's delivery_id value is stored under entrance_id. A missing source
                // key stores a null value rather than leaving the entry out.
                map["entrance_id"] = pos["delivery_id"]
            }
            map["reqType"] = "2"
            map["sp"] = "6"
            // Gives the elapsed time in milliseconds: with startTime 1000 and the clock at 1750,
            // this is "750".
            map["ep_t"] = ((System.currentTimeMillis() - startTime).toString())
            map["net_type"] = NetworkUtil.getNetworkState(AppContextHolder.getContext()).name
            if (entity.getSplashDto() != null) {
                map["material_id"] = entity.getSplashDto().contentId.toString()
                if (entity.getSplashDto().stat != null) {
                    // 统计项超过 50 个时不合并
                    val statMap: Map<String, String>? =
                        entity.getSplashDto().stat?.takeIf { it.size <= 50 } ?: HashMap()
                    // The stat map is merged last, so any stat key that repeats one set above,
                    // such as opt_obj, overwrites it. A stat map with more than 50 entries is not
                    // merged, which leaves only the fixed keys.
                    map.putAll(statMap ?: HashMap())
                }
            }
        }
        TraceWeaver.o(82791)
        return map
    }

    fun reportSplashFail(code: Int, msg: String?) {
        TraceWeaver.i(82784)
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.DEV_SPLASH_FAIL, StatContext.getDefaultType(true))
            .add("page_id", "5004")
            .add("mod_id", "2021")
            .add("error_type", code.toString())
            .add("error_content", msg)
            .send()
        TraceWeaver.o(82784)
    }

    fun reportSplashClick(code: Int, url: String?, paramMap: MutableMap<String, String?>, startTime: Long, contType: String) {
        TraceWeaver.i(82806)
        val splashDur = System.currentTimeMillis() - startTime
        // buildStatParams sets exp_item_id only through the merged stat map, so experiment_id is
        // null unless the splash stat data carried it.
        val agent = StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true))
            .add("page_id", "5004")
            .add("mod_id", "2021")
            .add("experiment_id", paramMap["exp_item_id"])
            .add("cont_type", "splash")
            .add("cont_id", paramMap["ods_id"])
            .add("dur", splashDur.toString())
            .add("target_id", paramMap["entrance_id"])
            .add("material_id", paramMap["material_id"])
            .add("trace_id", paramMap["entrance_id"])
            .add("rela_cont_type", contType)
        // For codes 3 and 16, a game-scheme URL is sent at once through sendNow(true) and the
        // method returns early. Every other path falls through to send(), and codes outside 3, 4,
        // 5 and 16 add no rela_cont_desc.
        when (code) {
            3 -> {
                agent?.add("rela_cont_desc", "click")
                if (JumpRouter.isGameScheme(url)) {
                    agent?.sendNow(true)
                    TraceWeaver.o(82806)
                    return
                }
            }
            4 -> {
                agent?.add("rela_cont_desc", "skip")
            }
            5 -> {
                agent?.add("rela_cont_desc", "finish")
            }
            16 -> {
                agent?.add("rela_cont_desc", "slide")
                if (JumpRouter.isGameScheme(url)) {
                    agent?.sendNow(true)
                    TraceWeaver.o(82806)
                    return
                }
            }
        }
        agent?.send()
        TraceWeaver.o(82806)
    }

}
