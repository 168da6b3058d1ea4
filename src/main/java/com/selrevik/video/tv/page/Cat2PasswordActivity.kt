/*
 * Opens the cat2 password screen as an activity hosting a guided-step fragment. The companion
 * builds an Intent with a title, a description and two flags, and the settings variant fills the
 * title and description from string resources. onCreate copies these extras into the fragment's
 * arguments under the same keys. It adds the fragment only on first creation.
 */
package com.selrevik.video.tv.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.page.fragment.Cat2PasswordFragment
import com.selrevik.video.tv.www.R

class Cat2PasswordActivity : BaseActivity() {
    companion object ActivityLauncher {
        /**
         * The caller provides all four values, and the keys must match the ones onCreate reads.
         */
        fun start(context: Context, title: String, desc: String, open: Boolean, showSettings: Boolean) {
            val starter = Intent(context, Cat2PasswordActivity::class.java)
            starter.putExtra("args_title", title)
            starter.putExtra("args_desc", desc)
            starter.putExtra("args_open", open)
            starter.putExtra("args_settings", showSettings)
            context.startActivity(starter)
        }

        /**
         * Uses the settings title and remember description, and always sets showSettings to true.
         */
        fun startWithSettings(context: Context, open: Boolean) {
            val title = context.resources.getString(R.string.cat2_password_settings)
            val desc = context.resources.getString(R.string.cat2_password_remember_desc)
            start(context, title, desc, open, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment, so adding it again is skipped.
        if (savedInstanceState == null) {
            val title = intent.getStringExtra("args_title")
            val desc = intent.getStringExtra("args_desc")
            // If the extras are missing, both flags default to true.
            val open = intent.getBooleanExtra("args_open", true)
            val showSetting = intent.getBooleanExtra("args_settings", true)
            val fragment = Cat2PasswordFragment()
            fragment.arguments = Bundle().apply {
                this.putString("args_title", title)
                this.putString("args_desc", desc)
                this.putBoolean("args_open", open)
                this.putBoolean("args_settings", showSetting)
            }
            GuidedStepSupportFragment.addAsRoot(
                this,
                fragment,
                android.R.id.content
            )
        }
    }
}
