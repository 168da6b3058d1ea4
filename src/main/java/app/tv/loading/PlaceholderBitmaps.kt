/*
 * Builds placeholder drawables on first access. Each is an RGB_565 bitmap filled with the
 * white_light_2 color, with a logo resource drawn centered on it. The six properties differ only
 * in canvas size and logo: two scale with the screen width and four are fixed dp squares. All
 * resources come from the app-wide context in AppConfig. Each drawable is built once and the same
 * BitmapDrawable is then returned to every caller.
 */
package app.tv.loading

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.www.R
import util.DimenUtils

// Lazily drawn placeholders: the app logo centered on a light background.
object PlaceholderBitmaps {
    /**
     * Three quarters of the screen width by 256dp, drawn with ic_white_logo_348; on a 1920px-wide
     * display the canvas is 1440px wide. by lazy synchronizes by default, so concurrent first
     * reads still build one bitmap.
     */
    val bannerLogo by lazy {
        val width = AppConfig.getContext().resources.displayMetrics.widthPixels * 3 / 4
        val height = DimenUtils.dpToPx(256)

        // RGB_565 has no alpha channel, so the fill covers the whole bitmap at two bytes per
        // pixel.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(AppConfig.getContext().resources.getColor(R.color.white_light_2))

        val logo = BitmapFactory.decodeResource(AppConfig.getContext().resources, R.drawable.ic_white_logo_348)
        // Integer centering truncates: a 1440px canvas and a 348px-wide logo give left = 546. If
        // the logo were wider than the canvas, the offset would go negative and both sides would
        // be clipped evenly.
        val left = (width - logo.width) / 2
        val top = (height - logo.height) / 2

        val paint = Paint().apply { isAntiAlias = true }
        canvas.drawBitmap(logo, left.toFloat(), top.toFloat(), paint)

        // The block's last expression is the lazy value, so the property is a BitmapDrawable over
        // the bitmap built here.
        BitmapDrawable(AppConfig.getContext().resources, bitmap)
    }

    /**
     * Half the screen width by 128dp, with ic_white_logo_192; a 1920px-wide display gives a
     * 960px-wide canvas.
     */
    val halfWidthLogo by lazy {
        val width = AppConfig.getContext().resources.displayMetrics.widthPixels / 2
        val height = DimenUtils.dpToPx(128)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(AppConfig.getContext().resources.getColor(R.color.white_light_2))

        val logo = BitmapFactory.decodeResource(AppConfig.getContext().resources, R.drawable.ic_white_logo_192)
        val left = (width - logo.width) / 2
        val top = (height - logo.height) / 2

        val paint = Paint().apply { isAntiAlias = true }
        canvas.drawBitmap(logo, left.toFloat(), top.toFloat(), paint)

        BitmapDrawable(AppConfig.getContext().resources, bitmap)
    }

    /**
     * This and the three properties after it are squares of 256, 192, 128 and 96dp, and all use
     * ic_white_logo_192.
     */
    val largeLogo by lazy {
        val width = DimenUtils.dpToPx(256)
        val height = DimenUtils.dpToPx(256)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(AppConfig.getContext().resources.getColor(R.color.white_light_2))

        val logo = BitmapFactory.decodeResource(AppConfig.getContext().resources, R.drawable.ic_white_logo_192)
        val left = (width - logo.width) / 2
        val top = (height - logo.height) / 2

        val paint = Paint().apply { isAntiAlias = true }
        canvas.drawBitmap(logo, left.toFloat(), top.toFloat(), paint)

        BitmapDrawable(AppConfig.getContext().resources, bitmap)
    }

    val mediumLogo by lazy {
        val width = DimenUtils.dpToPx(192)
        val height = DimenUtils.dpToPx(192)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(AppConfig.getContext().resources.getColor(R.color.white_light_2))

        val logo = BitmapFactory.decodeResource(AppConfig.getContext().resources, R.drawable.ic_white_logo_192)
        val left = (width - logo.width) / 2
        val top = (height - logo.height) / 2

        val paint = Paint().apply { isAntiAlias = true }
        canvas.drawBitmap(logo, left.toFloat(), top.toFloat(), paint)

        BitmapDrawable(AppConfig.getContext().resources, bitmap)
    }

    val smallLogo by lazy {
        val width = DimenUtils.dpToPx(128)
        val height = DimenUtils.dpToPx(128)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(AppConfig.getContext().resources.getColor(R.color.white_light_2))

        val logo = BitmapFactory.decodeResource(AppConfig.getContext().resources, R.drawable.ic_white_logo_192)
        val left = (width - logo.width) / 2
        val top = (height - logo.height) / 2

        val paint = Paint().apply { isAntiAlias = true }
        canvas.drawBitmap(logo, left.toFloat(), top.toFloat(), paint)

        BitmapDrawable(AppConfig.getContext().resources, bitmap)
    }

    /**
     * Both sides use dpToPx(96), so the canvas is square; if the decoded logo is larger, the
     * negative offsets crop it on all sides.
     */
    val tinyLogo by lazy {
        val width = DimenUtils.dpToPx(96)
        val height = DimenUtils.dpToPx(96)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(AppConfig.getContext().resources.getColor(R.color.white_light_2))

        val logo = BitmapFactory.decodeResource(AppConfig.getContext().resources, R.drawable.ic_white_logo_192)
        val left = (width - logo.width) / 2
        val top = (height - logo.height) / 2

        val paint = Paint().apply { isAntiAlias = true }
        canvas.drawBitmap(logo, left.toFloat(), top.toFloat(), paint)

        BitmapDrawable(AppConfig.getContext().resources, bitmap)
    }
}
