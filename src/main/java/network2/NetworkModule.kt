/*
 * Dagger module that builds the network stack: one OkHttpClient per remote service, bound under a
 * @Named qualifier, and a Retrofit interface built on that client with a fixed base URL and Gson
 * conversion. Every provider is @Singleton, so each client and API object is created once per
 * component and then shared. The plain clients follow one pattern. The shared logging interceptor
 * is added only when AdsUtils.isAdsEnabled() returns true, and ApiBaseUrl is added last. The
 * yahooApi client puts the signing and crumb interceptors ahead of that pattern.
 */
package network2

import android.os.Build
import api.bloomberg.BloombergApi
import api.coinmarketcap.CoinMarketCapApi
import data.search.SearchApi
import api.investing.InvestingApi
import api.msn.MsnApi
import api.tinkoff.TinkoffApi
import app.calendar.CalendarApi
import api.yahoo.FinanceApi
import api.yahoo.FundamentalsApi
import api.yahoo.NewsApi
import app.ads.AdsUtils
import app.di2.AppGlobals
import app.preferences.AppPreferences
import app.remoteconfig.RemoteConfigManager
import app.yahoo.YahooCrumbInterceptor
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor

/**
 * Providers are instance methods, so Dagger creates this module through its no-argument
 * constructor.
 */
@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideSigningInterceptor(): SigningInterceptor {
        // Within this module, only the yahooApi client adds the resulting SigningInterceptor.
        val config = OkHttpOAuthConsumer(
            "YOUR_CONSUMER_KEY",
            "YOUR_CONSUMER_SECRET"
        )
        return SigningInterceptor(config)
    }

    @Provides
    @Singleton
    @Named("investing")
    fun provideInvestingClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                // OkHttp runs application interceptors in the order they are added, so when
                // enabled, logging runs before ApiBaseUrl. When isAdsEnabled() is false, the
                // builder is passed on unchanged.
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()

    /**
     * Retrofit builds an implementation of InvestingApi whose relative paths resolve against the
     * base URL. A fresh GsonConverterFactory is made for each API.
     */
    @Provides
    @Singleton
    fun provideInvestingApi(@Named("investing") client: OkHttpClient): InvestingApi =
        Retrofit.Builder()
            .baseUrl("https://aappapi.investing.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(InvestingApi::class.java)

    @Provides
    @Singleton
    @Named("msn")
    fun provideMsnClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                // Each provider calls a new Builder, so every named client gets its own connection
                // pool and dispatcher rather than sharing them.
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()

    /**
     * A host-only base URL with no trailing slash is accepted because its parsed path is already
     * "/". A base containing a path segment would have to end in "/".
     */
    @Provides
    @Singleton
    fun provideMsnApi(@Named("msn") client: OkHttpClient): MsnApi =
        Retrofit.Builder()
            .baseUrl("https://api.msn.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MsnApi::class.java)

    @Provides
    @Singleton
    @Named("bloomberg")
    fun provideBloombergClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()

    @Provides
    @Singleton
    fun provideBloombergApi(@Named("bloomberg") client: OkHttpClient): BloombergApi =
        Retrofit.Builder()
            .baseUrl("https://www.bloomberg.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BloombergApi::class.java)

    @Provides
    @Singleton
    @Named("tradingView")
    fun provideTradingViewClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()

    /**
     * Returns CalendarApi under a tradingView-qualified client, so callers inject CalendarApi
     * itself, with no qualifier.
     */
    @Provides
    @Singleton
    fun provideTradingViewApi(@Named("tradingView") client: OkHttpClient): CalendarApi {
        val https = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) "https" else "http"
        // The base URL is assembled from the scheme chosen above and ends with "/", so relative
        // endpoint paths append directly after the host.
        return Retrofit.Builder()
            .baseUrl("$https://chartevents-reuters.tradingview.com/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CalendarApi::class.java)
    }

    @Provides
    @Singleton
    @Named("coinMarketCap")
    fun provideCoinMarketCapClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()

    @Provides
    @Singleton
    fun provideCoinMarketCapApi(@Named("coinMarketCap") client: OkHttpClient): CoinMarketCapApi =
        Retrofit.Builder()
            .baseUrl("https://mobile-api.coinmarketcap.com/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoinMarketCapApi::class.java)

    @Provides
    @Singleton
    @Named("cryptoCompare")
    fun provideCryptoCompareClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()

    /**
     * The cryptoCompare client backs SearchApi, so injecting SearchApi yields an instance bound to
     * this host.
     */
    @Provides
    @Singleton
    fun provideCryptoCompareApi(@Named("cryptoCompare") client: OkHttpClient): SearchApi =
        Retrofit.Builder()
            .baseUrl("https://www.cryptocompare.com/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SearchApi::class.java)

    @Provides
    @Singleton
    @Named("tinkoff")
    fun provideTinkoffClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()

    @Provides
    @Singleton
    fun provideTinkoffApi(@Named("tinkoff") client: OkHttpClient): TinkoffApi =
        Retrofit.Builder()
            .baseUrl("https://www.tinkoff.ru")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TinkoffApi::class.java)

    /**
     * This unqualified client is the one passed to YahooCrumbInterceptor below, not the yahooApi
     * client that interceptor is added to. Asking for yahooApi there would form a dependency
     * cycle.
     */
    @Provides
    @Singleton
    fun provideHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()

    /**
     * Shared by every client in this module. At Level.NONE it logs nothing and only passes the
     * request along.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // Bodies and headers go to the log only in a debuggable build.
            setLevel(
                if (AppGlobals.isDebuggable) HttpLoggingInterceptor.Level.BODY
                else HttpLoggingInterceptor.Level.NONE
            )
        }

    /**
     * The return type is inferred as YahooCrumbInterceptor, which is the type provideApiClient
     * asks for.
     */
    @Provides
    @Singleton
    fun provideUserInterceptor(client: OkHttpClient, prefs: AppPreferences, remoteConfig: RemoteConfigManager) =
            YahooCrumbInterceptor(client, prefs, remoteConfig)

    @Provides
    @Singleton
    @Named("yahooApi")
    fun provideApiClient(
        signingInterceptor: SigningInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        userInterceptor : YahooCrumbInterceptor): OkHttpClient {
            // Requests pass through signing first, then the crumb interceptor, then optional
            // logging, then ApiBaseUrl. Logging therefore sees the request after both earlier
            // interceptors have handled it.
            return OkHttpClient.Builder()
            .addInterceptor(signingInterceptor)
            .addInterceptor(userInterceptor)
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()
    }


    /**
     * FinanceApi is the only API in this module built on the yahooApi client, so only its requests
     * are signed and pass through YahooCrumbInterceptor.
     */
    @Provides
    @Singleton
    fun provideYahooMobileQueryApi(@Named("yahooApi") client: OkHttpClient): FinanceApi =
        Retrofit.Builder()
            .baseUrl("https://mobile-query.finance.yahoo.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FinanceApi::class.java)

    @Provides
    @Singleton
    @Named("yahooQuery1")
    fun provideYahooQuery1Client(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()

    /**
     * FundamentalsApi uses a plain client, with no signing and no crumb handling.
     */
    @Provides
    @Singleton
    fun provideYahooQuery1Api(@Named("yahooQuery1") client: OkHttpClient): FundamentalsApi =
        Retrofit.Builder()
            .baseUrl("https://query1.finance.yahoo.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FundamentalsApi::class.java)

    @Provides
    @Singleton
    @Named("yahooFinanceMobile")
    fun provideYahooFinanceMobileClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .addInterceptor(ApiBaseUrl)
            .build()

    /**
     * NewsApi likewise uses a plain client.
     */
    @Provides
    @Singleton
    fun provideYahooFinanceMobileApi(@Named("yahooFinanceMobile") client: OkHttpClient): NewsApi =
        Retrofit.Builder()
            .baseUrl("https://finance.mobile.yahoo.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NewsApi::class.java)

    companion object

}
