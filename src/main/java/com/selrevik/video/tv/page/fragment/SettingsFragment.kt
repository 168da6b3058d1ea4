/*
 * Builds a TV settings list of checkbox rows in a leanback adapter and acts on clicks on those
 * rows. onCreateView fills the fragment's single adapter with rows picked by debug mode and
 * channel setting, attaches it to the recycler view, and redraws every row when the adult setting
 * LiveData changes. onDestroyView empties the adapter again, so each new view starts from an empty
 * list. Row clicks reach onClick because the presenter selector gets this fragment as its
 * listener; each action either toggles a preference or opens the password screen.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.DensityUtil
import com.selrevik.video.tv.bean.CheckId
import com.selrevik.video.tv.bean.SettingsCheckbox
import com.selrevik.video.tv.databinding.FragmentHistoryListBinding
import com.selrevik.video.tv.page.Cat2PasswordActivity
import com.selrevik.video.tv.page.presenter.HistoryNavPresenter
import com.selrevik.video.tv.page.selector.FilterPresenterSelector
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.vm.AdultSettingManager
import com.selrevik.video.tv.vm.GlobalConfigManager
import com.selrevik.video.tv.www.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class SettingsFragment : Fragment(),
    View.OnClickListener {
    private lateinit var binding: FragmentHistoryListBinding
    /**
     * Created once per fragment instance, so it outlives each view; the selector is given this
     * fragment so row clicks arrive in onClick.
     */
    private val presenterAdapter by lazy {
        ArrayObjectAdapter(FilterPresenterSelector(onClickListener = this))
    }

    fun getAdapter() = presenterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelable<HistoryNavPresenter.Item>("item")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_history_list,
            container,
            false
        )
        // Converts 24dp to pixels for the gap between rows.
        binding.recyclerView.verticalSpacing = DensityUtil.dp2px(context, 24)
        // Bridges the leanback object adapter to the RecyclerView, using the adapter's own
        // presenter selector.
        binding.recyclerView.adapter = ItemBridgeAdapter(getAdapter(), getAdapter().presenterSelector)


        // Rows are appended in order, so debug with a nonzero channel setting gives TEST_HOST,
        // CAT2, PLAYER_CORE, and release with channel setting 0 gives only PLAYER_CORE.
        if (AppConfig.isDebug()) {
            getAdapter().add(SettingsCheckbox(CheckId.TEST_HOST))
        }
        if (GlobalConfigManager.instance.channelSetting != 0) {
            getAdapter().add(SettingsCheckbox(CheckId.CAT2))
        }

        getAdapter().add(SettingsCheckbox(CheckId.PLAYER_CORE))

        binding.recyclerView.addOnScrollListener(
            onScrollListener
        )

        // Bound to the view lifecycle, so the observer goes away with the view and a fresh one is
        // added on each onCreateView.
        AdultSettingManager.adultValue.observe(
            viewLifecycleOwner,
            Observer {
                // Marks every row as changed so each is bound again after the adult value changes.
                getAdapter()
                    .notifyArrayItemRangeChanged(0, getAdapter().size())
            })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears all rows from position 0. The adapter survives view recreation and onCreateView
        // adds rows again, so without this the rows would repeat.
        getAdapter()
            .removeItems(DEFAULT_POSITION, getAdapter().size())
        // The listener is a field reused by every view, so it is detached here to avoid stacking
        // it on later views.
        binding.recyclerView.removeOnScrollListener(
            onScrollListener
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser && this::binding.isInitialized) {
            // Hidden pages whose list exists reset to the top so the list starts at the first row
            // when shown again.
            binding.recyclerView.scrollToPosition(DEFAULT_POSITION)
        }
    }


    // Pauses image requests while the list moves and resumes them once it is idle
    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                val activity = activity
                // Glide.with rejects a destroyed activity, so scroll events after teardown are
                // ignored.
                if (activity == null || activity.isDestroyed) {
                    return
                }
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING ->
                        com.bumptech.glide.Glide.with(activity).pauseRequests()

                    RecyclerView.SCROLL_STATE_IDLE ->
                        com.bumptech.glide.Glide.with(activity).resumeRequests()
                }
            }
        }

    /**
     * Only clicks on views with id cl_cat_2 whose tag is a SettingsCheckbox are handled; the tag's
     * id picks the action.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_cat_2 -> {
                val setting = v.tag
                if (setting is SettingsCheckbox) {
                    when (setting.id) {
                        CheckId.CAT2 -> {
                            // With a saved password, value 0 means off and launches the password
                            // check to switch on; any other value, including null, saves false.
                            if (!android.text.TextUtils.isEmpty(SettingPrefs.getCat2Password())) {
                                // Boxed so the launched coroutine reads the value captured at
                                // click time.
                                val open = Ref.BooleanRef()
                                open.element = AdultSettingManager.adultValue.value != 0
                                if (!open.element) {
                                    Cat2PasswordActivity.ActivityLauncher.start(
                                        v.context
                                        , getString(R.string.cat2_input_password)
                                        , getString(R.string.cat2_open_validate_pwd_description)
                                        , open = true
                                        , showSettings = false,
                                    )
                                } else {
                                    // Switching off is saved directly without asking for the password
                                    // The manager posts the value to LiveData, so it runs on the
                                    // main thread.
                                    lifecycleScope.launch {
                                        AdultSettingManager.saveAdultSetting(!open.element)
                                    }
                                }
                            } else {
                                // No password saved yet: opens the password screen in settings
                                // mode, passing true only when the adult value is exactly 0.
                                Cat2PasswordActivity.ActivityLauncher.startWithSettings(
                                    v.context,
                                    AdultSettingManager.adultValue.value == 0
                                )
                            }
                        }

                        CheckId.PLAYER_CORE -> {
                            // Flips the forced player core flag and redraws all rows so the
                            // checkbox shows the new state.
                            SettingPrefs.setDebugForceIjk(!SettingPrefs.isDebugForceIjk())
                            getAdapter()
                                .notifyArrayItemRangeChanged(0, getAdapter().size())
                        }

                        CheckId.TEST_HOST -> {
                            // Flips the test host flag, then redraws all rows the same way.
                            SettingPrefs.setTestHost(!SettingPrefs.isTestHost())
                            getAdapter()
                                .notifyArrayItemRangeChanged(0, getAdapter().size())
                        }

                        else -> {

                        }
                    }
                }

            }
        }
    }


    companion object {
        /**
         * Top row index, also used as the start index when clearing the adapter.
         */
        const val DEFAULT_POSITION = 0
    }
}
