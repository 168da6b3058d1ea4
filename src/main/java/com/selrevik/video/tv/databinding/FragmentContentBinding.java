/*
 * Base binding for the content fragment layout; it exposes no views and observes no fields.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentContentBinding extends ViewDataBinding {

    public FragmentContentBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

}
