/*
 * On each login-state value, checks favourite status when a user is present or shows the favourite
 * label when absent, then always asks the view model to refresh resolutions.
 */
package com.selrevik.video.tv.page

import android.view.View
import com.selrevik.video.bean.parcel.UserInfo
import kotlinx.coroutines.flow.FlowCollector

internal class HandleUserInfoCollector(private val fragment: MovieFragment) : FlowCollector<UserInfo?> {
    override suspend fun emit(userInfo: UserInfo?) {
        if (userInfo != null) {
            checkFavorite(fragment)
        } else {
            fragment.headerBinding?.tvFavourite?.visibility = View.VISIBLE
        }
        getPlayerViewModel(fragment).refreshResolution()
    }
}
