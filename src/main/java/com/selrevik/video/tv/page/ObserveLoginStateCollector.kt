/*
 * Feeds each session login-state value to HandleUserInfoCollector; a newer value cancels handling
 * that has not finished.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.pref.SessionPrefs
import kotlinx.coroutines.flow.collectLatest

internal class ObserveLoginStateCollector(private val fragment: MovieFragment) {
    suspend operator fun invoke(): Unit
    = SessionPrefs.loginState.collectLatest(HandleUserInfoCollector(fragment)::emit)
}
