/*
 * Wraps the filing list and maxAge, both private and nullable.
 */
package com.solderex.common.api.yahoo.response.profile

data class SecFilings(
    private val filings: List<Filing>?,
    private val maxAge: Int?
)
