/*
 * Pairs a raw Long with its short text form; longFmt stays private.
 */
package com.solderex.common.api.yahoo.response.profile

data class FormattedLong(
    val fmt: String?,
    private val longFmt: String?,
    val raw: Long?
)
