/*
 * Gathers the app's Room migrations into one array, built once per instance. The context, market
 * data source and preferences are handed only to the migrations whose constructors take them.
 */
package app.db.migrations

import android.content.Context
import androidx.room.migration.Migration
import app.markets.MarketDataSource
import app.preferences.AppPreferences

class DatabaseMigrations(
        context: Context,
        resources: MarketDataSource,
        prefs: AppPreferences
) {
    /**
     * Entries are listed in version order; the ones shown here cover 1 to 2 up through 9 to 10
     * with no gap between them.
     */
    val migrations: Array<Migration> = arrayOf(
            LegacyPortfolioMigration(context),
            CreateAlertsTableMigration(),
            CreateSharesTableMigration(),
            RebuildSharesTableMigration(),
            AddShareTypeIdMigration(),
            AddPortfolioSortTypeMigration(),
            QuotesPreMarketMigration(),
            AddPortfolioCurrencyMigration(),
            QuotesCryptoMigration(),
            Migration10To11(context, resources),
            AddCommissionMigration(),
            AddSortTypeMigration(),
            PortfolioIdMigration(context),
            NotesTableMigration(prefs),
            AlertNoteMigration()
    )

    /**
     * Returns the same array instance as migrations, not a copy.
     */
    val allMigrations: Array<Migration>
        get() = migrations
}
