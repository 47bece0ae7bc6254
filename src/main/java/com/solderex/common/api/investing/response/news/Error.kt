package com.solderex.common.api.investing.response.news

import pa.c_2

/**
 * Both fields are nullable, so an Error may carry no displayable message.
 */
data class Error(
    val debug: String?,
    @c_2("display_message")
    val displayMessage: String?
)
