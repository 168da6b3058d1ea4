package com.selrevik.video.tv.vm

import com.selrevik.framework.util.VersionedStateFlow
import com.selrevik.framework.util.VersionedStateFlow.NonNullFlow
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.vm.repo.HistoryApiHolder
import com.tencent.mars.xlog.Log
import app.coroutine.AppDispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import scope.AppScope

/**
 * Keeps the globally shared user profile state.
 *
 * The flow combines the persisted login state with remote user info and only
 * emits when profile data is present.
 */
@Suppress("ObjectPropertyName")
object CurrentUser {

    /**
     * Runtime cache of the current authenticated user.
     */
    var currentUser: User? = null

    /**
     * Bumping this value re-emits the stored login state, so user info is fetched again even when
     * the login state itself has not changed.
     */
    val loginTrigger = MutableStateFlow(0)

    /**
     * Holds a copy of the current user profile.
     */
    val userHolder = VersionedStateFlow<User?>(null)
    /**
     * Starts at Int.MIN_VALUE paired with 0 and is never changed here; as a third combine input it
     * adds no extra emissions of its own.
     */
    private val versionedState = MutableStateFlow(Int.MIN_VALUE to 0)
    private val versionedNonNull = NonNullFlow(versionedState)


    /**
     * The trigger value is dropped; it only forces a new emission of the current login info.
     */
    private val loginFlow = combine(SessionPrefs.loginState, loginTrigger) { info, _ -> info }

    /**
     * transformLatest cancels an in-flight request when a newer login state or trigger arrives, so
     * a stale response is never emitted after a newer one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val latest = loginFlow.transformLatest<UserInfo?, UserInfoResponse> {
        emitAll(flow<UserInfoResponse> {
            val tag = this::class.java.simpleName
            // Logged-out and failed requests both emit an empty response, which the success filter
            // below drops, so no user is published in those cases.
            when (SessionPrefs.isLoggedIn()) {
                false -> {
                    Log.w(tag, "user had not logged in.")
                    emit(UserInfoResponse())
                }
                else -> {
                    try {
                        emit(HistoryApiHolder.api.fetchUserInfo())
                    } catch (e: Exception) {
                        Log.printErrStackTrace(tag, e, "user info get failed.")
                        emit(UserInfoResponse())
                    }
                }
            }
        })
    }

    /**
     * Only succeeded responses with a non-null entity pass, which makes the non-null assertion in
     * userFlow hold.
     */
    private val succeededResponses = flow {
        latest.collect { response ->
            if (response.isSucceed && null != response.entity) {
                emit(response)
            }
        }
    }

    val userFlow = flow {
        succeededResponses.collect { response ->
            val user = response.entity!!
            currentUser = user
            // The holder gets a copy, so later edits through userHolder do not touch the object
            // kept in currentUser.
            userHolder.setValue(user.copy())
            emit(user)
        }
    }.flowOn(AppDispatchers.background)

    /**
     * Combines the fetched user with [userHolder] and the versioned state,
     * emitting the held copy of the user.
     */
    val userStateFlow: SharedFlow<User> = combine(
        userFlow,
        userHolder.nonNull,
        versionedNonNull,
    ) { _, user, _ -> user!! }
        .shareIn(AppScope.shared, SharingStarted.Lazily, 1)

    /**
     * Whether both login state and a usable user role are available.
     */
    val isLoggedIn: Boolean
        get() = SessionPrefs.isLoggedIn() && currentUser?.role != null

    /**
     * A VIP is a logged-in user whose fetched profile carries a role.
     */
    fun isVip(): Boolean = isLoggedIn
}
