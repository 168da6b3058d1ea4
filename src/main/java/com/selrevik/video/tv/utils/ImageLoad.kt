/*
 * Loads an image URI into a FrescoView and returns the view as an ImageView. When the view is a
 * SimpleDraweeView, the load goes through Fresco's pipeline, with optional resizing, blur
 * post-processing and corner rounding; any other view goes through Glide. loadResizedImage turns a
 * URL string into that URI, optionally adding a size suffix, and passes it to loadImage with no
 * rounding and no blur.
 */
package com.selrevik.video.tv.utils

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.selrevik.video.tv.www.R
import com.selrevik.video.tv.views.FrescoView
import com.tencent.mars.xlog.Log

/**
 * Each option is switched on by its own arguments: resizing needs width and height both above
 * zero, blur needs both preview values above zero, and rounding needs at least one corner radius
 * above zero.
 */
fun FrescoView.loadImage(
    uri: Uri,
    width: Int,
    height: Int,
    maxBitmapSize: Float,
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float,
    previewWidth: Int,
    previewHeight: Int
): ImageView {
    if (this is SimpleDraweeView) {
        val request = ImageRequestBuilder.newBuilderWithSource(uri).apply {
            // Both sides must be positive. For example, width 300 with height 0 adds no resize
            // options, so the request carries no resize hint.
            if (width > 0 && height > 0) {
                setResizeOptions(ResizeOptions(width, height, maxBitmapSize))
            }
            // The two preview values go straight into the postprocessor's constructor, so a blur
            // is added only when both are positive.
            if (previewWidth > 0 && previewHeight > 0) {
                setPostprocessor(
                    IterativeBoxBlurPostProcessor(
                        previewWidth,
                        previewHeight
                    )
                )
            }
        }.build()
        // The hierarchy is replaced only in this branch. With all radii at zero, the view keeps
        // whatever hierarchy it already had, including rounding set by an earlier call.
        if (topLeft > 0 || topRight > 0 || bottomRight > 0 || bottomLeft > 0) {
            val radiusParams = RoundingParams().apply {
                setCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
            }
            val roundedHierarchy = GenericDraweeHierarchyBuilder(context.resources).apply {
                setRoundingParams(radiusParams)
            }.build()
            hierarchy = roundedHierarchy
        }
        val controller = Fresco.newDraweeControllerBuilder().apply {
            setImageRequest(request)
            // Handing over the current controller lets Fresco reuse it where it can, instead of
            // always building a fresh one.
            setOldController(this@loadImage.controller)
        }.build()
        this.controller = controller
        return this
    } else {
        // Fallback for views that are not drawee views
        val options = RequestOptions().skipMemoryCache(true)
            .placeholder(R.drawable.bg_shape_default)
        // On the Glide path, width and height only decide whether centerCrop is used. They are not
        // passed as a target size.
        if (width > 0 && height > 0) {
            options.centerCrop()
        }
        // Glide gets the URI in string form, skips its memory cache, and shows the default shape
        // drawable until the image arrives.
        Glide.with(context).load(uri.toString()).apply(options).into(this)
        return this
    }
}

/**
 * The want sizes pick a server-side variant through the URL, while the resize sizes only set the
 * decode size on the Fresco path.
 */
fun FrescoView.loadResizedImage(
    url: String?,
    wantWidth: Int = 0,
    wantHeight: Int = 0,
    resizeWidth: Int = 0,
    resizeHeight: Int = 0,
    maxBitmapSize: Float = 2048f
) {
    if (!url.isNullOrEmpty()) {
        // A size suffix is added only when both want sizes are positive. For example, "img" with
        // 320 and 180 becomes "img_320x180.jpg".
        val uri = if (wantWidth > 0 && wantHeight > 0) {
            Uri.parse("${url}_${wantWidth}x${wantHeight}.jpg")
        } else {
            Uri.parse(url)
        }
        if (loadImage(
                uri,
                resizeWidth,
                resizeHeight,
                maxBitmapSize,
                0f,
                0f,
                0f,
                0f,
                0,
                0
            ) != null
        ) {
            return
        }
    }
    // Reached only when url is null or empty.
    Log.w("Images", "Load image url is empty.")
}
