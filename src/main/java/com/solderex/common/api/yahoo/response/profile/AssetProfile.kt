/*
 * Holds a company profile: address, contact, sector, headcount, summary and officers, with every
 * field nullable. The risk scores, epoch dates and maxAge are private and cannot be read from
 * other code, but equals, hashCode and toString still use them.
 */
package com.solderex.common.api.yahoo.response.profile

data class AssetProfile(
    val address1: String?,
    val address2: String?,
    val address3: String?,
    private val auditRisk: Int?,
    private val boardRisk: Int?,
    val city: String?,
    val companyOfficers: List<CompanyOfficer>?,
    private val compensationAsOfEpochDate: Long?,
    private val compensationRisk: Int?,
    val country: String?,
    val fullTimeEmployees: Int?,
    private val governanceEpochDate: Long?,
    val industry: String?,
    val longBusinessSummary: String?,
    private val maxAge: Long?,
    private val overallRisk: Int?,
    val phone: String?,
    val sector: String?,
    private val shareHolderRightsRisk: Int?,
    val state: String?,
    val website: String?,
    val zip: String?
)
