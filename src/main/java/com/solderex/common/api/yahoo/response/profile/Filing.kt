/*
 * Describes one filing; all seven fields are private and nullable, and appear outside only through
 * equals and toString.
 */
package com.solderex.common.api.yahoo.response.profile

data class Filing(
    private val date: String?,
    private val edgarUrl: String?,
    private val epochDate: Long?,
    private val maxAge: Long?,
    private val title: String?,
    private val type: String?,
    private val url: String?
)
