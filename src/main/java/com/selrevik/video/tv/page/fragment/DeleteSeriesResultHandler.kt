package com.selrevik.video.tv.page.fragment

import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.vm.ListUpdate
import com.selrevik.video.tv.widgets.showSuccess
import com.selrevik.video.tv.www.R

/**
 * Handles the result of deleting series from favorites; a success needs no action because the rows
 * are already gone.
 */
class DeleteSeriesResultHandler(
    private val favorites: Favorites,
    private val series: ArrayList<Series>,
) : Function1<ApiResponse<*>?, Unit> {
    override operator fun invoke(apiResponse: ApiResponse<*>?) {
        // A null, failed or unsuccessful response puts the same series back into the list through
        // ListUpdate.RemoveFailed, then shows the failure message.
        if (apiResponse !is ApiSuccessResponse<*>) {
            favorites.viewModel.handleEvent(ListUpdate.RemoveFailed(series))
            showSuccess(R.string.delete_history_failed)
        } else if (!(apiResponse.body as BaseResponse).isSucceed) {
            favorites.viewModel.handleEvent(ListUpdate.RemoveFailed(series))
            showSuccess(R.string.delete_history_failed)
        }
    }
}
