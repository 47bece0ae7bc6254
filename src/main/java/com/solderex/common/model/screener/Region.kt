/*
 * Pairs a region code with its screener and builds a flag image address from that code.
 */
package com.solderex.common.model.screener

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import java.util.Locale

@Parcelize
data class Region(val code: String, val screener: Screener) : Parcelable {

    /**
     * The icon is left out of the parcel and rebuilt from code. Locale.ROOT keeps lowercasing
     * independent of the device locale, and "gb" becomes "uk", so "GB" gives uk.png.
     */
    @IgnoredOnParcel
    val icon: String =
        String.format(
            "https://assets.example/app-data/country/flag/%s.png",
            code.lowercase(Locale.ROOT).let { if (it == "gb") "uk" else it }
        )

}
