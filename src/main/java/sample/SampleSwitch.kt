package sample

/**
 * Whether an event rule's sampling intervals apply; with sampling off every event counts as
 * sampled in.
 */
object SampleSwitch {
    @JvmField
    @Volatile
    var enabled: Boolean = true
}
