/*
 * Same shape as ExercisedValue: a raw Double and two text forms, all private.
 */
package com.solderex.common.api.yahoo.response.profile

data class UnexercisedValue(
    private val fmt: String?,
    private val longFmt: String?,
    private val raw: Double?
)
