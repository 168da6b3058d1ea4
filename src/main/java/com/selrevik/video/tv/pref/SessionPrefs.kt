/*
 * Holds the signed-in user as a JSON copy in the "session" store and as an in-memory
 * VersionedStateFlow. Its values are shared eagerly in GlobalScope and replay the last one.
 * setUserInfo, which save also calls, updates the analytics property, the stored JSON and the flow
 * in that order. Readers prefer the flow's value and fall back to parsing the stored JSON.
 */
package com.selrevik.video.tv.pref

import com.selrevik.framework.util.VersionedStateFlow
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.statistics.StatisticsAgent
import json.JsonUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import app.json.GsonHolder

object SessionPrefs {

    val prefs = PrefRegistry.getPref("session")

    const val KEY_USER_INFO = "userInfo"

    val userInfoCache = VersionedStateFlow<UserInfo?>(null)

    val loginState = userInfoCache.values.shareIn(GlobalScope, SharingStarted.Eagerly, 1)

    val userKey: String
        @JvmName("userKeyValue") get() = getUserKey()

    val userInfo: UserInfo?
        @JvmName("userInfoValue") get() = getUserInfo()

    /**
     * The stored user, read again from the preference file.
     */
    fun load(): UserInfo? = prefs.getString(KEY_USER_INFO)
        ?.let { GsonHolder.gson.fromJson(it, UserInfo::class.java) }

    fun save(userInfo: UserInfo?) = setUserInfo(userInfo)

    fun getUserKey(): String {
        return getUserInfo()?.key ?: ""
    }

    fun getUserInfo(): UserInfo? {
        // When the flow holds null, the file is parsed on every call, and the result is not put
        // back into the flow.
        return userInfoCache.peek() ?: prefs.getString(KEY_USER_INFO)
            ?.let { GsonHolder.gson.fromJson(it, UserInfo::class.java) }
    }

    val isLoggedIn: Boolean
        @JvmName("loggedIn") get() = isLoggedIn()

    fun isLoggedIn(): Boolean {
        // A user whose key is null or empty counts as logged out.
        return getUserKey().isNotEmpty()
    }

    fun setUserInfo(userInfo: UserInfo?) {
        if (userInfo != null) {
            StatisticsAgent.setUserProperty("user", userInfo.userId.toString())
        } else {
            StatisticsAgent.removeUserProperty("user")
        }
        if (userInfo == null) {
            prefs.remove(KEY_USER_INFO)
        } else {
            prefs.putString(KEY_USER_INFO, JsonUtils.toJson(userInfo, GsonHolder.gson))
        }
        userInfoCache.setValue(userInfo)
    }
}
