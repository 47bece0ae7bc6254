/*
 * Price change held both as an absolute value and as a percent.
 */
package com.solderex.common.model

data class Change(
    val value: Double,
    val percent: Double
)
