/*
 * One entry: a readable asset profile plus private filings that other code cannot reach.
 */
package com.solderex.common.api.yahoo.response.profile

data class Result(
    val assetProfile: AssetProfile?,
    private val secFilings: SecFilings?
)
