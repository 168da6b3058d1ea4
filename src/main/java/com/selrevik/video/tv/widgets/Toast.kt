/*
 * Builds a centered toast from an inflated icon-and-message layout, showing it directly on the
 * main thread or posting it to the main handler otherwise. The failure and success helpers choose
 * a fixed background drawable and resolve string resources before delegating.
 */
package com.selrevik.video.tv.widgets

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes

import com.selrevik.framework.util.CustomToast
import com.selrevik.framework.util.MainThreadHolder
import com.selrevik.framework.util.ToastRunnable
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.www.R

fun showToast(@DrawableRes iconId: Int, message: String) {
    val toastView = View.inflate(AppConfig.context, R.layout.toast_message, null)
    val iv: ImageView = toastView.findViewById<ImageView>(R.id.iv_bg)!!
    val tv: TextView = toastView.findViewById<TextView>(R.id.tv_msg)!!
    iv.setImageResource(iconId)
    tv.text = message
    // A thread with no looper yields null, which also differs from the main looper, so it takes
    // the posting path.
    val looper = Looper.myLooper()
    if (looper != Looper.getMainLooper()) {
        MainThreadHolder.mainHandler.post(
            ToastRunnable(
                Gravity.CENTER,
                toastView,
                0,
                0
            ),
        )
    } else {
        // On the main thread the toast shows immediately, centered with zero offsets.
        CustomToast(AppConfig.context).apply {
            setGravity(Gravity.CENTER, 0, 0)
            view = toastView
            duration = Toast.LENGTH_SHORT
            show()
        }
    }

}

fun showFailure(stringId: Int) {
    showFailure(AppConfig.context.getString(stringId))
}

fun showFailure(message: String) {
    showToast(R.drawable.toast_failure_bg, message)
}

fun showSuccess(stringId: Int) {
    showToast(R.drawable.toast_succeed_bg, AppConfig.context.getString(stringId))
}
