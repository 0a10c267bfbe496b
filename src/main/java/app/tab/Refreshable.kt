/*
 * Declares one method, refresh2, taking nothing and returning nothing.
 */
package app.tab

interface Refreshable {
    fun refresh2()
}
