package callback

/**
 * Told whether a step worked, for example whether a row could be focused.
 */
fun interface Callback {
    /**
     * Returns Any?, so the last expression of a lambda may be of any type.
     */
    fun onResult(success: Boolean): Any?
}
