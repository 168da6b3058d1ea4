package app.extras

/**
 * A container that holds arbitrary key-value pairs.
 */
interface ExtrasHolder {
    /**
     * Returns all extras of this instance.
     */
    val extras: Map<String, Any>

    /**
     * Returns the extra that is corresponding to the specified [key].
     */
    fun <E> getExtra(key: String): E?

    /**
     * Associates the specified [value] to the specified [key] in this container.
     */
    fun putExtra(value: Any?, key: String)

    /**
     * Adds all the specified [extras].
     */
    fun putAllExtras(extras: Map<String, Any>)
}
