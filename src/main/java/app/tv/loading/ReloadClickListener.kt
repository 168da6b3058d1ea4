package app.tv.loading

import android.view.View
import com.selrevik.video.tv.views.PageLoadingView

class ReloadClickListener(val loadingView: PageLoadingView, val listener: () -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The state changes and focus drops before the listener runs, so the listener can switch
        // state again without being overridden.
        // The loading view switches its state through showPage; its reload button is retryButton.
        loadingView.showPage(PageState.LOADING)
        loadingView.retryButton.clearFocus()
        listener.invoke()
    }
}
