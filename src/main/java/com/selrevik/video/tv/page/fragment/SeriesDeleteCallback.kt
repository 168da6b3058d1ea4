/*
 * Handles the server's reply to deleting the given series from watch history. On a successful
 * reply whose body reports success, it removes each series' local WatchHistory entry, keyed by
 * "key_show_id_" plus its showIdCode. On any other reply it sends RemoveFailed with the same list
 * to the view model and shows the failure string, and local entries are left as they are.
 */
package com.selrevik.video.tv.page.fragment

import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.pref.WatchHistory
import com.selrevik.video.tv.vm.ListUpdate
import com.selrevik.video.tv.widgets.showSuccess
import com.selrevik.video.tv.www.R

class SeriesDeleteCallback(
    private val histories: Histories,
    private val seriesList: List<Series>
) : (ApiResponse<BaseResponse>) -> Unit {
    /**
     * An ApiSuccessResponse whose isSucceed is false is handled the same way as a non-success
     * response.
     */
    override fun invoke(apiResp: ApiResponse<BaseResponse>) {
        when (apiResp) {
            is ApiSuccessResponse -> {
                if (!apiResp.body.isSucceed) {
                    histories.viewModel.handleEvent(
                        ListUpdate.RemoveFailed(
                            seriesList
                        )
                    )
                    showSuccess(R.string.delete_history_failed)
                } else {
                    seriesList.forEach {
                        WatchHistory.prefs.remove("key_show_id_" + it.showIdCode)
                    }
                }
            }

            else -> {
                histories.viewModel.handleEvent(
                    ListUpdate.RemoveFailed(
                        seriesList
                    )
                )
                showSuccess(R.string.delete_history_failed)
            }
        }
    }
}
