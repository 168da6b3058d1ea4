/*
 * Both the channel list and the adult setting trigger updateChannels. It filters category 2
 * channels by SettingPrefs, rebuilds the pager adapter only when the visible list changed, and
 * links the activity's TabLayout to the pager. Each selected channel, whether from a swipe or a
 * rebuild, is pushed into three view model holders. The binding, tab link and layout listener are
 * set up in onViewCreated and released in onDestroyView.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.tv.loading.PageState
import com.google.android.material.tabs.TabLayout
import com.selrevik.video.bean.netapi.ApiSuccessResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.tv.databinding.FragmentHomeRecommendBinding
import com.selrevik.video.tv.page.adapter.RecommendListAdapter
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.vm.AdultSettingManager
import com.selrevik.video.tv.vm.RecommendViewModel
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log

/**
 * The home pages: one RecommendListFragment per visible channel in the pager, titled in the
 * activity's tab layout. Channels of category 2 stay hidden unless adult content is turned on.
 */
class HomeFragment : Fragment(R.layout.fragment_home_recommend) {

    /**
     * Scoped to the activity, so the channel list outlives this fragment's view; a recreated view
     * reuses the loaded value.
     */
    val recommendViewModel: RecommendViewModel by activityViewModels()

    /**
     * The activity's channel tabs; the list's placeholder header makes room for them.
     */
    var headersView: View? = null

    private var binding: FragmentHomeRecommendBinding? = null
    private var channels: List<Channel> = emptyList()
    /**
     * One instance, so the same listener can be removed again in onDestroyView.
     */
    private val layoutListener = HomeLayoutListener(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DataBindingUtil.bind<FragmentHomeRecommendBinding>(view)!!
        this.binding = binding
        binding.setPageState(PageState.LOADING)
        // Retry shows loading and refetches; the channelList observer then applies the new
        // response.
        binding.loadingView.setOnRetryListener {
            binding.setPageState(PageState.LOADING)
            recommendViewModel.loadChannelList()
        }
        headersView = requireActivity().findViewById(R.id.tab_layout)
        requireActivity().window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                channels.getOrNull(position)?.let { selectChannel(it) }
            }
        })

        recommendViewModel.channelList.observe(viewLifecycleOwner) { updateChannels() }
        AdultSettingManager.adultValue.observe(viewLifecycleOwner) { updateChannels() }
        // Fetches only when nothing is loaded yet; an existing value reaches updateChannels
        // through the observer, which LiveData calls once the view's lifecycle is started.
        if (recommendViewModel.channelList.value == null) {
            recommendViewModel.loadChannelList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        (headersView as? TabLayout)?.setupWithViewPager(null)
        headersView = null
        channels = emptyList()
        binding = null
    }

    private fun updateChannels() {
        val binding = binding ?: return
        val response = recommendViewModel.channelList.value ?: return
        // Any response that is not a success, a failed request included, shows the error state,
        // where retry reloads.
        if (response !is ApiSuccessResponse) {
            binding.setPageState(PageState.ERROR)
            return
        }
        val visible = response.body.list.orEmpty()
            .filter { it.catId != 2 || SettingPrefs.isCat2HandleEnabled() }
        // With an equal list and an adapter already set, nothing is rebuilt, so the pager keeps
        // its current page.
        if (visible == channels && binding.viewPager.adapter != null) {
            return
        }
        Log.i("HomeFragment", "channels : ${visible.map { it.channelName }}")
        channels = visible
        if (visible.isEmpty()) {
            binding.setPageState(PageState.EMPTY)
            return
        }
        binding.setPageState(PageState.CONTENT)
        // A fresh adapter is filled with the channels before it is set on the pager.
        binding.viewPager.adapter = RecommendListAdapter(childFragmentManager).also { it.channels.addAll(visible) }
        (headersView as? TabLayout)?.setupWithViewPager(binding.viewPager)
        // currentItem can lie past the new end; at page 4 with 3 channels it clamps to 2. The
        // empty check above keeps size - 1 at 0 or more, so coerceIn always gets a valid range.
        val current = binding.viewPager.currentItem.coerceIn(0, visible.size - 1)
        selectChannel(visible[current])
    }

    /**
     * Called on each page change and after each rebuild, so the three view model holders always
     * name the shown channel.
     */
    private fun selectChannel(channel: Channel) {
        recommendViewModel.selectedChannel.set(channel)
        recommendViewModel.channelState.setValue(channel)
        recommendViewModel.pageIndexState.setValue(channel.channelId)
    }
}
