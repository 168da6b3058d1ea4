/*
 * Each method forwards to a null-tolerant Kotlin standard check and is static for Java callers;
 * null counts as empty and as blank, and all four equality methods use ==, so two nulls are equal.
 */
package util

/**
 * Null-safe emptiness and equality checks for texts, collections and items.
 */
object CollectionUtils {

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()

    @JvmStatic
    fun isEmptyOrNull(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun isEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun isSame(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun isSameItem(a: Any?, b: Any?): Boolean = a == b
}
