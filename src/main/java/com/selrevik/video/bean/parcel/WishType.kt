/*
 * Kinds of WishItem; WishItem writes these names into parcels.
 */
package com.selrevik.video.bean.parcel

enum class WishType {
    NAME, CATEGORY, REGION, YEAR, DIRECTOR, INTRODUCTION, SPLIT
}
