/*
 * Routes one click handler to three behaviours picked by type. With 0 the owner is a
 * FilterActivity and the handler answers its back-to-top and next-page buttons. With 1 the owner
 * is an AccountFragment and the handler logs out or opens login. Any other type treats the owner
 * as a TypeFooterPresenter. If the owner does not match the type, the cast throws
 * ClassCastException on click.
 */
package com.selrevik.video.tv.page

import android.view.View
import android.view.ViewParent
import com.selrevik.framework.util.MainThreadHolder
import com.selrevik.video.tv.page.fragment.AccountFragment
import com.selrevik.video.tv.page.presenter.TypeFooterPresenter
import com.selrevik.video.tv.pref.LogoutTask
import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.widgets.VerticalGridView
import com.selrevik.video.tv.www.R
import app.coroutine.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionClickListener(
    val owner: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(it: View) {
        when (type) {
            0 -> {
                val activity = owner as FilterActivity
                when (it.id) {
                    R.id.cl_back_to_top -> {
                        activity.binding.hgContent.scrollToPosition(0)
                    }
                    R.id.cl_next_page -> {
                        if (activity.viewModel.hasNextPage) {
                            // The handler removes one row at index size-1 before loading, so with
                            // 12 rows it drops index 11. This only happens when another page
                            // exists, so the last row stays when nothing more can load.
                            activity.rowAdapter.removeItems(
                                activity.rowAdapter.size() - 1,
                                1
                            )
                            activity.viewModel.loadNextPage()
                        } else {
                            MainThreadHolder.post("没有更多了")
                        }
                    }
                }
            }
            1 -> {
                val fragment = owner as AccountFragment
                when {
                    SessionPrefs.isLoggedIn() -> {
                        // Logout runs on the io dispatcher in a fresh scope that no lifecycle
                        // owns, so leaving the fragment does not cancel it.
                        CoroutineScope(AppDispatchers.io).launch {
                            LogoutTask()
                        }
                    }
                    else -> {
                        LoginActivity.LoginLauncher.launch(fragment.requireActivity())
                    }
                }
            }
            else -> {
                val presenter = owner as TypeFooterPresenter
                val listener = presenter.clickListener
                // A listener supplied by the presenter takes over the click completely. The scroll
                // fallback below runs only when none is set.
                if (listener != null) {
                    listener.onClick(it)
                    return
                }
                // The walk starts at the clicked view itself and moves up through its parents to
                // the first VerticalGridView, then scrolls that grid to its first item. If there
                // is no such ancestor, the click does nothing.
                var view: ViewParent? = it as ViewParent
                while (view != null) {
                    if (view is VerticalGridView) {
                        view.scrollToFirst()
                        return
                    }
                    view = view.parent
                }
            }
        }
    }
}
