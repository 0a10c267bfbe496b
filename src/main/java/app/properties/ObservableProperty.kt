/*
 * Base delegate holding one value that subclasses can watch: each write first asks beforeChange,
 * which may veto it, then stores the value and calls afterChange with old and new values.
 */
package app.properties

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(private var value: V) : ReadWriteProperty<Any?, V> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: V) {
        val oldValue = value
        // A false return leaves the stored value unchanged and skips afterChange.
        if(!beforeChange(property, oldValue, newValue)) {
            return
        }
        value = newValue
        afterChange(property, oldValue, newValue)
    }

    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
    }

    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
