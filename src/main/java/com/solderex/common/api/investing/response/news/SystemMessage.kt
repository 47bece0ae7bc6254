package com.solderex.common.api.investing.response.news

import pa.c_2

/**
 * Either field may be null independently of the other.
 */
data class SystemMessage(
    val link: String?,
    @c_2("message_action")
    val messageAction: String?
)
