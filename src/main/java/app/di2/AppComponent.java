package app.di2;

import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;
import java.util.Map;

import api.tinkoff.TinkoffApi;
import app.finance.StockRepository;
import app.logging.Logger2;
import app.markets.MarketDataSource;
import app.preferences.AppPreferences;
import com.solderex.common.alert.AlertManager;
import com.solderex.common.model.Country;
import com.solderex.common.repository.room.BaseRoomDatabase;
import com.solderex.common.ui.common.dialog.rate_us.RateUsConditions;
import kotlin.Lazy;
import md.Trackers;
import network.NetworkChecker;
import org.greenrobot.eventbus.EventBus;
import repository.DaoProvider;
import widget.StockPairWidget;

/**
 * Entry point of the application graph for code that is not injected: AppGlobals.component holds
 * the singleton component under this type. The abstract methods are provisions of the graph; the
 * default methods are the other names callers read the same objects under.
 */
public interface AppComponent {

  AppPreferences preferences();

  default AppPreferences getPreferences() {
    return preferences();
  }

  default AppPreferences prefs() {
    return preferences();
  }

  default AppPreferences getAppPreferences() {
    return preferences();
  }

  /**
   * The market, currency and country data the app ships with.
   */
  MarketDataSource resourcesRepository();

  default MarketDataSource appState() {
    return resourcesRepository();
  }

  default MarketDataSource currencyRepository() {
    return resourcesRepository();
  }

  default MarketDataSource getCurrencyRepository() {
    return resourcesRepository();
  }

  default MarketDataSource currencies() {
    return resourcesRepository();
  }

  default MarketDataSource getCurrencies() {
    return resourcesRepository();
  }

  default MarketDataSource getMarketDataSource() {
    return resourcesRepository();
  }

  default MarketDataSource getCurrencyProvider() {
    return resourcesRepository();
  }

  default MarketDataSource getRepository() {
    return resourcesRepository();
  }

  /**
   * Countries by code.
   */
  default Lazy<? extends Map<String, Country>> getCountriesMap() {
    return resourcesRepository().getCountries();
  }

  /**
   * The countries the user picked for the calendar.
   */
  default List<Country> getCustomCountries() {
    return preferences().getCalendarCustomCountries();
  }

  DaoProvider database();

  default DaoProvider getDaoProvider() {
    return database();
  }

  BaseRoomDatabase appDatabase();

  /**
   * Quotes, charts and the other market data fetched over the network.
   */
  StockRepository quoteRepository();

  /**
   * Crypto prices and currency conversions (CoinMarketCap).
   */
  app.market.CoinMarketCapRepository coinMarketCapRepository();

  default AppComponent repositories() {
    return this;
  }

  default StockRepository forexRepository() {
    return quoteRepository();
  }

  default StockComponent getStockComponent() {
    return this::quoteRepository;
  }

  /**
   * The application's resources (flags such as R.bool values).
   */
  Resources config();

  NetworkChecker networkChecker();

  default NetworkChecker getNetworkChecker() {
    return networkChecker();
  }

  default AppComponent connectivity() {
    return this;
  }

  default boolean isConnected() {
    return networkChecker().isNetworkConnected();
  }

  default boolean hasConnection() {
    return networkChecker().isNetworkConnected();
  }

  Logger2 getLogger();

  EventBus eventBus();

  AlertManager alertManager();

  NotificationManagerCompat notificationManager();

  TinkoffApi tinkoffApi();

  Trackers getTracker();

  default Trackers analytics() {
    return getTracker();
  }

  default Trackers getAnalytics() {
    return getTracker();
  }

  RateUsConditions rateUsConditions();

  FragmentInjector fragmentInjector();

  /**
   * Fills the injected fields of a stock-pair widget provider (receivers have no Hilt base here).
   */
  void inject(StockPairWidget widget);

  /**
   * The quote source, read through stockComponent.repository.
   */
  interface StockComponent {
    StockRepository getRepository();
  }
}
