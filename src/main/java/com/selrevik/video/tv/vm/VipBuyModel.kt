/*
 * Declares an empty view model with no state or methods.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.ViewModel

class VipBuyModel:ViewModel() {
}
