/*
 * Adds a setter to the read-only delegate contract for mutable delegated properties.
 */
package app.properties

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V>: ReadOnlyProperty<T, V> {

    override fun getValue(thisRef: T, property: KProperty<*>): V

    abstract fun setValue(thisRef: T, property: KProperty<*>, value: V)

}
