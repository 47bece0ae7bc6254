/*
 * Serializes a Yahoo query request through Gson, which reads the private fields under their
 * annotated names. Paging defaults to offset 0 and 25 results. The filter is a two-level tree: a
 * Query operator over Operand entries, each applying its own operator to plain string values.
 */
package com.solderex.common.api.yahoo.query.body

import com.google.gson.annotations.SerializedName

data class QueryBody(
    @SerializedName("entityIdType") private val entityIdType: String,
    @SerializedName("sortType") private val sortType: String? = null,
    @SerializedName("sortField") private val sortField: String? = null,
    @SerializedName("includeFields") private val includeFields: List<String>,
    @SerializedName("query") private val query: Query,
    @SerializedName("offset") private val offset: Long = 0,
    @SerializedName("size") private val size: Int = 25
) {

    data class Query(
        @SerializedName("operator") private val operator: String,
        @SerializedName("operands") private val operands: List<Operand>
    ) {

        data class Operand(
            @SerializedName("operator") private val operator: String,
            @SerializedName("operands") private val operands: List<String>
        )
    }
}
