/*
 * Immutable nested data classes mirror a finance query response, where each result pairs criteria
 * metadata with documents holding column descriptions and rows of values. Every property is
 * nullable, so an absent field stays null and callers must check before use.
 */
package com.solderex.common.api.yahoo.query.response

data class QueryResponse(
    val finance: Finance?
) {

    data class Finance(
        val result: List<Result>?,
        val error: Any?
    ) {

        data class Result(
            val criteriaMeta: CriteriaMeta?,
            val rawCriteria: String?,
            val total: Int?,
            val documents: List<Document>?
        ) {

            data class CriteriaMeta(
                val size: Int?,
                val offset: Long?,
                val sortField: String?,
                val sortType: String?,
                val entityIdType: String?,
                val topOperator: String?,
                val criteria: List<Criteria>?
            ) {

                data class Criteria(
                    val field: String?,
                    val operators: List<String>?,
                    val values: List<String>?,
                    val labelsSelected: List<Any>?
                )

            }

            data class Document(
                val entityIdType: String?,
                val columns: List<Column>?,
                val rows: List<List<Any>>?
            ) {

                data class Column(
                    val id: String?,
                    val label: String?,
                    val type: String?
                )

            }

        }

    }

}
