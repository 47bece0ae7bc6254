// Local stand-in for the market-data hosts the app calls; serves its own data set; not the real services.
// This file is the stand-in's data set and the formulas every answer is computed from.
package stubs.server

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The stand-in's data set: coins, stocks, fiat currencies, futures, news, calendar events, IPOs,
 * splits and holidays, plus the formulas that price them at any time.
 *
 * Prices: every asset has a value in USD now ([Asset.usd]) and percent changes over 1h, 24h, 7d,
 * 30d, 1y and 5y. Its USD value [usdAt] an age A ago is the anchor `usd / (1 + change / 100)` at
 * each of those ages, joined by straight lines (linear in time), and flat before 5 years. The price
 * of A in B is `usdAt(A) / usdAt(B)` (USD is always 1), so conversions follow the rates. Fiat
 * currencies are given as units per USD ([setRate]); their USD value is the inverse.
 * Dated events (earnings, dividends, economic events, holidays) sit at fixed offsets from today
 * (UTC midnight of [now]); IPOs and splits keep their real dates.
 */
class StandInData(private val clock: () -> Long) {

    enum class Kind { COIN, STOCK, FIAT, FUTURE }

    /** changes: percent over 1h, 24h, 7d, 30d, 1y, 5y. volume: 24h, in USD for coins, in units otherwise. */
    class Asset(
        val symbol: String, val name: String, val kind: Kind, var usd: Double,
        val changes: DoubleArray, val volume: Double, val supply: Double
    )

    class Coin(
        val symbol: String, val slug: String, val cmcId: Long, val ccId: String, val totalSupply: Double,
        val maxSupply: Double?, val dateAdded: String, val website: String, val tags: List<String>,
        val description: String
    )

    class Fiat(val code: String, val name: String, val sign: String, val cmcId: Long)

    /** One fiscal year: revenue, gross profit, operating income, net income, EBITDA (USD). */
    class Year(val end: String, val revenue: Double, val gross: Double, val operating: Double, val net: Double, val ebitda: Double)

    class Company(
        val symbol: String, val longName: String, val isin: String, val exchange: String, val exchangeName: String,
        val sector: String, val industry: String, val employees: Int, val city: String, val state: String,
        val phone: String, val website: String, val summary: String, val ceo: String, val ceoAge: Int,
        val ceoPay: Double, val years: List<Year>, val cash: Double, val debt: Double, val operatingCashflow: Double,
        val freeCashflow: Double, val quarterlyDividend: Double, val epsSurprise: Double, val beta: Double,
        val recommendations: IntArray, val esg: DoubleArray, val controversy: Int
    )

    class News(
        val id: Int, val category: String, val title: String, val summary: String, val body: String,
        val publisher: String, val author: String, val slug: String, val hoursAgo: Int, val symbols: List<String>,
        val keywords: List<String>
    )

    class EconomicEvent(
        val id: String, val country: String, val currency: String, val title: String, val indicator: String,
        val period: String, val dayOffset: Int, val minuteOfDay: Int, val importance: Int, val actual: Double,
        val forecast: Double?, val previous: Double?, val unit: String, val source: String
    )

    class Split(val symbol: String, val date: String, val oldShares: Double, val newShares: Double)

    class Ipo(
        val symbol: String, val name: String, val exchange: String, val date: String, val filing: String,
        val priceFrom: Double, val priceTo: Double, val offer: Double?, val shares: Double, val dealType: String
    )

    class Holiday(val id: Int, val countryId: Int, val country: String, val cc: String, val exchange: String,
                  val currency: String, val month: Int, val day: Int, val name: String, val earlyClose: Boolean)

    val assets = LinkedHashMap<String, Asset>()
    val coins = LinkedHashMap<String, Coin>()
    val fiats = LinkedHashMap<String, Fiat>()
    val companies = LinkedHashMap<String, Company>()

    private fun asset(symbol: String, name: String, kind: Kind, usd: Double, changes: DoubleArray, volume: Double, supply: Double) {
        assets[symbol] = Asset(symbol, name, kind, usd, changes, volume, supply)
    }

    init {
        // Fiat currencies: units per USD, changes of their USD value.
        fun fiat(code: String, name: String, sign: String, cmcId: Long, perUsd: Double, vararg changes: Double) {
            fiats[code] = Fiat(code, name, sign, cmcId)
            asset(code, name, Kind.FIAT, 1 / perUsd, changes, 0.0, 0.0)
        }
        fiat("USD", "United States Dollar", "$", 2781, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
        fiat("EUR", "Euro", "€", 2790, 0.92, 0.01, 0.1, 0.4, -0.6, 1.2, -5.0)
        fiat("GBP", "Pound Sterling", "£", 2791, 0.79, -0.02, -0.2, 0.3, 0.8, 2.5, -2.0)
        fiat("JPY", "Japanese Yen", "¥", 2797, 150.0, 0.03, 0.3, -0.9, -2.1, -9.5, -28.0)
        fiat("RUB", "Russian Ruble", "₽", 2806, 90.0, -0.05, -0.5, 1.1, 2.0, -4.0, -30.0)
        fiat("CNY", "Chinese Yuan", "¥", 2787, 7.2, 0.0, 0.05, -0.1, -0.3, -2.2, -3.0)
        fiat("CHF", "Swiss Franc", "Fr", 2785, 0.88, 0.01, 0.15, 0.2, -1.0, 0.5, 10.0)
        fiat("CAD", "Canadian Dollar", "$", 2784, 1.36, -0.01, -0.1, -0.2, 0.4, -1.5, 0.0)
        fiat("AUD", "Australian Dollar", "$", 2782, 1.52, 0.02, 0.25, 0.6, 1.3, 0.9, -2.0)

        // Coins: USD price, changes, 24h volume in USD, circulating supply.
        fun coin(symbol: String, name: String, usd: Double, changes: DoubleArray, volume: Double, supply: Double, info: Coin) {
            asset(symbol, name, Kind.COIN, usd, changes, volume, supply)
            coins[symbol] = info
        }
        coin("BTC", "Bitcoin", 65000.0, doubleArrayOf(0.2, 1.5, 4.0, 10.0, 120.0, 800.0), 3.0e10, 1.97e7,
            Coin("BTC", "bitcoin", 1, "1182", 1.97e7, 2.1e7, "2013-04-28T00:00:00.000Z", "https://bitcoin.org/",
                listOf("mineable", "pow", "sha-256", "store-of-value"),
                "Bitcoin (BTC) is a peer-to-peer cryptocurrency that aims to function as a means of exchange independent of any central authority."))
        coin("ETH", "Ethereum", 3500.0, doubleArrayOf(-0.1, -0.8, 2.5, 6.0, 80.0, 1500.0), 1.5e10, 1.2e8,
            Coin("ETH", "ethereum", 1027, "7605", 1.2e8, null, "2015-08-07T00:00:00.000Z", "https://ethereum.org/",
                listOf("pos", "smart-contracts", "layer-1"),
                "Ethereum (ETH) is a decentralized open-source blockchain system that features its own cryptocurrency, Ether."))
        coin("SOL", "Solana", 150.0, doubleArrayOf(0.5, 3.2, 8.0, 15.0, 600.0, 15000.0), 2.5e9, 4.5e8,
            Coin("SOL", "solana", 5426, "934443", 5.8e8, null, "2020-04-10T00:00:00.000Z", "https://solana.com/",
                listOf("pos", "smart-contracts", "layer-1"),
                "Solana (SOL) is a blockchain platform designed to host decentralized, scalable applications."))
        coin("XRP", "XRP", 0.52, doubleArrayOf(-0.3, -2.1, -5.0, -8.0, 10.0, 80.0), 1.2e9, 5.5e10,
            Coin("XRP", "xrp", 52, "5031", 9.999e10, 1.0e11, "2013-08-04T00:00:00.000Z", "https://xrpl.org/",
                listOf("medium-of-exchange", "enterprise-solutions"),
                "XRP is the currency that runs on a digital payment platform called RippleNet."))
        coin("ADA", "Cardano", 0.45, doubleArrayOf(0.1, 0.9, -1.5, -12.0, 30.0, 800.0), 4.0e8, 3.55e10,
            Coin("ADA", "cardano", 2010, "321992", 4.5e10, 4.5e10, "2017-10-01T00:00:00.000Z", "https://cardano.org/",
                listOf("pos", "smart-contracts", "layer-1"),
                "Cardano (ADA) is a decentralized third-generation proof-of-stake blockchain platform."))
        coin("DOGE", "Dogecoin", 0.16, doubleArrayOf(0.8, 5.5, 12.0, 25.0, 150.0, 5000.0), 9.0e8, 1.44e11,
            Coin("DOGE", "dogecoin", 74, "4432", 1.44e11, null, "2013-12-15T00:00:00.000Z", "https://dogecoin.com/",
                listOf("mineable", "pow", "scrypt", "memes"),
                "Dogecoin (DOGE) is a cryptocurrency based on the popular Doge Internet meme."))

        // Stocks: USD price, changes, daily volume in shares, shares outstanding.
        fun stock(symbol: String, name: String, usd: Double, changes: DoubleArray, volume: Double, shares: Double, company: Company) {
            asset(symbol, name, Kind.STOCK, usd, changes, volume, shares)
            companies[symbol] = company
        }
        // recommendations: strongBuy, buy, hold, sell, strongSell. esg: environment, social, governance.
        stock("AAPL", "Apple Inc.", 190.0, doubleArrayOf(0.1, 0.8, 2.1, 5.0, 12.0, 250.0), 5.5e7, 1.53e10,
            Company("AAPL", "Apple Inc.", "US0378331005", "NMS", "NasdaqGS", "Technology", "Consumer Electronics", 161000,
                "Cupertino", "CA", "408 996 1010", "https://www.apple.com",
                "Apple Inc. designs, manufactures, and markets smartphones, personal computers, tablets, wearables, and accessories worldwide.",
                "Mr. Timothy D. Cook", 62, 1.6e7,
                listOf(Year("2023-09-30", 383.29e9, 169.15e9, 114.30e9, 96.99e9, 125.82e9),
                    Year("2022-09-30", 394.33e9, 170.78e9, 119.44e9, 99.80e9, 133.14e9),
                    Year("2021-09-30", 365.82e9, 152.84e9, 108.95e9, 94.68e9, 123.14e9),
                    Year("2020-09-30", 274.52e9, 104.96e9, 66.29e9, 57.41e9, 81.02e9)),
                61.6e9, 111.1e9, 110.5e9, 99.6e9, 0.25, 3.0, 1.25, intArrayOf(11, 21, 6, 0, 1), doubleArrayOf(0.6, 7.4, 9.2), 3))
        stock("MSFT", "Microsoft Corporation", 420.0, doubleArrayOf(-0.1, -0.5, 1.2, 3.5, 25.0, 220.0), 2.0e7, 7.43e9,
            Company("MSFT", "Microsoft Corporation", "US5949181045", "NMS", "NasdaqGS", "Technology", "Software - Infrastructure", 221000,
                "Redmond", "WA", "425 882 8080", "https://www.microsoft.com",
                "Microsoft Corporation develops and supports software, services, devices, and solutions worldwide.",
                "Mr. Satya Nadella", 56, 4.8e7,
                listOf(Year("2023-06-30", 211.92e9, 146.05e9, 88.52e9, 72.36e9, 105.14e9),
                    Year("2022-06-30", 198.27e9, 135.62e9, 83.38e9, 72.74e9, 100.24e9),
                    Year("2021-06-30", 168.09e9, 115.86e9, 69.92e9, 61.27e9, 85.13e9),
                    Year("2020-06-30", 143.02e9, 96.94e9, 52.96e9, 44.28e9, 68.42e9)),
                111.3e9, 79.4e9, 87.58e9, 59.48e9, 0.75, 4.0, 0.90, intArrayOf(14, 30, 4, 0, 0), doubleArrayOf(1.5, 7.8, 5.9), 3))
        stock("GOOGL", "Alphabet Inc.", 170.0, doubleArrayOf(0.2, 1.1, -0.8, 4.2, 35.0, 180.0), 2.5e7, 1.23e10,
            Company("GOOGL", "Alphabet Inc.", "US02079K3059", "NMS", "NasdaqGS", "Communication Services", "Internet Content & Information", 182502,
                "Mountain View", "CA", "650 253 0000", "https://abc.xyz",
                "Alphabet Inc. offers various products and platforms in the United States, Europe, the Middle East, Africa, the Asia-Pacific, Canada, and Latin America.",
                "Mr. Sundar Pichai", 51, 8.8e6,
                listOf(Year("2023-12-31", 307.39e9, 174.06e9, 84.29e9, 73.80e9, 100.03e9),
                    Year("2022-12-31", 282.84e9, 156.63e9, 74.84e9, 59.97e9, 90.35e9),
                    Year("2021-12-31", 257.64e9, 146.70e9, 78.71e9, 76.03e9, 91.16e9),
                    Year("2020-12-31", 182.53e9, 97.80e9, 41.22e9, 40.27e9, 55.24e9)),
                110.9e9, 28.5e9, 101.75e9, 69.50e9, 0.20, 6.0, 1.05, intArrayOf(12, 35, 10, 0, 0), doubleArrayOf(1.6, 11.9, 10.5), 4))
        stock("AMZN", "Amazon.com, Inc.", 185.0, doubleArrayOf(0.3, 2.4, 3.8, 6.1, 40.0, 100.0), 4.0e7, 1.04e10,
            Company("AMZN", "Amazon.com, Inc.", "US0231351067", "NMS", "NasdaqGS", "Consumer Cyclical", "Internet Retail", 1525000,
                "Seattle", "WA", "206 266 1000", "https://www.aboutamazon.com",
                "Amazon.com, Inc. engages in the retail sale of consumer products, advertising, and subscriptions service through online and physical stores.",
                "Mr. Andrew R. Jassy", 55, 1.4e6,
                listOf(Year("2023-12-31", 574.79e9, 270.05e9, 36.85e9, 30.43e9, 85.52e9),
                    Year("2022-12-31", 513.98e9, 225.15e9, 12.25e9, -2.72e9, 54.17e9),
                    Year("2021-12-31", 469.82e9, 197.48e9, 24.88e9, 33.36e9, 59.18e9),
                    Year("2020-12-31", 386.06e9, 152.76e9, 22.90e9, 21.33e9, 48.08e9)),
                86.8e9, 135.6e9, 84.95e9, 32.2e9, 0.0, 20.0, 1.15, intArrayOf(17, 45, 3, 0, 0), doubleArrayOf(4.9, 13.2, 11.5), 3))
        stock("TSLA", "Tesla, Inc.", 175.0, doubleArrayOf(-0.4, -3.5, -6.0, -10.0, -20.0, 700.0), 9.5e7, 3.19e9,
            Company("TSLA", "Tesla, Inc.", "US88160R1014", "NMS", "NasdaqGS", "Consumer Cyclical", "Auto Manufacturers", 140473,
                "Austin", "TX", "512 516 8177", "https://www.tesla.com",
                "Tesla, Inc. designs, develops, manufactures, leases, and sells electric vehicles, and energy generation and storage systems.",
                "Mr. Elon R. Musk", 52, 0.0,
                listOf(Year("2023-12-31", 96.77e9, 17.66e9, 8.89e9, 15.00e9, 14.80e9),
                    Year("2022-12-31", 81.46e9, 20.85e9, 13.66e9, 12.56e9, 17.66e9),
                    Year("2021-12-31", 53.82e9, 13.61e9, 6.52e9, 5.52e9, 9.63e9),
                    Year("2020-12-31", 31.54e9, 6.63e9, 1.99e9, 0.72e9, 4.22e9)),
                29.1e9, 9.57e9, 13.26e9, 4.36e9, 0.0, -8.0, 2.30, intArrayOf(7, 13, 19, 6, 3), doubleArrayOf(3.1, 13.5, 8.4), 3))
        stock("NVDA", "NVIDIA Corporation", 120.0, doubleArrayOf(0.6, 4.2, 9.5, 18.0, 150.0, 2000.0), 3.0e8, 2.45e10,
            Company("NVDA", "NVIDIA Corporation", "US67066G1040", "NMS", "NasdaqGS", "Technology", "Semiconductors", 29600,
                "Santa Clara", "CA", "408 486 2000", "https://www.nvidia.com",
                "NVIDIA Corporation provides graphics and compute and networking solutions in the United States, Taiwan, China, Hong Kong, and internationally.",
                "Mr. Jen-Hsun Huang", 61, 2.1e7,
                listOf(Year("2024-01-28", 60.92e9, 44.30e9, 32.97e9, 29.76e9, 35.58e9),
                    Year("2023-01-29", 26.97e9, 15.36e9, 4.22e9, 4.37e9, 5.99e9),
                    Year("2022-01-30", 26.91e9, 17.48e9, 10.04e9, 9.75e9, 11.35e9),
                    Year("2021-01-31", 16.68e9, 10.40e9, 4.53e9, 4.33e9, 5.69e9)),
                25.98e9, 11.06e9, 28.09e9, 27.02e9, 0.01, 10.0, 1.70, intArrayOf(21, 38, 5, 0, 0), doubleArrayOf(1.2, 7.1, 5.0), 2))

        // Futures served by the Bloomberg stand-in: USD price, changes, daily volume in contracts.
        asset("CL1:COM", "Generic 1st 'CL' Future", Kind.FUTURE, 78.0, doubleArrayOf(0.1, 0.8, -1.5, 2.0, -5.0, 40.0), 3.2e5, 0.0)
        asset("GC1:COM", "Generic 1st 'GC' Future", Kind.FUTURE, 2350.0, doubleArrayOf(0.05, 0.3, 1.2, 4.0, 20.0, 55.0), 1.8e5, 0.0)
        asset("SI1:COM", "Generic 1st 'SI' Future", Kind.FUTURE, 29.5, doubleArrayOf(-0.1, -0.4, 2.2, 6.0, 25.0, 60.0), 6.0e4, 0.0)
    }

    val news = listOf(
        News(1, "crypto", "Bitcoin climbs as spot ETF inflows continue",
            "Bitcoin rose for a third day as exchange-traded funds added to their holdings.",
            "Bitcoin rose for a third day on Tuesday as exchange-traded funds that hold the coin reported fresh inflows. Traders said demand from funds outpaced new supply from miners.",
            "Reuters", "Anna Lee", "bitcoin-climbs-etf-inflows", 2, listOf("BTC-USD"), listOf("bitcoin", "crypto", "cryptocurrency", "etf")),
        News(2, "crypto", "Ethereum developers set date for next network upgrade",
            "The upgrade lowers fees for layer-2 networks that settle on Ethereum.",
            "Ethereum core developers agreed on a date for the next network upgrade, which lowers the cost of posting data from layer-2 networks. Ether traded little changed after the call.",
            "CoinDesk", "Mark Hill", "ethereum-upgrade-date", 5, listOf("ETH-USD"), listOf("ethereum", "crypto", "cryptocurrency", "upgrade")),
        News(3, "stocks", "Apple shares edge higher ahead of quarterly results",
            "Investors look to iPhone sales and services growth in Apple's next report.",
            "Apple shares edged higher as investors waited for quarterly results. Analysts expect services revenue to keep growing while iPhone sales stay flat.",
            "Yahoo Finance", "Rachel Kim", "apple-shares-ahead-of-results", 3, listOf("AAPL"), listOf("apple", "stocks", "technology", "earnings", "s&p")),
        News(4, "technology", "Nvidia extends rally as demand for AI chips stays strong",
            "Chip makers led the Nasdaq higher on renewed demand for data-center hardware.",
            "Nvidia shares extended their rally as cloud providers raised spending plans for data-center chips. Semiconductor stocks led the Nasdaq higher.",
            "Bloomberg", "Tom Reed", "nvidia-extends-rally-ai-chips", 1, listOf("NVDA", "MSFT"), listOf("nvidia", "semiconductors", "technology", "chips", "stocks")),
        News(5, "currencies", "Dollar steadies as traders weigh rate outlook",
            "The euro and the yen held in narrow ranges against the US dollar.",
            "The US dollar steadied against major currencies as traders weighed the outlook for interest rates. The euro and the yen traded in narrow ranges.",
            "Investing.com", "Paul Grant", "dollar-steadies-rate-outlook", 4, listOf("EURUSD=X", "JPY=X"), listOf("dollar", "euro", "yen", "forex", "currencies")),
        News(6, "commodities", "Gold holds near record as oil slips on supply outlook",
            "Gold prices stayed firm while crude oil fell on expectations of higher output.",
            "Gold held near its record high as investors sought safety, while crude oil prices slipped on expectations of higher supply from producers.",
            "Reuters", "Sara Cole", "gold-holds-oil-slips", 6, listOf("GC=F", "CL=F"), listOf("gold", "oil", "commodities", "futures", "price")),
        News(7, "economy", "Treasury yields ease after softer inflation data",
            "Bond prices rose as inflation cooled more than economists had forecast.",
            "US Treasury yields eased after consumer inflation cooled more than economists had forecast, lifting bets on lower interest rates later in the year.",
            "Bloomberg", "Lena Ford", "treasury-yields-ease-inflation", 8, listOf("^TNX"), listOf("treasury", "yields", "bonds", "inflation", "economy")),
        News(8, "world", "Tesla cuts prices in China as competition grows",
            "The carmaker lowered prices on two models to defend its market share.",
            "Tesla lowered prices for two models in China as competition from local carmakers intensified, the company said on its website.",
            "BBC", "James Wood", "tesla-cuts-prices-china", 10, listOf("TSLA"), listOf("tesla", "china", "cars", "world", "business", "stocks"))
    )

    val events = listOf(
        EconomicEvent("US-CPI", "US", "USD", "United States - Inflation Rate YoY", "Inflation Rate YoY", "Mar", 1, 750, 1, 3.0, 3.1, 3.2, "%", "U.S. Bureau of Labor Statistics"),
        EconomicEvent("US-FED", "US", "USD", "United States - Fed Interest Rate Decision", "Interest Rate", "", 2, 1080, 1, 5.5, 5.5, 5.5, "%", "Federal Reserve"),
        EconomicEvent("US-IJC", "US", "USD", "United States - Initial Jobless Claims", "Initial Jobless Claims", "Mar/09", -2, 750, -1, 209.0, 215.0, 210.0, "K", "U.S. Department of Labor"),
        EconomicEvent("EU-ECB", "EU", "EUR", "Euro Area - ECB Interest Rate Decision", "Interest Rate", "", 3, 735, 1, 4.5, 4.5, 4.5, "%", "European Central Bank"),
        EconomicEvent("GB-GDP", "GB", "GBP", "United Kingdom - GDP Growth Rate QoQ", "GDP Growth Rate", "Q4", -1, 360, 0, 0.2, 0.1, -0.1, "%", "Office for National Statistics"),
        EconomicEvent("JP-BOJ", "JP", "JPY", "Japan - BoJ Interest Rate Decision", "Interest Rate", "", 0, 180, 1, 0.1, 0.1, -0.1, "%", "Bank of Japan"),
        EconomicEvent("CN-PMI", "CN", "CNY", "China - NBS Manufacturing PMI", "Manufacturing PMI", "Mar", 4, 90, 0, 50.4, 50.2, 49.8, "", "National Bureau of Statistics of China"),
        EconomicEvent("CA-UR", "CA", "CAD", "Canada - Unemployment Rate", "Unemployment Rate", "Mar", 5, 750, 0, 6.0, 5.9, 5.8, "%", "Statistics Canada"),
        EconomicEvent("AU-RBA", "AU", "AUD", "Australia - RBA Interest Rate Decision", "Interest Rate", "", 6, 210, 1, 4.35, 4.35, 4.35, "%", "Reserve Bank of Australia")
    )

    val splits = listOf(
        Split("AAPL", "2020-08-31", 1.0, 4.0), Split("TSLA", "2020-08-31", 1.0, 5.0),
        Split("AMZN", "2022-06-06", 1.0, 20.0), Split("GOOGL", "2022-07-18", 1.0, 20.0),
        Split("TSLA", "2022-08-25", 1.0, 3.0), Split("NVDA", "2024-06-10", 1.0, 10.0)
    )

    val ipos = listOf(
        Ipo("CAVA", "CAVA Group, Inc.", "NYSE", "2023-06-15", "2023-05-19", 17.0, 19.0, 22.0, 1.44e7, "PRICED"),
        Ipo("ARM", "Arm Holdings plc", "NASDAQ", "2023-09-14", "2023-08-21", 47.0, 51.0, 51.0, 9.55e7, "PRICED"),
        Ipo("RDDT", "Reddit, Inc.", "NYSE", "2024-03-21", "2024-02-22", 31.0, 34.0, 34.0, 2.2e7, "PRICED")
    )

    /** Market holidays, month and day, dated in the current year. */
    val holidays = listOf(
        Holiday(1, 5, "United States", "US", "NYSE", "USD", 1, 1, "New Year's Day", false),
        Holiday(2, 5, "United States", "US", "NYSE", "USD", 7, 4, "Independence Day", false),
        Holiday(3, 5, "United States", "US", "NYSE", "USD", 12, 24, "Christmas Eve", true),
        Holiday(4, 5, "United States", "US", "NYSE", "USD", 12, 25, "Christmas Day", false),
        Holiday(5, 4, "United Kingdom", "GB", "London Stock Exchange", "GBP", 12, 26, "Boxing Day", false),
        Holiday(6, 17, "Germany", "DE", "Frankfurt Stock Exchange", "EUR", 10, 3, "Day of German Unity", false),
        Holiday(7, 35, "Japan", "JP", "Tokyo Stock Exchange", "JPY", 1, 2, "Bank Holiday", false)
    )

    // ---- time ----

    fun now(): Long = clock()

    /** UTC midnight of [now]. */
    fun today(): Long = now() - Math.floorMod(now(), DAY)

    // ---- prices ----

    fun setPrice(symbol: String, usd: Double) {
        requireNotNull(assets[symbol]) { "No asset $symbol in the data set" }.usd = usd
    }

    /** Sets a fiat currency's rate as units per USD. */
    fun setRate(code: String, perUsd: Double) = setPrice(code, 1 / perUsd)

    /** The USD value of one unit of [a] at time [t]: the anchors joined by straight lines. */
    fun usdAt(a: Asset, t: Long): Double {
        val age = (now() - t).coerceAtLeast(0)
        var prevAge = 0L
        var prevValue = a.usd
        for (i in ANCHOR_AGES.indices) {
            val value = a.usd / (1 + a.changes[i] / 100)
            if (age <= ANCHOR_AGES[i]) {
                return prevValue + (value - prevValue) * (age - prevAge) / (ANCHOR_AGES[i] - prevAge)
            }
            prevAge = ANCHOR_AGES[i]
            prevValue = value
        }
        return prevValue
    }

    /** The price of one unit of [base] in [quote] at [t]. */
    fun priceAt(base: Asset, quote: Asset, t: Long = now()): Double = usdAt(base, t) / usdAt(quote, t)

    /** The percent change of [base] in [quote] over the last [ageMillis]. */
    fun change(base: Asset, quote: Asset, ageMillis: Long): Double =
        (priceAt(base, quote) / priceAt(base, quote, now() - ageMillis) - 1) * 100

    /** The price at now, at each anchor younger than [ageMillis] and at [ageMillis] ago: where the extremes lie. */
    fun turningPoints(base: Asset, quote: Asset, ageMillis: Long): List<Pair<Long, Double>> =
        (listOf(0L) + ANCHOR_AGES.filter { it < ageMillis } + ageMillis).map { now() - it }
            .map { it to priceAt(base, quote, it) }

    /** Highest and lowest price of [base] in [quote] over the last [ageMillis]. */
    fun highLow(base: Asset, quote: Asset, ageMillis: Long): Pair<Double, Double> {
        val prices = turningPoints(base, quote, ageMillis).map { it.second }
        return prices.max() to prices.min()
    }

    /** The average of the daily closes over the last [days] days (today's price counts as the first). */
    fun movingAverage(a: Asset, days: Int): Double = (0 until days).sumOf { usdAt(a, now() - it * DAY) } / days

    /** One candle over [start, end): open at start, close at min(end, now), high/low of the two, volume pro rata. */
    fun candle(base: Asset, quote: Asset, start: Long, end: Long): DoubleArray {
        val open = priceAt(base, quote, start)
        val close = priceAt(base, quote, minOf(end, now()))
        val units = if (base.kind == Kind.COIN) base.volume / base.usd else base.volume
        val volume = Math.round(units * (end - start) / DAY.toDouble()).toDouble()
        return doubleArrayOf(open, maxOf(open, close), minOf(open, close), close, volume)
    }

    /** [count] times spaced [step] apart, the last one at [now] rounded down to [step]. */
    fun grid(step: Long, count: Int): List<Long> {
        val last = now() - Math.floorMod(now(), step)
        return (count - 1 downTo 0).map { last - it * step }
    }

    /** An asset looked up by code, case ignored. */
    fun find(code: String): Asset? = assets[code.uppercase(Locale.US)]

    /** Symbols the Yahoo hosts answer: stocks, "BASE-QUOTE" pairs of coins and fiats, and "BASEQUOTE=X" / "QUOTE=X" forex pairs. */
    fun resolvePair(symbol: String): Pair<Asset, Asset>? {
        val s = symbol.uppercase(Locale.US)
        assets[s]?.takeIf { it.kind == Kind.STOCK }?.let { return it to assets.getValue("USD") }
        if (s.endsWith("=X")) {
            val body = s.removeSuffix("=X")
            val (b, q) = when (body.length) { 3 -> "USD" to body; 6 -> body.take(3) to body.drop(3); else -> return null }
            val base = assets[b]?.takeIf { it.kind == Kind.FIAT } ?: return null
            val quote = assets[q]?.takeIf { it.kind == Kind.FIAT } ?: return null
            return base to quote
        }
        val parts = s.split("-")
        if (parts.size != 2) return null
        val base = assets[parts[0]]?.takeIf { it.kind == Kind.COIN || it.kind == Kind.FIAT } ?: return null
        val quote = assets[parts[1]]?.takeIf { it.kind == Kind.COIN || it.kind == Kind.FIAT } ?: return null
        return base to quote
    }

    // ---- companies: fundamentals, earnings, dividends ----

    fun latest(c: Company) = c.years.first()

    fun eps(c: Company, y: Year) = y.net / assets.getValue(c.symbol).supply

    /** Share of each quarter of a fiscal year, oldest first. */
    val quarterWeights = doubleArrayOf(0.24, 0.25, 0.25, 0.26)

    /**
     * The fundamentals of one period: revenue, cost of revenue, operating expense, SG&A, R&D,
     * total expenses, operating income, interest income, interest expense, pretax income, tax,
     * net income, basic EPS, diluted EPS, EBIT, EBITDA. [share] is the part of the year (1 for a
     * whole year, a quarter weight for a quarter).
     */
    fun fundamentals(c: Company, y: Year, share: Double): Map<String, Double> {
        val opex = y.gross - y.operating
        val sga = opex * SGA_SHARE
        val interestIncome = c.cash * INTEREST_ON_CASH
        val interestExpense = c.debt * INTEREST_ON_DEBT
        val pretax = y.net / (1 - TAX_RATE)
        val eps = eps(c, y)
        val m = linkedMapOf(
            "TotalRevenue" to y.revenue, "CostOfRevenue" to y.revenue - y.gross, "OperatingExpense" to opex,
            "SellingGeneralAndAdministration" to sga, "ResearchAndDevelopment" to opex - sga,
            "TotalExpenses" to y.revenue - y.gross + opex, "TotalOperatingIncomeAsReported" to y.operating,
            "InterestIncome" to interestIncome, "InterestExpense" to interestExpense, "PretaxIncome" to pretax,
            "TaxProvision" to pretax - y.net, "NetIncome" to y.net, "NetIncomeCommonStockholders" to y.net,
            "BasicEPS" to eps, "DilutedEPS" to eps / DILUTION, "EBIT" to pretax + interestExpense - interestIncome,
            "EBITDA" to y.ebitda
        )
        return m.mapValues { it.value * share }
    }

    /** Quarter ends of the latest fiscal year, oldest first. */
    fun quarterEnds(c: Company): List<String> {
        val end = parseDay(latest(c).end)
        return listOf(9, 6, 3, 0).map { formatDay(addMonths(end, -it)) }
    }

    /**
     * Earnings reports: the next one [Company] index + 2 days after today, the earlier ones 91 days
     * apart. Each: date (millis, 21:00 UTC), actual EPS (null for the upcoming one), estimate.
     * A past report's actual EPS is the matching quarter of the fiscal years, newest first.
     */
    fun earnings(c: Company, past: Int = 8): List<Triple<Long, Double?, Double>> {
        val index = companies.keys.indexOf(c.symbol)
        val next = today() + (index + 2) * DAY + 21 * HOUR
        val quarterly = c.years.flatMap { y -> (3 downTo 0).map { eps(c, y) * quarterWeights[it] } }
        val upcoming = Triple<Long, Double?, Double>(next, null, round2(quarterly[0] * 1.05))
        return listOf(upcoming) + (1..past).map { k ->
            val actual = round2(quarterly[(k - 1).coerceAtMost(quarterly.size - 1)])
            Triple<Long, Double?, Double>(next - k * 91 * DAY, actual, round2(actual / (1 + c.epsSurprise / 100)))
        }
    }

    /** Dividend dates (millis) and amounts: every 91 days, the latest [Company] index * 7 + 10 days before today. */
    fun dividends(c: Company, from: Long, until: Long): List<Pair<Long, Double>> {
        if (c.quarterlyDividend == 0.0) return emptyList()
        val index = companies.keys.indexOf(c.symbol)
        val latest = today() - (index * 7 + 10) * DAY
        return (0 until 40).map { latest - it * 91 * DAY }.filter { it in from..until }.sorted()
            .map { it to c.quarterlyDividend }
    }

    fun annualDividend(c: Company) = c.quarterlyDividend * 4

    /** Total ESG risk: the sum of the three parts. */
    fun esgTotal(c: Company) = c.esg.sum()

    /** Percentile of the total ESG risk among the data set's companies (lowest risk first). */
    fun esgPercentile(c: Company): Int {
        val sorted = companies.values.map { esgTotal(it) }.sorted()
        return ((sorted.indexOf(esgTotal(c)) + 1) * 100) / sorted.size
    }

    companion object {
        const val MINUTE = 60_000L
        const val HOUR = 3_600_000L
        const val DAY = 86_400_000L
        val ANCHOR_AGES = longArrayOf(HOUR, DAY, 7 * DAY, 30 * DAY, 365 * DAY, 1826 * DAY)
        const val SGA_SHARE = 0.45
        const val TAX_RATE = 0.16
        const val INTEREST_ON_CASH = 0.03
        const val INTEREST_ON_DEBT = 0.035
        const val DILUTION = 1.005

        fun round2(v: Double) = Math.round(v * 100) / 100.0

        private fun utc(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

        /** "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in UTC. */
        fun iso(millis: Long): String = utc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(millis)

        fun isoSeconds(millis: Long): String = utc("yyyy-MM-dd'T'HH:mm:ss'Z'").format(millis)

        fun formatDay(millis: Long): String = utc("yyyy-MM-dd").format(millis)

        fun formatDate(millis: Long, pattern: String): String = utc(pattern).format(millis)

        fun parseDay(day: String): Long = utc("yyyy-MM-dd").parse(day).time

        /** Parses "yyyy-MM-dd" or a longer ISO date; null when it is neither. */
        fun parseDate(text: String): Long? = runCatching {
            if (text.length > 10) utc("yyyy-MM-dd'T'HH:mm:ss").parse(text.take(19)).time else parseDay(text)
        }.getOrNull()

        fun addMonths(millis: Long, months: Int): Long =
            java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                timeInMillis = millis
                // Month ends stay month ends (Sep 30 - 3 months = Jun 30).
                val lastDay = get(java.util.Calendar.DAY_OF_MONTH) == getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
                add(java.util.Calendar.MONTH, months)
                if (lastDay) set(java.util.Calendar.DAY_OF_MONTH, getActualMaximum(java.util.Calendar.DAY_OF_MONTH))
            }.timeInMillis
    }
}
