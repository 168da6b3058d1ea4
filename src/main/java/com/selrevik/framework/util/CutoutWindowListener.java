/*
 * Attach listener that, when its view attaches to a window whose root insets report a display
 * cutout, sets that window to lay out into the short edges around the cutout.
 */
package com.selrevik.framework.util;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

public final class CutoutWindowListener implements View.OnAttachStateChangeListener {

    public final Window window;

    public CutoutWindowListener(Window window) {
        this.window = window;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Removed first so the check runs once per registration; root insets are only available
        // after attach.
        view.removeOnAttachStateChangeListener(this);
        WindowInsets insets = view.getRootWindowInsets();
        if (insets != null && insets.getDisplayCutout() != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // NOOP
    }
}
