/*
 * Base binding for the logout layout that exposes the account text and the logout button as final
 * fields and observes no fields.
 */
package com.selrevik.video.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.widgets.ScaleTextView;

public abstract class FragmentLogoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView accountText;
    @NonNull
    public final ScaleTextView logoutButton;

    public FragmentLogoutBinding(Object _bindingComponent, View _root, TextView accountText, ScaleTextView logoutButton) {
        super(_bindingComponent, _root, 0);
        this.accountText = accountText;
        this.logoutButton = logoutButton;
    }

}
