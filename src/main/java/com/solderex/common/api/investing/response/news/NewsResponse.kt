/*
 * Top-level Gson target for a news request: data holds the screens, error and system hold server
 * messages, and the rest stay raw strings or lists.
 */
package com.solderex.common.api.investing.response.news

import com.google.gson.annotations.SerializedName

data class NewsResponse(
    val ccode: String?,
    val data: List<Data>?,
    val error: Error?,
    val ip: String?,
    val ittl: String?,
    val system: SystemMessage?,
    val tracking: List<Tracking>?,
    val zmq: List<String>?,
    @SerializedName("zmq_col") val zmqCol: String?
)
