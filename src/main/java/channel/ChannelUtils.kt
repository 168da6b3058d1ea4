package channel

import android.content.Context
import java.util.zip.ZipFile

/**
 * Reads the channel written into the APK as an empty META-INF/channel_<name> entry; null when
 * the APK has none or can not be read.
 */
object ChannelUtils {

    private const val PREFIX = "META-INF/channel_"

    @Volatile
    private var cached: String? = null

    @JvmStatic
    fun getChannel(context: Context): String? {
        // Only a found channel is cached. A null result is looked up again on the next call.
        cached?.let { return it }
        val apk = context.applicationInfo?.sourceDir ?: return null
        return try {
            ZipFile(apk).use { zip ->
                zip.entries().asSequence()
                    .map { it.name }
                    .firstOrNull { it.startsWith(PREFIX) && it.length > PREFIX.length }
                    ?.substring(PREFIX.length)
            }?.also { cached = it }
        } catch (e: Exception) {
            null
        }
    }
}
