/*
 * Each download builds a request on ApiClient.simpleClient, enqueues it, and keeps the call in
 * calls under its url until one of the callbacks removes it. cancel removes and cancels the call
 * for a url. Apart from a bad url, listener methods run on the client's callback thread.
 */
package download

import app.network.ApiClient
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads files over the plain (unsigned) client, one call per url; a newer download of the same
 * url replaces the older one.
 */
class Downloader {

    private val calls = ConcurrentHashMap<String, Call>()

    fun download(url: String, listener: DownloadListener) {
        val call = try {
            ApiClient.simpleClient.newCall(Request.Builder().url(url).build())
        } catch (e: IllegalArgumentException) {
            listener.onFailure(e)
            return
        }
        // put returns any earlier call for the same url; that call is cancelled and its callback
        // then reports onCancel.
        calls.put(url, call)?.cancel()
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The two-argument remove drops the entry only if it still maps to this call, so a
                // replaced call cannot remove the newer one.
                calls.remove(url, call)
                if (call.isCanceled) listener.onCancel() else listener.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                calls.remove(url, call)
                response.use {
                    val body = it.body()
                    if (!it.isSuccessful || body == null) {
                        listener.onFailure(IOException("download $url failed : ${it.code()} ${it.message()}"))
                    } else {
                        body.byteStream().use { stream -> listener.onSuccess(stream) }
                    }
                }
            }
        })
    }

    fun cancel(url: String) {
        calls.remove(url)?.cancel()
    }
}
