/*
 * Builds a fixed presenter selector for content pages, all in the constructor. Three row
 * presenters, each with shadow, select effect and child foreground turned off, are paired with
 * content presenter classes through addRowPresenter. Footer, TypeSeven and HeaderItem items each
 * get one presenter instance through addItemPresenter. The plain list row presenter serves eight
 * content presenter classes, while the filter and card list row presenters serve one each.
 */
package com.selrevik.video.tv.page.selector

import androidx.leanback.widget.HeaderItem
import com.selrevik.video.statistics.Page
import com.selrevik.video.tv.bean.Footer
import com.selrevik.video.tv.bean.TypeSeven
import com.selrevik.video.tv.page.presenter.BigImageContentPresenter
import com.selrevik.video.tv.page.presenter.FilterOptionsPresenter
import com.selrevik.video.tv.page.presenter.FilterTypePresenter
import com.selrevik.video.tv.page.presenter.ImageRowHeaderPresenter
import com.selrevik.video.tv.page.presenter.SmallHorizontalContentPresenter
import com.selrevik.video.tv.page.presenter.SmallVerticalContentPresenter
import com.selrevik.video.tv.page.presenter.TabTitlePresenter
import com.selrevik.video.tv.page.presenter.TitlePresenter
import com.selrevik.video.tv.page.presenter.TypeFiveContentPresenter
import com.selrevik.video.tv.page.presenter.TypeFooterPresenter
import com.selrevik.video.tv.page.presenter.TypeFourContentPresenter
import com.selrevik.video.tv.page.presenter.TypeSevenPresenter
import com.selrevik.video.tv.page.presenter.TypeSixContentPresenter
import com.selrevik.video.tv.page.presenter.TypeTwoContentPresenter
import com.selrevik.video.tv.page.presenter.row.FilterListRowPresenter
import com.selrevik.video.tv.page.presenter.row.TypeFiveListRowPresenter
import com.selrevik.video.tv.page.presenter.row.TypeZeroListRowPresenter

class ContentPresenterSelector(page: Page) : BasePresenterSelector() {
    init {
        //普通列表row presenter
        val plainListRowPresenter = TypeZeroListRowPresenter(page).apply {
            setShadowEnabled(false)
            setSelectEffectEnabled(false)
            isKeepChildForeground = false
        }
        //筛选row presenter
        val filterRowPresenter = FilterListRowPresenter(null, null).apply {
            setShadowEnabled(false)
            setSelectEffectEnabled(false)
            isKeepChildForeground = false
        }
        //卡片列表row presenter
        val layoutCardListRowPresenter =
            TypeFiveListRowPresenter().apply {
                setShadowEnabled(false)
                setSelectEffectEnabled(false)
                isKeepChildForeground = false
                // Rows of this presenter draw their header with ImageRowHeaderPresenter instead of
                // the default header presenter.
                headerPresenter = ImageRowHeaderPresenter()
            }
        addRowPresenter(plainListRowPresenter, BigImageContentPresenter::class.java)
        addRowPresenter(plainListRowPresenter, SmallHorizontalContentPresenter::class.java)
        addRowPresenter(plainListRowPresenter, TypeTwoContentPresenter::class.java)
        addRowPresenter(plainListRowPresenter, SmallVerticalContentPresenter::class.java)
        addRowPresenter(plainListRowPresenter, TypeFourContentPresenter::class.java)
        addRowPresenter(plainListRowPresenter, TitlePresenter::class.java)
        addRowPresenter(plainListRowPresenter, FilterTypePresenter::class.java)      //筛选标题
        addRowPresenter(filterRowPresenter, FilterOptionsPresenter::class.java)     //筛选：list row -> presenter selector
        addRowPresenter(layoutCardListRowPresenter, TypeFiveContentPresenter::class.java)

        addRowPresenter(plainListRowPresenter, TypeSixContentPresenter::class.java)
        // The footer presenter gets no click listener on content pages.
        addItemPresenter(Footer::class.java, TypeFooterPresenter(null))
        addItemPresenter(TypeSeven::class.java, TypeSevenPresenter())
        addItemPresenter(HeaderItem::class.java, TabTitlePresenter())
    }
}
