/*
 * Hosts a five-tab pager of calendar lists (economic, earnings, splits, IPO, holidays) under a
 * strip of seven day buttons with previous and next week arrows. Taps and arrows call
 * CalendarViewModel, whose selectedDate and selectedDayIndex LiveData are observed to redraw the
 * strip. The last opened tab is read back from and written to the view model when pages change. A
 * settings menu item opens the calendar settings screen, and an OK result is broadcast as a
 * CalendarSettingsChangedEvent on the injected EventBus.
 */
package com.solderex.common.ui.main.fragment.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import fragment.BaseBindingFragment
import app.binding.ConstraintItemBinding
import com.solderex.common.databinding.FragmentCalendarBinding
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.main.fragment.calendar.fragments.earnings_calendar.EarningsCalendarFragment
import com.solderex.common.ui.main.fragment.calendar.fragments.economic_calendar.EconomicCalendarFragment
import com.solderex.common.ui.main.fragment.calendar.fragments.holidays_calendar.HolidaysCalendarFragment
import com.solderex.common.ui.main.fragment.calendar.fragments.ipo_calendar.IpoCalendarFragment
import com.solderex.common.ui.main.fragment.calendar.fragments.splits_calendar.SplitsCalendarFragment
import dagger.hilt.android.AndroidEntryPoint
import events.CalendarSettingsChangedEvent
import common.getColor
import common.resolveColor
import app.calendar2.ThemeUtils
import screens.Destination
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import pager.CalendarPagerAdapter
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener as SimplePageChangeListener
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.menu as RMenu
import app.res.ResourceIds
import com.solderex.common.R.string as StringR
import scroll.ScrollToTop as Scrollable
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import javax.inject.Inject

@AndroidEntryPoint
class CalendarFragment : Hilt_CalendarFragment<FragmentCalendarBinding>(),
    Scrollable {

    /**
     * Used only to broadcast that calendar settings changed after the settings screen returns
     * RESULT_OK.
     */
    @Inject
    lateinit var eventBus: EventBus

    /**
     * Scoped to this fragment, so the selected week and day outlive configuration changes while
     * the fragment exists.
     */
    private val viewModel by viewModels<CalendarViewModel>()

    /**
     * Holds the strip in Monday-to-Sunday order, so array position i stands for Joda weekday i +
     * 1.
     */
    private lateinit var dayButtons: Array<ConstraintItemBinding>

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCalendarBinding
        get() = FragmentCalendarBinding::inflate

    override val bindingClass: Class<CalendarFragment>
        get() = CalendarFragment::class.java

    override val titleRes: Int
        get() = StringR.titleLiveNews

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        setupListeners()
    }

    private fun setupViewPager() {
        val tabNames = mutableListOf<String>()
        val fragmentArray = mutableListOf<BaseBindingFragment<*>>()

        tabNames.add(getString(StringR.tabEconomic))
        // Each tab reads selectedRange only once, here. Later day or week changes reach the
        // outside only as DateRangeChangedEvent posts from the view model.
        fragmentArray.add(EconomicCalendarFragment.newInstance(viewModel.selectedRange))

        tabNames.add(getString(StringR.tabEarnings))
        fragmentArray.add(EarningsCalendarFragment.newInstance(viewModel.selectedRange))

        tabNames.add(getString(StringR.tabSplits))
        fragmentArray.add(SplitsCalendarFragment.newInstance(viewModel.selectedRange))

        tabNames.add(getString(StringR.tabIpo))
        fragmentArray.add(IpoCalendarFragment.newInstance(viewModel.selectedRange))

        tabNames.add(getString(StringR.tabHolidays))
        fragmentArray.add(HolidaysCalendarFragment.newInstance(viewModel.selectedRange))

        // Setting the limit to the page count (5) keeps every tab alive instead of destroying
        // pages that are swiped out of range.
        binding.viewPager.offscreenPageLimit = fragmentArray.size
        binding.viewPager.adapter = CalendarPagerAdapter(
            fragments = fragmentArray.toTypedArray(),
            tabNames = tabNames.toTypedArray(),
            fm = childFragmentManager,
            context = requireContext()
        )
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The tab position is persisted through startDayOfWeek, which writes prefs.calendarTab
        // despite its name.
        binding.viewPager.addOnPageChangeListener(object :
            SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewModel.startDayOfWeek = position
            }
        })
        // Restores the saved tab without animation. A stored index of 5 or more, which is not a
        // valid page, falls back to the first tab.
        binding.viewPager.setCurrentItem(
            viewModel.startDayOfWeek.takeIf { it < fragmentArray.size } ?: 0,
            false
        )
    }

    private fun setupListeners() {
        // This must be assigned before the observers below are registered, because updateDayLabels
        // iterates this array.
        dayButtons = arrayOf(
            binding.day0Layout,
            binding.day1Layout,
            binding.day2Layout,
            binding.day3Layout,
            binding.day4Layout,
            binding.day5Layout,
            binding.day6Layout
        )

        // Indexes are 0-based here. The view model adds 1 to match Joda's Monday = 1 numbering.
        binding.day0Layout.root.setOnClickListener { viewModel.selectDay(0) }
        binding.day1Layout.root.setOnClickListener { viewModel.selectDay(1) }
        binding.day2Layout.root.setOnClickListener { viewModel.selectDay(2) }
        binding.day3Layout.root.setOnClickListener { viewModel.selectDay(3) }
        binding.day4Layout.root.setOnClickListener { viewModel.selectDay(4) }
        binding.day5Layout.root.setOnClickListener { viewModel.selectDay(5) }
        binding.day6Layout.root.setOnClickListener { viewModel.selectDay(6) }

        // The arrows move selectedDate by seven days, and the view model then decides which
        // weekday is selected.
        binding.rightButton.setOnClickListener { viewModel.nextWeek() }
        binding.leftButton.setOnClickListener { viewModel.previousWeek() }

        // Both observers redraw the whole strip, so either a day tap or a week change refreshes
        // all seven labels and highlights.
        viewModel.selectedDayIndex.observe(viewLifecycleOwner) { updateDayLabels() }
        viewModel.selectedDate.observe(viewLifecycleOwner) { updateDayLabels() }
    }

    /**
     * Rebuilds every button's weekday name, day of month and highlight from the view model's
     * current state.
     */
    private fun updateDayLabels() {
        val locale = ThemeUtils.getLocale(requireContext())
        // Buttons show Monday through Sunday of the selected week
        var date = DateTime(viewModel.selectedDate.value).withDayOfWeek(DateTimeConstants.MONDAY)
            .withTimeAtStartOfDay()
        val dayFormat = SimpleDateFormat("EEE", locale)
        val dateFormat = SimpleDateFormat("dd", locale)
        // withDayOfWeek keeps the same week, so index 0 gives Monday and index 6 gives Sunday of
        // the selected week.
        dayButtons.forEachIndexed { index, dayButton ->
            date = date.withDayOfWeek(index + 1)
            dayButton.valueText.text = dayFormat.format(date.toDate())
            dayButton.titleText.text = dateFormat.format(date.toDate())
            // selectedDayIndex uses Joda numbering 1..7. For example, a selected Wednesday (3)
            // highlights button index 2.
            if (index + 1 == viewModel.selectedDayIndex.value) {
                dayButton.iconView.visibility = View.VISIBLE
                dayButton.valueText.setTextColor(
                    resolveColor(
                        requireContext(),
                        BackgroundRes.colorAccent
                    )
                )
                dayButton.titleText.setTextColor(
                    getColor(
                        requireContext(),
                        android.R.color.white
                    )
                )
            } else {
                // Unselected buttons are explicitly reset, because the same views are reused on
                // every redraw and may have been highlighted before.
                dayButton.iconView.visibility = View.GONE
                dayButton.valueText.setTextColor(
                    resolveColor(
                        requireContext(),
                        BackgroundRes.colorSecondaryText
                    )
                )
                dayButton.titleText.setTextColor(
                    resolveColor(
                        requireContext(),
                        BackgroundRes.colorSecondaryText
                    )
                )
            }
        }
    }

    /**
     * Switches to the first tab, Economic. If the page changes, the page listener also stores 0 as
     * the saved tab.
     */
    override fun scrollToTop(animate: Boolean) {
        binding.viewPager.setCurrentItem(0, animate)
    }


    /**
     * The title is set again on each resume. The cast throws if the host activity is not a
     * BaseMainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as BaseMainActivity).setTitleText(titleRes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, the fragment would never receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(RMenu.calendar, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return if (id == ResourceIds.settings) {
            // Passing this fragment and the request code routes the settings screen's result back
            // to onActivityResult below.
            baseActivity.navigation.navigate(
                destination = Destination.CALENDAR_SETTINGS,
                requestCode = REQUEST_CODE_CALENDAR_SETTINGS,
                fragment = this
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only RESULT_OK posts the event, so a cancelled settings screen changes nothing.
            // Other request codes go to the superclass.
            REQUEST_CODE_CALENDAR_SETTINGS -> if (resultCode == Activity.RESULT_OK) {
                eventBus.post(CalendarSettingsChangedEvent())
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Ties the navigate call in onOptionsItemSelected to the branch in onActivityResult.
         */
        const val REQUEST_CODE_CALENDAR_SETTINGS = 1
    }

}
