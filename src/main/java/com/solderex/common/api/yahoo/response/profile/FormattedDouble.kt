/*
 * Pairs a raw Double with its text form; either may be null.
 */
package com.solderex.common.api.yahoo.response.profile

data class FormattedDouble(
    val fmt: String?,
    val raw: Double?
)
