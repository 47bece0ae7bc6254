/*
 * Builds the qualified map from fully qualified class name to view model that Hilt's view-model
 * factory reads, with one entry for each abstract method. Each method is a Dagger @Binds
 * declaration that is never called. Dagger reads only its signature: the parameter type is the
 * implementation and ViewModel is the map's value type. @IntoMap adds the entry under its
 * @StringKey, and @HiltViewModelMap keeps this map apart from any unqualified String-to-ViewModel
 * map. The entries share no state, and lookups by key do not depend on declaration order; what
 * binds them together is that every key must be unique and must spell its class's name exactly.
 */
package app.di2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Every view model the screens obtain, keyed by its class name: the map HiltViewModelFactory
 * creates view models from. Installed in the view-model component, where the SavedStateHandle is
 * bound.
 */
@Module
public abstract class ViewModelModule {

  /**
   * Dagger never checks the key string against the parameter type. The factory looks up by the
   * requested class's getName(), so AddAlertViewModel is found only because this key spells
   * com.solderex.common.ui.add_alert.AddAlertViewModel character for character. If the class is
   * renamed or moved and the key is not, the code still compiles, but the lookup misses.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.add_alert.AddAlertViewModel")
  @HiltViewModelMap
  abstract ViewModel bindAddAlertViewModel(com.solderex.common.ui.add_alert.AddAlertViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.add_note.AddNoteViewModel")
  @HiltViewModelMap
  abstract ViewModel bindAddNoteViewModel(com.solderex.common.ui.add_note.AddNoteViewModel viewModel);

  /**
   * HiltViewModelFactory takes this map with Provider values, so AddShareViewModel, like every
   * entry, is constructed only when its key is looked up, not when the map is built.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.add_share.AddShareViewModel")
  @HiltViewModelMap
  abstract ViewModel bindAddShareViewModel(com.solderex.common.ui.add_share.AddShareViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.alerts.AlertsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindAlertsViewModel(com.solderex.common.ui.alerts.AlertsViewModel viewModel);

  /**
   * Example: a screen requests CalendarDetailsViewModel by its Class, and getName() yields
   * com.solderex.common.ui.calendar_details.CalendarDetailsViewModel. That equals this key, so
   * this entry's provider creates the instance.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.calendar_details.CalendarDetailsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindCalendarDetailsViewModel(com.solderex.common.ui.calendar_details.CalendarDetailsViewModel viewModel);

  /**
   * The key repeats the package segment clendar_settings exactly as the class's package is
   * spelled, so the two must change together.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.clendar_settings.CalendarSettingsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindCalendarSettingsViewModel(com.solderex.common.ui.clendar_settings.CalendarSettingsViewModel viewModel);

  /**
   * Package depth plays no part in lookup; only the full dotted name is compared. View models
   * under common.ui.common.dialog therefore resolve the same way as those directly under
   * common.ui.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.account.AccountViewModel")
  @HiltViewModelMap
  abstract ViewModel bindAccountViewModel(com.solderex.common.ui.common.dialog.account.AccountViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.add_portfolio.AddPortfolioViewModel")
  @HiltViewModelMap
  abstract ViewModel bindAddPortfolioViewModel(com.solderex.common.ui.common.dialog.add_portfolio.AddPortfolioViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.add_stock.AddStockViewModel")
  @HiltViewModelMap
  abstract ViewModel bindAddStockViewModel(com.solderex.common.ui.common.dialog.add_stock.AddStockViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.delete_portfolio.DeletePortfolioViewModel")
  @HiltViewModelMap
  abstract ViewModel bindDeletePortfolioViewModel(com.solderex.common.ui.common.dialog.delete_portfolio.DeletePortfolioViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.portfolio_name.PortfolioNameViewModel")
  @HiltViewModelMap
  abstract ViewModel bindPortfolioNameViewModel(com.solderex.common.ui.common.dialog.portfolio_name.PortfolioNameViewModel viewModel);

  /**
   * Each of the search dialog entries that follow has its own key, so removing one affects only
   * the lookup of that one class.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.search_country.SearchCountryViewModel")
  @HiltViewModelMap
  abstract ViewModel bindSearchCountryViewModel(com.solderex.common.ui.common.dialog.search_country.SearchCountryViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoViewModel")
  @HiltViewModelMap
  abstract ViewModel bindSearchCryptoViewModel(com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.search_currency.SearchCurrencyViewModel")
  @HiltViewModelMap
  abstract ViewModel bindSearchCurrencyViewModel(com.solderex.common.ui.common.dialog.search_currency.SearchCurrencyViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.search_stock.SearchStockViewModel")
  @HiltViewModelMap
  abstract ViewModel bindSearchStockViewModel(com.solderex.common.ui.common.dialog.search_stock.SearchStockViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.stock_icon.StockIconViewModel")
  @HiltViewModelMap
  abstract ViewModel bindStockIconViewModel(com.solderex.common.ui.common.dialog.stock_icon.StockIconViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.stock_menu.StockMenuViewModel")
  @HiltViewModelMap
  abstract ViewModel bindStockMenuViewModel(com.solderex.common.ui.common.dialog.stock_menu.StockMenuViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.dialog.stock_name.StockNameViewModel")
  @HiltViewModelMap
  abstract ViewModel bindStockNameViewModel(com.solderex.common.ui.common.dialog.stock_name.StockNameViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversViewModel")
  @HiltViewModelMap
  abstract ViewModel bindCryptoMoversViewModel(com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.fragment.cryptos.CryptosViewModel")
  @HiltViewModelMap
  abstract ViewModel bindCryptosViewModel(com.solderex.common.ui.common.fragment.cryptos.CryptosViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.fragment.currencies.CurrenciesViewModel")
  @HiltViewModelMap
  abstract ViewModel bindCurrenciesViewModel(com.solderex.common.ui.common.fragment.currencies.CurrenciesViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.fragment.market.MarketViewModel")
  @HiltViewModelMap
  abstract ViewModel bindMarketViewModel(com.solderex.common.ui.common.fragment.market.MarketViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.fragment.news.NewsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindNewsViewModel(com.solderex.common.ui.common.fragment.news.NewsViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.fragment.portfolios_overview.PortfoliosOverviewViewModel")
  @HiltViewModelMap
  abstract ViewModel bindPortfoliosOverviewViewModel(com.solderex.common.ui.common.fragment.portfolios_overview.PortfoliosOverviewViewModel viewModel);

  /**
   * The binding carries no scope annotation, so it adds no caching of its own. Reuse of the
   * created instance is left to the ViewModelStore that holds what the factory returned.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.fragment.stocks.StocksViewModel")
  @HiltViewModelMap
  abstract ViewModel bindStocksViewModel(com.solderex.common.ui.common.fragment.stocks.StocksViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.common.fragment.stocks_overview.StocksOverviewViewModel")
  @HiltViewModelMap
  abstract ViewModel bindStocksOverviewViewModel(com.solderex.common.ui.common.fragment.stocks_overview.StocksOverviewViewModel viewModel);

  /**
   * Only the signature of this abstract method matters to Dagger, so it needs no body, and the
   * abstract module is never instantiated to serve it.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.cryptos_screener.CryptosScreenerViewModel")
  @HiltViewModelMap
  abstract ViewModel bindCryptosScreenerViewModel(com.solderex.common.ui.cryptos_screener.CryptosScreenerViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details.DetailsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindDetailsViewModel(com.solderex.common.ui.details.DetailsViewModel viewModel);

  /**
   * Dagger rejects two binding methods with the same name in one module. The simple-name clashes
   * below therefore get distinct method names such as bindDetailsAnalysisViewModel, even though
   * Java itself would allow overloads.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details.fragment.analysis.AnalysisViewModel")
  @HiltViewModelMap
  abstract ViewModel bindDetailsAnalysisViewModel(com.solderex.common.ui.details.fragment.analysis.AnalysisViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details.fragment.chart.ChartViewModel")
  @HiltViewModelMap
  abstract ViewModel bindChartViewModel(com.solderex.common.ui.details.fragment.chart.ChartViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details.fragment.crypto_profile.CryptoProfileViewModel")
  @HiltViewModelMap
  abstract ViewModel bindCryptoProfileViewModel(com.solderex.common.ui.details.fragment.crypto_profile.CryptoProfileViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details.fragment.dividends.DividendsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindDividendsViewModel(com.solderex.common.ui.details.fragment.dividends.DividendsViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details.fragment.earnings.EarningsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindEarningsViewModel(com.solderex.common.ui.details.fragment.earnings.EarningsViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details.fragment.exchanges.ExchangesViewModel")
  @HiltViewModelMap
  abstract ViewModel bindExchangesViewModel(com.solderex.common.ui.details.fragment.exchanges.ExchangesViewModel viewModel);

  /**
   * This entry shares its simple name with the FinancialsViewModel under details_type. Only the
   * package segment in the key keeps the two apart in the map.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details.fragment.financials.FinancialsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindDetailsFinancialsViewModel(com.solderex.common.ui.details.fragment.financials.FinancialsViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details.fragment.profile.ProfileViewModel")
  @HiltViewModelMap
  abstract ViewModel bindProfileViewModel(com.solderex.common.ui.details.fragment.profile.ProfileViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details.fragment.rates.RatesViewModel")
  @HiltViewModelMap
  abstract ViewModel bindRatesViewModel(com.solderex.common.ui.details.fragment.rates.RatesViewModel viewModel);

  /**
   * This key differs from the one bound by bindDetailsAnalysisViewModel only in the details_type
   * segment. The map holds both, and a request with either Class gets its own view model.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details_type.fragment.analysis.AnalysisViewModel")
  @HiltViewModelMap
  abstract ViewModel bindDetailsTypeAnalysisViewModel(com.solderex.common.ui.details_type.fragment.analysis.AnalysisViewModel viewModel);

  /**
   * This entry pairs with bindDetailsFinancialsViewModel: it has the same simple name and a
   * different package, and the key under details_type is the one this class resolves to.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details_type.fragment.financials.FinancialsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindDetailsTypeFinancialsViewModel(com.solderex.common.ui.details_type.fragment.financials.FinancialsViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details_type.fragment.statistics.StatisticsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindStatisticsViewModel(com.solderex.common.ui.details_type.fragment.statistics.StatisticsViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.details_type.fragment.sustainability.SustainabilityViewModel")
  @HiltViewModelMap
  abstract ViewModel bindSustainabilityViewModel(com.solderex.common.ui.details_type.fragment.sustainability.SustainabilityViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.dividends_summary.DividendsSummaryViewModel")
  @HiltViewModelMap
  abstract ViewModel bindDividendsSummaryViewModel(com.solderex.common.ui.dividends_summary.DividendsSummaryViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.edit_portfolio.EditPortfolioViewModel")
  @HiltViewModelMap
  abstract ViewModel bindEditPortfolioViewModel(com.solderex.common.ui.edit_portfolio.EditPortfolioViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.large_chart.LargeChartViewModel")
  @HiltViewModelMap
  abstract ViewModel bindLargeChartViewModel(com.solderex.common.ui.large_chart.LargeChartViewModel viewModel);

  /**
   * BaseMainViewModel is bound under its own class name, so only a request for exactly this class
   * matches. A request made with a subclass's Class uses that subclass's name and misses this key.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.BaseMainViewModel")
  @HiltViewModelMap
  abstract ViewModel bindBaseMainViewModel(com.solderex.common.ui.main.BaseMainViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.fragment.calendar.CalendarViewModel")
  @HiltViewModelMap
  abstract ViewModel bindCalendarViewModel(com.solderex.common.ui.main.fragment.calendar.CalendarViewModel viewModel);

  /**
   * The calendar fragment entries from here on all sit under calendar.fragments, but each needs
   * its own full key. A lookup with a shortened or simple name matches none of them.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.fragment.calendar.fragments.ipo_calendar.IpoCalendarViewModel")
  @HiltViewModelMap
  abstract ViewModel bindIpoCalendarViewModel(com.solderex.common.ui.main.fragment.calendar.fragments.ipo_calendar.IpoCalendarViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.fragment.calendar.fragments.earnings_calendar.EarningsCalendarViewModel")
  @HiltViewModelMap
  abstract ViewModel bindEarningsCalendarViewModel(com.solderex.common.ui.main.fragment.calendar.fragments.earnings_calendar.EarningsCalendarViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.fragment.calendar.fragments.economic_calendar.EconomicCalendarViewModel")
  @HiltViewModelMap
  abstract ViewModel bindEconomicCalendarViewModel(com.solderex.common.ui.main.fragment.calendar.fragments.economic_calendar.EconomicCalendarViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.fragment.calendar.fragments.splits_calendar.SplitsCalendarViewModel")
  @HiltViewModelMap
  abstract ViewModel bindSplitsCalendarViewModel(com.solderex.common.ui.main.fragment.calendar.fragments.splits_calendar.SplitsCalendarViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.fragment.calendar.fragments.holidays_calendar.HolidaysCalendarViewModel")
  @HiltViewModelMap
  abstract ViewModel bindHolidaysCalendarViewModel(com.solderex.common.ui.main.fragment.calendar.fragments.holidays_calendar.HolidaysCalendarViewModel viewModel);

  /**
   * The key, the parameter type and the class's real package must all agree. Moving
   * ConverterViewModel means editing all three places together.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.fragment.converter.ConverterViewModel")
  @HiltViewModelMap
  abstract ViewModel bindConverterViewModel(com.solderex.common.ui.main.fragment.converter.ConverterViewModel viewModel);

  /**
   * This entry shares its simple name with the cryptocurrency MarketsViewModel bound further down.
   * The keys differ in the second package segment, common versus cryptocurrency, so both coexist.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.fragment.markets.MarketsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindMainMarketsViewModel(com.solderex.common.ui.main.fragment.markets.MarketsViewModel viewModel);

  /**
   * The cryptocurrency module's NewsCategoriesViewModel has the same simple name. This key
   * resolves only the class under com.solderex.common.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.fragment.news_categories.NewsCategoriesViewModel")
  @HiltViewModelMap
  abstract ViewModel bindMainNewsCategoriesViewModel(com.solderex.common.ui.main.fragment.news_categories.NewsCategoriesViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.main.fragment.portfolios.PortfoliosViewModel")
  @HiltViewModelMap
  abstract ViewModel bindPortfoliosViewModel(com.solderex.common.ui.main.fragment.portfolios.PortfoliosViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.manage_portfolios.ManagePortfoliosViewModel")
  @HiltViewModelMap
  abstract ViewModel bindManagePortfoliosViewModel(com.solderex.common.ui.manage_portfolios.ManagePortfoliosViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.news_reader.NewsReaderViewModel")
  @HiltViewModelMap
  abstract ViewModel bindNewsReaderViewModel(com.solderex.common.ui.news_reader.NewsReaderViewModel viewModel);

  /**
   * The key includes the fragment segment under notes, matching where NotesViewModel is declared.
   * A key that omits it would never equal getName().
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.notes.fragment.NotesViewModel")
  @HiltViewModelMap
  abstract ViewModel bindNotesViewModel(com.solderex.common.ui.notes.fragment.NotesViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.screener.ScreenerViewModel")
  @HiltViewModelMap
  abstract ViewModel bindScreenerViewModel(com.solderex.common.ui.screener.ScreenerViewModel viewModel);

  /**
   * ScreenersViewModel and ScreenerViewModel differ only by one letter. Each key must name its own
   * class, or a lookup would create the wrong view model under the other's name.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.screeners.ScreenersViewModel")
  @HiltViewModelMap
  abstract ViewModel bindScreenersViewModel(com.solderex.common.ui.screeners.ScreenersViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.search.SearchViewModel")
  @HiltViewModelMap
  abstract ViewModel bindSearchViewModel(com.solderex.common.ui.search.SearchViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.shares.SharesViewModel")
  @HiltViewModelMap
  abstract ViewModel bindSharesViewModel(com.solderex.common.ui.shares.SharesViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.shares_chart.SharesChartViewModel")
  @HiltViewModelMap
  abstract ViewModel bindSharesChartViewModel(com.solderex.common.ui.shares_chart.SharesChartViewModel viewModel);

  /**
   * The widget.config packages resolve through this same map, so their keys follow the same
   * full-name rule as the other entries.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.widget.config.stock_pair.StockPairWidgetConfigViewModel")
  @HiltViewModelMap
  abstract ViewModel bindStockPairWidgetConfigViewModel(com.solderex.common.ui.widget.config.stock_pair.StockPairWidgetConfigViewModel viewModel);

  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.widget.config.stocks.StocksWidgetConfigViewModel")
  @HiltViewModelMap
  abstract ViewModel bindStocksWidgetConfigViewModel(com.solderex.common.ui.widget.config.stocks.StocksWidgetConfigViewModel viewModel);

  /**
   * This key is the longest in the map and is still compared as a whole string. A single changed
   * character in any segment makes the lookup for ConfigSettingsViewModel miss.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.common.ui.widget.config.stocks.fragment.config_settings.ConfigSettingsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindConfigSettingsViewModel(com.solderex.common.ui.widget.config.stocks.fragment.config_settings.ConfigSettingsViewModel viewModel);

  /**
   * This entry is the counterpart of bindMainMarketsViewModel. The crypto prefix on the method
   * name is needed only because Dagger forbids duplicate method names in a module.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.cryptocurrency.ui.main.fragment.markets.MarketsViewModel")
  @HiltViewModelMap
  abstract ViewModel bindCryptoMainMarketsViewModel(com.solderex.cryptocurrency.ui.main.fragment.markets.MarketsViewModel viewModel);

  /**
   * This entry is the last contribution to the map. Adding a view model means adding another
   * method like this one with its full class name as the key.
   */
  @Binds
  @IntoMap
  @StringKey("com.solderex.cryptocurrency.ui.main.fragment.news_categories.NewsCategoriesViewModel")
  @HiltViewModelMap
  abstract ViewModel bindCryptoMainNewsCategoriesViewModel(com.solderex.cryptocurrency.ui.main.fragment.news_categories.NewsCategoriesViewModel viewModel);
}
