package app.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.selrevik.video.bean.netapi.response.MessageDeserializer
import com.selrevik.video.bean.netapi.response.StoryDeserializer
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.Story

/**
 * The shared Gson instances: [gson] for the API converter and the stored JSON (with the message
 * and story deserializers registered), [gsonExpose] for the feedback upload. No bean marks its
 * fields with @Expose, so [gsonExpose] maps every field as well.
 */
object GsonHolder {

    /**
     * JvmField gives Java callers a plain static field. Each instance is built once and shared; a
     * Gson is thread-safe once created.
     */
    @JvmField
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Message::class.java, MessageDeserializer())
        .registerTypeAdapter(Story::class.java, StoryDeserializer())
        .create()

    /**
     * The builder never calls excludeFieldsWithoutExposeAnnotation, so no field is filtered out.
     */
    @JvmField
    val gsonExpose: Gson = GsonBuilder().create()
}
