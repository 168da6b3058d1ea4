/*
 * As a suspend block, looks up an Ad parcel in the intent's "ad_item" extra and returns at once
 * when one is found; a null intent skips the lookup.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import com.selrevik.video.bean.parcel.Ad
import kotlinx.coroutines.CoroutineScope

class MainIntentAdCheck(private val intent: Intent?, private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        intent?.let {
            intent.getParcelableExtra<Ad>("ad_item")?.let { openAd ->
                return
            }
        }
    }
}
