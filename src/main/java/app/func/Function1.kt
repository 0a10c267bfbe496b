/*
 * Callable that takes one P1 argument and returns R, usable with call syntax.
 */
package app.func

interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
