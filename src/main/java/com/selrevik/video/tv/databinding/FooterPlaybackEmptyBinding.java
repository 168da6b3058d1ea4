/*
 * Base binding for a footer layout that exposes no views and declares no bound variables.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FooterPlaybackEmptyBinding extends ViewDataBinding {

    public FooterPlaybackEmptyBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

}
