package app.tv.loading

import android.view.View
import com.selrevik.video.tv.views.PageLoadingView

class ReloadClickListener(val loadingView: PageLoadingView, val listener: () -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The state changes and focus drops before the listener runs, so the listener can switch
        // state again without being overridden.
        loadingView.stateController.switchState(LoadState2.LOADING)
        loadingView.stateController.reloadButton.clearFocus()
        listener.invoke()
    }
}
