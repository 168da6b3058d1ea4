/*
 * Keeps the adult toggle in a LiveData that is backed by a local int preference and, for logged-in
 * users, by the server setting. Loading prefers the cached value and asks the server only when
 * nothing is cached. Saving writes locally first, then syncs with the server and rolls back if
 * that fails. LiveData values are set directly, so both functions must resume on the main thread.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.ApiResponse
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.vm.repo.ExtraApiHolder
import kotlinx.coroutines.withContext
import app.coroutine.AppDispatchers

// Loads and saves the adult content toggle (server setting "adult", local key "cat2_handle").
object AdultSettingManager {

    /** -1 = not loaded, 0 = disabled, 1 = enabled */
    val adultValue = MutableLiveData(-1)

    /**
     * Users who are not logged in always get the cached value, which may still be -1.
     */
    suspend fun loadAdultSetting() {
        val cached = SettingPrefs.getCat2Handle()
        if (!SessionPrefs.isLoggedIn()) {
            adultValue.value = cached
            return
        }
        // Once any value is cached, later loads never contact the server.
        if (cached != -1) {
            adultValue.value = cached
            return
        }
        val settings = withContext(AppDispatchers.io) { ExtraApiHolder.api.fetchSettings() }
        val response = ApiResponse.create(settings)
        if (response is ApiSuccessResponse) {
            val adult = response.body.adult
            // Caching the server value means the next load returns early at the cache check.
            SettingPrefs.prefs.putInt("cat2_handle", adult)
            adultValue.value = response.body.adult
        } else {
            // If nothing was cached, a failed request leaves the value at -1.
            adultValue.value = cached
        }
    }

    /**
     * The new value is posted before the request is made, so the UI changes at once. The old value
     * is kept so it can be restored.
     */
    suspend fun saveAdultSetting(enabled: Boolean) {
        val newValue = if (enabled) 1 else 0
        val oldValue = SettingPrefs.getCat2Handle()
        SettingPrefs.prefs.putInt("cat2_handle", newValue)
        adultValue.value = newValue
        // Users who are not logged in keep the local change only.
        if (!SessionPrefs.isLoggedIn()) return
        try {
            val baseResponse = withContext(AppDispatchers.io) {
                ExtraApiHolder.api.updateSetting("adult", newValue.toString())
            }
            if (!baseResponse.isSucceed) {
                SettingPrefs.prefs.putInt("cat2_handle", oldValue)
                adultValue.value = oldValue
            }
        } catch (e: Exception) {
            // An exception rolls back like an unsuccessful response: stored and posted value.
            SettingPrefs.prefs.putInt("cat2_handle", oldValue)
            adultValue.value = oldValue
        }
    }
}
