package network2

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The api.base.url setting: when this JVM system property is set (e.g. http://127.0.0.1:8080),
 * every request goes there instead, with the original host as the first path segment. Unset, the
 * code's own URLs stand.
 */
object ApiBaseUrl : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = System.getProperty("api.base.url")?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = base.newBuilder()
            .addPathSegment(request.url.host)
            .addEncodedPathSegments(request.url.encodedPath.removePrefix("/"))
            .encodedQuery(request.url.encodedQuery)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
