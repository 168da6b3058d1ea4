/*
 * Shows a configurable confirm dialog built from an inflated layout inside an AlertDialog.
 * onCreate reads every option from the fragment arguments, or from saved state when no arguments
 * were set. onCreateDialog then applies those fields to the views and attaches click listeners
 * that receive this fragment and the dialog. onSaveInstanceState writes the same keys back, with
 * flags stored as ints where 1 means true. onCreate must therefore run before onCreateDialog, or
 * the dialog is built from field defaults.
 */
package com.selrevik.video.tv.widgets

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.selrevik.framework.util.ContextColors
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.tv.databinding.DialogConfirmBinding
import com.selrevik.video.tv.page.MultiClickListener
import com.selrevik.video.tv.utils.UrlClickableSpan
import com.selrevik.video.tv.utils.loadImage
import com.selrevik.video.tv.www.R
import util.CollectionUtils
import links.LinkOpener
import util.DimenUtils

class ConfirmDialog : DialogFragment() {
    private var message: String? = null
    private var messageImage: Uri? = null
    private var noBackground = false
    /**
     * The default width is half the system display width in pixels, and the default height is 100
     * dp converted to pixels.
     */
    private var imageW = Resources.getSystem().displayMetrics.widthPixels / 2
    private var imageH = DimenUtils.dpToPx(100)
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var centerText: String? = null
    private var checkBoxTips: String? = null
    private var confirmTextColor: Int = ContextColors.getColor(R.color.colorAccent)
    private var cancelTextColor: Int = ContextColors.getColor(R.color.textSecond)
    private val centerTextColor = ContextColors.getColor(R.color.textSecond)
    var autoDismiss = true
    private var cancelOutside = true
    private var smallClose = false

    /**
     * The layout is inflated on first access, which requires the fragment to be attached, because
     * requireContext throws otherwise.
     */
    private val binding by lazy { DialogConfirmBinding.inflate(LayoutInflater.from(requireContext())) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments take precedence, so saved state is consulted only when arguments are null.
        val args = arguments ?: savedInstanceState
        args?.let {
            // A missing message becomes an empty string rather than null.
            message = it.getString("message") ?: ""
            messageImage = it.getString("message_image")?.let { uri -> Uri.parse(uri) }
            // A missing size key keeps the field default.
            imageW = it.getInt("imageW", imageW)
            imageH = it.getInt("imageH", imageH)
            confirmText = it.getString("confirmText")
            cancelText = it.getString("cancelText")
            centerText = it.getString("centerText")
            // A missing color key keeps the field default.
            confirmTextColor = it.getInt("confirmTextColor", confirmTextColor)
            cancelTextColor = it.getInt("cancelTextColor", cancelTextColor)
            // Flag defaults differ by key: a missing autoDismiss or cancelOutside means true,
            // while a missing noBackground or smallClose means false.
            autoDismiss = it.getInt("autoDismiss", 1) == 1
            checkBoxTips = it.getString("checkBoxTips")
            noBackground = it.getInt("noBackground", 0) == 1
            cancelOutside = it.getInt("cancelOutside", 1) == 1
            smallClose = it.getInt("smallClose", 0) == 1
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With noBackground set, the dialog uses a theme overlay and the root layout's background
        // drawable is cleared.
        val dialog = if (noBackground) {
            AlertDialog.Builder(requireContext(), R.style.NoBackgroundDialogThemeOverlay)
                .setView(binding.root)
                .create()
        } else {
            AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .create()
        }

        if (noBackground) {
            binding.rootLayout.setBackgroundDrawable(null)
        }

        dialog.setCanceledOnTouchOutside(cancelOutside)
        // In small-close mode only the small close icon is shown. The checkBoxTips check further
        // down sets the remind view's visibility again.
        ViewUtils.setVisible(binding.groupNormalOption, !smallClose)
        ViewUtils.setVisible(binding.remind, !smallClose)
        ViewUtils.setVisible(binding.ivSmallClose, smallClose)

        message?.takeIf { CollectionUtils.isNotEmpty(it) }?.let {
            val text = it
                .trim()
                .replace("[\\f\\r\\n]".toRegex(), "<br>")

            val linkClickHandler: (String) -> Unit = { url ->
                LinkOpener.open(requireContext(), url)
            }
            val spannable = SpannableStringBuilder.valueOf(
                HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
            )
            // Each URLSpan produced by fromHtml is replaced by a UrlClickableSpan over the same
            // range, so a tapped link is routed to LinkOpener with this fragment's context.
            val animatedUrlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            for (span in animatedUrlSpans) {
                spannable.setSpan(
                    UrlClickableSpan(linkClickHandler, span),
                    spannable.getSpanStart(span),
                    spannable.getSpanEnd(span),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.removeSpan(span)
            }

            ViewUtils.setVisible(binding.tvMsg, true)
            binding.tvMsg.setText(spannable, TextView.BufferType.SPANNABLE)
            // LinkMovementMethod is needed for the clickable spans to receive taps.
            binding.tvMsg.movementMethod = LinkMovementMethod.getInstance()
        }

        messageImage?.let { uri ->
            ViewUtils.setVisible(binding.imageContent, true)
            binding.imageContent.loadImage(uri, 0, 0, 2048f, 0f, 0f, 0f, 0f, 0, 0)
            binding.imageContent.layoutParams?.let { layoutParams ->
                if (imageW > 0 && imageH > 0) {
                    // The coerce calls clamp the width from both sides to the same bound, so it is
                    // always two thirds of the display width, and the height keeps the
                    // imageW:imageH ratio. For example, on a 1920-pixel display with 960x540 the
                    // result is 1280 wide and 1280*540/960 = 720 high. The multiplication happens
                    // before the integer division.
                    val width = imageW.coerceAtLeast(Resources.getSystem().displayMetrics.widthPixels * 2 / 3)
                        .coerceAtMost(Resources.getSystem().displayMetrics.widthPixels * 2 / 3)
                    val height = width * imageH / imageW

                    layoutParams.width = width
                    layoutParams.height = height
                    // The scroll area's maximum height is capped to the image height.
                    binding.contentScroll.maxHeight = height
                }
            }

            // Action 0 makes a tap on the image dismiss the dialog, but only while autoDismiss is
            // true.
            binding.imageContent.setOnClickListener(ClickActionListener(0, this, dialog))
        }

        // Each button is shown only when its text passes the emptiness check. Its text color is
        // applied either way.
        ViewUtils.setVisible(binding.tvConfirm, CollectionUtils.isNotEmpty(confirmText))
        confirmText?.let {
            binding.tvConfirm.setText(it)
        }
        binding.tvConfirm.setTextColor(confirmTextColor)

        binding.tvConfirm.setOnClickListener(
            ConfirmDialogDismissClickListener(
                this,
                dialog
            )
        )

        ViewUtils.setVisible(binding.tvCancel, CollectionUtils.isNotEmpty(cancelText))
        cancelText?.let {
            binding.tvCancel.setText(it)
        }
        binding.tvCancel.setTextColor(cancelTextColor)

        binding.tvCancel.setOnClickListener(
            ConfirmDialogDismissClickListenerAlt(
                this,
                dialog
            )
        )

        ViewUtils.setVisible(binding.tvCenter, CollectionUtils.isNotEmpty(centerText))
        centerText?.let {
            binding.tvCenter.setText(it)
        }
        binding.tvCenter.setTextColor(centerTextColor)

        binding.tvCenter.setOnClickListener(
            ConfirmDialogDismissClickListenerOther(
                this,
                dialog
            )
        )

        ViewUtils.setVisible(binding.remind, CollectionUtils.isNotEmpty(checkBoxTips))
        checkBoxTips?.let {
            binding.remind.text = it
        }
        binding.remind.setOnCheckedChangeListener(ConfirmDialogCheckedChangeListener(this))
        // The check is set after the listener is attached, so a change from unchecked reaches
        // ConfirmDialogCheckedChangeListener.
        binding.remind.isChecked = true

        binding.ivSmallClose.setOnClickListener(MultiClickListener(1, this, dialog))

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys and their 1/0 encodings mirror what onCreate reads, so a recreated fragment
        // without arguments restores the same options. centerTextColor is a fixed value and is not
        // saved.
        outState.putString("message", message)
        outState.putString("message_image", messageImage?.toString())
        outState.putInt("imageW", imageW)
        outState.putInt("imageH", imageH)
        outState.putString("confirmText", confirmText)
        outState.putString("cancelText", cancelText)
        outState.putString("centerText", centerText)
        outState.putInt("confirmTextColor", confirmTextColor)
        outState.putInt("cancelTextColor", cancelTextColor)
        outState.putInt("autoDismiss", if (autoDismiss) 1 else 0)
        outState.putString("checkBoxTips", checkBoxTips)
        outState.putInt("noBackground", if (noBackground) 1 else 0)
        outState.putInt("cancelOutside", if (cancelOutside) 1 else 0)
        outState.putInt("smallClose", if (smallClose) 1 else 0)
    }
}
