package media

/**
 * A playable url with its display title.
 */
open class MediaModel(val url: String, val title: String? = null)
