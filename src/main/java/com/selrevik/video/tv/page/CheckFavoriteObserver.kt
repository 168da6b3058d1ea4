/*
 * Turns a favorite-check response into the fragment's favorite flag and icon; any other response
 * is only logged, leaving the flag and icon unchanged.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.Observer
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.bean.netapi.response.home.ShowFavoriteCheck
import com.tencent.mars.xlog.Log

internal class CheckFavoriteObserver(private val fragment: MovieFragment) : Observer<ApiResponse<*>> {
    override fun onChanged(t: ApiResponse<*>) {
        if (t is ApiSuccessResponse) {
            val body = t.body
            // The body is cast without a check, so another body type throws ClassCastException;
            // only a favorite value of exactly 1 counts, so 0 or 2 give false.
            fragment.isFavorite = (body as ShowFavoriteCheck).favorite == 1

            fragment.updateFavoriteIcon()
        } else {
            Log.e(fragment.pageTag, "fetch favorite info failed.[$t]")
        }
    }
}
