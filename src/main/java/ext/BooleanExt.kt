package ext

/**
 * The outcome of a condition: WithData carries the value of the branch taken when it held,
 * Otherwise stands for the branch taken when it did not.
 */
sealed class BooleanExt<out T>

class Otherwise : BooleanExt<Nothing>()

class WithData<T>(val data: T) : BooleanExt<T>()
