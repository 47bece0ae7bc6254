/*
 * Declares the Dagger subcomponent that lives as long as one activity, together with the builder
 * and binding module that place it in Hilt's component tree. AppActivityRetainedComponent lists
 * this type as a subcomponent and binds its Builder as Hilt's ActivityComponentBuilder, so Hilt's
 * activity component manager receives this type when it builds an activity's component. Its own
 * SubcomponentsModule exposes builders for AppFragmentComponent and AppViewComponent. As a result,
 * fragments and views attached to the activity get child components of this one, and they can see
 * its activity-scoped bindings such as the wait interstitial.
 */
package app.di2;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

import module.SearchRepositoryModule;

/**
 * Component of one activity (the Activity is bound in it). It injects the activities through
 * the injector interfaces their Hilt bases cast it to, gives the activity's navigator and
 * Hilt's view-model factory, and builds fragment and view components.
 */
@ActivityScoped
@Subcomponent(modules = {
    HiltWrapper_ActivityModule.class,
    HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
    SearchRepositoryModule.class,
    ActivityScopeModule.class,
    AppActivityComponent.SubcomponentsModule.class
})
public interface AppActivityComponent extends ActivityComponent,
    GeneratedComponent,
    ComponentHolder,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    com.solderex.common.ui.add_alert.AddAlertInjector,
    com.solderex.common.ui.add_note.AddNoteInjector,
    com.solderex.common.ui.add_share.AddShareInjector,
    com.solderex.common.ui.alerts.AlertsInjector,
    com.solderex.common.ui.calendar_details.CalendarDetailsInjector,
    com.solderex.common.ui.clendar_settings.CalendarSettingsActivityComponent,
    com.solderex.common.ui.cryptos_screener.CryptosScreenerInjector,
    com.solderex.common.ui.details.DetailsInjector,
    com.solderex.common.ui.details_type.DetailsTypeActivityInjector,
    com.solderex.common.ui.dividends_summary.DividendsSummaryActivityInjector,
    com.solderex.common.ui.edit_portfolio.EditPortfolioActivityInjector,
    com.solderex.common.ui.large_chart.LargeChartActivityInjector,
    com.solderex.common.ui.main.BaseMainActivityInjector,
    com.solderex.common.ui.manage_portfolios.ManagePortfoliosGeneratedInjector,
    com.solderex.common.ui.news_reader.NewsReaderGeneratedInjector,
    com.solderex.common.ui.notes.NotesActivityInjector,
    com.solderex.common.ui.screener.ScreenerActivityInjector,
    com.solderex.common.ui.screeners.ScreenersActivityInjector,
    com.solderex.common.ui.search.SearchActivityInjector,
    com.solderex.common.ui.settings.SettingsActivityInjector,
    com.solderex.common.ui.shares.SharesActivityInjector,
    com.solderex.common.ui.shares_chart.SharesChartInjector,
    com.solderex.common.ui.splash.BaseSplashActivityInjector,
    com.solderex.common.ui.splash_details.SplashDetailsActivityInjector,
    com.solderex.common.ui.web_browser.WebBrowserActivityInjector,
    com.solderex.common.ui.widget.config.stock_pair.StockPairWidgetConfigInjector,
    com.solderex.common.ui.widget.config.stocks.StocksWidgetConfigInjector {

  // Hilt's ActivityComponentBuilder takes the Activity as a bound instance before build(). This
  // Builder only narrows what build() returns, so Dagger can implement it for this subcomponent.
  @Subcomponent.Builder
  interface Builder extends ActivityComponentBuilder {
    /**
     * This is a covariant override: a caller that holds the builder only as
     * ActivityComponentBuilder still receives an AppActivityComponent, which it can then cast to
     * the injector interfaces above.
     */
    @Override
    AppActivityComponent build();
  }

  // Listing both child subcomponents here makes their builders bindings of this component, so the
  // two @Binds methods below can map them to Hilt's builder interfaces.
  @Module(subcomponents = {AppFragmentComponent.class, AppViewComponent.class})
  abstract class SubcomponentsModule {
    // FragmentComponentManager asks for a FragmentComponentBuilder through the
    // FragmentComponentBuilderEntryPoint this component extends. This binding makes that builder
    // produce an AppFragmentComponent.
    @Binds
    abstract FragmentComponentBuilder bindFragmentComponentBuilder(AppFragmentComponent.Builder builder);

    // This does the same for views inflated with the activity's context: ViewComponentManager
    // reads this builder through ViewComponentBuilderEntryPoint and builds an AppViewComponent
    // from it.
    @Binds
    abstract ViewComponentBuilder bindViewComponentBuilder(AppViewComponent.Builder builder);
  }
}
