package app.player.control

import media.MediaModel

/**
 * url and title go to MediaModel. By default cache and muted are on and every other flag is off.
 */
open class MediaItem2(
  url: String,
  title: String? = null,
  duration: Long = 0L,
  live: Boolean = false,
  cache: Boolean = true,
  muted: Boolean = true,
  ended: Boolean = false,
  titleXC: String? = null,
  autoPlay: Boolean = false,
  hdr: Boolean = false,
  drm: Boolean = false,
) : MediaModel(url, title) {

    /**
     * duration is the only mutable field, and its default of 0 is kept unless it is set.
     */
    var duration: Long = duration
    val live: Boolean
    private val cache: Boolean
    val muted: Boolean
    val isEnded: Boolean
    private val titleXC: String? = titleXC

    private val autoPlay: Boolean = autoPlay
    private val hdr: Boolean = hdr
    private val drm: Boolean = drm

    init {
        this.live=live
        this.cache=cache
        this.muted=muted
        this.isEnded = ended
    }
}
