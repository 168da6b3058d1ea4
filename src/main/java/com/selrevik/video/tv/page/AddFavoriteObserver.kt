/*
 * Handles the result of an add-favorite request: success logs and shows a toast, while any other
 * response sets the fragment's favorite flag back to false, refreshes the icon and shows a failure
 * message.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.Observer
import com.selrevik.framework.util.MainThreadHolder
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.tv.widgets.showFailure
import com.tencent.mars.xlog.Log

internal class AddFavoriteObserver(private val fragment: MovieFragment) : Observer<ApiResponse<*>> {
    override fun onChanged(t: ApiResponse<*>) {
        if (t is ApiSuccessResponse) {
            Log.i(fragment.pageTag, "add favorite success.")
            MainThreadHolder.showToast("已经添加到历史->我的收藏，记得查看哦！")
        } else {
            fragment.isFavorite = false
            fragment.updateFavoriteIcon()
            showFailure("添加收藏失败!")
        }
    }
}
