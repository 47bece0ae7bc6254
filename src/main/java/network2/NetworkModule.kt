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
import app.preferences.AppPreferences
import app.remoteconfig.RemoteConfigManager
import app.yahoo.YahooCrumbInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor

class NetworkModule {

    fun provideSigningInterceptor(): SigningInterceptor {
        val config = OkHttpOAuthConsumer(
            "YOUR_CONSUMER_KEY",
            "YOUR_CONSUMER_SECRET"
        )
        return SigningInterceptor(config)
    }

    fun provideInvestingClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()

    fun provideInvestingApi(client: OkHttpClient): InvestingApi =
        Retrofit.Builder()
            .baseUrl("https://aappapi.investing.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(InvestingApi::class.java)

    fun provideMsnClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()

    fun provideMsnApi(client: OkHttpClient): MsnApi =
        Retrofit.Builder()
            .baseUrl("https://api.msn.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MsnApi::class.java)

    fun provideBloombergClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()

    fun provideBloombergApi(client: OkHttpClient): BloombergApi =
        Retrofit.Builder()
            .baseUrl("https://www.bloomberg.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BloombergApi::class.java)

    fun provideTradingViewClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()

    fun provideTradingViewApi(client: OkHttpClient): CalendarApi {
        val https = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) "https" else "http"
        return Retrofit.Builder()
            .baseUrl("$https://chartevents-reuters.tradingview.com/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CalendarApi::class.java)
    }

    fun provideCoinMarketCapClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()

    fun provideCoinMarketCapApi(client: OkHttpClient): CoinMarketCapApi =
        Retrofit.Builder()
            .baseUrl("https://mobile-api.coinmarketcap.com/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoinMarketCapApi::class.java)

    fun provideCryptoCompareClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()

    fun provideCryptoCompareApi(client: OkHttpClient): SearchApi =
        Retrofit.Builder()
            .baseUrl("https://www.cryptocompare.com/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SearchApi::class.java)

    fun provideTinkoffClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()

    fun provideTinkoffApi(client: OkHttpClient): TinkoffApi =
        Retrofit.Builder()
            .baseUrl("https://www.tinkoff.ru")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TinkoffApi::class.java)

    fun provideHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()

    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { setLevel(HttpLoggingInterceptor.Level.BODY) }

    fun provideUserInterceptor(client: OkHttpClient, prefs: AppPreferences, remoteConfig: RemoteConfigManager) =
            YahooCrumbInterceptor(client, prefs, remoteConfig)

    fun provideApiClient(
        signingInterceptor: SigningInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        userInterceptor : YahooCrumbInterceptor): OkHttpClient {
            return OkHttpClient.Builder()
            .addInterceptor(signingInterceptor)
            .addInterceptor(userInterceptor)
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()
    }


    fun provideYahooMobileQueryApi(client: OkHttpClient): FinanceApi =
        Retrofit.Builder()
            .baseUrl("https://mobile-query.finance.yahoo.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FinanceApi::class.java)

    fun provideYahooQuery1Client(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()

    fun provideYahooQuery1Api(client: OkHttpClient): FundamentalsApi =
        Retrofit.Builder()
            .baseUrl("https://query1.finance.yahoo.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FundamentalsApi::class.java)

    fun provideYahooFinanceMobileClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .run {
                if (AdsUtils.isAdsEnabled()) addInterceptor(loggingInterceptor)
                else this
            }
            .build()

    fun provideYahooFinanceMobileApi(client: OkHttpClient): NewsApi =
        Retrofit.Builder()
            .baseUrl("https://finance.mobile.yahoo.com")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NewsApi::class.java)

    companion object

}
