/*
 * Collects small helpers around loading and files. It turns a Uri into a Glide URL, serves as a
 * Gson object constructor that yields empty deques, and appends titled text sections to a file
 * that may end in zero padding. It also offers argument checks that throw on null, negative or
 * non-positive input, and folds any hash code into the range 0 to 65535. The companion members
 * need no instance and keep no state beyond the two nullable fields.
 */
package app.loader

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.google.gson.internal.ObjectConstructor
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.util.ArrayDeque
import util.DimenUtils
import com.tencent.mars.xlog.Log

/**
 * Gson calls construct each time it needs a fresh container, so every call builds a new, empty
 * ArrayDeque that no other caller shares.
 */
class LoaderUtils : ObjectConstructor<Any> {

    fun toGlideUrl(url: Uri): GlideUrl {
        return GlideUrl(url.toString())
    }

    override fun construct(): Any {
        return ArrayDeque<Any>()
    }

    companion object {
        /**
         * Both fields start null and can be reassigned by any caller.
         */
        var instance: LoaderUtils? = null
        var helper: DimenUtils? = null

        /**
         * Writes nothing when path or title is null or empty, or content is null, but an empty
         * content still writes the section; for example, with file bytes "ab\0\0" the scan below
         * moves end from 4 to 2, so the section overwrites the padding.
         */
        fun appendSection(path: String?, title: String?, content: String?) {
            if (!path.isNullOrEmpty() && !title.isNullOrEmpty() && content != null) {
                val section = "\n\n$title:\n$content\n\n"
                var file: RandomAccessFile? = null
                try {
                    // Mode "rws" creates the file if it is missing and makes each write reach
                    // storage, content and metadata, before returning.
                    file = RandomAccessFile(path, "rws")
                    var end = 0L
                    if (file.length() > 0L) {
                        // write over the zero padding at the end of the file
                        val buffer = file.channel.map(FileChannel.MapMode.READ_ONLY, 0L, file.length())
                        end = file.length()
                        // An all-zero file scans down to 0, so the section is then written from
                        // the start.
                        while (end > 0L && buffer.get(end.toInt() - 1).toInt() == 0) {
                            end--
                        }
                    }
                    file.seek(end)
                    file.write(section.toByteArray(Charsets.UTF_8))
                } catch (e: Exception) {
                    Log.e("FileManager", "appendText failed: $e")
                } finally {
                    try {
                        file?.close()
                    } catch (ignored: Exception) {
                    }
                }
            }
        }

        /**
         * The key is checked first, and each message shows the other half of the entry.
         */
        fun checkEntryNotNull(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException(
                    "null key in entry: null=${value.toString()}"
                )
            }

            if (value == null) {
                throw NullPointerException(
                    "null value in entry: ${key.toString()}=null"
                )
            }
        }

        fun checkNonNegative(value: Int, target: String) {
            // Zero passes; only values below zero raise IllegalArgumentException.
            require(value >= 0) { "$target cannot be negative but was: $value" }
        }

        fun checkParallelism(parallelism: Int) {
            // Unlike checkNonNegative, zero is rejected here.
            require(parallelism > 0) { "Expected positive parallelism level, but got $parallelism" }
        }

        fun toNonNegativeHash(hashCode: Int): Int {
            val N = 1 shl 16
            // Kotlin's % keeps the sign of the dividend, so a negative remainder is shifted up by
            // 65536; for example, -1 gives 65535 and 70000 gives 4464.
            return (hashCode % N).let { if (it < 0) it + N else it }
        }
    }
}
