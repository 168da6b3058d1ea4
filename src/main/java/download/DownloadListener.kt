package download

import java.io.InputStream

/**
 * Result of one [download.Downloader] download; called on the downloader's worker thread.
 */
interface DownloadListener {
    /**
     * The stream of the response body; it is closed after this returns.
     */
    fun onSuccess(inputStream: InputStream)

    /**
     * Called for a bad url, a failed request or a response without a usable body.
     */
    fun onFailure(exception: Exception)

    /**
     * Called instead of onFailure when the call failed because it was cancelled.
     */
    fun onCancel()
}
