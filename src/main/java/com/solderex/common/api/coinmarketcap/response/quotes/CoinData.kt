package com.solderex.common.api.coinmarketcap.response.quotes

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solderex.common.api.coinmarketcap.response.performance.Periods
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * One coin as the quotes, listing, conversion and performance endpoints return it. quotes is keyed
 * by convert symbol. periods comes from the performance endpoint and is set on the quotes answer
 * by the repository. It is kept on a Quote, hence Parcelable.
 */
@Parcelize
data class CoinData(
    val id: Long?,
    val name: String?,
    val symbol: String?,
    @SerializedName("cmc_rank") val cmcRank: Int?,
    @SerializedName("circulating_supply") val circulatingSupply: Double?,
    @SerializedName("total_supply") val totalSupply: Double?,
    @SerializedName("max_supply") val maxSupply: Double?,
    val tags: @RawValue List<Any?>?,
    @SerializedName("quote") val quotes: Map<String, Quote>?,
    var periods: Periods? = null
) : Parcelable {

    /** The coin's market-cap rank (the same value as [cmcRank]). */
    val rank: Int? get() = cmcRank

    /** The coin priced in one convert currency. */
    @Parcelize
    data class Quote(
        val price: Double?,
        @SerializedName("volume_24h") val volume24h: Double?,
        @SerializedName("market_cap") val marketCap: Double?,
        @SerializedName("percent_change_1h") val percentChange1h: Double?,
        @SerializedName("percent_change_24h") val percentChange24h: Double?,
        @SerializedName("percent_change_7d") val percentChange7d: Double?,
        @SerializedName("percent_change_30d") val percentChange30d: Double?,
        @SerializedName("percent_change_60d") val percentChange60d: Double?,
        @SerializedName("percent_change_90d") val percentChange90d: Double?,
        @SerializedName("percent_change_365d") val percentChange365d: Double? = null,
        @SerializedName("last_updated") val lastUpdated: String?
    ) : Parcelable {

        /** The 24-hour volume, as the market-pair rows name it. */
        val volume: Double? get() = volume24h
    }
}
