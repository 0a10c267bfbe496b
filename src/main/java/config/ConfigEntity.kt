package config

/**
 * Marks a class whose fields the cloud config fills (by their FieldIndex columns).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ConfigEntity
