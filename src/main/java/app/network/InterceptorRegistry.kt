/*
 * Gathers the response hooks that ApiClient copies into its SignInterceptor. Two modifiers stamp
 * each play entry with the request's show_id_code query value. One validator clears the stored
 * user info when the response code is 103. The sets are plain HashSets filled once in init, so
 * their iteration order is not insertion order.
 */
package app.network

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.tv.pref.SessionPrefs

import app.json.GsonHolder

import okhttp3.HttpUrl
import okhttp3.Request

object InterceptorRegistry {
    @JvmField
    val modifierSet = HashSet<SignInterceptor.Modifier>()
    @JvmField
    val validatorSet = HashSet<SignInterceptor.Validator>()

    init {
        modifierSet.add(object : SignInterceptor.Modifier {
            override fun modify(request: Request, result: String): String {
                // Any exception, such as a non-object element or a body that is not a JSON object,
                // leaves result as the original text; root.toString is then skipped, so no edit
                // already made survives.
                var result = result
                try {
                    val showIdCode = request.url().queryParameter("show_id_code")
                    val root: JsonObject = JsonParser.parseString(result).asJsonObject
                    val entity: JsonObject? = root.getAsJsonObject("entity")
                    if (entity != null) {
                        val array = entity.getAsJsonArray("plays")
                        if (array != null) {
                            for (element in array) {
                                val obj: JsonObject = element.asJsonObject
                                obj.remove("showIdCode")
                                // Replaces any existing showIdCode; if the request has no
                                // show_id_code parameter, addProperty stores JSON null.
                                obj.addProperty("showIdCode", showIdCode)
                            }
                        }
                    }
                    result = root.toString()
                } catch (ignore: Exception) {
                    // unexpected JSON: the content is passed on unchanged
                }
                return result
            }

            override fun matches(url: HttpUrl): Boolean {
                // Compares only the path, exactly, so the query string is ignored but a trailing
                // slash would not match.
                return ("/show/detail/TV/1.1" == url.uri().path)
            }
        })
        modifierSet.add(object : SignInterceptor.Modifier {
            override fun modify(request: Request, result: String): String {
                var result = result
                try {
                    val showIdCode = request.url().queryParameter("show_id_code")
                    val root: JsonObject = JsonParser.parseString(result).asJsonObject
                    // Same stamping as the detail modifier, but on the top-level list array
                    // instead of entity.plays.
                    val listArray = root.getAsJsonArray("list")
                    if (listArray != null) {
                        for (element in listArray) {
                            val obj: JsonObject = element.asJsonObject
                            obj.remove("showIdCode")
                            obj.addProperty("showIdCode", showIdCode)
                        }
                    }
                    result = root.toString()
                } catch (ignore: Exception) {
                    // unexpected JSON: the content is passed on unchanged
                }
                return result
            }

            override fun matches(url: HttpUrl): Boolean {
                return ("/show/play/list/TV/1.1" == url.uri().path)
            }
        })
        validatorSet.add(SignInterceptor.Validator { request, result ->
            val baseResponse = GsonHolder.gson.fromJson(result, BaseResponse::class.java)
            if (baseResponse != null) {
                if (103 == baseResponse.code) {
                    // 清除登录态
                    SessionPrefs.setUserInfo(null)
                }
            }
        })
    }
}
