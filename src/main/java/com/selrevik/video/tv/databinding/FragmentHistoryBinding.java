/*
 * Base binding for the history layout, holding six views as final fields plus a static bind helper
 * for a view that is already inflated.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.tv.widgets.ScaleTextView;
import com.selrevik.video.tv.widgets.glm.VerticalGridView;

public abstract class FragmentHistoryBinding extends ViewDataBinding {
	/**
	 * Zero observed fields; this value is passed to the superclass constructor as its local field
	 * count.
	 */
	public static final int localFieldCount = 0;
	@NonNull
	public final ScaleTextView loginButton;
	@NonNull
	public final VerticalGridView recyclerView;
	@NonNull
	public final SwipeRefreshLayout refreshLayout;
	@NonNull
	public final TextView tipsText;
	@NonNull
	public final ScaleTextView deleteAllButton;
	@NonNull
	public final TextView deleteTitleText;

	public FragmentHistoryBinding(Object _bindingComponent, View _root, ScaleTextView loginButton, VerticalGridView recyclerView, SwipeRefreshLayout refreshLayout, TextView tipsText, ScaleTextView deleteAllButton, TextView deleteTitleText) {
		super(_bindingComponent, _root, localFieldCount);
		this.loginButton = loginButton;
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
		this.tipsText = tipsText;
        this.deleteAllButton = deleteAllButton;
        this.deleteTitleText = deleteTitleText;
	}

  /**
   * Binds a view from fragment_history using the default DataBindingComponent. The result of the
   * inherited bind is cast to this type, so the cast fails if the binding produced for the view is
   * not a FragmentHistoryBinding.
   */
  public static FragmentHistoryBinding bind(@NonNull View view) {
    return (FragmentHistoryBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.selrevik.video.tv.www.R.layout.fragment_history);
  }
}
