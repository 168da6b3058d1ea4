/*
 * Deserializes a `Message` in two passes. First it maps the whole JSON object with a plain Gson.
 * Then it looks at `msgType` and parses the `content` string into a payload stored in
 * `message.message`. Comment and comment-like types become `CommentMessage`; follow clears the
 * payload; system wraps the raw text in `SystemMessage`; medal and wish become `MedalMessage` and
 * `WishMessage`. When `msgType` is absent or matches none of these, the result of the first pass
 * is returned unchanged.
 */
package com.selrevik.video.bean.netapi.response

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.MedalMessage
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.bean.parcel.SystemMessage
import com.selrevik.video.bean.parcel.WishMessage
import java.lang.reflect.Type

class MessageDeserializer : JsonDeserializer<Message> {
    @JvmField
    val gson: Gson = GsonBuilder().create()

    // "content" carries a JSON string whose shape depends on "msgType"
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Message {
        // Fills in the common fields; the payload may be replaced below depending on `msgType`.
        val message = gson.fromJson(json, Message::class.java)
        // `asJsonObject` throws `IllegalStateException` if the element is not a JSON object, so
        // only object input gets past this line.
        val jsonObject = json.asJsonObject
        if (jsonObject.has("msgType")) {
            // `asInt` needs a numeric value here; the branches below compare it with each
            // `MessageType`'s `getType()`.
            val msgType = jsonObject.get("msgType").asInt
            when {
                msgType == MessageType.COMMENT.getType()
                        || msgType == MessageType.COMMENT_LIKE.getType() -> {
                    // The content string is itself JSON text. For example, content `{"a":1}` is
                    // parsed a second time into a `CommentMessage`. An empty string skips parsing
                    // and keeps the result of the first pass.
                    val content = jsonObject.get("content").asString
                    if (content.isNotEmpty()) {
                        message.message = gson.fromJson(content, CommentMessage::class.java)
                    }
                }
                msgType == MessageType.FOLLOW.getType() -> {
                    // Follow messages carry no payload, so any value from the first pass is
                    // cleared.
                    message.message = null
                }
                msgType == MessageType.SYSTEM.getType() -> {
                    val content = jsonObject.get("content").asString
                    if (content.isNotEmpty()) {
                        // System content is used as plain text and is not parsed as JSON, unlike
                        // the other types.
                        message.message = SystemMessage(content)
                    }
                }
                msgType == MessageType.MEDAL.getType() -> {
                    val content = jsonObject.get("content").asString
                    if (content.isNotEmpty()) {
                        // As in the comment branch, the string is parsed a second time as JSON,
                        // this time into `MedalMessage`; empty content leaves the payload as the
                        // first pass set it.
                        message.message = gson.fromJson(content, MedalMessage::class.java)
                    }
                }
                msgType == MessageType.WISH.getType() -> {
                    val content = jsonObject.get("content").asString
                    if (content.isNotEmpty()) {
                        // The same double parse, into `WishMessage`.
                        message.message = gson.fromJson(content, WishMessage::class.java)
                    }
                }
            }
        }
        return message
    }
}
