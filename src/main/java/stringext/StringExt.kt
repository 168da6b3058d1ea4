package stringext

/**
 * True when the string has some non-blank content.
 */
fun String?.notNullOrBlank(): Boolean = !isNullOrBlank()
