/*
 * Wraps Gson so any value can be written as JSON and a JSON array read into a typed list. It keeps
 * one default Gson that is built lazily and shared by callers.
 */
package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonParser

object JsonUtils {
    @JvmField
    val lazyGson: Lazy<Gson> = lazy { GsonBuilder().create() }

    @JvmStatic
    val defaultGson: Gson get() = lazyGson.value

    @JvmStatic
    fun toJson(obj: Any?, gson: Gson): String{
        return gson.toJson(obj)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun<T> fromJsonArray(json: String?, clz: Class<T>, gson: Gson): ArrayList<T> {
        // A null input returns an empty list. Text that parses to an object, a primitive or JSON
        // null throws IllegalStateException.
        if (json == null) {
            return ArrayList()
        }
        val element = JsonParser.parseString(json)
        if (element !is JsonArray) {
            throw IllegalStateException("Not a JSON Array: $element")
        }
        val list = ArrayList<T>()

        for (e in element) {
            // Each element is converted on its own with clz, so "[1,2]" read with Integer gives
            // [1, 2].
            list.add(gson.fromJson(e , clz))
        }
        return list
    }
}
