package com.heytap.msp.module.base

import androidx.annotation.Keep
import com.dalreren.perftest.trace.TraceWeaver

/**
 * @Description Module agent info entity
 */
@Keep
class ModuleAgentInfo(
    var agentName: String? /** Agent name */,
    var level: Int /** Agent priority, used for ordering */,
    var className: String? /** Agent class name */,
    var serviceClassName: String? /** Service class name */,
    var dependent: MutableList<String?> /** The dependency module agent */
) : Comparable<ModuleAgentInfo> {

    /**
     * Agents created this way get level 10 and no dependencies.
     */
    @JvmOverloads
    constructor(agentName: String?, className: String? = null, serviceClassName: String? = null) : this(agentName, 10, className, serviceClassName, ArrayList()) {
        TraceWeaver.i(53995)
        TraceWeaver.o(53995)
    }

    override fun compareTo(other: ModuleAgentInfo): Int {
        TraceWeaver.i(53977)
        // Dependency wins over level: an agent that another depends on sorts before it.
        if (other.dependent?.contains(this.agentName) == true) {
            TraceWeaver.o(53977)
            return -1
        } else if (this.dependent?.contains(other.agentName) == true) {
            TraceWeaver.o(53977)
            return 1
        }
        // A higher level sorts first
        val diff = this.level - other.level
        val result = when {
            diff > 0 -> -1
            diff < 0 -> 1
            else -> 0
        }
        TraceWeaver.o(53977)
        return result
    }
}
