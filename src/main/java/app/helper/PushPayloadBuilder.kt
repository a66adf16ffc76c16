/*
 * Only the static addVendorPushPayload does any work; the lazy instance holds no state.
 */
package app.helper

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Adds the phone makers' push fields to an outgoing IM message, so that a receiver who is offline
 * gets it through the vendor push, and a tap opens the chat with the sender (ImChatActivity reads
 * "SessionId", as the notifications of ChatEventHandler do).
 */
class PushPayloadBuilder {
    companion object {
        val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushPayloadBuilder() }
        val instance: PushPayloadBuilder get() = instanceLazy.value

        @JvmStatic
        fun addVendorPushPayload(message: IMMessage) {
            // Any payload already set is copied first, so its keys survive and only the five
            // vendor keys are overwritten.
            val payload = HashMap<String, Any>(message.pushPayload ?: emptyMap())
            // A null sender gives an empty SessionId.
            val open = mapOf("SessionId" to (message.fromAccount ?: ""))
            // All five vendor keys point at this one shared map.
            for (vendor in listOf("hwField", "honorField", "oppoField", "vivoField", "miField")) {
                payload[vendor] = open
            }
            message.pushPayload = payload
        }
    }
}
