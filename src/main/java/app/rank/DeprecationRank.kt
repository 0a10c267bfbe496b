package app.rank

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue

abstract class DeprecationRank : Comparable<DeprecationRank>{

    /**
     * Orders by level first; on equal levels an unstable rank sorts after a stable one.
     */
    override fun compareTo(other: DeprecationRank): Int {
        val levelRank: Int = getLevel().compareTo(other.getLevel())
        // Both sides are checked, so a stable rank against an unstable one at equal level
        // sorts first.
        if (levelRank == 0 && !isStable() && other.isStable()){
            return 1
        }
        if (levelRank == 0 && isStable() && !other.isStable()){
            return -1
        }
        return levelRank
    }

    abstract fun getLevel(): DeprecationLevelValue

    abstract fun isStable() : Boolean
}
