/*
 * Builds the Room database for the file "stocks.db" once, at construction, and serves its DAOs
 * through the DaoProvider getters. The create callback and the migration list are attached to the
 * builder before build(). A fresh install therefore runs DatabaseSetup.initialize, and an upgrade
 * runs the listed migrations. When no migration path exists, the tables are dropped and recreated.
 * Main-thread queries are allowed, so callers may use the DAOs from any thread.
 */
package repository

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.solderex.common.repository.room.BaseRoomDatabase
import app.dao.AlertDaoBase
import app.dao.BaseDao
import app.dao.NoteDaoBase
import app.dao.PortfolioDaoBase
import app.dao.ShareDaoBase
import app.dao.StockDao
import app.markets.MarketDataSource
import app.db.migrations.DatabaseMigrations
import app.preferences.AppPreferences
import app.db.setup.DatabaseSetup

class RoomRepository(
    private val context: Context,
    resources: MarketDataSource,
    prefs: AppPreferences,
) : DaoProvider {

    val database: BaseRoomDatabase

    init {
        val appDatabaseBuilder =
            Room.databaseBuilder(context, BaseRoomDatabase::class.java, "stocks.db")
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        // Seeds the database that Room has just created.
                        DatabaseSetup.initialize(context, db)
                    }

                    override fun onOpen(db: SupportSQLiteDatabase) {
                    }
                })
        val databaseMigrations = DatabaseMigrations(context, resources, prefs)
        database =
            appDatabaseBuilder.addMigrations(*databaseMigrations.allMigrations)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
    }

    /**
     * Each getter asks the database for its DAO on every access; nothing is stored here.
     */
    override val quoteDao: BaseDao
        get() = database.quoteDao()

    override val alertDao: AlertDaoBase
        get() = database.alertDao()

    override val stockDao: StockDao
        get() = database.stockDao()

    override val portfolioDao: PortfolioDaoBase
        get() = database.portfolioDao()

    override val noteDao: NoteDaoBase
        get() = database.noteDao()

    override val shareDao: ShareDaoBase
        get() = database.shareDao()

    /**
     * Delegates to Room, which commits only if body returns normally.
     */
    override fun runInTransaction(body: Runnable) = database.runInTransaction(body)
}
