/*
 * Signs every outgoing API request and turns successful replies back into plain text before
 * callers see them. signRequest may swap the host, then appends shared query parameters and an MD5
 * sign built by getSignValue. The reply is decrypted with cipher unless the signed URL has
 * _No_Encrypt_=1. It then passes every validator and is rewritten by each modifier whose matches
 * accepts the URL. Any Throwable on the way becomes a synthetic 400 response.
 */
package app.network

import com.selrevik.video.tv.pref.SessionPrefs
import com.selrevik.video.tv.pref.SettingPrefs
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.DesCipher
import com.selrevik.video.tv.vm.GlobalConfigManager

import com.tencent.mars.xlog.Log as XLog

import textutil.TextUtil

import java.io.IOException
import java.util.HashMap
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArraySet

import kotlin.text.Charsets

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class SignInterceptor : Interceptor {


    /**
     * Copy-on-write sets let other threads add hooks during iteration; modifiers run in set order,
     * each receiving the previous one's output.
     */
    val modifiers = CopyOnWriteArraySet<Modifier>()

    interface Modifier {
        fun modify(request: Request, result: String): String
        fun matches(url: HttpUrl): Boolean
    }


    val validators = CopyOnWriteArraySet<Validator>()

    fun interface Validator {
        fun validate(request: Request, result: String)
    }

    val cipher = DesCipher()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        try {
            val signRequest = signRequest(request, url)
            val signUrl = signRequest.url()
            val response = chain.proceed(signRequest)
            if (response.isSuccessful) {
                val body = response.body()
                // bytes() reads and consumes the whole body, so the old body is kept only for its
                // content type.
                val bytes = body!!.bytes()
                val decrypt: String
                // Checked on the signed URL, so the _No_Encrypt_=1 that signRequest adds for the
                // test host also turns decryption off.
                if ("1" != signUrl.queryParameter("_No_Encrypt_")) {
                    val encryptStr = String(bytes, Charsets.UTF_8)
                    decrypt = cipher.decrypt(encryptStr)
                } else {
                    decrypt = String(bytes, Charsets.UTF_8)
                }
                // An empty result throws, and the catch below turns it into the 400 response.
                if (TextUtil.isEmpty(decrypt)) {
                    throw IOException(
                        "decrypt content failed : " + String(bytes, Charsets.UTF_8)
                    )
                }
                var result: String = decrypt
                // Validators see the text before any modifier changes it; they return nothing, so
                // they act only by side effect or by throwing.
                for (validator in validators) {
                    validator.validate(signRequest, result)
                }
                for (modifier in modifiers) {
                    if (modifier.matches(signUrl)) {
                        result = modifier.modify(signRequest, result)
                    }
                }
                return response.newBuilder()
                    .code(response.code())
                    .message(response.message())
                    .protocol(response.protocol())
                    .body(ResponseBody.create(body.contentType(), result.toByteArray(Charsets.UTF_8)))
                    .build()
            } else {
                // Unsuccessful responses are returned as received, without decryption.
                XLog.e("FSNetworkInterceptor", "Error response : ${response.code()} ${response.message()}")
                return response
            }
        } catch (e: Throwable) {
            // Built from the unsigned original request; the body is the fixed BAD_REQUEST_MESSAGE
            // text and the status message carries the URL and exception text.
            val builder = Response.Builder()
            builder.request(request)
            val type = MediaType.get("application/json; charset=UTF-8")
            val body = ResponseBody.create(type, BAD_REQUEST_MESSAGE)
            builder.body(body)
            builder.protocol(Protocol.HTTP_1_1)
            builder.code(400)
            builder.message(
                (url.uri().toString()) + " unknown exception by streamsite : " + e.message
            )
            return builder.build()
        }
    }

    companion object {
        private const val BAD_REQUEST_MESSAGE = "STREAMSITE BAD REQUEST"

        @JvmStatic
        fun signRequest(request: Request, url: HttpUrl): Request {
            val requestBuilder = request.newBuilder()
            val builder = url.newBuilder()
            val host = url.host()
            // A substring test, so any host found inside the default base URL string is replaced
            // by the test or production host.
            if ("https://api.streamsite.example/".contains(host)) {
                builder.host(if (SettingPrefs.isTestHost()) "api.streamtest.example" else  "api.streamsite.example")
            } else {
                builder.host(host)
            }


            val commonParams: MutableMap<String, String?> = HashMap()
            commonParams.put("market_id", AppConfig.marketId)
            commonParams.put("_key", SessionPrefs.getUserKey())
            commonParams.put("device_code", AppConfig.deviceCode)
            commonParams.put("versioncode", AppConfig.versionCode.toString())
            commonParams.put("app_version", AppConfig.versionName)
            commonParams.put("app_name", AppConfig.context.packageName)
            commonParams.put("platform", "5")
            commonParams.put("_ts", System.currentTimeMillis().toString())
            commonParams.put("oid", GlobalConfigManager.identity)
            if (SettingPrefs.isTestHost()) {
                commonParams.put("_No_Encrypt_", "1")
            }
            // addQueryParameter appends, so a name already in the URL appears twice, while the
            // sign uses the common value because putAll below overwrites it.
            for (key in commonParams.keys) {
                builder.addQueryParameter(
                    key,
                    commonParams.get(key)
                )
            }
            val allParams: MutableMap<String, String?> = HashMap<String, String?>()
            // Only the first value of a repeated name is signed; a name without a value makes
            // queryParameter return null and !! throw, ending in the 400 response.
            for (queryParameterName in url.queryParameterNames()) {
                allParams.put(
                    queryParameterName,
                    url.queryParameter(queryParameterName)!!
                )
            }
            allParams.putAll(commonParams)
            // The sign is the hex MD5 of getSignValue's string; the body map is always empty here,
            // and _ts gives each millisecond a different sign.
            val sign = okio.ByteString.encodeUtf8(getSignValue(allParams, HashMap<String?, Any?>())).md5().hex()
                .lowercase()
            builder.addQueryParameter(
                "sign",
                sign
            )
            requestBuilder.url(builder.build())
            return requestBuilder.build()
        }

        private fun getSignValue(
            params: MutableMap<String, String?>,
            body: MutableMap<String?, Any?>
        ): String {
            val joiner = StringBuffer("__QUERY::")
            // TreeMap orders keys case-sensitively: uppercase first, then underscore, then
            // lowercase.
            val sortedMap = TreeMap<String, String?>(params)
            for (entry in sortedMap.entries) {
                val key = entry.key
                // A null value becomes the text null, so it is signed as key=null while the URL
                // carries the name without a value.
                val value = entry.value.toString()
                if (TextUtil.isEmpty(key)
                    || TextUtil.isEmpty(value)
                    || "sign" == key
                ) {
                    continue
                }
                joiner.append(key).append('=').append(value).append('&')
            }
            joiner.append("__BODY::")
            for (entry in TreeMap<String?, Any?>(body).entries) {
                val key = entry.key
                val value = entry.value.toString()
                if (TextUtil.isEmpty(key)
                    || TextUtil.isEmpty(value)
                ) {
                    continue
                }
                joiner.append(key).append('=').append(value).append('&')
            }
            // Example: params a=1, b=2 and an empty c give __QUERY::a=1&b=2&__BODY:: followed by
            // this key suffix; c is dropped and the trailing & stays.
            joiner.append("__KEY::YOUR_SIGN_KEY")
            return joiner.toString()
        }
    }
}
