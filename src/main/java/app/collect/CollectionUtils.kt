/*
 * Merges collections into insertion-ordered sets, and copies non-null scopes into a new container.
 */
package app.collect

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.e

object CollectionUtils {
    @JvmStatic
    fun <T> union(set: Collection<T>?, collection: Collection<T>): Collection<T>? {
        // A LinkedHashSet passed as set is changed and returned, and any other set is copied
        // first: list [a,b] plus [b,c] gives a new set [a,b,c]. An empty collection returns set
        // unchanged, even when it is null.
        if (collection.isEmpty()) return set
        if (set == null) return collection
        return if (set is LinkedHashSet<T>) {
            set.addAll(collection)
            set
        } else {
            val newSet = LinkedHashSet(set)
            newSet.addAll(collection)
            newSet
        }
    }

    /**
     * Collects the given scopes, skipping null ones and MemberScope.a_2.b.
     */
    @JvmStatic
    fun nonEmptyScopes(scopes: Iterable<MemberScope?>): e<MemberScope> {
        val result = e<MemberScope>()
        for (scope in scopes) {
            if (scope === null || scope === MemberScope.a_2.b) continue
            result.add(scope)
        }
        return result
    }
}
