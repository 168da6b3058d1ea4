/*
 * Turns a string into a black-and-white QR code bitmap of the requested pixel size with ZXing's
 * QRCodeWriter. It returns null when the content is empty, a size is negative or encoding throws a
 * WriterException.
 */
package com.selrevik.video.tv.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable

object QrCodes {

    /**
     * 创建二维码图片
     *
     * @param width   　二维码图片的宽度
     * @param height  　二维码图片的高度
     * @param content 　二维码的内容
     * @return　　　　　　二维码的图片
     */
    @JvmStatic
    fun createQrCode(width: Int, height: Int, content: String?): Bitmap? {

        // Only negative sizes are rejected here; a width or height of zero passes this check.
        if (TextUtils.isEmpty(content) || width < 0 || height < 0) {
            return null
        }

        try {
            val hashtable = Hashtable<EncodeHintType, Any?>()

            // 字符转码格式设置
            if (!TextUtils.isEmpty(null)) {
                hashtable[EncodeHintType.CHARACTER_SET] = null
            }
            // 容错率设置
            if (!TextUtils.isEmpty(null)) {
                hashtable[EncodeHintType.ERROR_CORRECTION] = null
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(null)) {
                hashtable[EncodeHintType.MARGIN] = null
            }
            val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashtable)
            val pixels = IntArray(width * height)
            // The loop reads only the first width by height bits of the matrix.
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // reads the bit of (x, y) from the matrix's packed rows
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row at index y * width + x; for example, point
                        // (3, 2) in a 10-pixel-wide image lands at 23.
                        pixels[y * width + x] = Color.BLACK
                    } else {
                        pixels[y * width + x] = Color.WHITE
                    }
                }
            }
            val qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The stride equals width because the array has no padding between rows.
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return qrBitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }
}
