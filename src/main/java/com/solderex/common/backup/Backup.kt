/*
 * Snapshot of portfolios, stocks, shares, alerts and notes plus a timestamp, with each list
 * defaulting to empty and the timestamp to 0, so a no-argument instance is valid. Every field is
 * read-only after construction, and equals, hashCode and toString cover all six.
 */
package com.solderex.common.backup

import com.solderex.common.model.Alert
import com.solderex.common.model.Note
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Share
import com.solderex.common.model.Stock

class Backup(
    val timestamp: Long = 0L,
    val portfolios: List<Portfolio> = listOf(),
    val stocks: List<Stock> = listOf(),
    val shares: List<Share> = listOf(),
    val alerts: List<Alert> = listOf(),
    val notes: List<Note> = listOf()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Backup) return false
        if (timestamp != other.timestamp) return false
        // Lists compare element by element in order using each element's equals, so the same items
        // in another order make two backups unequal.
        if (portfolios != other.portfolios) return false
        if (stocks != other.stocks) return false
        if (shares != other.shares) return false
        if (alerts != other.alerts) return false
        if (notes != other.notes) return false
        return true
    }

    override fun hashCode(): Int {
        // No null fallbacks are needed here because none of these fields is nullable.
        var result = timestamp.hashCode()
        result = 31 * result + portfolios.hashCode()
        result = 31 * result + stocks.hashCode()
        result = 31 * result + shares.hashCode()
        result = 31 * result + alerts.hashCode()
        result = 31 * result + notes.hashCode()
        return result
    }

    override fun toString(): String {
        return "Backup(timestamp=$timestamp, portfolios=$portfolios, stocks=$stocks, shares=$shares, alerts=$alerts, notes=$notes)"
    }
}
