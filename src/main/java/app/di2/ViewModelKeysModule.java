/*
 * Contributes one class-name string per view model to Hilt's @HiltViewModelMap.KeySet
 * multibinding, which Dagger collects into a Set<String> in AppActivityRetainedComponent. Hilt's
 * view-model factory checks a requested class's getName() against this set. A match sends creation
 * to the provider map that AppViewModelComponent builds from ViewModelModule, and no match falls
 * back to the activity's or fragment's default factory. Each string therefore has to equal the
 * binary class name exactly and have a provider in that map. Otherwise the view model is built by
 * the wrong factory, or Hilt's factory throws.
 */
package app.di2;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

/**
 * The class names of the view models in {@link ViewModelModule}: Hilt's factories create a view
 * model from the graph only when its name is in this set. Names come from the screens' key
 * providers where they have one.
 */
@Module
public final class ViewModelKeysModule {

  /**
   * Every provider is static, so Dagger calls them without an instance, and this constructor keeps
   * the module from being created.
   */
  private ViewModelKeysModule() {
  }

  /**
   * A key taken from a screen's key class is whatever string that class returns. If it stops
   * matching the view model's real name, Hilt's factory quietly uses the default factory for that
   * screen instead.
   */
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideAddAlertKey() {
    return com.solderex.common.ui.add_alert.AddAlertViewModelKeys.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideAddNoteKey() {
    return com.solderex.common.ui.add_note.AddNoteViewModelKeys.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideAddShareKey() {
    return com.solderex.common.ui.add_share.AddShareViewModelKeys.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideAlertsKey() {
    return com.solderex.common.ui.alerts.AlertsViewModelKeys.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideCalendarDetailsKey() {
    return com.solderex.common.ui.calendar_details.CalendarDetailsViewModelKeys.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideCalendarSettingsKey() {
    return com.solderex.common.ui.clendar_settings.CalendarSettingsViewModelKeyProvider.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideAccountKey() {
    // A literal key must match Class.getName() character for character. A renamed or moved view
    // model needs its string changed here as well, because nothing checks it at compile time.
    return "com.solderex.common.ui.common.dialog.account.AccountViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideAddPortfolioKey() {
    return "com.solderex.common.ui.common.dialog.add_portfolio.AddPortfolioViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideAddStockKey() {
    return "com.solderex.common.ui.common.dialog.add_stock.AddStockViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideDeletePortfolioKey() {
    return "com.solderex.common.ui.common.dialog.delete_portfolio.DeletePortfolioViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String providePortfolioNameKey() {
    return "com.solderex.common.ui.common.dialog.portfolio_name.PortfolioNameViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideSearchCountryKey() {
    return "com.solderex.common.ui.common.dialog.search_country.SearchCountryViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideSearchCryptoKey() {
    // This key comes from a provider in the injection.searchcrypto package, which also holds the
    // SearchCryptoComponent listed on AppFragmentComponent.
    return injection.searchcrypto.SearchCryptoViewModelKeyProvider.getKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideSearchCurrencyKey() {
    return "com.solderex.common.ui.common.dialog.search_currency.SearchCurrencyViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideSearchStockKey() {
    return "com.solderex.common.ui.common.dialog.search_stock.SearchStockViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideStockIconKey() {
    return "com.solderex.common.ui.common.dialog.stock_icon.StockIconViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideStockMenuKey() {
    // Dialog view models are keyed here in the same way as full screens. The dialogs' injectors
    // sit on AppFragmentComponent, while the key lookup runs against this activity-retained set.
    return "com.solderex.common.ui.common.dialog.stock_menu.StockMenuViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideStockNameKey() {
    return "com.solderex.common.ui.common.dialog.stock_name.StockNameViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideCryptoMoversKey() {
    // Each name needs to appear only once, however many fragments use its view model, because the
    // lookup is by class name alone.
    return "com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideCryptosKey() {
    return "com.solderex.common.ui.common.fragment.cryptos.CryptosViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideCurrenciesKey() {
    return "com.solderex.common.ui.common.fragment.currencies.CurrenciesViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideMarketKey() {
    return "com.solderex.common.ui.common.fragment.market.MarketViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideNewsKey() {
    return "com.solderex.common.ui.common.fragment.news.NewsViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String providePortfoliosOverviewKey() {
    return "com.solderex.common.ui.common.fragment.portfolios_overview.PortfoliosOverviewViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideStocksKey() {
    return "com.solderex.common.ui.common.fragment.stocks.StocksViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideStocksOverviewKey() {
    return "com.solderex.common.ui.common.fragment.stocks_overview.StocksOverviewViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideCryptosScreenerKey() {
    // Some key classes expose provide(), while others expose getViewModelKey(), getKey() or
    // viewModelKey(). Each provider calls whichever method its key class has.
    return com.solderex.common.ui.cryptos_screener.CryptosScreenerViewModelKey.provide();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideDetailsKey() {
    return com.solderex.common.ui.details.DetailsViewModelKey.provide();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideDetailsAnalysisKey() {
    // This AnalysisViewModel shares its simple name with the details_type AnalysisViewModel
    // further down. Only the full package keeps the two keys, and the two map entries they select,
    // apart.
    return "com.solderex.common.ui.details.fragment.analysis.AnalysisViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideChartKey() {
    return injection.chart.ChartViewModelKeyProvider.getKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideCryptoProfileKey() {
    return "com.solderex.common.ui.details.fragment.crypto_profile.CryptoProfileViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideDividendsKey() {
    // The dividends and earnings tabs of the details screen each need their own key. A details tab
    // missing from this set would fall back to the default factory, which fails unless it can
    // build that view model on its own.
    return "com.solderex.common.ui.details.fragment.dividends.DividendsViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideEarningsKey() {
    return "com.solderex.common.ui.details.fragment.earnings.EarningsViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideExchangesKey() {
    return "com.solderex.common.ui.details.fragment.exchanges.ExchangesViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideDetailsFinancialsKey() {
    // This is paired with the details_type FinancialsViewModel key below; the different packages
    // make them two separate set entries.
    return "com.solderex.common.ui.details.fragment.financials.FinancialsViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideProfileKey() {
    return "com.solderex.common.ui.details.fragment.profile.ProfileViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideRatesKey() {
    return "com.solderex.common.ui.details.fragment.rates.RatesViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideDetailsTypeAnalysisKey() {
    return "com.solderex.common.ui.details_type.fragment.analysis.AnalysisViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideDetailsTypeFinancialsKey() {
    return "com.solderex.common.ui.details_type.fragment.financials.FinancialsViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideStatisticsKey() {
    return "com.solderex.common.ui.details_type.fragment.statistics.StatisticsViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideSustainabilityKey() {
    return "com.solderex.common.ui.details_type.fragment.sustainability.SustainabilityViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideDividendsSummaryKey() {
    return com.solderex.common.ui.dividends_summary.DividendsSummaryViewModelKey.provide();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideEditPortfolioKey() {
    return com.solderex.common.ui.edit_portfolio.EditPortfolioViewModelKey.provide();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideLargeChartKey() {
    return com.solderex.common.ui.large_chart.LargeChartViewModelKey.provide();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideBaseMainKey() {
    return com.solderex.common.ui.main.BaseMainViewModelKey.provide();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideCalendarKey() {
    // The calendar container and each calendar tab fragment have their own view model, so every
    // tab's class name needs its own entry. A tab added without a key here would get the default
    // factory.
    return "com.solderex.common.ui.main.fragment.calendar.CalendarViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideIpoCalendarKey() {
    return "com.solderex.common.ui.main.fragment.calendar.fragments.ipo_calendar.IpoCalendarViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideEarningsCalendarKey() {
    return "com.solderex.common.ui.main.fragment.calendar.fragments.earnings_calendar.EarningsCalendarViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideEconomicCalendarKey() {
    return "com.solderex.common.ui.main.fragment.calendar.fragments.economic_calendar.EconomicCalendarViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideSplitsCalendarKey() {
    return "com.solderex.common.ui.main.fragment.calendar.fragments.splits_calendar.SplitsCalendarViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideHolidaysCalendarKey() {
    return "com.solderex.common.ui.main.fragment.calendar.fragments.holidays_calendar.HolidaysCalendarViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideConverterKey() {
    return "com.solderex.common.ui.main.fragment.converter.ConverterViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideMainMarketsKey() {
    // This key and the next name view models in com.solderex.common. The cryptocurrency package
    // has classes with the same simple names at the end of this module, and both variants are
    // registered.
    return "com.solderex.common.ui.main.fragment.markets.MarketsViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideMainNewsCategoriesKey() {
    return "com.solderex.common.ui.main.fragment.news_categories.NewsCategoriesViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String providePortfoliosKey() {
    return "com.solderex.common.ui.main.fragment.portfolios.PortfoliosViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideManagePortfoliosKey() {
    return com.solderex.common.ui.manage_portfolios.ManagePortfoliosViewModelKeyProvider.viewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideNewsReaderKey() {
    return com.solderex.common.ui.news_reader.NewsReaderViewModelKeyProvider.viewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideNotesKey() {
    // The notes, chart and search-crypto keys all come from providers in the injection packages,
    // which also define the matching fragment components.
    return injection.notes.NotesViewModelKeyProvider.getKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideScreenerKey() {
    return com.solderex.common.ui.screener.ScreenerViewModelKey.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideScreenersKey() {
    return com.solderex.common.ui.screeners.ScreenersViewModelKey.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideSearchKey() {
    return com.solderex.common.ui.search.SearchViewModelKey.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideSharesKey() {
    return com.solderex.common.ui.shares.SharesViewModelKey.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideSharesChartKey() {
    return com.solderex.common.ui.shares_chart.SharesChartViewModelKey.viewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideStockPairWidgetConfigKey() {
    // The widget configuration activities and the ConfigSettings fragment below resolve their view
    // models through this same set, so the widget settings flow needs all three keys.
    return com.solderex.common.ui.widget.config.stock_pair.StockPairWidgetConfigViewModelKey.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideStocksWidgetConfigKey() {
    return com.solderex.common.ui.widget.config.stocks.StocksWidgetConfigViewModelKey.getViewModelKey();
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideConfigSettingsKey() {
    return "com.solderex.common.ui.widget.config.stocks.fragment.config_settings.ConfigSettingsViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideCryptoMainMarketsKey() {
    // The cryptocurrency package's MarketsFragment and NewsCategoriesFragment are injected through
    // AppFragmentComponent, and their view models are looked up here by these full names.
    return "com.solderex.cryptocurrency.ui.main.fragment.markets.MarketsViewModel";
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  static String provideCryptoMainNewsCategoriesKey() {
    // The order of providers in this file has no effect: the multibinding is a set, so Hilt's
    // lookup depends only on which names are present.
    return "com.solderex.cryptocurrency.ui.main.fragment.news_categories.NewsCategoriesViewModel";
  }
}
