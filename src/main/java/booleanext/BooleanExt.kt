package booleanext

/**
 * The outcome of a boolean branch: [WithData] carries the value of the taken branch, [Otherwise]
 * stands for the branch not taken.
 */
sealed class BooleanExt<out T>

class Otherwise : BooleanExt<Nothing>()

class WithData<out T>(val data: T) : BooleanExt<T>()
