/*
 * Holds the nullable list of Result entries in an events response.
 */
package com.solderex.common.api.yahoo.response.events

data class Chart(
    var result: List<Result>?
)
