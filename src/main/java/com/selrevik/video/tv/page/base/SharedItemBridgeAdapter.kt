/*
 * ItemBridgeAdapter that chooses view types for a paging-backed object adapter, reading items
 * through differ.peek rather than get. Each distinct presenter gets the index at which it was
 * first added to presenterMapper, and both the onAddPresenter hook and the stored listener are
 * told about it.
 */
package com.selrevik.video.tv.page.base

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.selrevik.video.tv.page.adapter.PagingObjectDataAdapter

class SharedItemBridgeAdapter constructor(
    objectAdapter: PagingObjectDataAdapter<*>,
    presenterSelector: PresenterSelector
) :
    ItemBridgeAdapter(objectAdapter, presenterSelector) {

    private val objectAdapter: ObjectAdapter
    private val presenterSelector: PresenterSelector
    /**
     * A copy of the listener given to setAdapterListener, used to report newly added presenters.
     */
    private var adapterListener: AdapterListener? = null

    init {
        this.objectAdapter = objectAdapter
        this.presenterSelector = presenterSelector
    }

    override fun getItemViewType(i: Int): Int {
        // The constructor only accepts a PagingObjectDataAdapter, so the peek branch is taken; get
        // serves any other ObjectAdapter.
        val item = if (objectAdapter is PagingObjectDataAdapter<*>) {
            objectAdapter.differ.peek(i)
        } else objectAdapter.get(i)
        val presenter: Presenter = presenterSelector.getPresenter(item)
        // The index is the view type, and presenters are only appended, so a presenter keeps its
        // type; a third distinct presenter gets type 2.
        var presenterIndex = presenterMapper.indexOf(presenter)
        if (presenterIndex < 0) {
            presenterMapper.add(presenter)
            presenterIndex = presenterMapper.indexOf(presenter)
            onAddPresenter(presenter, presenterIndex)
            adapterListener?.onAddPresenter(presenter, presenterIndex)
        }
        return presenterIndex
    }

    override fun setAdapterListener(listener: AdapterListener?) {
        super.setAdapterListener(listener)
        adapterListener = listener
    }
}
