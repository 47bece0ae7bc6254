/*
 * Drives the calendar tab in Robolectric: it opens BaseMainActivity, switches to the calendar tab,
 * finds the CalendarFragment and its child pages, clicks day and week buttons, and checks both the
 * rows shown and the requests the shared test server recorded. Each test pins the clock with
 * pinNow before opening the screen, so the shown week, the chosen day and the requested ranges
 * stay fixed. The settings and details screens are started from the intents the main activity
 * records, and the settings result is handed back by hand.
 */
package com.solderex.cryptocurrency.calendar

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.preferences.AppPreferences
import com.solderex.common.R
import com.solderex.common.databinding.ActivityCalendarDetailsBinding
import com.solderex.common.databinding.FragmentCalendarBinding
import com.solderex.common.model.calendar.CalendarCountriesGroup
import com.solderex.common.model.calendar.CalendarImportance
import com.solderex.common.ui.calendar_details.CalendarDetailsActivity
import com.solderex.common.ui.clendar_settings.CalendarSettingsActivity
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.main.fragment.calendar.CalendarFragment
import com.solderex.common.ui.main.fragment.calendar.fragments.earnings_calendar.EarningsCalendarFragment
import com.solderex.common.ui.main.fragment.calendar.fragments.economic_calendar.EconomicCalendarFragment
import com.solderex.common.ui.main.fragment.calendar.fragments.holidays_calendar.HolidaysCalendarFragment
import com.solderex.common.ui.main.fragment.calendar.fragments.ipo_calendar.IpoCalendarFragment
import com.solderex.common.ui.main.fragment.calendar.fragments.splits_calendar.SplitsCalendarFragment
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import screens.TabType

/** The calendar tab (economic, earnings, splits, IPO and holiday pages), its settings and event details, against the stand-in. */
@RunWith(AppTestRunner::class)
class CalendarTest : ScreenTest() {

    /**
     * Selecting the tab only queues the fragment work, so idle() must run before the fragment
     * lookup; single() throws unless exactly one CalendarFragment is attached.
     */
    private fun openCalendar(): Pair<BaseMainActivity, CalendarFragment> {
        val activity = launch(BaseMainActivity::class.java)
        activity.navigation.selectTab(TabType.CALENDAR)
        idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>().single()
    }

    /**
     * Pages live in the calendar fragment's child manager; single() throws if the pager has not
     * created a page of type T yet.
     */
    private inline fun <reified T : Fragment> CalendarFragment.page(): T = childFragmentManager.fragments.filterIsInstance<T>().single()

    /** Clicks the day button of the shown week (0 = Monday). */
    private fun CalendarFragment.day(index: Int) {
        // Binds to the fragment's existing view rather than inflating a new one; an index outside
        // 0 to 6 throws.
        val b = FragmentCalendarBinding.bind(requireView())
        listOf(b.day0Layout, b.day1Layout, b.day2Layout, b.day3Layout, b.day4Layout, b.day5Layout, b.day6Layout)[index].root.performClick()
        idle()
    }

    /**
     * Only requests since this test began, because asked() skips everything counted before
     * startClean.
     */
    private fun events() = asked("chartevents-reuters.tradingview.com", "/events")

    /**
     * Reads the newest request's query; either side is null if that parameter was not sent.
     */
    private fun lastRange() = events().last().query.let { it["from"] to it["to"] }

    @Test
    fun economicPageListsTheEventsOfTheChosenDay() {
        // Pinned before opening, so the first load already uses the pinned day.
        pinNow(WEDNESDAY)
        val (_, calendar) = openCalendar()
        val page = calendar.page<EconomicCalendarFragment>()
        assertTrue(waitForRows(page).single().contains("BoJ Interest Rate Decision"))
        // One day, from midnight UTC of the pinned day to the next midnight (startClean sets UTC).
        assertEquals("2026-12-16T00:00:00.000Z" to "2026-12-17T00:00:00.000Z", lastRange())
        // Index 4 is Friday, two days after the pinned Wednesday, so the range below moves on by
        // two days.
        calendar.day(4)
        // The condition waits for the old row to go; otherwise the previous day's row would
        // already satisfy the wait.
        assertTrue(waitForRows(page) { !it.single().contains("BoJ Interest Rate Decision") }.single().contains("Fed Interest Rate Decision"))
        assertEquals("2026-12-18T00:00:00.000Z" to "2026-12-19T00:00:00.000Z", lastRange())
    }

    @Test
    fun eventOpensItsDetails() {
        pinNow(WEDNESDAY)
        val (activity, calendar) = openCalendar()
        // The list must show exactly one row; clickRow clicks its first view with a click
        // listener.
        clickRow(waitForRowViews(calendar.page<EconomicCalendarFragment>()).single())
        // Robolectric only records the started intent; start checks its target class and then
        // launches it.
        val details = start(CalendarDetailsActivity::class.java, shadowOf(activity).nextStartedActivity)
        // The first child of android.R.id.content is the root of the inflated details layout.
        val b = ActivityCalendarDetailsBinding.bind((details.findViewById<android.view.ViewGroup>(android.R.id.content)).getChildAt(0))
        assertEquals(listOf("BoJ Interest Rate Decision", "0.1", "0.1", "-0.1", "JPY", "Japan", "Bank of Japan", "Dec 16, 2026 3:00"),
            listOf(b.labelSeven, b.primaryText, b.labelFive, b.labelEight, b.labelTwo, b.labelOne, b.labelNine, b.labelThree).map { it.text.toString() })
        // Compared through the string resource, so the check holds whatever the label text is.
        assertEquals(details.getString(CalendarImportance.HIGH.nameRes), b.labelSix.text.toString())
        assertTrue(b.labelFour.text.contains("Interest Rate (JP)."))
    }

    @Test
    fun settingsChangeWhatTheCalendarLists() {
        pinNow(WEDNESDAY)
        val (activity, calendar) = openCalendar()
        // Index 6 is Sunday of the shown week.
        calendar.day(6)
        val page = calendar.page<EconomicCalendarFragment>()
        assertTrue(waitForRows(page).single().contains("NBS Manufacturing PMI"))
        assertTrue(shadowOf(activity).clickMenuItem(app.res.ResourceIds.settings))
        // Kept so the same intent can carry the result back to the main activity further down.
        val request = shadowOf(activity).nextStartedActivityForResult
        val settings = start(CalendarSettingsActivity::class.java, request.intent)
        settings.findViewById<TextView>(R.id.filterField).performClick()
        // The list position is taken from the enum ordinal, so the dialog's entries must follow
        // the enum's order.
        choose(CalendarImportance.HIGH.ordinal)
        settings.findViewById<TextView>(R.id.searchField).performClick()
        choose(CalendarCountriesGroup.G7.ordinal)
        assertEquals(listOf("Canada", "France", "Germany", "Italy", "Japan", "United Kingdom", "United States"), rows(settings.findViewById(R.id.recyclerView)).map { it.single() })
        // Leaving the settings screen is what stores the choices and sets RESULT_OK.
        settings.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        // Robolectric does not route results back by itself; this delivery is what makes the
        // calendar reload.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        // The reload is recognised by the new minImportance value in the newest request.
        waitFor("reload") { events().last().query["minImportance"] == "1" }
        // One currency per country in list order, so France, Germany and Italy each add EUR and
        // the duplicates are kept.
        assertEquals("CAD,EUR,EUR,EUR,JPY,GBP,USD", events().last().query["currencies"])
        assertEquals(emptyList<List<String>>(), waitForRows(page) { it.isEmpty() })
        assertEquals(android.view.View.VISIBLE, emptyState(page).visibility)
        // Both choices must have been stored in the app's preferences.
        val prefs: AppPreferences = app.di2.AppGlobals.appComponent.preferences()
        assertEquals(CalendarImportance.HIGH to CalendarCountriesGroup.G7, prefs.calendarImportance to prefs.calendarCountriesGroup)
    }

    @Test
    fun customCountriesAreKeptAndAnEmptyChoiceFallsBack() {
        // Launched on its own; no main screen is needed to change settings.
        val settings = launch(CalendarSettingsActivity::class.java)
        settings.findViewById<TextView>(R.id.searchField).performClick()
        choose(CalendarCountriesGroup.CUSTOM.ordinal)
        // The custom dialog lists countries in the order of ALL, so click positions come from this
        // list.
        val all = CalendarCountriesGroup.ALL.countries.map { it.name }
        val custom = ShadowDialog.getLatestDialog() as AlertDialog
        custom.listView.performItemClick(null, all.indexOf("Japan"), 0)
        custom.listView.performItemClick(null, all.indexOf("Canada"), 0)
        custom.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val prefs: AppPreferences = app.di2.AppGlobals.appComponent.preferences()
        assertEquals(CalendarCountriesGroup.CUSTOM, prefs.calendarCountriesGroup)
        // Shown sorted by name, although Japan was checked first.
        assertEquals(listOf("Canada", "Japan"), rows(settings.findViewById(R.id.recyclerView)).map { it.single() })
        // Nothing checked while no custom list is stored: back to the default group, with the restart note.
        prefs.calendarCustomCountries = emptyList()
        settings.findViewById<TextView>(R.id.searchField).performClick()
        choose(CalendarCountriesGroup.CUSTOM.ordinal)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // With nothing checked and no custom list stored, the group falls back to DEFAULT.
        assertEquals(CalendarCountriesGroup.DEFAULT, prefs.calendarCountriesGroup)
        assertEquals(settings.getString(R.string.restartTitle), ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
    }

    @Test
    fun earningsPageListsTheReportsOfTheChosenDay() {
        pinNow(WEDNESDAY)
        val (_, calendar) = openCalendar()
        val page = calendar.page<EarningsCalendarFragment>()
        // Friday; the page opens on the pinned Wednesday.
        calendar.day(4)
        assertTrue(waitForRows(page) { it.isNotEmpty() }.single().contains("AAPL"))
        calendar.day(5)
        // The condition excludes AAPL so the Friday rows cannot pass.
        assertTrue(waitForRows(page) { it.isNotEmpty() && !it.single().contains("AAPL") }.single().contains("MSFT"))
        // One request per country of the default group; only the US has listings on the stand-in.
        val asked = asked(YAHOO, "/v1/finance/visualization").filter { it.body.contains("\"earnings\"") }
        // The region is pulled out of each request body by regex; distinct() is needed because
        // each region is asked once per day shown, and !! throws if a body has no region.
        assertEquals(listOf("au", "ca", "cn", "de", "fr", "gb", "jp", "us"), asked.map { Regex("\"region\",\"(\\w+)\"").find(it.body)!!.groupValues[1] }.distinct().sorted())
    }

    @Test
    fun splitsAndIpoPagesListTheirDays() {
        // Pinned to another instant because splits and IPOs are listed on other days; the page
        // opens on the pinned day.
        pinNow(java.time.Instant.parse("2020-08-31T12:00:00Z").toEpochMilli())
        val (_, calendar) = openCalendar()
        val splits = calendar.page<SplitsCalendarFragment>()
        // Rows hold other texts too, so the ticker is picked out of each row.
        assertEquals(listOf("AAPL", "TSLA"), waitForRows(splits) { it.size == 2 }.map { row -> row.first { it == "AAPL" || it == "TSLA" } }.sorted())
        calendar.day(1)
        // Returns only when the list is empty and not refreshing.
        waitForRows(splits) { it.isEmpty() }
        assertEquals(android.view.View.VISIBLE, emptyState(splits).visibility)

        // A second main activity is opened; both stay open until restoreClocks closes them.
        pinNow(java.time.Instant.parse("2023-09-14T12:00:00Z").toEpochMilli())
        val (_, next) = openCalendar()
        assertTrue(waitForRows(next.page<IpoCalendarFragment>()) { it.isNotEmpty() }.single().contains("ARM"))
        next.day(0)
        waitForRows(next.page<IpoCalendarFragment>()) { it.isEmpty() }
    }

    @Test
    fun holidaysPageFollowsTheWeekButtons() {
        pinNow(WEDNESDAY)
        val (_, calendar) = openCalendar()
        val page = calendar.page<HolidaysCalendarFragment>()
        waitForRows(page) { it.isEmpty() }
        // The right button moves on a week, where Monday is chosen.
        FragmentCalendarBinding.bind(calendar.requireView()).rightButton.performClick()
        idle()
        // Monday of the next week, five days after the pinned Wednesday.
        assertEquals("2026-12-21T00:00:00.000Z", lastRange().first)
        // Thursday of that week.
        calendar.day(3)
        assertTrue(waitForRows(page) { it.isNotEmpty() }.single().contains("Christmas Eve"))
        calendar.day(4)
        assertTrue(waitForRows(page) { it.isNotEmpty() && !it.single().contains("Christmas Eve") }.single().contains("Christmas Day"))
        // Back to this week: today is chosen again.
        repeat(1) { FragmentCalendarBinding.bind(calendar.requireView()).leftButton.performClick() }
        idle()
        assertEquals("2026-12-16T00:00:00.000Z", lastRange().first)
    }

    @Test
    fun chosenPageIsKeptApartFromTheNewsTab() {
        // Set before opening, so a shared preference would show up as a changed news page.
        val prefs: AppPreferences = app.di2.AppGlobals.appComponent.preferences()
        prefs.newsTab = 1
        // Page 3 is chosen directly on the pager, not by a tab click.
        FragmentCalendarBinding.bind(openCalendar().second.requireView()).viewPager.currentItem = 3
        idle()
        assertEquals(1, prefs.newsTab)
        // A fresh calendar screen reopens on page 3, so the calendar stores its page apart from
        // newsTab.
        assertEquals(3, FragmentCalendarBinding.bind(openCalendar().second.requireView()).viewPager.currentItem)
    }

    @Test
    fun refusedRequestsShowTheEmptyState() {
        pinNow(WEDNESDAY)
        // failNext makes only the next matching request fail with the given status.
        server.failNext("chartevents-reuters.tradingview.com", "/events", 500)
        server.failNext("aappapi.investing.com", "/get_screen.php", 503)
        val (_, calendar) = openCalendar()
        for (page in listOf(calendar.page<EconomicCalendarFragment>(), calendar.page<HolidaysCalendarFragment>())) {
            // Waits for the empty state, then checks that no rows were left over.
            waitFor("empty state") { emptyState(page).visibility == android.view.View.VISIBLE }
            assertTrue(rows(list(page)).isEmpty())
        }
    }

    companion object {
        const val YAHOO = "mobile-query.finance.yahoo.com"
        /**
         * Noon UTC, so the day stays the same with the UTC default set in startClean.
         */
        val WEDNESDAY = java.time.Instant.parse("2026-12-16T12:00:00Z").toEpochMilli()
    }
}
