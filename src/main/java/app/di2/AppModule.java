/*
 * Supplies the application-wide bindings of AppSingletonComponent. Static @Provides methods build
 * the concrete classes, and @Binds methods expose them under the interfaces callers request, so a
 * single singleton instance answers both the class and the interface. Providers feed each other:
 * preferences need the market data source and the logger, the Room repository needs both, and
 * backups and sync receive that repository as DaoProvider.
 */
package app.di2;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import javax.inject.Singleton;

import com.solderex.common.alert.AlertManager;
import app.backup2.BackupManager;
import app.backup2.CsvBackup;
import app.finance.FinanceRepository;
import app.finance.StockRepository;
import app.logging.Logger2;
import app.market.CoinMarketCapRepository;
import app.markets.MarketDataSource;
import app.markets.MarketRepository;
import app.preferences.AppPreferences;
import app.preferences.SharedAppPreferences;
import app.remoteconfig.RemoteConfigManager;
import app.sync.UserSync;
import com.solderex.common.repository.room.BaseRoomDatabase;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;
import data.market.BloombergMarketData;
import md.Trackers;
import network.ConnectivityChecker;
import network.NetworkChecker;
import org.greenrobot.eventbus.EventBus;
import repository.DaoProvider;
import repository.RoomRepository;

/**
 * The application-wide objects: preferences, the bundled market data, the Room database, the
 * repositories over the network APIs (see network2.NetworkModule), backups, sync, connectivity,
 * analytics and the event bus.
 */
@Module
public abstract class AppModule {

  /**
   * A plain Context in the graph is the application.
   */
  @Provides
  static Context provideContext(@ApplicationContext Context context) {
    // This binding is unqualified, so any constructor that asks for a plain Context without
    // @ApplicationContext receives the application rather than an activity.
    return context;
  }

  @Provides
  static Resources provideResources(@ApplicationContext Context context) {
    return context.getResources();
  }

  @Provides
  @Singleton
  static EventBus provideEventBus() {
    // This is the process-wide default bus, so injected publishers and subscribers share one bus
    // with code that calls EventBus.getDefault() directly.
    return EventBus.getDefault();
  }

  @Provides
  @Singleton
  static Logger2 provideLogger() {
    return new Logger2();
  }

  @Provides
  @Singleton
  static MarketRepository provideMarketRepository(@ApplicationContext Context context) {
    return new MarketRepository(context);
  }

  /**
   * MarketDataSource consumers, including the preferences and the Room repository below, receive
   * this same singleton MarketRepository.
   */
  @Binds
  abstract MarketDataSource bindMarketDataSource(MarketRepository repository);

  @Provides
  @Singleton
  static SharedAppPreferences provideSharedAppPreferences(@ApplicationContext Context context, MarketDataSource resources, Logger2 logger) {
    return new SharedAppPreferences(context, resources, logger);
  }

  /**
   * Binding the interface to the singleton class keeps a single SharedAppPreferences, whether a
   * caller asks for AppPreferences or for the class itself.
   */
  @Binds
  abstract AppPreferences bindAppPreferences(SharedAppPreferences preferences);

  @Provides
  @Singleton
  static RoomRepository provideRoomRepository(@ApplicationContext Context context, MarketDataSource resources, AppPreferences prefs) {
    return new RoomRepository(context, resources, prefs);
  }

  @Binds
  abstract DaoProvider bindDaoProvider(RoomRepository repository);

  @Provides
  static BaseRoomDatabase provideDatabase(RoomRepository repository) {
    // This binding is unscoped: each injection asks the singleton RoomRepository for its database
    // instead of opening a database here.
    return repository.getDatabase();
  }

  /**
   * This is data.market's MarketDataSource, a different type from the app.markets.MarketDataSource
   * bound above, so the fully qualified name must stay.
   */
  @Binds
  abstract data.market.MarketDataSource bindBloombergMarketData(BloombergMarketData repository);

  /**
   * Requests for CoinMarketCapRepository resolve to app.market.MarketRepository, not to the
   * app.markets.MarketRepository provided above; the two package names differ by one letter.
   */
  @Binds
  abstract CoinMarketCapRepository bindCoinMarketCapRepository(app.market.MarketRepository repository);

  @Binds
  abstract StockRepository bindStockRepository(FinanceRepository repository);

  @Provides
  @Singleton
  static RemoteConfigManager provideRemoteConfigManager() {
    return new RemoteConfigManager();
  }

  @Provides
  @Singleton
  static BackupManager provideBackupManager(@ApplicationContext Context context, DaoProvider room, AlertManager alertManager) {
    return new BackupManager(context, room, alertManager);
  }

  @Provides
  @Singleton
  static CsvBackup provideCsvBackup(@ApplicationContext Context context, DaoProvider room, AlertManager alertManager, MarketDataSource resources) {
    return new CsvBackup(context, room, alertManager, resources);
  }

  @Provides
  @Singleton
  static Trackers provideTrackers(@ApplicationContext Context context) {
    return new Trackers(context);
  }

  @Provides
  @Singleton
  static UserSync provideUserSync(AppPreferences prefs, DaoProvider room, BackupManager backupManager, Trackers trackers) {
    return new UserSync(prefs, room, backupManager, trackers);
  }

  @Provides
  @Singleton
  static ConnectivityChecker provideConnectivityChecker(@ApplicationContext Context context) {
    return new ConnectivityChecker(context);
  }

  @Binds
  abstract NetworkChecker bindNetworkChecker(ConnectivityChecker checker);

  @Provides
  @Singleton
  static NotificationManagerCompat provideNotificationManager(@ApplicationContext Context context) {
    return NotificationManagerCompat.from(context);
  }
}
