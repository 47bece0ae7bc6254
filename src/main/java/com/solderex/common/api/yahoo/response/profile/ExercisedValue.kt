/*
 * Keeps one value as a raw Double plus two text forms, all private.
 */
package com.solderex.common.api.yahoo.response.profile

data class ExercisedValue(
    private val fmt: String?,
    private val longFmt: String?,
    private val raw: Double?
)
