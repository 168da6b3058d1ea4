/*
 * Switches the settings screen's content pane when a nav row gains selection. The row's tag is a
 * HistoryNavPresenter.Item, and its id ordinal keys two SparseArrays on the activity: one of
 * fragments, one of their saved states. A cached fragment is reused and restored from its saved
 * state if it is not attached; otherwise a new fragment is built for ordinal 2, 3 or 4 and cached.
 * Before the old pane leaves, every other attached cached fragment has its instance state saved,
 * so selecting it again brings it back as it was.
 */
package app.tv.callback

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnChildSelectedListener
import com.selrevik.video.tv.page.SettingsActivity
import com.selrevik.video.tv.page.fragment.AccountFragment
import com.selrevik.video.tv.page.fragment.FeedbackFragment
import com.selrevik.video.tv.page.fragment.SettingsFragment
import com.selrevik.video.tv.page.presenter.HistoryNavPresenter
import com.selrevik.video.tv.www.R

/**
 * host must be a SettingsActivity; any other object fails the cast on the first selection with a
 * non-null view.
 */
class SettingsCallback(val host: Any) : OnChildSelectedListener {

    override fun onChildSelected(parent: ViewGroup?, view: View?, position: Int, id: Long) {
        (host as SettingsActivity).let { activity ->
            if (view != null) {
                val item = view.tag as HistoryNavPresenter.Item

                // Reselecting the current item returns here, so the pane is not rebuilt.
                if (activity.navPresenter.value.selectedItem != item) {
                    activity.navPresenter.value.selectedItem = item

                    val fragmentArray: SparseArray<Fragment> = activity.fragments
                    // The ordinal is the key in both arrays, and its string form is the fragment
                    // tag.
                    val fragment = fragmentArray.get(item.id.ordinal.toInt())
                    val savedStates: SparseArray<Fragment.SavedState> = activity.savedStates

                    if (fragment != null) {
                        // An already-attached fragment needs no transaction; only the save loop
                        // below runs.
                        if (!fragment.isAdded) {
                            val fragmentState = savedStates.get(item.id.ordinal.toInt())

                            if (fragmentState != null) {
                                // setInitialSavedState is only allowed before the fragment is
                                // added, which the isAdded check above guarantees.
                                fragment.setInitialSavedState(fragmentState)
                            }
                            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()

                            fragmentTransaction.replace(R.id.fl_content, fragment, item.id.ordinal.toString())
                            // Commits even after the activity has saved its state, at the cost of
                            // this switch not being in that state; the commit is scheduled, so the
                            // replaced fragment is still added when the loop below checks it.
                            fragmentTransaction.commitAllowingStateLoss()
                        }

                        var i = 0
                        val j = fragmentArray.size()

                        while (i < j) {
                            val key = fragmentArray.keyAt(i)
                            val savedFragment = fragmentArray.valueAt(i)
                            // Skips the fragment being shown and saves each other attached one, in
                            // practice the one being replaced, under its own key.
                            if (savedFragment != fragment && savedFragment.isAdded) {
                                savedStates.put(
                                    key, activity.supportFragmentManager.saveFragmentInstanceState(savedFragment)
                                )
                            }
                            i++
                        }
                    } else {
                        val savedMainFragment: Fragment

                        // Only ordinals 2, 3 and 4 can be built; an uncached item with any other
                        // ordinal throws. For example, ordinal 3 yields a FeedbackFragment whose
                        // "item" argument holds the selected item.
                        when (item.id.ordinal.toInt()) {
                            2 -> {
                                savedMainFragment = SettingsFragment()
                                val arguments = Bundle()
                                arguments.putParcelable("item", item)
                                savedMainFragment.arguments = arguments
                            }
                            3 -> {
                                savedMainFragment = FeedbackFragment()
                                val arguments = Bundle()
                                arguments.putParcelable("item", item)
                                savedMainFragment.arguments = arguments
                            }
                            4 -> {
                                savedMainFragment = AccountFragment()
                                val arguments = Bundle()
                                arguments.putParcelable("item", item)
                                savedMainFragment.arguments = arguments
                            }
                            else -> {
                                throw IllegalArgumentException("wrong tag [ " + item + " ].")
                            }
                        }

                        // It is cached before the loop, so the loop finds it and skips it by
                        // identity.
                        fragmentArray.put(item.id.ordinal.toInt(), savedMainFragment)

                        val n = fragmentArray.size()

                        var i = 0
                        while (i < n) {
                            val key = fragmentArray.keyAt(i)
                            val savedFragment = fragmentArray.valueAt(i)

                            if (savedFragment != savedMainFragment && savedFragment.isAdded) {
                                savedStates.put(
                                    key, activity.supportFragmentManager.saveFragmentInstanceState(savedFragment)
                                )
                            }
                            i++
                        }

                        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.fl_content, savedMainFragment, item.id.ordinal.toString())
                        fragmentTransaction.commitAllowingStateLoss()
                    }
                }
            }
        }
    }
}
