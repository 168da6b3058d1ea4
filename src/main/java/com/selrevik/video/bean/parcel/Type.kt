/*
 * Eight item kinds, NICK through CITY plus SPLIT. Their ordinals follow declaration order.
 */
package com.selrevik.video.bean.parcel

enum class Type {
    NICK,
    ICON,
    SEX,
    BIRTH,
    SIGNATURE,
    REGION,
    CITY,
    SPLIT
}
