/*
 * Inflates the footer shown at the end of a content list, with back-to-top, look-around and
 * next-page areas. Click handlers are wired once when the view is created, so binding has nothing
 * to do. The first parent's context is cached and reused for all later inflations.
 */
package com.selrevik.video.tv.page.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import actions.LookAroundClickListener
import com.selrevik.video.tv.page.ActionClickListener
import com.selrevik.video.tv.page.ClickDelegate
import com.selrevik.video.tv.www.R

class TypeFooterPresenter(val clickListener: View.OnClickListener? = null): Presenter() {
    /**
     * Set from the first parent seen and never replaced, so later footers inflate with that first
     * context.
     */
    var mContext: Context? = null

    class ViewHolder(view: View): Presenter.ViewHolder(view) {
        /**
         * Both text views are required; a layout without these ids throws at holder construction.
         */
        val backToTopView: TextView = view.findViewById<TextView>(R.id.tv_back_to_top)!!
        val lookAroundView: TextView = view.findViewById<TextView>(R.id.tv_look_around)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        if (mContext == null) {
            mContext = parent.context
        }

        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_type_footer_layout, parent, false)

        // Each of the three areas must exist in the layout, or the non-null assertions throw.
        // Back-to-top and next-page pass this presenter along with 2 and 1 respectively.
        view.findViewById<View>(R.id.cl_back_to_top)!!.setOnClickListener(ActionClickListener(this, 2))
        view.findViewById<View>(R.id.cl_look_around)!!.setOnClickListener(LookAroundClickListener())
        view.findViewById<View>(R.id.cl_next_page)!!.setOnClickListener(ClickDelegate(this, 1))

        return ViewHolder(view)
    }

    /**
     * The footer shows no item data, so the bound item is ignored.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }
}
