/*
 * Builds the search screen in code, in three columns: the keyword field, two title toggles and a
 * soft keyboard on the left, a suggestion list in the middle, and a four-column result grid on the
 * right. Each text change calls fetchSearchKeywords, which refills the suggestions.
 * searchByKeyword reads selectedKeyword and pageStart, set by listeners from outside this class,
 * and appends one page to seriesList. Both requests run on lifecycleScope with the network call on
 * the io dispatcher. Each one rechecks the current text or keyword when the reply arrives, so a
 * reply to an outdated request changes nothing.
 */
package com.selrevik.video.tv.page

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import app.coroutine.AppDispatchers
import app.tv.search.KeywordFocusListener
import com.selrevik.video.bean.parcel.KeywordInfo
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.base.TvBaseActivity
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.SmallVerticalContentPresenter
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.vm.GlobalConfigManager
import com.selrevik.video.tv.vm.repo.SearchApiHolder
import com.selrevik.video.tv.widgets.focus.MyItemBridgeAdapter
import com.selrevik.video.tv.widgets.keyboard.SoftKeyboardView
import com.selrevik.video.tv.www.R
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import links.LinkOpener
import util.dp

/**
 * Search: the on-screen keyboard fills the keyword field, keyword suggestions follow the text
 * (`keyword/search`), and a focused suggestion lists its shows (`show/search`). With the extra
 * "cat2" only category 2 is searched; category 2 results stay hidden while adult content is off.
 */
class SearchActivity : TvBaseActivity() {

    override val statisticsPage: PageType
        get() = PageType.SEARCH

    /** Suggestions by title only (true) or by title and actors (false). */
    var nameSelected = false

    lateinit var mSearchKeyTextView: EditText
    lateinit var mKeywordGridView: VerticalGridView
    /**
     * Suggestion items. Every successful keyword reply replaces the whole list.
     */
    val mKeywordAdapter = ArrayObjectAdapter(KeywordPresenter())

    /**
     * searchByKeyword compares this again when the reply arrives, so changing it in the meantime
     * discards that page.
     */
    var selectedKeyword: KeywordInfo? = null
    /**
     * Results gathered over all pages. This class only appends to it and never clears it.
     */
    val seriesList = mutableListOf<Series>()
    /**
     * Paging cursor sent as start. Each successful reply overwrites it with the reply's start, or
     * an empty string when the reply has none.
     */
    var pageStart = ""

    /**
     * Read once in onCreate. It selects the category argument: "2" or "" for keywords, and 2 or 0
     * for shows.
     */
    private var cat2 = false
    private lateinit var nameTitle: TextView
    private lateinit var allTitle: TextView
    private lateinit var resultGridView: VerticalGridView
    private val resultAdapter = ArrayObjectAdapter(SmallVerticalContentPresenter().apply {
        setOnItemClickListener(object : BasePresenter.ItemClickedListener {
            override fun onItemClicked(holder: BaseViewHolder, item: Any) {
                (item as? Series)?.let {
                    // Opening a show passes the search page as its source.
                    LinkOpener.open(this@SearchActivity, it.showIdCode, Page(PageType.SEARCH))
                }
            }
        })
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be read before fetchSearchKeywords at the end of onCreate, which already sends the
        // category.
        cat2 = intent.getBooleanExtra("cat2", false)
        // Initialises every lateinit view. Touching those views before this line throws
        // UninitializedPropertyAccessException.
        setContentView(createContentView())

        mSearchKeyTextView.setOnEditorActionListener(SearchEditorActionListener(this))
        mSearchKeyTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Every edit sends a request, including each key from the soft keyboard. Replies
                // for text that has since changed are dropped.
                fetchSearchKeywords()
            }
        })
        nameTitle.setOnClickListener(ButtonClickListener(this, 1))
        allTitle.setOnClickListener(SearchClickListener(this))
        // With the default nameSelected false, allTitle starts out activated.
        updateTitleBackground()

        // The observer is bound to this activity's lifecycle, so the hint follows the global
        // suggestion only while the activity is active.
        GlobalConfigManager.searchSuggestion.observe(this) {
            mSearchKeyTextView.hint = it
        }
        // The field is still empty here, so the first call loads the recommended words.
        fetchSearchKeywords()
    }

    private fun createContentView(): ViewGroup {
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.window_background))
            setPadding(48.dp, 32.dp, 48.dp, 32.dp)
        }
        val left = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        mSearchKeyTextView = EditText(this).apply {
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            // Keeps the system input method hidden, because text comes from SoftKeyboardView.
            showSoftInputOnFocus = false
            setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        }
        left.addView(mSearchKeyTextView, LinearLayout.LayoutParams(288.dp, 56.dp))
        val titles = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        nameTitle = createTitle(R.string.search)
        allTitle = createTitle(R.string.all)
        titles.addView(nameTitle)
        titles.addView(allTitle)
        left.addView(titles)
        left.addView(SoftKeyboardView(this).apply { softKeyListener = SoftKeyboardListener(this@SearchActivity) })
        root.addView(left)

        mKeywordGridView = VerticalGridView(this).apply {
            adapter = object : MyItemBridgeAdapter(mKeywordAdapter) {
                override fun onCreate(viewHolder: ViewHolder) {
                    // Every suggestion view holder gets its own focus listener when it is created.
                    viewHolder.itemView.onFocusChangeListener = KeywordFocusListener(this, viewHolder)
                }
            }
        }
        root.addView(mKeywordGridView, LinearLayout.LayoutParams(240.dp, ViewGroup.LayoutParams.MATCH_PARENT))

        resultGridView = VerticalGridView(this).apply {
            setNumColumns(4)
            adapter = ItemBridgeAdapter(resultAdapter)
        }
        // Zero width with weight 1 lets the grid take whatever width the 288dp field column and
        // the 240dp suggestion column leave over.
        root.addView(resultGridView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        return root
    }

    private fun createTitle(textId: Int) = TextView(this).apply {
        setText(textId)
        textSize = 18f
        setPadding(16.dp, 8.dp, 16.dp, 8.dp)
        setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        setBackgroundResource(R.drawable.bg_focus_item)
        // Focusable so the D-pad can reach the toggles.
        isFocusable = true
    }

    /** The chosen suggestion kind is shown activated. */
    fun updateTitleBackground() {
        nameTitle.isActivated = nameSelected
        allTitle.isActivated = !nameSelected
    }

    /**
     * Suggestions for the typed text; an empty text shows the recommended words.
     */
    fun fetchSearchKeywords() {
        // Captured before launching so the reply can be matched to the text it was sent for.
        val keyword = mSearchKeyTextView.text.toString()
        // 1 means title only and 0 means title and actors, matching nameSelected.
        val type = if (nameSelected) 1 else 0
        lifecycleScope.launch {
            try {
                val response = withContext(AppDispatchers.io) {
                    SearchApiHolder.searchApi.searchKeywords(if (cat2) "2" else "", keyword, type)
                }
                // A reply for an older text is dropped.
                if (keyword != mSearchKeyTextView.text.toString() || !response.isSucceed) {
                    return@launch
                }
                // An empty text shows recommendedWords. Otherwise the list is used, and a null
                // list becomes empty.
                val words = if (keyword.isEmpty()) response.recommendedWords else response.list.orEmpty()
                // With no diff callback, every item is replaced.
                mKeywordAdapter.setItems(words, null)
            } catch (e: Exception) {
                // A failure leaves the current suggestions as they were.
                Log.w("SearchActivity", "keyword search failed : $e")
            }
        }
    }

    /**
     * One page of shows for the selected keyword, appended to the list shown.
     */
    fun searchByKeyword() {
        // Without a selected keyword nothing is fetched.
        val keyword = selectedKeyword ?: return
        // The cursor is read now, so a later change to pageStart does not affect this request.
        val start = pageStart
        lifecycleScope.launch {
            try {
                val response = withContext(AppDispatchers.io) {
                    SearchApiHolder.searchApi.searchShows(if (cat2) 2 else 0, keyword.keyword.orEmpty(), keyword.type, start)
                }
                if (keyword != selectedKeyword || !response.isSucceed) {
                    return@launch
                }
                // A show with catId 2 is kept only while isCat2HandleEnabled returns true; all
                // other shows are always kept.
                seriesList.addAll(response.list.orEmpty().filter {
                    SettingPrefs.isCat2HandleEnabled() || it.catId != 2
                })
                pageStart = response.start.orEmpty()
                // A copy is handed over, so later appends to seriesList do not change the
                // adapter's items until the next setItems call.
                resultAdapter.setItems(seriesList.toList(), null)
            } catch (e: Exception) {
                Log.w("SearchActivity", "show search failed : $e")
            }
        }
    }

    class KeywordPresenter : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_keyword, parent, false))

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            // Only KeywordInfo items are expected. Any other type throws ClassCastException, and
            // the item view must be a TextView.
            val keyword = item as KeywordInfo
            (viewHolder.view as TextView).text = keyword.keyword
        }

        /**
         * Binding holds no resources, so there is nothing to release.
         */
        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        }
    }
}
