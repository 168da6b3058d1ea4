package com.selrevik.video.tv.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.tv.vm.GlobalConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PendingNoticeLauncher(private val fragmentActivity: FragmentActivity, private val minState: Lifecycle.State, private val mainActivity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The block restarts each time the activity reaches minState, so the first notice may open
        // again on every return.
        fragmentActivity.repeatOnLifecycle(minState) {
            // Show the first pending notice, if any
            mainActivity.lifecycleScope.launch {
                // This list belongs to the shared GlobalConfigManager instance, so removing from
                // it changes it for every reader.
                val notices = GlobalConfigManager.instance.notices
                // With an empty notice list nothing opens; one notice is shown per return.
                // A shown notice leaves the list; kept there, it opened again on every return to
                // this screen, without end.
                notices.removeFirstOrNull()?.let {
                    // Started from an activity context, so no FLAG_ACTIVITY_NEW_TASK is needed.
                    val context: Context = mainActivity
                    context.startActivity(Intent(mainActivity, NoticeActivity::class.java).also { intent ->
                        intent.putExtra("notice", it)
                    })
                }
            }
        }
    }
}
