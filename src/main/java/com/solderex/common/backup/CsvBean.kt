package com.solderex.common.backup

import csv.CsvColumn
import csv.CsvPosition

// Each field is bound to a CSV column both by header name and by position.
data class CsvBean(
    @field:CsvPosition(position = 0) @field:CsvColumn(column = "Id") val id: Long? = null,
    @field:CsvPosition(position = 1) @field:CsvColumn(column = "Symbol") val symbol: String? = null,
    @field:CsvPosition(position = 2) @field:CsvColumn(column = "Name") val name: String? = null,
    @field:CsvPosition(position = 3) @field:CsvColumn(column = "Portfolio") val portfolio: String? = null,
    @field:CsvPosition(position = 4) @field:CsvColumn(column = "CustomName") private val customName: String? = null,
    @field:CsvPosition(position = 5) @field:CsvColumn(column = "CustomIcon") val customIcon: String? = null,
    @field:CsvPosition(position = 6) @field:CsvColumn(column = "Transaction") var transaction: String? = null,
    @field:CsvPosition(position = 7) @field:CsvColumn(column = "Quantity") var quantity: String? = null,
    @field:CsvPosition(position = 8) @field:CsvColumn(column = "Price") var price: String? = null,
    @field:CsvPosition(position = 9) @field:CsvColumn(column = "Commission") var commission: String? = null,
    @field:CsvPosition(position = 10) @field:CsvColumn(column = "Timestamp") var timestamp: String? = null
)
