package com.selrevik.video.tv.page.presenter

import androidx.leanback.widget.RowHeaderPresenter

/**
 * Header presenter of the card rows.
 */
class ImageRowHeaderPresenter : RowHeaderPresenter()
