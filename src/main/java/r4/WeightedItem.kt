package r4

/**
 * An item that a weighted random pick can choose; a larger weight is picked more often.
 */
interface WeightedItem {
    fun weight(): Int
}
