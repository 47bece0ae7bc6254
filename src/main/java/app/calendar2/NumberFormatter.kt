/*
 * Turns numbers into display strings using US symbols: amounts get adaptive fraction digits,
 * percents get exactly two decimals, and large values get a suffix for each power of a thousand.
 * Every public entry that takes a nullable value returns "N/A" for null. formatCompact hands
 * values below its threshold to formatSigned, so both share the sign pattern and the rule that a
 * signed zero shows no plus. Each call builds its own DecimalFormat, so no formatter state is
 * shared between calls.
 */
package app.calendar2

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow

object NumberFormatter {

    /** The formatter itself, as some callers reach it (`NumberFormatter.instance`). */
    val instance: NumberFormatter get() = this

    /** Same as [formatSigned]: a price or amount with optional grouping and sign. */
    fun format(value: Double?, separateDigits: Boolean, withSign: Boolean): String =
        formatSigned(value, separateDigits, withSign)

    /** Same as [formatSigned], for a price change. */
    fun formatChange(value: Double?, separateDigits: Boolean, withSign: Boolean): String =
        formatSigned(value, separateDigits, withSign)

    /** Same as [formatSigned] with explicit fraction digits. */
    fun formatNumber(
        value: Double?, separateDigits: Boolean, withSign: Boolean, minDigits: Int, maxDigits: Int?
    ): String = formatSigned(value, separateDigits, withSign, minDigits, maxDigits)

    private fun formatPercentPart(value: Double, withSign: Boolean): String {
        // With the "+...;-#" pattern positive numbers get an explicit plus. The negative
        // subpattern only supplies the minus prefix, and digit rules come from the positive part.
        val signPattern = if (withSign) "+#,###.##;-#" else "#,###.##"
        val df = DecimalFormat(signPattern, DecimalFormatSymbols.getInstance(Locale.US))
        df.isGroupingUsed = false
        // HALF_UP rounds a tie away from zero: 12.125 becomes "12.13", where the default HALF_EVEN
        // would give "12.12".
        df.roundingMode = RoundingMode.HALF_UP
        df.minimumFractionDigits = 2
        df.maximumFractionDigits = 2
        return df.format(value)
    }

    fun formatPercent(value: Double?, withSign: Boolean): String {
        if (value == null) {
            return "N/A"
        }
        return formatPercentPart(value, withSign) + "%"
    }

    fun formatWithDigits(
        value: Double, maxDigits: Int, minDigits: Int, separateDigits: Boolean
    ): String {
        val df = DecimalFormat("#,###.##", DecimalFormatSymbols.getInstance(Locale.US))
        df.isGroupingUsed = separateDigits
        df.maximumFractionDigits = maxDigits
        df.minimumFractionDigits = minDigits
        return df.format(value)
    }

    /** Same as [formatWithDigits] for a whole number, e.g. a head count. */
    fun formatWithDigits(value: Int, maxDigits: Int, minDigits: Int, separateDigits: Boolean): String =
        formatWithDigits(value.toDouble(), maxDigits, minDigits, separateDigits)

    fun formatSigned(
        value: Double?, separateDigits: Boolean, withSign: Boolean,
        minDigits: Int = 2, maxDigits: Int? = null
    ): String {
        if (value == null) {
            return "N/A"
        }
        // Magnitudes under 9 default to up to 4 fraction digits, larger ones to 2.
        val defaultDigits = if (abs(value) < 9) 4 else 2
        var digitsAfterDecimal = 0
        // Counts the leading fraction places needed to reach the first significant digit. For
        // 0.00042 the loop stops at 4, so up to 6 fraction digits are kept. Zero skips the loop.
        while (abs(value) > 0 && abs(value) < 1.0.div(10.0.pow(digitsAfterDecimal.toDouble()))) {
            digitsAfterDecimal++
        }
        val signPattern = if (withSign) "+#,###.##;-#" else "#,###.##"
        val df = DecimalFormat(signPattern, DecimalFormatSymbols.getInstance(Locale.US))
        df.isGroupingUsed = separateDigits
        // An explicit maxDigits wins. minDigits is set afterwards, so a larger minimum raises the
        // maximum.
        df.maximumFractionDigits = maxDigits ?: Math.max(digitsAfterDecimal + 2, defaultDigits)
        df.minimumFractionDigits = minDigits
        var formatted = df.format(value)
        // Without this, a zero with sign would read "+0.00".
        if (withSign && value == 0.0) {
            formatted = formatted.replace("+", "")
        }
        return formatted
    }

    // Formats large values with a K/M/B/T/P/E/Z/Y suffix
    fun formatCompact(
        value: Double?,
        withSign: Boolean = false,
        decimalFormatFrom: Int = 1000,
        minDigits: Int = 2, maxDigits: Int = 2
    ): String {
        if (value == null) {
            return "N/A"
        }
        val num = abs(value)
        val result: String
        result = if (num < decimalFormatFrom) {
            formatSigned(value, true, withSign, minDigits, maxDigits)
        } else {
            val precision = 2
            val convertedNum: Double
            val suffix: String
            // v counts groups of a thousand. For 1234567 the log ratio is about 2.03, so v is 2,
            // and 1.234567 prints as "1.23M". Beyond 8 groups there is no suffix letter, so the
            // result is "N/A".
            val v = (ln(num) / ln(1000.0)).toInt()
            if (v > 8) {
                return "N/A"
            }
            convertedNum = value / 1000.0.pow(v)
            suffix = "KMBTPEZY"[v - 1].toString()
            val signPattern = if (withSign) "+#,###.##;-#" else "#,###.##"
            val df = DecimalFormat(signPattern, DecimalFormatSymbols.getInstance(Locale.US))
            df.isGroupingUsed = true
            df.maximumFractionDigits = precision
            df.minimumFractionDigits = minDigits
            var formatted = df.format(convertedNum)
            if (withSign && value == 0.0) {
                formatted = formatted.replace("+", "")
            }
            formatted + suffix
        }
        return result
    }
}
