package contracts

/**
 * Marks a field that is written into a tracked event's properties, under [value] or, when that is
 * empty, under the field's own name.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackField(val value: String = "")
