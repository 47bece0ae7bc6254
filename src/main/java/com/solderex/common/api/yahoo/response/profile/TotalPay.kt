/*
 * Only fmt, the text form of the pay, can be read; raw and longFmt stay private.
 */
package com.solderex.common.api.yahoo.response.profile

data class TotalPay(
    val fmt: String?,
    private val longFmt: String?,
    private val raw: Double?
)
