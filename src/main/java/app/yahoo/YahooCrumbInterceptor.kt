/*
 * OkHttp interceptor that adds a crumb query parameter and cookie header to requests whose path
 * contains screener, visualization or quoteSummary. The pair comes from in-memory fields first,
 * then remote config when its Yahoo user flag is on, else preferences. On a 4xx it scrapes a fresh
 * crumb and cookies from the screener page, stores them, retries once and reports a failed retry
 * to Crashlytics.
 */
package app.yahoo

import app.di2.AppGlobals
import app.preferences.AppPreferences
import app.remoteconfig.RemoteConfigManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.apache.commons.text.StringEscapeUtils

class YahooCrumbInterceptor(private val client: OkHttpClient, private val prefs: AppPreferences, private val remoteConfig: RemoteConfigManager) : Interceptor {

    companion object {
        private val urlKeywords = arrayOf("screener", "visualization", "quoteSummary")
        private val headers = mapOf("accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9")
    }

    private var crumb: String? = null
    private var cookie: String? = null

    private fun buildCrumbRequest(chain: Interceptor.Chain, crumb: String?, cookie: String?): Request {
        val crumbUrl = chain.request().url.newBuilder().addQueryParameter("crumb", crumb).build()
        return chain.request().newBuilder().url(crumbUrl).addHeader("cookie", cookie ?: "").build()
    }

    private fun needsCrumb(url: HttpUrl): Boolean {
        return urlKeywords.any { url.encodedPath.contains(it) }
    }

    private fun joinCookies(headers: Headers): String {
        // Keeps only the name=value part of each set-cookie header, e.g. "A=1; Path=/" and "B=2;
        // Secure" become "A=1; B=2".
        return headers
                .values("set-cookie")
                .joinToString("; ") { it.split(";").first() }
    }

    private fun parseCrumb(body: String): String {
        val crumbIndex = body.indexOf("\"crumb\": \"") + "\"crumb\": \"".length
        val crumbBody = body.substring(crumbIndex)
        val endIndex = crumbBody.indexOf("\",")
        val crumbHex = crumbBody.substring(0, endIndex)
        return StringEscapeUtils.unescapeJava(crumbHex)
    }

    private fun fetchWithCrumb(chain: Interceptor.Chain): Response {
        // Fields win once a refresh has set them; until then a missing cookie from preferences
        // becomes an empty string.
        val (crumb, cookie) = synchronized(this) {
            (this.crumb ?: if (remoteConfig.isYahooUserEnabled) remoteConfig.yahooUserCrumb else prefs.yahooUserCrumb) to
                (this.cookie ?: if (remoteConfig.isYahooUserEnabled) remoteConfig.yahooUserCookie else (prefs.yahooUserCookie ?: ""))
        }

        var response = chain.proceed(buildCrumbRequest(chain, crumb, cookie))
        // Only 4xx triggers a refresh; other statuses are returned as they are.
        if (response.code in 400..499) {
            // OkHttp makes no second request while the first response is still open.
            response.close()
            // The whole refresh runs under the lock, so concurrent 4xx replies refresh one at a
            // time.
            val (retryCrumb, retryCookie) = synchronized(this) {
            // Fetch crumb and cookie
            val request = Request.Builder()
                .url("https://finance.yahoo.com/screener/new")
                .headers(headers.toHeaders())
                .build()

            // Synchronous call on the injected client, outside the current chain.
            val refreshResponse = client.newCall(request).execute()
            // Crumb and cookie change only if the page contains the crumb marker and a complete
            // crumb value. Otherwise the retry below reuses the values already in preferences.
            refreshResponse.body?.string()?.let { body ->
                if (body.contains("\"crumb\": \"", true) && body.substringAfter("\"crumb\": \"").contains("\",")) {
                    this.crumb = parseCrumb(body)
                    this.cookie = joinCookies(refreshResponse.headers)
                    prefs.yahooUserCrumb = this.crumb
                    prefs.yahooUserCookie = this.cookie
                }
            }
            prefs.yahooUserCrumb to prefs.yahooUserCookie
            }

            // Retry with new crumb
            response = chain.proceed(buildCrumbRequest(chain, retryCrumb, retryCookie))

            // Only reports the failure; the failed retry response is still returned, and the
            // cookie is logged only as empty or redacted.
            if (response.code !in 200..299) {
                val errorMessage = "YahooUserInterceptor. Invalid Crumb or Cookie: hasConnection = [${AppGlobals.get().connectivity().hasConnection()}], code = [${response.code}], crumb = [${prefs.yahooUserCrumb}], cookie = [${if (prefs.yahooUserCookie.isNullOrEmpty()) "" else "<redacted>"}]"
                FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException(errorMessage))
            }
        }
        return response
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Requests whose path has none of the keywords pass through unchanged.
        return if (needsCrumb(chain.request().url)) fetchWithCrumb(chain)
        else chain.proceed(chain.request())
    }
}
