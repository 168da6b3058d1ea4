package com.selrevik.video.tv.page

import android.os.Bundle
import android.view.KeyEvent
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.www.R

/**
 * Detail and playback screen. Its extras ("show_id_code", "from_page", or "url" for a plain live
 * url) become the arguments of the MovieFragment it holds.
 */
class PlayerActivity : BaseActivity() {

    /**
     * Looked up by tag on every use, so after recreation it finds the restored fragment.
     */
    private val movieFragment: MovieFragment?
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? MovieFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_back)
        // After recreation the fragment manager restores the fragment, and replacing it again
        // would rebuild it and lose its state.
        if (savedInstanceState == null) {
            val fragment = MovieFragment()
            // An empty bundle keeps the arguments non-null when the intent has no extras.
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, FRAGMENT_TAG)
                .commit()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The fragment sees every key first, and only a true result skips the default handling.
        if (movieFragment?.dispatchKey(event) == true) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        private const val FRAGMENT_TAG = "movie"
    }
}
