package screens

import android.app.Activity
import com.solderex.common.ui.add_alert.AddAlertActivity
import com.solderex.common.ui.add_note.AddNoteActivity
import com.solderex.common.ui.add_share.AddShareActivity
import com.solderex.common.ui.alerts.AlertsActivity
import com.solderex.common.ui.calendar_details.CalendarDetailsActivity
import com.solderex.common.ui.clendar_settings.CalendarSettingsActivity
import com.solderex.common.ui.cryptos_screener.CryptosScreenerActivity
import com.solderex.common.ui.details.DetailsActivity
import com.solderex.common.ui.details_type.DetailsTypeActivity
import com.solderex.common.ui.dividends_summary.DividendsSummaryActivity
import com.solderex.common.ui.edit_portfolio.EditPortfolioActivity
import com.solderex.common.ui.large_chart.LargeChartActivity
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.manage_portfolios.ManagePortfoliosActivity
import com.solderex.common.ui.news_reader.NewsReaderActivity
import com.solderex.common.ui.notes.NotesActivity
import com.solderex.common.ui.screener.ScreenerActivity
import com.solderex.common.ui.screeners.ScreenersActivity
import com.solderex.common.ui.search.SearchActivity
import com.solderex.common.ui.settings.SettingsActivity
import com.solderex.common.ui.shares.SharesActivity
import com.solderex.common.ui.shares_chart.SharesChartActivity
import com.solderex.common.ui.web_browser.WebBrowserActivity
import kotlin.reflect.KClass

/**
 * The screens of the common module, each opened as its activity. The app's own main screen is
 * MainScreen.MAIN.
 */
enum class Destination(override val labeledItem: KClass<out Activity>?) : Screen {
    MAIN(BaseMainActivity::class),
    DETAILS(DetailsActivity::class),
    DETAILS_TYPE(DetailsTypeActivity::class),
    SEARCH(SearchActivity::class),
    MANAGE_PORTFOLIOS(ManagePortfoliosActivity::class),
    EDIT_PORTFOLIO(EditPortfolioActivity::class),
    CALENDAR_DETAILS(CalendarDetailsActivity::class),
    CALENDAR_SETTINGS(CalendarSettingsActivity::class),
    WEB_BROWSER(WebBrowserActivity::class),
    LARGE_CHART(LargeChartActivity::class),
    ADD_ALERT(AddAlertActivity::class),
    ADD_NOTE(AddNoteActivity::class),
    NOTES(NotesActivity::class),
    ADD_SHARE(AddShareActivity::class),
    SHARES(SharesActivity::class),
    SHARES_CHART(SharesChartActivity::class),
    DIVIDENDS_SUMMARY(DividendsSummaryActivity::class),
    ALERTS(AlertsActivity::class),
    SCREENER(ScreenerActivity::class),
    SCREENERS(ScreenersActivity::class),
    CRYPTOS_SCREENER(CryptosScreenerActivity::class),
    SETTINGS(SettingsActivity::class),
    NEWS_READER(NewsReaderActivity::class)
}
