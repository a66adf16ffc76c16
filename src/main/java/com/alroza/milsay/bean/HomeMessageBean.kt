/*
 * Data holder for one message; only its content and unread count can be reassigned.
 */
package com.alroza.milsay.bean

data class HomeMessageBean(val messageType: String,
                           val messageName: String?,
                           var messageContent: String,
                           val messageSessionId: String?,
                           var messageUnCount: Int? = 0)
