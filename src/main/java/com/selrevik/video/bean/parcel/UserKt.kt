/*
 * Builds a new User with the same id, nick and avatar, then copies every other field one by one.
 * The lists, region and role are assigned by reference, not duplicated.
 */
@file:JvmName("UserKt")

package com.selrevik.video.bean.parcel

fun copy(user: User): User {
    return User(
        user.userId, user.nick, user.avatar
    ).also {
        it.signature = user.signature
        it.area = user.area
        it.region = user.region
        it.sex = user.sex
        it.birth = user.birth
        it.followState = user.followState
        it.followers = user.followers
        it.following = user.following
        it.wealthList = user.wealthList
        it.medalList = user.medalList
        it.role = user.role
    }
}
