/*
 * Handles clicks for two fragments chosen by type. With 0 it toggles a MovieFragment's player
 * between muted and restored system volume. Any other type zips logs from a FeedbackFragment,
 * submits them and observes the result.
 */
package com.selrevik.video.tv.page

import android.view.View
import androidx.fragment.app.Fragment
import com.selrevik.video.tv.page.fragment.FeedbackFragment
import com.selrevik.video.tv.vm.FeedbackViewModel
import com.selrevik.video.tv.widgets.showFailure

class FragmentClickListener(
    val fragment: Fragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val movieFragment = fragment as MovieFragment
                // Only a volume of exactly 0 counts as muted and gets restored. Any other level is
                // muted, and then the icon is refreshed to match.
                if (movieFragment.currentPlayer.getSystemVolume() == 0) {
                    movieFragment.currentPlayer.restoreSystemVolume()
                } else {
                    movieFragment.currentPlayer.muteSystemVolume()
                }
                movieFragment.updateVolumeIcon()
            }
            else -> {
                val feedbackFragment = fragment as FeedbackFragment
                // creates the view model if it does not exist yet
                feedbackFragment.viewModel.value
                val logFile = FeedbackViewModel.buildLogZip()
                // When there is no log archive, the handler returns before any view changes, so
                // the submit button stays visible.
                if (logFile == null) {
                    showFailure("日志文件不存在!")
                    return
                }
                feedbackFragment.binding.loadingBar.visibility = View.VISIBLE
                feedbackFragment.binding.submitButton.visibility = View.GONE
                feedbackFragment.binding.tipsText.visibility = View.GONE
                // The result goes to SubmitResultHandler through CallbackObserver type 2. It is
                // bound to viewLifecycleOwner, so delivery stops once the fragment's view is
                // destroyed.
                val liveData =
                    FeedbackViewModel.submitFeedback(feedbackFragment.viewModel.value, "tv默认描述")
                liveData.observe(
                    feedbackFragment.viewLifecycleOwner,
                    CallbackObserver(2, FeedbackFragment.SubmitResultHandler(feedbackFragment))
                )
            }
        }
    }
}
