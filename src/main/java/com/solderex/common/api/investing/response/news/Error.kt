/*
 * Holds the error block of NewsResponse: a debug string and a display message.
 */
package com.solderex.common.api.investing.response.news

import com.google.gson.annotations.SerializedName

data class Error(
    val debug: String?,
    @SerializedName("display_message")
    val displayMessage: String?
)
