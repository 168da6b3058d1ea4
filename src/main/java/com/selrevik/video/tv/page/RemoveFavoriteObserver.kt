/*
 * Handles a remove-favorite result: success is only logged, while any other response sets the
 * favorite flag back to true, refreshes the icon and shows a failure message.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.Observer
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.tv.widgets.showFailure
import com.tencent.mars.xlog.Log

internal class RemoveFavoriteObserver(private val fragment: MovieFragment) : Observer<ApiResponse<*>> {
    override fun onChanged(t: ApiResponse<*>) {
        if (t is ApiSuccessResponse) {
            Log.i(fragment.pageTag, "remove favorite success.")
        } else {
            fragment.isFavorite = true
            fragment.updateFavoriteIcon()
            showFailure("取消收藏失败!")
        }
    }
}
