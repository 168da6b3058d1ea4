/*
 * Turns story JSON into a Story. For comment stories it also parses a JSON string embedded in
 * "content" into a CommentStory and attaches it to the Story.
 */
package com.selrevik.video.bean.netapi.response

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.Story
import java.lang.reflect.Type

class StoryDeserializer : JsonDeserializer<Story> {
    /**
     * This is a plain Gson with no registered adapters, so parsing a Story with it never calls
     * back into this deserializer.
     */
    @JvmField
    val gson: Gson = GsonBuilder().create()

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Story {
        val root = gson.fromJson(json, Story::class.java)
        val data = json.asJsonObject
        if (data.has("trendType")) {
            val type = data["trendType"].asInt
            // trendType 1 carries a comment story serialized as a string in "content"
            val content: String? = if (type == 1) {
                data["content"].asString
            } else {
                null
            }
            // For example, trendType 1 with content holding an object's JSON fills root.story. Any
            // other trendType, or an empty content string, returns the Story as first parsed.
            if (content != null && content.isNotEmpty()) {
                val story = gson.fromJson(content, CommentStory::class.java)
                root.story = story
            }
        }
        return root
    }
}
