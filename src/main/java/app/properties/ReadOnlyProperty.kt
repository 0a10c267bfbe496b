/*
 * Contract for a delegate that returns a property's value for its owner.
 */
package app.properties

import kotlin.reflect.KProperty

interface ReadOnlyProperty<in T, out V> {

    abstract fun getValue(thisRef: T, property: KProperty<*>): V

}
