package app.storage

/**
 * A key for a stored entry: keys are compared by value.
 */
interface StorageKey {
    override fun equals(other: Any?): Boolean

    /**
     * Equal keys must give equal hash codes, or lookups of stored entries miss.
     */
    override fun hashCode(): Int
}
