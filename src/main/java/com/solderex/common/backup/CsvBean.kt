package com.solderex.common.backup

import com.opencsv.bean.CsvBindByName
import com.opencsv.bean.CsvBindByPosition

// Each field is bound to a CSV column both by header name and by position.
data class CsvBean(
    @field:CsvBindByPosition(position = 0) @field:CsvBindByName(column = "Id") val id: Long? = null,
    @field:CsvBindByPosition(position = 1) @field:CsvBindByName(column = "Symbol") val symbol: String? = null,
    @field:CsvBindByPosition(position = 2) @field:CsvBindByName(column = "Name") val name: String? = null,
    @field:CsvBindByPosition(position = 3) @field:CsvBindByName(column = "Portfolio") val portfolio: String? = null,
    @field:CsvBindByPosition(position = 4) @field:CsvBindByName(column = "CustomName") private val customName: String? = null,
    @field:CsvBindByPosition(position = 5) @field:CsvBindByName(column = "CustomIcon") val customIcon: String? = null,
    @field:CsvBindByPosition(position = 6) @field:CsvBindByName(column = "Transaction") var transaction: String? = null,
    @field:CsvBindByPosition(position = 7) @field:CsvBindByName(column = "Quantity") var quantity: String? = null,
    @field:CsvBindByPosition(position = 8) @field:CsvBindByName(column = "Price") var price: String? = null,
    @field:CsvBindByPosition(position = 9) @field:CsvBindByName(column = "Commission") var commission: String? = null,
    @field:CsvBindByPosition(position = 10) @field:CsvBindByName(column = "Timestamp") var timestamp: String? = null
)
