/*
 * Holds a provider logo and exposes only its nullable url.
 */
package com.solderex.common.api.msn.response

data class Logo(
    private val source: String?,
    val url: String?
)
