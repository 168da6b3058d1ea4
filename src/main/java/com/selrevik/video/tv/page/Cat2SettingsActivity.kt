/*
 * Shows the cat2 settings step for one channel, passing its name and notice to the fragment as
 * title and description. The channel comes from the launching Intent on first creation and from
 * saved state after that. onSaveInstanceState writes it back so recreation can find it. The back
 * key is consumed on key down.
 */
package com.selrevik.video.tv.page

import android.os.Bundle
import android.view.KeyEvent
import androidx.leanback.app.GuidedStepSupportFragment
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.page.fragment.Cat2SettingsFragment

class Cat2SettingsActivity : BaseActivity() {
    private var channel: Channel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins after recreation, and the Intent is read only on first creation.
        channel = if (savedInstanceState == null) {
            intent?.getParcelableExtra<Channel>("channel")
        } else {
            savedInstanceState.getParcelable<Channel>("channel")
        }
        // With no channel, no fragment is added and the activity stays open with nothing in it.
        if (channel == null) {
            return
        }

        // The fragment is added only on first creation, because recreation restores it.
        if (savedInstanceState == null) {
            val title = channel?.channelName
            val desc = channel?.notice
            val fragment = Cat2SettingsFragment()
            fragment.arguments = Bundle().apply {
                this.putString("args_title", title)
                this.putString("args_desc", desc)
            }
            GuidedStepSupportFragment.addAsRoot(
                this,
                fragment,
                android.R.id.content
            )
        }
    }

    /**
     * Back never reaches the default handling on key down, while other keys pass to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key is swallowed here
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the channel so onCreate can read it back after recreation.
        outState.putParcelable("channel", channel)
    }
}
