/*
 * Describes one officer with nullable fields; only age, name, title, totalPay and yearBorn can be
 * read from outside.
 */
package com.solderex.common.api.yahoo.response.profile

data class CompanyOfficer(
    val age: Int?,
    private val exercisedValue: ExercisedValue?,
    private val fiscalYear: Int?,
    private val maxAge: Int?,
    val name: String?,
    val title: String?,
    val totalPay: TotalPay?,
    private val unexercisedValue: UnexercisedValue?,
    val yearBorn: Int?
)
