/*
 * Rank base that is always stable, leaving getLevel to subclasses.
 */
package app.rank

abstract class DefaultRank : DeprecationRank() {
    override fun isStable() = true
}
