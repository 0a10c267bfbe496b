/*
 * Answers QUIC transport questions for the networking layer from the configuration held by the
 * QuicConfigLogic service registered with HeyCenter. Each query looks up that service, asks it for
 * the current entity, and applies the same precedence: an entity whose enable is 0 turns every
 * override off, otherwise a flag equal to 1 (or a positive stream count) takes effect. A missing
 * context, service or entity falls back to the defaults, false for the closed checks and 1 for the
 * stream limit. Every return path closes its TraceWeaver trace with the same id it opened with.
 */
package com.heytap.okhttp.extension.quicconfig

import android.content.Context
import com.heytap.nearx.taphttp.core.HeyCenter
import com.dalreren.perftest.trace.TraceWeaver
import o4.Logger2

object QuicConfigChecker {


    /**
     * Returns true only when a config entity exists, its enable is not 0 and is_closed_quic is
     * exactly 1; for example, enable=1 with is_closed_quic=2 gives false. A null context returns
     * false before the service is consulted.
     */
    fun isQuicClosed(context: Context?,logger: Logger2):Boolean {
        TraceWeaver.i(21975)
        if(context == null) {
            TraceWeaver.o(21975)
            return false
        }
        // The service is looked up twice, once for the null test and once for the cast; if it is
        // absent the method goes straight to the false default.
        if(HeyCenter.getService<QuicConfigLogic>(QuicConfigLogic::class.java) != null) {
            val logic = HeyCenter.getService<QuicConfigLogic>(QuicConfigLogic::class.java) as QuicConfigLogic
            logic.let {
                val entity = it.getEntity(context,logger)
                if (entity != null) {
                    // enable == 0 is tested first, so a disabled config cannot close QUIC even
                    // when is_closed_quic is 1.
                    if(entity.enable == 0) {
                        TraceWeaver.o(21975)
                        return false
                    } else if (entity.is_closed_quic == 1) {
                        TraceWeaver.o(21975)
                        return true
                    }
                }
            }
        }
        TraceWeaver.o(21975)
        return false
    }

    /**
     * Same precedence as isQuicClosed, applied to is_closed_reuse: true only for a present entity
     * whose enable is not 0 and whose is_closed_reuse equals 1.
     */
    fun isReuseClosed(context: Context?,logger: Logger2):Boolean {
        TraceWeaver.i(21986)
        if(context == null) {
            TraceWeaver.o(21986)
            return false
        }
        if(HeyCenter.getService<QuicConfigLogic>(QuicConfigLogic::class.java) != null) {
            val logic = HeyCenter.getService<QuicConfigLogic>(QuicConfigLogic::class.java) as QuicConfigLogic
            logic.let {
                val entity = it.getEntity(context,logger)
                if (entity != null) {
                    if (entity.enable == 0) {
                        TraceWeaver.o(21986)
                        return false
                    } else if (entity.is_closed_reuse == 1) {
                        TraceWeaver.o(21986)
                        return true
                    }
                }
            }
        }
        TraceWeaver.o(21986)
        return false
    }


    /**
     * Unlike the other checks, this takes the HeyCenter instance and uses its context and logger
     * for the entity lookup, while the service itself comes from the static HeyCenter.getService.
     * Trace: a null heyCenter, no service, no entity, enable 0 or max_concurrent_streams 0 all
     * give 1; enable 1 with max_concurrent_streams 8 gives 8.
     */
    fun getMaxConcurrentStreams(heyCenter: HeyCenter?): Int {
        TraceWeaver.i(21998)
        if (heyCenter == null) {
            TraceWeaver.o(21998)
            return 1
        }
        if (HeyCenter.getService<QuicConfigLogic>(QuicConfigLogic::class.java) != null) {
            val logic = HeyCenter.getService<QuicConfigLogic>(QuicConfigLogic::class.java) as QuicConfigLogic
            logic.let {
                val entity = it.getEntity(heyCenter.context, heyCenter.logger)
                if (entity != null) {
                    if (entity.enable == 0) {
                        TraceWeaver.o(21998)
                        return 1
                    }
                    // Any positive configured value is used; other values fall back to 1.
                    if (entity.max_concurrent_streams >= 1) {
                        TraceWeaver.o(21998)
                        return entity.max_concurrent_streams
                    }

                }
            }
        }
        TraceWeaver.o(21998)
        return 1
    }


    /**
     * Same precedence again for is_close_0rtt: enable 0 returns false whatever the flag, and a
     * nonzero enable with is_close_0rtt other than 1 falls through to false.
     */
    fun is0RttClosed(context: Context?,logger: Logger2):Boolean {
        TraceWeaver.i(22010)
        if(context == null) {
            TraceWeaver.o(22010)
            return false
        }
        if(HeyCenter.getService<QuicConfigLogic>(QuicConfigLogic::class.java) != null) {
            val logic = HeyCenter.getService<QuicConfigLogic>(QuicConfigLogic::class.java) as QuicConfigLogic
            logic.let {
                val entity = it.getEntity(context,logger)
                if (entity != null) {
                    if (entity.enable == 0) {
                        TraceWeaver.o(22010)
                        return false
                    } else if (entity.is_close_0rtt == 1) {
                        TraceWeaver.o(22010)
                        return true
                    }
                }
            }
        }

        TraceWeaver.o(22010)
        return false
    }
}
