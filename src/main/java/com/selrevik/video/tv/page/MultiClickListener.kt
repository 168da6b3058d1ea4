/*
 * Dispatches a click by type. With 0 it leaves SplashActivity for MainActivity carrying an Ad.
 * With 1 it closes a ConfirmDialog's AlertDialog when autoDismiss is set. Other types have no
 * visible effect.
 */
package com.selrevik.video.tv.page

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.tv.widgets.ConfirmDialog

class MultiClickListener(
    val type: Int,
    val target: Any,
    val extra: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = this@MultiClickListener.target as SplashActivity
                val ad = this@MultiClickListener.extra as Ad
                // A null token clears every pending callback and message on mainHandler, so
                // nothing already queued there runs after this click.
                activity.mainHandler.removeCallbacksAndMessages(null)
                activity.checkUpdate()
                // The start waits until the activity is resumed. MainActivity receives the ad
                // under the key ad_item, and then the splash finishes itself.
                activity.lifecycleScope.launchWhenResumed {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("ad_item", ad)
                    activity.startActivityForResult(intent, 0)
                    activity.finish()
                }
            }
            1 -> {
                val confirmDialog = this@MultiClickListener.target as ConfirmDialog
                val dialog = this@MultiClickListener.extra as AlertDialog
                if (confirmDialog.autoDismiss) {
                    dialog.dismiss()
                }
            }
            else -> {
                // Any other target (a banner adapter) is only touched.
                this@MultiClickListener.target.javaClass
            }
        }
    }
}
