/*
 * Holds one news item, orders items newest first by publishedOn, and moves them through an Android
 * Parcel. author and faviconUrl are computed on each read from the mutable fields, so later
 * changes to source, url or favicon show up at once. writeToParcel and createFromParcel must keep
 * the same field order. provider travels as its enum name.
 */
package com.solderex.common.model

import android.os.Parcel
import android.os.Parcelable
import app.news.NewsSource

class News(
    var id: String? = null,
    var provider: NewsSource = NewsSource.WEB,
    var title: String? = null,
    var source: String? = null,
    var body: String? = null,
    var url: String? = null,
    var imageUrl: String? = null,
    var imageUrlBig: String? = null,
    var publishedOn: Long = 0,
    var readFullUrl: String? = null,
    var description: String? = null,
    var favicon: String? = null
) : Comparable<News>, Parcelable {

    /**
     * Each removeSuffix runs in turn on the previous result, so "x.ru.com" becomes "x.ru" and then
     * "x"; a null source gives null.
     */
    val author: String?
        get() = source?.removeSuffix(".com")
            ?.removeSuffix(".ru")
            ?.removeSuffix(".Ru")

    val faviconUrl: String
        get() {
            // An explicit favicon always wins over the derived lookup.
            if (favicon != null) return favicon!!
            // Fall back to a known domain derived from the source name
            val url = (this.url
                ?: readFullUrl
                ?: when {
                    source?.contains("Reuters", true) == true -> "reuters.com"
                    source?.contains("Bloomberg", true) == true -> "bloomberg.com"
                    source?.contains("Investing.com", true) == true ||
                            source?.contains("Investing", true) == true -> "investing.com"
                    source?.contains("Interfax", true) == true ||
                            source?.contains("IFX", true) == true ||
                            source?.contains("Интерфакс", true) == true -> "ifx.ru"
                    source?.contains("РБК", true) == true -> "rbc.ru"
                    source?.contains("Gazeta", true) == true -> "gazeta.ru"
                    source?.contains("Forbes", true) == true -> "forbes.com"
                    source?.contains("Business Insider", true) == true -> "businessinsider.com"
                    source?.contains("Yahoo", true) == true -> "yahoo.com"
                    source?.contains("CNBC", true) == true -> "cnbc.com"
                    else -> null
                })
                ?.takeIf { it != "-" }
            // The chosen address or domain is appended to the favicon prefix as its domain query
            // value.
            return "$FAVICON_URL$url"
        }

    // Newest first
    override fun compareTo(other: News): Int {
        return when {
            // Returns a positive value when other is newer, so an ascending sort places larger
            // publishedOn first; with this=100 and other=200 the result is 1.
            other.publishedOn > publishedOn -> 1
            other.publishedOn < publishedOn -> -1
            else -> 0
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The enum is stored by name and restored with valueOf, which throws
        // IllegalArgumentException for a name the enum does not define.
        out.writeString(provider.name)
        out.writeString(title)
        out.writeString(source)
        out.writeString(body)
        out.writeString(url)
        out.writeString(imageUrl)
        out.writeString(imageUrlBig)
        out.writeLong(publishedOn)
        out.writeString(readFullUrl)
        out.writeString(description)
        out.writeString(favicon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<News> {
        /**
         * Prefix for the favicon lookup; the domain is concatenated directly after it.
         */
        private const val FAVICON_URL = "https://www.google.com/s2/favicons?domain="
        override fun createFromParcel(parcel: Parcel): News {
            val id = parcel.readString()
            val provider = NewsSource.valueOf(parcel.readString()!!)
            val title = parcel.readString()
            val source = parcel.readString()
            val body = parcel.readString()
            val url = parcel.readString()
            val imageUrl = parcel.readString()
            val imageUrlBig = parcel.readString()
            val publishedOn = parcel.readLong()
            // This is read in the slot where readFullUrl was written and is passed back as
            // readFullUrl.
            val isReadFullUrl = parcel.readString()
            val description = parcel.readString()
            val favicon = parcel.readString()
            return News(
                id,
                provider,
                title,
                source,
                body,
                url,
                imageUrl,
                imageUrlBig,
                publishedOn,
                isReadFullUrl,
                description,
                favicon
            )
        }

        override fun newArray(size: Int): Array<News?> {
            return arrayOfNulls(size)
        }
    }
}
