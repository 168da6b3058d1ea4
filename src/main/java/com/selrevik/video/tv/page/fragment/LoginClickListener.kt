/*
 * A click listener that opens the login screen through LoginActivity's launcher, using the clicked
 * view's context.
 */
package com.selrevik.video.tv.page.fragment

import android.view.View
import com.selrevik.video.tv.page.LoginActivity

class LoginClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        LoginActivity.LoginLauncher.launch(view.context)
    }
}
