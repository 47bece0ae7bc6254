/*
 * Names a news provider and its logo; id stays private.
 */
package com.solderex.common.api.msn.response

data class Provider(
    private val id: String?,
    val logo: Logo?,
    val name: String?
)
