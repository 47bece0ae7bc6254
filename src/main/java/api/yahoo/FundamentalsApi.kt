/*
 * Two Retrofit endpoints fetch the same trailing revenue, expense, income, EPS, EBIT and EBITDA
 * series for a symbol, plus either the quarterly or the annual versions of those series. Both
 * responses are parsed into FinancialsResponse. Only period2 is sent as an argument, and it
 * defaults to the current time in Unix seconds.
 */
package api.yahoo

import com.solderex.common.api.yahoo.response.financials.FinancialsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FundamentalsApi {

    /**
     * When called from Kotlin, the default period2 is evaluated on each call, so a clock reading
     * of 5_000_999 ms gives 5_000 s. The symbol is not escaped because encoded is true.
     */
    @GET("/ws/fundamentals-timeseries/v1/finance/timeseries/{symbol}?type=trailingTotalRevenue,trailingCostOfRevenue,trailingOperatingExpense,trailingSellingGeneralAndAdministration,trailingResearchAndDevelopment,trailingTotalExpenses,trailingTotalOperatingIncomeAsReported,trailingInterestIncome,trailingInterestExpense,trailingPretaxIncome,trailingTaxProvision,trailingNetIncome,trailingNetIncomeCommonStockholders,trailingBasicEPS,trailingDilutedEPS,trailingEBIT,trailingEBITDA,quarterlyTotalRevenue,quarterlyCostOfRevenue,quarterlyOperatingExpense,quarterlySellingGeneralAndAdministration,quarterlyResearchAndDevelopment,quarterlyTotalExpenses,quarterlyTotalOperatingIncomeAsReported,quarterlyInterestIncome,quarterlyInterestExpense,quarterlyPretaxIncome,quarterlyTaxProvision,quarterlyNetIncome,quarterlyNetIncomeCommonStockholders,quarterlyBasicEPS,quarterlyDilutedEPS,quarterlyEBIT,quarterlyEBITDA,")
    fun quarterlyFinancials(
        @Path(value = "symbol", encoded = true) symbol: String,
        @Query("period2") period2: Long = System.currentTimeMillis() / 1000
    ): Call<FinancialsResponse>

    /**
     * Differs from quarterlyFinancials only in requesting the annual series instead of the
     * quarterly ones. The trailing series and the default period2 are the same.
     */
    @GET("/ws/fundamentals-timeseries/v1/finance/timeseries/{symbol}?type=trailingTotalRevenue,trailingCostOfRevenue,trailingOperatingExpense,trailingSellingGeneralAndAdministration,trailingResearchAndDevelopment,trailingTotalExpenses,trailingTotalOperatingIncomeAsReported,trailingInterestIncome,trailingInterestExpense,trailingPretaxIncome,trailingTaxProvision,trailingNetIncome,trailingNetIncomeCommonStockholders,trailingBasicEPS,trailingDilutedEPS,trailingEBIT,trailingEBITDA,annualTotalRevenue,annualCostOfRevenue,annualOperatingExpense,annualSellingGeneralAndAdministration,annualResearchAndDevelopment,annualTotalExpenses,annualTotalOperatingIncomeAsReported,annualInterestIncome,annualInterestExpense,annualPretaxIncome,annualTaxProvision,annualNetIncome,annualNetIncomeCommonStockholders,annualBasicEPS,annualDilutedEPS,annualEBIT,annualEBITDA,")
    fun annualFinancials(
        @Path(value = "symbol", encoded = true) symbol: String,
        @Query("period2") period2: Long = System.currentTimeMillis() / 1000
    ): Call<FinancialsResponse>
}
