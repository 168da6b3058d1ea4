/*
 * Identifies which setting a SettingsCheckbox refers to.
 */
package com.selrevik.video.tv.bean

enum class CheckId {
    CAT2,
    TEST_HOST,
    PLAYER_CORE,
}
