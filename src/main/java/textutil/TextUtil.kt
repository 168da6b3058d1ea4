package textutil

object TextUtil {

    /**
     * True only for null or length 0; whitespace-only text is not empty here, unlike hasText.
     */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    /**
     * True when the text holds at least one non-whitespace character.
     */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
