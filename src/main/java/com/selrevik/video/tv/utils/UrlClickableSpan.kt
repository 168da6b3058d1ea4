/*
 * Makes a clicked URL span hand its url to the callback instead of opening it; with a null
 * callback a click does nothing.
 */
package com.selrevik.video.tv.utils

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

class UrlClickableSpan(
    val callback: ((String) -> Unit)?,
    val span: URLSpan,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        callback?.invoke(span.url)
    }
}
