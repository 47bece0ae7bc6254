/*
 * Exports the stored portfolios, stocks and shares as CSV text and reads such text back into a
 * Backup. serializeBackup writes one CsvBean row per share, repeating that share's stock columns
 * in each row. The rows are written with opencsv without automatic quoting, then prefixed with a
 * header built from CsvBean's annotations, and runs of empty columns are removed. parseBackup maps
 * rows back by header name, groups rows into stocks by id and into portfolios by name, and remaps
 * the current notes onto the imported portfolios. Import works only while the names written by
 * buildHeader match the CsvBindByName columns.
 */
package app.backup2

import android.content.Context
import com.solderex.common.alert.AlertManager
import app.calendar2.NumberFormatter
import app.markets.MarketDataSource
import app.time.DateParser
import com.solderex.common.backup.Backup
import com.solderex.common.backup.CsvBean
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import com.opencsv.CSVWriter
import org.apache.commons.text.StringEscapeUtils
import org.joda.time.DateTime
import com.opencsv.bean.CsvToBeanBuilder
import com.opencsv.bean.HeaderColumnNameMappingStrategy
import com.opencsv.bean.CsvBindByName
import com.opencsv.bean.CsvBindByPosition
import com.opencsv.bean.StatefulBeanToCsvBuilder
import com.opencsv.bean.MappingStrategy
import timber.log.Timber
import repository.DaoProvider
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.OutputStreamWriter
import java.io.StringReader
import java.nio.charset.StandardCharsets
import java.util.LinkedList

class CsvBackup(
    context: Context,
    room: DaoProvider,
    alertManager: AlertManager,
   private val resources: MarketDataSource
) : BackupManager(
    context, room,
    alertManager
) {

    // Properties
    private val encrypted = false
    /**
     * Alert backup is turned off here because it takes the value of encrypted, which is false.
     */
    override val isAlertBackupEnabled = encrypted
    override val backupSuffix: String = ".csv"

    /**
     * Builds CSV header
     */
    private fun buildHeader(): String {
        return buildString {
            // Keeps only the fields that carry both a position and a name annotation, orders them
            // by position, and joins their column names with commas. A blank line follows the
            // header, and the import skips it as an empty line.
            CsvBean::class.java.declaredFields
                .filter { it.getAnnotation(CsvBindByPosition::class.java) != null &&
                    it.getAnnotation(CsvBindByName::class.java) != null }
                .sortedWith(compareBy({
                    it.getAnnotation(CsvBindByPosition::class.java).position
                }, {
                    it.getAnnotation(CsvBindByPosition::class.java).position
                }))
                .map {
                    it.getAnnotation(CsvBindByName::class.java).column
                }
                .joinToString(",").apply {
                    // Here this is the joined header string, so apply appends it to the builder
                    // and then returns it; the buildString result holds the header plus the
                    // trailing blank line.
                    append(this)
                    append("\n\n")
                }
        }
    }

    /**
     * Escapes CSV field.
     */
    private fun String.escapeField(): String {
        // Manual escaping is needed because the writer below uses no quote or escape character.
        // For example, a"b becomes "a""b" through escapeCsv, a,b becomes "a,b", and plain text is
        // left unchanged.
        return when {
            this.contains('\"') -> StringEscapeUtils.escapeCsv(this)
            this.contains(',') -> "\"$this\""
            else -> this
        }
    }

    /**
     * Removes runs of empty columns.
     */
    private fun String.removeTrailingCommas(): String {
        // The run length is one less than the number of declared CsvBean fields. If CsvBean had 11
        // fields, every run of 10 commas would be removed. Each blank separator row then becomes
        // an empty line.
        return this.replace(",".repeat((CsvBean::class.java.declaredFields.size - 1)), "")
    }


    /**
     * Serializes model to CSV string.
     */
    override fun serializeBackup(): String {
        val portfolios = room.portfolioDao.getAll()
        val stocks = room.stockDao.getAll()
        val shares = room.shareDao.getAll()
        val beans = LinkedList<CsvBean>()

        // Sort
        val sortedStocks = stocks
            .sortedWith(compareBy<Stock> {
                // Stocks are ordered by their portfolio's sortOrder ascending, then by their own
                // sortOrder descending. compareBy puts stocks whose portfolio is not found first,
                // because their key is null.
                portfolios.firstOrNull { p -> p.id == it.portfolioId }?.sortOrder
            }.thenByDescending { it.sortOrder })

        // Load quotes for full names
        sortedStocks.forEach {
            // The quote is loaded only to fill the name column from its shortName. A stock without
            // a quote gets an empty name.
            it.quote = room.quoteDao.getQuote(it.symbol)
        }

        // Mapping
        sortedStocks.forEachIndexed { index, stock ->

            // Stock bean
            val bean = CsvBean(
                id = index + 1L,
                symbol = stock.symbol.trim().escapeField(),
                name = stock.quote?.shortName?.trim()?.escapeField(),
                portfolio = portfolios.firstOrNull { p -> p.id == stock.portfolioId }?.name?.trim()?.escapeField(),
                customName = stock.displayName?.trim()?.escapeField(),
                customIcon = stock.icon?.trim()?.escapeField(),
            )

            // Shares beans
            val stockShares = shares.filter {
                // Each stock gets its 1-based position as id. Every row of that stock carries the
                // same id, and on import rows with the same id are grouped back into one stock.
                it.stockId == stock.id
            }

            if (stockShares.isNotEmpty()) {
                stockShares.forEach { share ->
                    beans.add(bean.copy(
                        transaction = share.type.name,
                        quantity = share.count.takeIf { it != 0.0 }?.let {
                            // A zero count, price or commission becomes null and is written as an
                            // empty column. Any N/A text from the formatter is removed. A percent
                            // commission gets a % suffix, so 1.5 is written as 1.5%.
                            NumberFormatter.formatWithDigits(it, Int.MAX_VALUE, 1, false)
                        }?.replace("N/A", ""),
                        price = share.price.takeIf { it != 0.0 }?.let {
                            NumberFormatter.formatWithDigits(it, Int.MAX_VALUE, 1, false)
                        }?.replace("N/A", ""),
                        commission = share.commission.takeIf { it != 0.0 }?.let {
                            NumberFormatter.formatWithDigits(it, Int.MAX_VALUE, 1, false)
                                .replace("N/A", "") + if (share.commissionType == Share.CommissionType.PERCENT) "%" else ""
                        },
                        timestamp = share.tradeDate.takeIf { it > 0L }?.let { DateTime(it).toString() }
                    ))
                }
            } else {
                // A stock without shares still gets one row, so that its symbol and portfolio
                // survive the import.
                beans.add(bean)
            }

            // Separator line after each stock
            if (index != stocks.size) beans.add(CsvBean())
        }

        // Serializing beans to CSV
        return ByteArrayOutputStream().also {
            val writer = CSVWriter(
                BufferedWriter(
                    OutputStreamWriter(
                        it,
                        StandardCharsets.UTF_8
                    )
                ),
                ',',
                '\u0000',
                '\u0000',
                "\n"
            )
            // If the write fails, the error is only logged, and whatever bytes were already
            // written are still used.
            try {
                val beanWriter = StatefulBeanToCsvBuilder<CsvBean>(writer)
                beanWriter.build().write(beans)
                it.flush()
            } catch (e: Exception) {
                Timber.d(e)
            } finally {
                // Closing the writer flushes the BufferedWriter into the byte stream. toByteArray
                // runs after this block, so it sees the full output.
                writer.close()
            }
        }.toByteArray().run {
            buildHeader() + String(this, StandardCharsets.UTF_8)
        }.removeTrailingCommas()
    }

    /**
     * Converts CSV backup string to backup model.
     */
    override fun parseBackup(data: String): Backup {
        val beans = LinkedList<CsvBean>()

        // Deserializing from CSV
        StringReader(data).use { reader ->
            try {
                // Columns are matched by header name, so their order in the file does not matter.
                // A parse failure is only logged and leaves beans empty, which then leads to the
                // exception below.
                val strategy: MappingStrategy<CsvBean> = HeaderColumnNameMappingStrategy()
                strategy.setType(CsvBean::class.java)
                val csvToBean = CsvToBeanBuilder<CsvBean>(reader)
                    .withSeparator(',')
                    .withIgnoreEmptyLine(true)
                    .withMappingStrategy(strategy)
                    .build()
                beans.addAll(csvToBean.parse())
            } catch (e: Exception) {
                Timber.d(e)
            }
        }

        val timestamp = System.currentTimeMillis()
        val portfolios = ArrayList<Portfolio>()
        val stocks = ArrayList<Stock>()
        val shares = ArrayList<Share>()

        // Transforming CSV beans to backup model
        beans
            .filter { it.id != null && it.id != 0L }
            .map {
                // Adding the current time keeps the imported ids apart from each other within one
                // import. With timestamp T, CSV id 3 becomes T+3 on every row of that stock.
                it.copy(id = it.id?.plus(timestamp)) // Offsets CSV id with current timestamp
            }
            .forEach { bean ->

                // Portfolio
                if (portfolios.find { it.name == bean.portfolio } == null) {
                    // A portfolio is created once for each distinct name, with id and sortOrder of
                    // T, T+1 and so on, in first-seen order. A row with no portfolio name throws
                    // here through requireNotNull.
                    portfolios.add(
                        Portfolio(
                            id = timestamp + portfolios.size,
                            name = requireNotNull(bean.portfolio),
                            sortOrder = timestamp + portfolios.size
                        )
                    )
                }

                // Stock
                var stock = stocks.find { it.id == bean.id }
                if (stock == null) {
                    // The first row with a given id defines the stock. sortOrder counts down from
                    // T, so earlier rows sort first under the descending stock order used on
                    // export. An icon is kept only if resources.symbols contains it.
                    stock = Stock(
                        id = requireNotNull(bean.id),
                        symbol = requireNotNull(bean.symbol).trim(),
                        portfolioId = requireNotNull(portfolios.find { it.name == bean.portfolio }?.id),
                        name = bean.name?.trim(),
                        icon = bean.customIcon?.trim()?.takeIf { resources.symbols.contains(it) },
                        sortOrder = timestamp - stocks.size
                    )
                    stocks.add(stock)
                }

                // Share
                val type = bean.transaction?.trim()?.let { typeLabel ->
                    Share.Type.values().find { it.name == typeLabel }
                }
                val count = bean.quantity?.trim()?.toDoubleOrNull()
                val purchasePrice = bean.price?.trim()?.toDoubleOrNull()
                // A commission ending in % is read as PERCENT, and the number is parsed without
                // the sign. For example, 1.5% gives PERCENT and 1.5. A missing or unreadable
                // commission gives 0.0 as VALUE.
                val commissionType = bean.commission?.trim()
                    ?.let { c -> if (c.endsWith("%")) Share.CommissionType.PERCENT else Share.CommissionType.VALUE }
                    ?: Share.CommissionType.VALUE
                val commission = bean.commission?.replace("%", "")?.trim()?.toDoubleOrNull() ?: 0.0
                val tradeDate = bean.timestamp?.trim()?.takeIf { it.isNotEmpty() }?.let { d ->
                    runCatching {
                        // An unparseable date gives null instead of throwing, and the share is
                        // then skipped.
                        DateParser.getInstance().parse(d).toMillis()
                    }.getOrNull()
                }
                // A share is created only if type, count, price and date all parse. Otherwise the
                // row contributes just its stock and portfolio.
                if (type != null && count != null && purchasePrice != null && tradeDate != null) {
                    shares.add(
                        Share(
                            shares.size + timestamp,
                            requireNotNull(bean.id),
                            type.ordinal,
                            count,
                            purchasePrice,
                            tradeDate,
                            commission,
                            commissionType.ordinal
                        )
                    )
                }
            }

        // Incorrect backup?
        if (portfolios.isEmpty() || stocks.isEmpty())
            throw IllegalArgumentException("Cannot find portfolios & stocks. Check CSV file structure!")

        // The notes are taken from the database as they are now, not from the CSV file.
        val currentPortfolios = room.portfolioDao.getAll()
        return Backup(
            portfolios = portfolios,
            stocks = stocks,
            shares = shares,
            notes = room.noteDao.getAll().map {
                // Note portfolio ids point at current portfolios. Each is resolved to its name
                // through the current list, then to the imported portfolio with that name; ids
                // with no match are dropped.
                it.copy(
                    portfolios = it.portfolios.mapNotNull { pId ->
                        portfolios.find { p ->
                            p.name == currentPortfolios.find { c -> c.id == pId.toLong() }?.name
                        }?.id
                    }
                )
            }
        )
    }
}
