/*
 * Callable that takes no arguments and returns R, usable with call syntax.
 */
package app.func

interface Function0<out R> : Function<R> {
    operator fun invoke(): R
}
