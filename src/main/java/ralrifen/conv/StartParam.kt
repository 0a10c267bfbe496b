/*
 * An immutable set of start options, built only through StartParamBuilder. Options the builder
 * leaves unset keep their default values of false or null.
 */
package ralrifen.conv

import com.dalreren.perftest.trace.TraceWeaver

class StartParam private constructor(

    val startSource: String,

    val useCustomizeUI: Boolean,

    val needStateChange: Boolean,

    val extra: String?,

    val useForceDarkMode: Boolean
) {

    init {
        TraceWeaver.i(34177)
        TraceWeaver.o(34177)
    }

    /**
     * startSource is required up front and is the only option without a default. setUseCustomizeUI
     * returns the builder so that calls can be chained.
     */
    class StartParamBuilder(private val startSource: String) {

        private var useCustomizeUI = false

        private var needStateChange = false

        private var extra: String? = null

        private var useForceDarkMode = false

        fun setUseCustomizeUI(useCustomizeUI: Boolean): StartParamBuilder {
            TraceWeaver.i(34123)
            this.useCustomizeUI = useCustomizeUI
            TraceWeaver.o(34123)
            return this
        }

        /**
         * Each call creates a new StartParam from the builder's current values, so later builder
         * changes leave earlier results untouched.
         */
        fun build(): StartParam {
            TraceWeaver.i(34138)
            val startParam = StartParam(
                startSource,
                useCustomizeUI,
                needStateChange,
                extra,
                useForceDarkMode
            )
            TraceWeaver.o(34138)
            return startParam
        }

        init {
            TraceWeaver.i(34143)
            TraceWeaver.o(34143)
        }
    }
}
