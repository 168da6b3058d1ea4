package app.player.control

import media.MediaModel

/**
 * url and title go to MediaModel. By default an item is seekable and every other flag is off.
 */
open class MediaItem2(
  url: String,
  title: String? = null,
  seekOnStart: Long = 0L,
  locked: Boolean = false,
  seekable: Boolean = true,
  showTotalTime: Boolean = false,
  ended: Boolean = false,
  displayTime: String? = null,
  skipOnError: Boolean = false,
  resetProgress: Boolean = false,
  hideAllWidget: Boolean = false,
) : MediaModel(url, title) {

    /**
     * seekOnStart is the only mutable field; the player clears it once it has been used.
     */
    var seekOnStart: Long = seekOnStart
    val locked: Boolean
    val seekable: Boolean
    val showTotalTime: Boolean
    val isEnded: Boolean
    val displayTime: String? = displayTime

    val skipOnError: Boolean = skipOnError
    val resetProgress: Boolean = resetProgress
    val hideAllWidget: Boolean = hideAllWidget

    init {
        this.locked=locked
        this.seekable=seekable
        this.showTotalTime=showTotalTime
        this.isEnded = ended
    }
}
