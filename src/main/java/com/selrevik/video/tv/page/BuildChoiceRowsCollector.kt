/*
 * Rebuilds the resolution and speed choice rows of the fragment's rows adapter for each play
 * entity, and updates the VIP prompt text. The four rows it builds sit at indexes 4 to 7: a
 * resolution header, the resolution row, a speed header and the speed row. Anything previously at
 * index 4 or later is pushed after them. Each presenter is wired to the fragment's listeners and
 * stored back on the fragment, replacing the one from the previous rebuild.
 */
package com.selrevik.video.tv.page

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.SpeedChoice
import com.selrevik.video.tv.page.presenter.ResolutionChoicePresenter
import com.selrevik.video.tv.page.presenter.SpeedChoicePresenter
import com.selrevik.video.tv.vm.PlayerViewModel
import com.selrevik.video.tv.www.R
import kotlinx.coroutines.flow.FlowCollector

internal class BuildChoiceRowsCollector(private val fragment: MovieFragment) : FlowCollector<PlayEntity> {
    override suspend fun emit(entity: PlayEntity) {
        // Holders of the VIP role get the recharge prompt; everyone else gets the purchase prompt.
        if ((fragment.getViewModel() as PlayerViewModel).hasVipRole()) {
            fragment.headerBinding?.tvVip?.text = fragment.getString(R.string.scan_qrcode_to_recharge)
        } else {
            fragment.headerBinding?.tvVip?.text = fragment.getString(R.string.scan_qrcode_to_buy_title)
        }

        val adapter = fragment.getRowsAdapter()
        // Drop the resolution and speed rows built for a previous entity
        if (adapter.size() > 7) {
            // Assumes the previous rebuild's four rows still occupy indexes 4 to 7.
            adapter.removeItems(4, 4)
        }

        // Rows are inserted only when more than four items remain; for example, nine items drop to
        // five after removal, then return to nine with the old fifth item at index 8.
        if (adapter.size() <= 4) return

        adapter.add(4, HeaderItem(fragment.getString(R.string.choose_resolution)))

        val resolutionRowAdapter = ArrayObjectAdapter(
            ResolutionChoicePresenter().apply {
                selectedBackgroundEnabled = false
                setOnItemClickListener(fragment.resolutionSelectListener)
                setOnItemFocusChangedListener(fragment.resolutionFocusListener)
                itemSelector = ResolutionStateProvider(fragment)
                fragment.resolutionPresenter = this
            }
        )
        // Authorized plays come first and unauthorized ones after, with null lists skipped;
        // sortedWith is stable, so ties keep that order.
        val resolutions = buildList<PlayInfo> {
            entity.plays?.let { addAll(it) }
            entity.unauthorizedPlays?.let { addAll(it) }
        }.sortedWith(fragment.resolutionComparator)
        resolutionRowAdapter.addAll(0, resolutions)
        adapter.add(5, ListRow(resolutionRowAdapter))

        adapter.add(6, HeaderItem(fragment.getString(R.string.video_speed_option)))
        val speedRowAdapter = ArrayObjectAdapter(
            SpeedChoicePresenter().apply {
                selectedBackgroundEnabled = false
                setOnItemClickListener(fragment.speedChoiceSelectListener)
                setOnItemFocusChangedListener(fragment.speedChoiceFocusChangedListener)
                itemSelector = fragment.speedChoiceStateProvider
                fragment.speedPresenter = this
            }
        )
        val speeds = mutableListOf<SpeedChoice>()
        entity.playSpeedList?.let { speeds.addAll(it) }
        // Fall back to normal speed when the entity offers no choices
        if (speeds.isEmpty()) speeds.add(SpeedChoice(0, 1f))
        speedRowAdapter.addAll(0, speeds)
        adapter.add(7, ListRow(speedRowAdapter))
    }
}
