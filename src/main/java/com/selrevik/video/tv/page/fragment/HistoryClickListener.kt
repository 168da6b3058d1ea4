/*
 * Handles a click according to the kind code: kind 0 treats the target as Histories and clears all
 * watch history, while any other kind passes the click on to the target presenter's own
 * clickListener. Clearing first empties the list through the view model. For a logged-in session
 * it then asks the server to delete everything, and wipes the local WatchHistory prefs only once
 * the reply reports success. A failed or non-success reply instead sends DeleteFailedAction and
 * shows the delete_history_failed string.
 */
package com.selrevik.video.tv.page.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.tv.page.presenter.SettingsCheckBoxPresenter
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.pref.WatchHistory
import com.selrevik.video.tv.vm.ListUpdate
import com.selrevik.video.tv.widgets.showSuccess
import com.selrevik.video.tv.www.R

/**
 * The expected type of target depends on kind, and onClick casts it without checking, so a
 * mismatched pair fails with ClassCastException.
 */
class HistoryClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val histories = target as Histories
                // The list is emptied before the server answers, so a failure has to be reported
                // back through DeleteFailedAction.
                histories.viewModel.handleEvent(ListUpdate.Clear())
                if (SessionPrefs.isLoggedIn()) {
                    histories.viewModel.deleteAllHistory()
                        .observe(histories.viewLifecycleOwner,
                            Observer { apiResp ->
                                when (apiResp) {
                                    is ApiSuccessResponse -> {
                                        if (!apiResp.body.isSucceed) {
                                            histories.viewModel.handleEvent(
                                                ListUpdate.DeleteFailedAction()
                                            )
                                            showSuccess(R.string.delete_history_failed)
                                        } else {
                                            val prefs = WatchHistory.prefs
                                            // If allKeys returns null, no entry is removed.
                                            prefs.allKeys()?.forEach { prefs.remove(it) }
                                        }
                                    }

                                    else -> {
                                        histories.viewModel.handleEvent(
                                            ListUpdate.DeleteFailedAction()
                                        )
                                        showSuccess(R.string.delete_history_failed)
                                    }
                                }
                            })
                } else {
                    // Not logged in: only the locally stored history is cleared
                    val prefs = WatchHistory.prefs
                    prefs.allKeys()?.forEach { prefs.remove(it) }
                }
            }

            else -> {
                (target as SettingsCheckBoxPresenter).clickListener?.onClick(view)
            }
        }
    }

}
