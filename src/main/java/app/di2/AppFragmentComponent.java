/*
 * Declares the subcomponent built for each fragment or dialog fragment, one level below
 * AppActivityComponent, whose SubcomponentsModule binds this Builder as Hilt's
 * FragmentComponentBuilder. Because it is a child of the activity component, that component's
 * bindings, including the activity-scoped ones, are visible to fragments. Each interface in the
 * extends list adds inject methods for one screen or dialog. The fragment entry point of
 * DefaultViewModelFactories lets Hilt's fragment bases supply Hilt's view-model factory as their
 * default factory. Views inflated with a fragment's context get an AppViewWithFragmentComponent
 * through the module below.
 */
package app.di2;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component of one fragment or dialog (the Fragment is bound in it). It injects them through the
 * injector interfaces their Hilt bases cast it to and gives Hilt's view-model factory.
 */
@FragmentScoped
@Subcomponent(modules = AppFragmentComponent.SubcomponentsModule.class)
public interface AppFragmentComponent extends FragmentComponent,
    GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    account.AccountDialogComponent,
    backgroundcolor.BackgroundColorDialog_GeneratedInjector,
    chooser.ItemChooserDialogComponent,
    com.solderex.common.ui.details.fragment.analysis.AnalysisFragment_GeneratedInjector,
    com.solderex.common.ui.details.fragment.crypto_profile.CryptoProfileFragment_GeneratedInjector,
    com.solderex.common.ui.details.fragment.dividends.DividendsFragment_GeneratedInjector,
    com.solderex.common.ui.details.fragment.earnings.EarningsFragment_GeneratedInjector,
    com.solderex.common.ui.details.fragment.exchanges.ExchangesFragment_GeneratedInjector,
    com.solderex.common.ui.main.fragment.calendar.CalendarFragment_GeneratedInjector,
    com.solderex.common.ui.main.fragment.calendar.fragments.ipo_calendar.IpoCalendarFragment_GeneratedInjector,
    com.solderex.common.ui.main.fragment.calendar.fragments.earnings_calendar.EarningsCalendarFragment_GeneratedInjector,
    com.solderex.common.ui.main.fragment.calendar.fragments.economic_calendar.EconomicCalendarFragment_GeneratedInjector,
    com.solderex.common.ui.main.fragment.calendar.fragments.splits_calendar.SplitsCalendarFragment_GeneratedInjector,
    com.solderex.common.ui.main.fragment.calendar.fragments.holidays_calendar.HolidaysCalendarFragment_GeneratedInjector,
    com.solderex.cryptocurrency.ui.main.fragment.markets.MarketsFragment_GeneratedInjector,
    com.solderex.cryptocurrency.ui.main.fragment.news_categories.NewsCategoriesFragment_GeneratedInjector,
    configsettings.ConfigSettingsFragmentInjector,
    converterinjection.ConverterFragmentGeneratedInjector,
    corners.CornersDialog_GeneratedInjector,
    cryptomovers.CryptoMoversFragment_GeneratedInjector,
    cryptos.CryptosFragment_GeneratedInjector,
    currencies.CurrenciesFragment_GeneratedInjector,
    deletion.DeletePortfolioDialogComponent,
    detailsfinancials.FinancialsFragmentInjector,
    detailsprofile.ProfileFragmentInjector,
    detailsrates.RatesFragmentInjector,
    injection.chart.ChartComponent,
    injection.notes.NotesComponent,
    injection.searchcrypto.SearchCryptoComponent,
    market.MarketFragment_GeneratedInjector,
    marketsinjection.MarketsFragmentGeneratedInjector,
    newscategoriesinjection.NewsCategoriesFragmentGeneratedInjector,
    newsinjection.NewsFragmentInjector,
    portfolio.AddPortfolioDialogComponent,
    portfolioname.PortfolioNameComponent,
    portfoliosinjection.PortfoliosFragmentGeneratedInjector,
    portfoliosinjection.PortfoliosOverviewInjector,
    searchcountry.CountrySearchComponent,
    searchcurrency.SearchCurrencyComponent,
    searchstock.SearchStockComponent,
    statistics.StatisticsFragmentInjector,
    stock.AddStockDialogComponent,
    stockicon.StockIconComponent,
    stockmenu.StockMenuDialog_GeneratedInjector,
    stockname.StockNameDialog_GeneratedInjector,
    stocksinjection.StocksInjector,
    stocksoverviewinjection.StocksOverviewInjector,
    sustainability.SustainabilityFragmentInjector,
    textcolordialog.TextColorDialogInjector,
    textsizedialog.TextSizeDialogInjector,
    typeanalysis.AnalysisFragmentInjector,
    typefinancials.TypeFinancialsFragmentInjector {

  // The fragment is bound through Hilt's FragmentComponentBuilder before build(). Nothing else has
  // to be supplied, because the only module here is abstract and needs no instance.
  @Subcomponent.Builder
  interface Builder extends FragmentComponentBuilder {
    /**
     * The return type is narrowed so that the builder Hilt holds as FragmentComponentBuilder
     * yields this component, which the fragment bases then cast to their injector interfaces.
     */
    @Override
    AppFragmentComponent build();
  }

  // Only the view-with-fragment child is declared here, while plain view components hang off the
  // activity component. A view inflated by a fragment and one inflated by the activity therefore
  // get different parents.
  @Module(subcomponents = AppViewWithFragmentComponent.class)
  abstract class SubcomponentsModule {
    /**
     * ViewComponentManager reads this through ViewWithFragmentComponentBuilderEntryPoint when a
     * view's context wraps a fragment. It then builds an AppViewWithFragmentComponent that sees
     * both the fragment's bindings and the view's.
     */
    @Binds
    abstract ViewWithFragmentComponentBuilder bindViewWithFragmentComponentBuilder(AppViewWithFragmentComponent.Builder builder);
  }
}
