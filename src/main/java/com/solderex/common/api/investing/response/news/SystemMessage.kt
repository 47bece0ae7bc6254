/*
 * Holds the system block of NewsResponse: a link and a message_action string, both nullable.
 */
package com.solderex.common.api.investing.response.news

import com.google.gson.annotations.SerializedName

data class SystemMessage(
    val link: String?,
    @SerializedName("message_action")
    val messageAction: String?
)
