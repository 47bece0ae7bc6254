/*
 * Pairs a nullable key with an untyped, nullable value.
 */
package com.solderex.common.api.investing.response.news

import com.google.gson.annotations.SerializedName

data class Tracking(
    private val key: String?,
    @SerializedName("val") private val valX: Any?
)
