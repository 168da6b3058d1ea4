package com.selrevik.video.tv.page.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.selrevik.framework.widgets.FragmentTagPagerAdapter
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.tv.page.fragment.RecommendListFragment
import com.tencent.mars.xlog.Log

class RecommendListAdapter(fragmentManager: FragmentManager) :
    FragmentTagPagerAdapter(fragmentManager) {

    /**
     * Nothing in this class fills the list, so count is 0 and no pages show until channels are
     * added (HomeFragment adds the visible channels).
     */
    val channels = mutableListOf<Channel>()

    override fun getCount(): Int {
        return channels.size
    }

    override fun getItem(position: Int): Fragment {
        val channel = channels[position]
        Log.d("RecommendListAdapter", "create recommend list fragment : $channel")
        // The position is handed to the fragment as well as the channel.
        return RecommendListFragment.getInstance(position, channel)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Returns null for an out-of-range position instead of throwing.
        return channels.getOrNull(position)?.channelName
    }
}
