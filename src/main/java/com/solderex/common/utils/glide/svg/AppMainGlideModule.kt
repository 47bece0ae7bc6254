/*
 * Sets up Glide to load images through an OkHttp client with two interceptors and to decode SVG
 * streams into drawable pictures. Manifest module parsing is turned off, so only the components
 * registered here apply. Network image requests go through the client, which rewrites company icon
 * addresses to a logo image looked up by symbol. SVG data moves from an input stream to an SVG
 * object and then to a PictureDrawable.
 */
package com.solderex.common.utils.glide.svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import com.solderex.common.api.tinkoff.response.quotes.QuotesResponse
import app.di2.AppGlobals
import network2.ApiBaseUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import svg.SvgDecoder
import svg.SvgDrawableTranscoder
import java.io.IOException
import java.io.InputStream

@GlideModule
class AppMainGlideModule : AppGlideModule() {

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Interceptors run in the order they are added, so icon requests are rewritten before
        // ApiBaseUrl sees them.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(CompanyIconInterceptor())
            .addInterceptor(ApiBaseUrl)
            .build()
        // replace swaps out Glide's default URL loader, so every GlideUrl fetch uses this client.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )
        registry.register(
            SVG::class.java, PictureDrawable::class.java,
            SvgDrawableTranscoder()
        ).append(
            InputStream::class.java, SVG::class.java,
            SvgDecoder()
        )
    }

    // Redirects company icon requests to the brand logo CDN
    private class CompanyIconInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val url = chain.request().url.toString()
            return if (url.contains("app.example/app-data/company/icon")) {
                // Takes the last path segment as the symbol, so a URL ending in /AAPL gives AAPL.
                val symbol = url.split("/").last()
                // This quote call runs synchronously on the interceptor's thread before the image
                // request proceeds.
                val liveQuotesResponse: QuotesResponse? = AppGlobals.getComponent().tinkoffApi()
                    .getQuotes(symbol).execute().body()
                // Keeps only the part of logoName before the first dot, so name.png gives name,
                // and the size suffix is then appended to it.
                val logoName = liveQuotesResponse?.payload?.symbol?.logoName?.split(".")?.get(0)
                val tinkoff160pngUrl =
                    String.format("https://invest-brands.cdn-tinkoff.ru/%sx160.png", logoName)
                chain.proceed(Request.Builder().url(tinkoff160pngUrl).build())
            } else {
                chain.proceed(chain.request())
            }
        }
    }
}
