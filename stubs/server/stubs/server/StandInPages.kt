// Local stand-in for the market-data hosts the app calls; serves its own data set; not the real services.
// This file renders the stand-in's HTML pages (crumb page, quote pages, articles) and RSS feeds.
package stubs.server

import stubs.server.StandInData.Companion.DAY
import stubs.server.StandInData.Companion.HOUR
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale
import java.util.TimeZone

/**
 * HTML and RSS made from the data set. [module] gives a quoteSummary module of a symbol (the same
 * numbers the API answers with), so the quote pages show what the API says.
 */
internal class StandInPages(private val data: StandInData, private val module: (String, String) -> Map<String, Any?>?) {

    fun crumbPage(escapedCrumb: String): String =
        "<!DOCTYPE html><html><head><title>Stock Screener</title></head><body><div id=\"app\">Screener</div>" +
            "<script>root.App.main = {\"context\":{\"dispatcher\":{\"stores\":{\"CrumbStore\":{\"crumb\": \"$escapedCrumb\",\"ttl\":3600}}}}};</script></body></html>"

    fun notFoundPage(symbol: String) = page("$symbol not found", "<p>No results for ${esc(symbol)}.</p>")

    /** The quote page of a stock: key-statistics, financials, analysis, sustainability or a short summary; null when unknown. */
    fun quotePage(symbol: String, path: String): String? {
        val c = data.companies[symbol.uppercase(Locale.US)] ?: return null
        val name = data.assets.getValue(c.symbol).name
        val body = when (path) {
            "key-statistics" -> statistics(c)
            "financials" -> financials(c)
            "analysis" -> analysis(c)
            "sustainability" -> sustainability(c)
            else -> {
                val price = module(c.symbol, "price")
                "<section><h1>${esc(name)} (${c.symbol})</h1><p>${fmt(price, "regularMarketPrice")} ${fmt(price, "regularMarketChange")} (${fmt(price, "regularMarketChangePercent")})</p></section>"
            }
        }
        return page("${esc(name)} (${c.symbol})", "<nav class=\"nav yf-main\"><a href=\"/quote/${c.symbol}\">Summary</a></nav>$body")
    }

    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html lang=\"en-US\"><head><meta charset=\"utf-8\"><title>$title</title></head><body>$body</body></html>"

    private fun fmt(m: Map<String, Any?>?, key: String): String = ((m?.get(key) as? Map<*, *>)?.get("fmt") as? String) ?: "N/A"

    /** A table of label / value rows under a heading, in the markup the statistics page uses. */
    private fun rows(title: String, rows: List<Pair<String, String>>) =
        "<section class=\"card small tw-p-0 svelte-1v51y3z\"><header class=\"header svelte-1e5hi02\"><h3 class=\"title font-condensed svelte-1e5hi02\">$title</h3></header>" +
            "<table class=\"table yf-vaowmx\"><tbody>" +
            rows.joinToString("") { (label, value) -> "<tr class=\"row yf-vaowmx\"><td class=\"label yf-vaowmx\">${esc(label)}</td><td class=\"value yf-vaowmx\">${esc(value)}</td></tr>" } +
            "</tbody></table></section>"

    private fun statistics(c: StandInData.Company): String {
        val s = module(c.symbol, "defaultKeyStatistics")
        val f = module(c.symbol, "financialData")
        val d = module(c.symbol, "summaryDetail")
        val p = module(c.symbol, "price")
        val y = data.latest(c)
        val q = y.revenue * data.quarterWeights[3]
        val qPrior = c.years[1].revenue * data.quarterWeights[3]
        val split = data.splits.lastOrNull { it.symbol == c.symbol }
        val dividends = data.dividends(c, 0, data.now())
        // Unlike the live statistics page, which gives the date of the latest quarterly report,
        // the Most Recent Quarter row here repeats the fiscal-year end date. The Footnotes section
        // holds one fixed row instead of the page's own footnotes.
        return "<div data-testid=\"stats-highlight\" class=\"container yf-14j5zka\"><h2 class=\"header yf-14j5zka\">Valuation Measures</h2>" +
            rows("Current", listOf(
                "Market Cap (intraday)" to fmt(p, "marketCap"), "Enterprise Value" to fmt(s, "enterpriseValue"),
                "Trailing P/E" to fmt(d, "trailingPE"), "Forward P/E" to fmt(d, "forwardPE"), "PEG Ratio (5 yr expected)" to fmt(s, "pegRatio"),
                "Price/Sales" to fmt(d, "priceToSalesTrailing12Months"), "Price/Book" to fmt(s, "priceToBook"),
                "Enterprise Value/Revenue" to fmt(s, "enterpriseToRevenue"), "Enterprise Value/EBITDA" to fmt(s, "enterpriseToEbitda")
            )) +
            "<h2 class=\"header yf-14j5zka\">Financial Highlights</h2>" +
            rows("Fiscal Year", listOf("Fiscal Year Ends" to fmtDate(StandInData.parseDay(y.end)), "Most Recent Quarter" to fmtDate(StandInData.parseDay(y.end)))) +
            rows("Profitability", listOf("Profit Margin" to fmt(f, "profitMargins"), "Operating Margin" to fmt(f, "operatingMargins"))) +
            rows("Management Effectiveness", listOf("Return on Assets" to fmt(f, "returnOnAssets"), "Return on Equity" to fmt(f, "returnOnEquity"))) +
            rows("Income Statement", listOf(
                "Revenue" to fmt(f, "totalRevenue"), "Revenue Per Share" to fmt(f, "revenuePerShare"),
                "Quarterly Revenue Growth" to fmtPct((q / qPrior - 1) * 100), "Gross Profit" to fmt(f, "grossProfits"), "EBITDA" to fmt(f, "ebitda"),
                "Net Income Avi to Common" to fmt(s, "netIncomeToCommon"), "Diluted EPS" to fmtNum(data.eps(c, y) / StandInData.DILUTION),
                "Quarterly Earnings Growth" to fmt(s, "earningsQuarterlyGrowth")
            )) +
            rows("Balance Sheet", listOf(
                "Total Cash" to fmt(f, "totalCash"), "Total Cash Per Share" to fmt(f, "totalCashPerShare"), "Total Debt" to fmt(f, "totalDebt"),
                "Total Debt/Equity" to fmt(f, "debtToEquity"), "Current Ratio" to fmt(f, "currentRatio"), "Book Value Per Share" to fmt(s, "bookValue")
            )) +
            rows("Cash Flow Statement", listOf("Operating Cash Flow" to fmt(f, "operatingCashflow"), "Levered Free Cash Flow" to fmt(f, "freeCashflow"))) +
            "<h2 class=\"header yf-14j5zka\">Trading Information</h2>" +
            rows("Stock Price History", listOf(
                "Beta (3Y Monthly)" to fmt(s, "beta"), "52-Week Change" to fmt(s, "52WeekChange"), "S&P500 52-Week Change" to fmt(s, "SandP52WeekChange"),
                "52 Week High" to fmt(d, "fiftyTwoWeekHigh"), "52 Week Low" to fmt(d, "fiftyTwoWeekLow"),
                "50-Day Moving Average" to fmt(d, "fiftyDayAverage"), "200-Day Moving Average" to fmt(d, "twoHundredDayAverage")
            )) +
            rows("Share Statistics", listOf(
                "Avg Vol (3 month)" to fmt(d, "averageVolume"), "Avg Vol (10 day)" to fmt(d, "averageVolume10days"),
                "Shares Outstanding" to fmt(s, "sharesOutstanding"), "Float" to fmt(s, "floatShares"),
                "% Held by Insiders" to fmt(s, "heldPercentInsiders"), "% Held by Institutions" to fmt(s, "heldPercentInstitutions"),
                "Shares Short" to fmt(s, "sharesShort"), "Short Ratio" to fmt(s, "shortRatio"), "Short % of Float" to fmt(s, "shortPercentOfFloat"),
                "Short % of Shares Outstanding" to fmt(s, "sharesPercentSharesOut"), "Shares Short (prior month)" to fmt(s, "sharesShortPriorMonth")
            )) +
            rows("Dividends & Splits", listOf(
                "Forward Annual Dividend Rate" to fmt(d, "dividendRate"), "Forward Annual Dividend Yield" to fmt(d, "dividendYield"),
                "Trailing Annual Dividend Rate" to fmt(d, "trailingAnnualDividendRate"), "Trailing Annual Dividend Yield" to fmt(d, "trailingAnnualDividendYield"),
                "5 Year Average Dividend Yield" to fmt(d, "fiveYearAvgDividendYield"), "Payout Ratio" to fmt(d, "payoutRatio"),
                "Dividend Date" to (dividends.lastOrNull()?.let { fmtDate(it.first + 14 * DAY) } ?: "N/A"),
                "Ex-Dividend Date" to (dividends.lastOrNull()?.let { fmtDate(it.first) } ?: "N/A"),
                "Last Split Factor (new per old)" to (split?.let { "${it.newShares.toInt()}:${it.oldShares.toInt()}" } ?: "N/A"),
                "Last Split Date" to (split?.let { fmtDate(StandInData.parseDay(it.date)) } ?: "N/A")
            )) +
            rows("Footnotes", listOf("Data" to "Computed by the stand-in from its own data set")) + "</div>"
    }

    private fun financials(c: StandInData.Company): String {
        val labels = listOf(
            "Total Revenue" to "TotalRevenue", "Cost of Revenue" to "CostOfRevenue", "Gross Profit" to null, "Operating Expense" to "OperatingExpense",
            "Research Development" to "ResearchAndDevelopment", "Selling General and Administrative" to "SellingGeneralAndAdministration",
            "Operating Income or Loss" to "TotalOperatingIncomeAsReported", "Interest Expense" to "InterestExpense", "Income Before Tax" to "PretaxIncome",
            "Income Tax Expense" to "TaxProvision", "Net Income" to "NetIncome", "Net Income available to common shareholders" to "NetIncomeCommonStockholders",
            "Basic" to "BasicEPS", "Diluted" to "DilutedEPS", "EBIT" to "EBIT", "EBITDA" to "EBITDA"
        )
        val columns = listOf("TTM" to data.fundamentals(c, data.latest(c), 1.0)) + c.years.map { fmtDate(StandInData.parseDay(it.end)) to data.fundamentals(c, it, 1.0) }
        fun cell(text: String) = "<div class=\"Ta(c) Py(6px) Bxz(bb) BdB Bdc(\$seperatorColor) Miw(120px) Miw(100px)--pnclg D(tbc)\" data-test=\"fin-col\"><span>$text</span></div>"
        val header = "<div class=\"D(tbhg)\"><div class=\"D(tbr) C(\$primaryColor)\"><div class=\"D(ib) Fw(b) Ta(start) Px(0)--mv2 Bxz(bb) W(247px)--mv2 W(200px) Ta(start) Py(6px)\"><span>Breakdown</span></div>" +
            columns.joinToString("") { cell(it.first) } + "</div></div>"
        val body = labels.joinToString("") { (label, key) ->
            "<div class=\"D(tbr) fi-row Bgc(\$hoverBgColor):h\" data-test=\"fin-row\"><div class=\"D(tbc) Ta(start) Pend(15px)--mv2 Pend(10px) Bxz(bb) Py(8px) Bdends(s) Bdbs(s) Bdstarts(s) Bdstartw(1px) Bdbw(1px) Bdendw(1px) Bdc(\$seperatorColor) Pos(st) Start(0) Bgc(\$lv2BgColor) fi-row:h_Bgc(\$hoverBgColor) Pstart(15px)--mv2 Pstart(10px)\">" +
                "<span class=\"Va(m)\">$label</span></div>" + columns.joinToString("") { (_, m) ->
                val v = if (key == null) m.getValue("TotalRevenue") - m.getValue("CostOfRevenue") else m.getValue(key)
                cell(if (key?.endsWith("EPS") == true) fmtNum(v) else String.format(Locale.US, "%,.0f", v / 1000))
            } + "</div>"
        }
        return "<div id=\"Col1-3-Financials-Proxy\"><section class=\"smartphone_Px(20px) Mb(30px)\"><div class=\"Mt(18px) Mb(15px)\"><h3><span>Income Statement</span></h3>" +
            "<span class=\"Fz(xs) C(\$tertiaryColor)\">All numbers in thousands</span></div>" +
            "<div class=\"W(100%) Whs(nw) Ovx(a) BdT Bdtc(\$seperatorColor)\"><div class=\"D(tbl) Miw(100%)\">$header<div class=\"D(tbrg)\">$body</div></div></div></section></div>"
    }

    private fun analysis(c: StandInData.Company): String {
        @Suppress("UNCHECKED_CAST")
        val trend = (module(c.symbol, "earningsTrend")?.get("trend") as List<Map<String, Any?>>)
        @Suppress("UNCHECKED_CAST")
        val history = (module(c.symbol, "earningsHistory")?.get("history") as List<Map<String, Any?>>)
        val heads = listOf("Current Qtr.", "Next Qtr.", "Current Year", "Next Year")
        @Suppress("UNCHECKED_CAST")
        fun sub(t: Map<String, Any?>, group: String) = t[group] as Map<String, Any?>
        fun table(title: String, columns: List<String>, rows: List<Pair<String, List<String>>>) =
            "<table class=\"W(100%) M(0) BdB Bdc(\$c-fuji-grey-c) Mb(25px)\"><thead><tr class=\"Ta(start)\"><th class=\"Fw(b) Ta(start) W(50%)\"><span>$title</span></th>" +
                columns.joinToString("") { "<th class=\"Fw(400) W(20%) Fz(xs) C(\$tertiaryColor) Ta(end)\"><span>$it</span></th>" } + "</tr></thead><tbody>" +
                rows.joinToString("") { (label, values) ->
                    "<tr class=\"BdT Bdc(\$seperatorColor)\"><td class=\"Ta(start) Py(10px)\"><span>$label</span></td>" +
                        values.joinToString("") { "<td class=\"Ta(end) Py(10px)\">$it</td>" } + "</tr>"
                } + "</tbody></table>"
        fun row(label: String, group: String, key: String) = label to trend.map { fmt(sub(it, group), key) }
        // Unlike the live analysis page, where analysts' estimates fill the Next 5 Years growth
        // row, this row is a fixed 10.00% for every symbol, and the Industry, Sector and S&P 500
        // columns always read N/A.
        return "<div id=\"Col1-3-AnalystLeafPage-Proxy\"><section class=\"smartphone_Px(20px) smartphone_Mt(10px)\">" +
            table("Earnings Estimate", heads, listOf(row("No. of Analysts", "earningsEstimate", "numberOfAnalysts"), row("Avg. Estimate", "earningsEstimate", "avg"),
                row("Low Estimate", "earningsEstimate", "low"), row("High Estimate", "earningsEstimate", "high"), row("Year Ago EPS", "earningsEstimate", "yearAgoEps"))) +
            table("Revenue Estimate", heads, listOf(row("No. of Analysts", "revenueEstimate", "numberOfAnalysts"), row("Avg. Estimate", "revenueEstimate", "avg"),
                row("Low Estimate", "revenueEstimate", "low"), row("High Estimate", "revenueEstimate", "high"), row("Year Ago Sales", "revenueEstimate", "yearAgoRevenue"),
                row("Sales Growth (year/est)", "revenueEstimate", "growth"))) +
            table("Earnings History", history.map { fmt(it, "quarter") }, listOf(
                "EPS Est." to history.map { fmt(it, "epsEstimate") }, "EPS Actual" to history.map { fmt(it, "epsActual") },
                "Difference" to history.map { fmt(it, "epsDifference") }, "Surprise %" to history.map { fmt(it, "surprisePercent") })) +
            table("EPS Trend", heads, listOf(row("Current Estimate", "epsTrend", "current"), row("7 Days Ago", "epsTrend", "7daysAgo"),
                row("30 Days Ago", "epsTrend", "30daysAgo"), row("60 Days Ago", "epsTrend", "60daysAgo"), row("90 Days Ago", "epsTrend", "90daysAgo"))) +
            table("EPS Revisions", heads, listOf(row("Up Last 7 Days", "epsRevisions", "upLast7days"), row("Up Last 30 Days", "epsRevisions", "upLast30days"),
                row("Down Last 30 Days", "epsRevisions", "downLast30days"), row("Down Last 90 Days", "epsRevisions", "downLast90days"))) +
            table("Growth Estimates", listOf(c.symbol, "Industry", "Sector", "S&P 500"), listOf(
                "Current Qtr." to listOf(fmt(trend[0], "growth"), "N/A", "N/A", "N/A"), "Next Qtr." to listOf(fmt(trend[1], "growth"), "N/A", "N/A", "N/A"),
                "Current Year" to listOf(fmt(trend[2], "growth"), "N/A", "N/A", "N/A"), "Next Year" to listOf(fmt(trend[3], "growth"), "N/A", "N/A", "N/A"),
                "Next 5 Years (per annum)" to listOf(fmtPct(10.0), "N/A", "N/A", "N/A"), "Past 5 Years (per annum)" to listOf(fmtPct((Math.pow(data.latest(c).net / c.years.last().net, 1 / 3.0) - 1) * 100), "N/A", "N/A", "N/A"))) +
            "</section></div>"
    }

    private fun sustainability(c: StandInData.Company): String {
        val percentile = data.esgPercentile(c)
        val suffix = when { percentile % 100 in 11..13 -> "th"; percentile % 10 == 1 -> "st"; percentile % 10 == 2 -> "nd"; percentile % 10 == 3 -> "rd"; else -> "th" }
        val level = when { data.esgTotal(c) < 20 -> "Outperformer"; data.esgTotal(c) < 30 -> "Average Performer"; else -> "Underperformer" }
        fun score(label: String, value: Double) = "<div class=\"D(ib) Va(t) smartphone_W(100%) W(25%) Pend(20px)\"><div class=\"C(\$tertiaryColor) Fz(s)\"><span>$label</span></div>" +
            "<div class=\"D(ib) Fz(23px) smartphone_Fz(22px) Fw(600)\">${fmtNum(value)}</div></div>"
        val peers = data.companies.values.joinToString("") { p ->
            "<tr class=\"BdT Bdc(\$seperatorColor) H(36px)\"><td class=\"Ta(start) Pend(10px)\"><span>${p.symbol}</span></td>" +
                "<td class=\"Ta(end)\">${fmtNum(data.esgTotal(p))}</td><td class=\"Ta(end)\">${fmtNum(p.esg[0])}</td><td class=\"Ta(end)\">${fmtNum(p.esg[1])}</td>" +
                "<td class=\"Ta(end)\">${fmtNum(p.esg[2])}</td><td class=\"Ta(end)\">${p.controversy}</td></tr>"
        }
        return "<div id=\"Col1-3-Sustainability-Proxy\"><section class=\"smartphone_Px(20px) smartphone_Mt(20px) Mt(20px)\">" +
            "<h3 class=\"Fz(s) Fw(500) C(\$primaryColor)\"><span>Environment, Social and Governance (ESG) Ratings</span></h3>" +
            "<div class=\"Pos(r) Mt(20px)\">" + score("Total ESG score", data.esgTotal(c)) +
            "<div class=\"D(ib) Fz(s) C(\$tertiaryColor)\"><span>$percentile$suffix percentile</span></div>" +
            "<div class=\"D(ib) Fz(s)\"><span>$level</span></div>" +
            score("Environment", c.esg[0]) + score("Social", c.esg[1]) + score("Governance", c.esg[2]) + "</div>" +
            "<div class=\"Mt(20px)\"><h3 class=\"Fz(s) Fw(500)\"><span>Controversy level</span></h3><div class=\"D(ib) Fz(36px) Fw(500)\">${c.controversy}</div>" +
            "<div class=\"D(ib) Fz(s)\"><span>${CONTROVERSY[c.controversy]}</span></div>" +
            "<ul class=\"D(f) Jc(sb) Mt(10px) Fz(xs)\">" + CONTROVERSY.withIndex().joinToString("") { (i, name) ->
                "<li class=\"Ta(c) ${if (i == c.controversy) "Fw(b) C(\$primaryColor)" else "C(\$tertiaryColor)"}\"><span>$i</span> <span>$name</span></li>"
            } + "</ul></div>" +
            "<div class=\"Mt(20px)\"><h3 class=\"Fz(s) Fw(500)\"><span>ESG PERFORMANCE</span></h3><table class=\"W(100%) Fz(s)\"><thead><tr><th class=\"Ta(start)\"></th>" +
            "<th class=\"Ta(end)\">${c.symbol}</th><th class=\"Ta(end)\">Category Average</th></tr></thead><tbody>" +
            listOf("Environment", "Social", "Governance").withIndex().joinToString("") { (i, part) ->
                "<tr class=\"BdT Bdc(\$seperatorColor) H(36px)\"><td class=\"Ta(start)\"><span>$part</span></td><td class=\"Ta(end)\">${fmtNum(c.esg[i])}</td>" +
                    "<td class=\"Ta(end)\">${fmtNum(data.companies.values.sumOf { it.esg[i] } / data.companies.size)}</td></tr>"
            } + "</tbody></table></div>" +
            "<div class=\"Mt(20px)\"><h3 class=\"Fz(s) Fw(500)\"><span>ESG Performance vs Peer Companies</span></h3>" +
            "<table class=\"W(100%) Fz(s)\"><thead><tr class=\"C(\$tertiaryColor)\"><th class=\"Ta(start)\">Peers</th><th class=\"Ta(end)\">Total ESG score</th>" +
            "<th class=\"Ta(end)\">Environment</th><th class=\"Ta(end)\">Social</th><th class=\"Ta(end)\">Governance</th><th class=\"Ta(end)\">Controversy level</th></tr></thead>" +
            "<tbody>$peers</tbody></table></div>" +
            "<div class=\"Mt(20px) Fz(xs) C(\$tertiaryColor)\"><span>ESG data: the stand-in's data set.</span> <span>Last updated on ${StandInData.formatDate(data.today(), "MMMM yyyy")}</span></div>" +
            "<p class=\"Fz(xs) C(\$tertiaryColor) Mt(10px)\">Scores are risk scores: a lower score means a lower unmanaged ESG risk. Each score is the sum of its environment, social and governance parts, and the percentile ranks it among the companies of the data set.</p>" +
            "</section></div>"
    }

    // ---- articles ----

    /** The MSN article page of a news item ([msnUrl]); null for another path. */
    fun msnArticle(path: String): String? {
        val n = data.news.firstOrNull { path.trimEnd('/') == msnUrl(it).substringAfter("www.msn.com") } ?: return null
        return page(esc(n.title), "<article><h1>${esc(n.title)}</h1><div class=\"author\">${esc(n.author)} · ${esc(n.publisher)}</div><p>${esc(n.body)}</p></article>")
    }

    // ---- RSS ----

    /**
     * The feed at host + path: the data set's news of the feed's category (by the Investing feed
     * number or the BBC section), or those matching the "q" (words) or "s" (symbols) parameter;
     * otherwise every item. Each host gets the item markup its parser reads.
     */
    fun rss(host: String, path: String, query: Map<String, String>): String? {
        if (host == "finance.yahoo.com" && !path.startsWith("/news/rss") && !path.startsWith("/rss")) return null
        val investingFeed = Regex("^/rss/news_(\\d+)\\.rss$").find(path)?.groupValues?.get(1)?.toInt()
        val categories: Set<String>? = when {
            host.endsWith("investing.com") -> INVESTING_FEEDS[investingFeed]
            host == "feeds.bbci.co.uk" -> BBC_SECTIONS.entries.firstOrNull { path.contains("/${it.key}/") }?.value
            else -> null
        }
        val words = query["q"]?.lowercase(Locale.US)?.split(' ', '+')?.filter { it.length >= 3 }
        val symbols = query["s"]?.uppercase(Locale.US)?.split(',')
        val items = data.news.filter { n ->
            (categories == null || n.category in categories) &&
                (words == null || words.any { w -> n.keywords.any { it.contains(w) } || n.title.lowercase(Locale.US).contains(w) }) &&
                (symbols == null || n.symbols.any { it in symbols })
        }.sortedBy { it.hoursAgo }
        val now = data.now()
        val rfc = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Investing dates carry no zone and the app reads them in the device's zone: written in the JVM's zone.
        val local = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val xml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns:feedburner=\"http://rssnamespace.org/feedburner/ext/1.0\">")
        xml.append("<channel><title>${esc(host)} (stand-in)</title><link>https://$host/</link><description>News from the stand-in's data set</description>")
        for (n in items) {
            val time = now - n.hoursAgo * HOUR
            val link = "https://$host/news/${n.slug}"
            val image = imageUrl(host, n)
            xml.append("<item><title>${esc(n.title)}</title><link>$link</link><guid>$link</guid>")
            xml.append("<pubDate>${if (host.endsWith("investing.com")) local.format(time) else rfc.format(time)}</pubDate>")
            when {
                host == "news.google.com" -> xml.append("<description>${esc("<a href=\"$link\">${n.title}</a>&nbsp;&nbsp;<font color=\"#6f6f6f\">${n.publisher}</font>")}</description><media:content url=\"$image\" medium=\"image\"/>")
                host == "feeds.reuters.com" -> xml.append("<description>${esc("${n.summary}<div class=\"feedflare\"><a href=\"$link\">Share</a></div>")}</description><feedburner:origLink>$link</feedburner:origLink>")
                host == "feeds.feedburner.com" -> xml.append("<description>${esc(n.summary)}</description><feedburner:origLink>$link</feedburner:origLink>")
                host.endsWith("forbes.com") -> xml.append("<description>${esc(n.summary)}</description><media:content url=\"$image\" medium=\"image\" type=\"image/png\"/>")
                host == "feeds.bbci.co.uk" -> xml.append("<description>${esc(n.summary)}</description><thumbnail url=\"$image\"/>")
                host.endsWith("investing.com") || host.endsWith("golos-ameriki.ru") || host.endsWith("rbc.ru") ->
                    xml.append("<description>${esc(n.summary)}</description><enclosure url=\"$image\" type=\"image/png\" length=\"${StandInPages.PNG.size}\"/><author>${esc(n.publisher)}</author>")
                else -> xml.append("<description>${esc(n.summary)}</description>")
            }
            xml.append("</item>")
        }
        return xml.append("</channel></rss>").toString()
    }

    companion object {
        /** Feeds whose path picks a category: Investing's numbered feeds and the BBC's sections. */
        private val INVESTING_FEEDS = mapOf(301 to setOf("crypto"), 11 to setOf("commodities"), 1 to setOf("currencies"),
            95 to setOf("economy"), 25 to setOf("stocks", "technology"))
        private val BBC_SECTIONS = mapOf("business" to setOf("stocks", "economy", "world", "currencies", "commodities"),
            "technology" to setOf("technology", "crypto"))

        private val CONTROVERSY = listOf("None", "Low", "Moderate", "Significant", "High", "Severe")

        private val FEED_HOSTS = listOf("www.investing.com", "investing.com", "feeds.bbci.co.uk", "news.google.com", "feeds.feedburner.com",
            "forbes.com", "feeds.reuters.com", "washingtonpost.com", "golos-ameriki.ru", "static.feed.rbc.ru", "investfunds.ua")

        fun isFeedHost(host: String) = FEED_HOSTS.any { host == it || host.endsWith(".$it") }

        fun imageUrl(host: String, n: StandInData.News) = "https://$host/images/${n.slug}.png"

        fun msnUrl(n: StandInData.News) = "https://www.msn.com/en-us/money/markets/${n.slug}/ar-AA1${n.id}"

        /** A 16×16 grey square (PNG), served for every image the data set names. */
        val PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAG0lEQVR4XmOYRyJgQBcgBEY1EANGNRADaK8BAP2L2hB4LTXjAAAAAElFTkSuQmCC"
        )

        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

        fun fmtNum(v: Double): String = String.format(Locale.US, "%,.2f", v)

        fun fmtPct(v: Double): String = String.format(Locale.US, "%.2f%%", v)

        /** 2.91T, 383.29B, 55.00M, 12.30k. */
        fun fmtLarge(v: Double): String {
            val a = Math.abs(v)
            return when {
                a >= 1e12 -> String.format(Locale.US, "%.2fT", v / 1e12)
                a >= 1e9 -> String.format(Locale.US, "%.2fB", v / 1e9)
                a >= 1e6 -> String.format(Locale.US, "%.2fM", v / 1e6)
                a >= 1e3 -> String.format(Locale.US, "%.2fk", v / 1e3)
                else -> String.format(Locale.US, "%.2f", v)
            }
        }

        private fun fmtDate(millis: Long) = StandInData.formatDate(millis, "MMM d, yyyy")
    }
}
