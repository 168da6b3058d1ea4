package support

import androidx.leanback.widget.Presenter

/**
 * Lets a list finish setting up each presenter its selector builds.
 */
interface SecondaryViewTypeProvider {
    fun onPresenterCreated(presenter: Presenter)
}
