/*
 * Holds a screener definition with per-language titles and descriptions, optional fields and sort,
 * and a favorite flag.
 */
package com.solderex.common.model.screener

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.util.Locale

@Parcelize
data class Screener(
    val id: String,
    val type: Type,
    val title: Map<String, String>,
    val description: Map<String, String>,
    val fields: List<Field>? = null,
    val sort: Sort? = null,
    /** The currency the screener's quotes are in, when the region names one. */
    val currency: String? = null,
    val raw: String? = null
) : Parcelable {

    /**
     * Tries the device language first, then "en", then an empty string. With language "fr" and
     * only "en" present, the English title is returned.
     */
    val localizedTitle: String
        get() = title[Locale.getDefault().language] ?: title["en"] ?: ""

    val localizedDescription: String
        get() = description[Locale.getDefault().language] ?: description["en"] ?: ""

    /**
     * This is declared outside the constructor, so Parcelize skips it, and equals, hashCode and
     * copy ignore it. Copies and unparceled instances start at false.
     */
    var favorite: Boolean = false

    enum class Type {

        SAVED, PREDEFINED

    }
}
