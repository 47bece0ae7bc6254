/*
 * Shows a form for adding or editing one share trade of a stock, backed by AddShareViewModel. On
 * create it registers the view model with the lifecycle, wires listeners and the banner ad, then
 * observes the view model's share and calendar LiveData to fill the fields. The date and time
 * pickers write back through the view model, which republishes the calendar so the two text fields
 * refresh. Saving checks the three numeric fields in order, reads the buy/sell button pair and the
 * commission toggle, hands everything to the view model and leaves the screen.
 */
package com.solderex.common.ui.add_share

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TimePicker
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import com.google.android.material.textfield.TextInputLayout
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.databinding.ActivityAddShareBinding
import com.solderex.common.model.Share
import com.solderex.common.R.menu as RMenu
import app.res.ResourceIds
import com.solderex.common.R.string as StringRes
import app.calendar2.NumberFormatter
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.solderex.common.ui.add_share.Hilt_AddShareActivity as AppActivityBinding

@AndroidEntryPoint
class AddShareActivity : AppActivityBinding<ActivityAddShareBinding>() {

    /**
     * Store, factory and extras all come from this activity, so the view model lives as long as
     * the activity's view model store; passing null extras falls back to the activity's default
     * creation extras.
     */
    private val viewModel: AddShareViewModel by ViewModelLazy(
        AddShareViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        CreationExtrasProvider(null, this)
    )

    override val bindingInflater: (LayoutInflater) -> ActivityAddShareBinding
        get() = ActivityInflater

    override val activityClass: Class<AddShareActivity>
        get() = AddShareActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers the view model as a lifecycle observer before any views are wired.
        lifecycle.addObserver(viewModel)

        setupViews()
        // The LiveData already hold values from the view model's init, so they reach the observers
        // once the activity is started, after the listeners above exist.
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(RMenu.add_share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            ResourceIds.action_delete -> {
                // Delete menu item has been pressed
                // Delete Share
                viewModel.deleteShare()
                // Deletes the share currently held by the view model, then leaves the screen as if
                // Back were pressed.
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupViews() {
        // Setup toolbar.
        setupToolbar()

        // Reset errors as user input.
        addErrorWatcher(binding.priceEditText, binding.priceTextInput)
        // Each watcher turns its layout's error off on the next edit, so an error set by
        // submitShare lasts only until the user types.
        addErrorWatcher(binding.sharesEditText, binding.sharesTextInput)
        addErrorWatcher(binding.commissionEditText, binding.commissionTextInput)


        // Change hint
        val stock = viewModel.stock
        // Appends the quote's currency code in parentheses, e.g. code USD adds " (USD)"; with no
        // quote or code the hint is just the price string.
        binding.priceTextInput.hint = getString(StringRes.price) + stock.quote?.currencyCode?.let { " ($it)" }.orEmpty()

        // Setup banner ad
        setupBanner()

        // Date, time and save clicks.
        binding.noteInput.setOnClickListener { showDatePicker() }
        // noteInput opens the date picker and tagInput opens the time picker; both show text
        // produced by updateDateTimeFields.
        binding.tagInput.setOnClickListener { showTimePicker() }
        binding.fab.setOnClickListener { submitShare() }
    }

    private fun setupToolbar() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupBanner() {
        val banner = AdMobSmartBanner(
            findViewById<View>(android.R.id.content),
            getString(StringRes.admob_banner_id)
        )
        banner.setListener(BannerAdListener(banner))
        lifecycle.addObserver(banner)
        banner.loadAd()
    }

    private fun addErrorWatcher(editText: EditText, layout: TextInputLayout) {
        editText.addTextChangedListener(PriceTextWatcher(layout))
    }

    private fun observeViewModel() {
        viewModel.shareData.observe(this) { share ->
            if (share != null) {
                // Null values are skipped, so the fields keep whatever they showed before.
                populateFields(share)
            }
        }
        viewModel.calendarData.observe(this) { calendar ->
            if (calendar != null) {
                updateDateTimeFields(calendar)
            }
        }
    }

    private fun populateFields(share: Share) {
        // A new share takes its price from the current market quote, and a quote of 0 or less
        // leaves the field blank; an existing share shows its stored price and count.
        if (viewModel.isNewShare()) {
            val price = viewModel.stock.quote?.regularMarketPrice ?: 0.0
            binding.priceEditText.setText(
                if (price > 0.0) NumberFormatter.formatWithDigits(price, 20, 0, false) else ""
            )
        } else {
            binding.priceEditText.setText(NumberFormatter.formatWithDigits(share.price, 20, 0, false))
            binding.sharesEditText.setText(NumberFormatter.formatWithDigits(share.count, 20, 0, false))
            // Moves the cursor to the end of the count text.
            binding.sharesEditText.setSelection(binding.sharesEditText.length())
        }

        updateTypeToggle(share)
        updateCommission(share)
    }

    private fun updateCommission(share: Share) {
        // Picks the toggle child whose index equals the enum ordinal, so the children's order must
        // match Share.CommissionType; saveShare reads firstToggle as VALUE, so the first child
        // must be VALUE.
        val commissionTypeButton = binding.toggleGroup.getChildAt(share.commissionType.ordinal)
        binding.toggleGroup.check(commissionTypeButton.id)
        binding.commissionEditText.setText(share.commission.toString())
    }

    private fun updateTypeToggle(share: Share) {
        // The two buttons act as a pair in which exactly one is disabled, and the disabled one is
        // the chosen type: a disabled cancelButton means buy, a disabled deleteButton means sell.
        if (share.isBuy) {
            binding.cancelButton.isEnabled = false
            binding.deleteButton.isEnabled = true
        } else {
            binding.cancelButton.isEnabled = true
            binding.deleteButton.isEnabled = false
        }

        binding.cancelButton.setOnClickListener {
            it.isEnabled = false
            binding.deleteButton.isEnabled = true
        }

        binding.deleteButton.setOnClickListener {
            it.isEnabled = false
            binding.cancelButton.isEnabled = true

            // Prefill the count of owned shares when selling.
            if (binding.sharesEditText.text.isEmpty() && viewModel.getTotalCount() > 0.0) {
                binding.sharesEditText.setText(viewModel.getTotalCount().toString())
            }
        }
    }

    private fun showDatePicker() {
        // Safe to unwrap because the view model's init always sets calendarData.
        val calendar = viewModel.calendarData.value!!
        val datePickerDialog = DatePickerDialog(
            this,
            DatePickerListener(),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // viewModel.calendar is fixed when the view model is created, so no date after that moment
        // can be picked.
        datePickerDialog.datePicker.maxDate = viewModel.calendar.timeInMillis
        datePickerDialog.show()
    }

    private fun showTimePicker() {
        val c = viewModel.calendarData.value!!
        // The last argument selects the 24-hour clock, matching the HH:mm pattern used in
        // formatTime.
        TimePickerDialog(
            this,
            TimePickerListener(),
            c[Calendar.HOUR_OF_DAY],
            c[Calendar.MINUTE],
            true
        ).show()
    }

    private fun submitShare() {
        // Text that does not parse counts as 0.0, so a blank price or count fails validation while
        // a blank commission passes as zero.
        val price = binding.priceEditText.text.toString().toDoubleOrNull() ?: 0.0
        val count = binding.sharesEditText.text.toString().toDoubleOrNull() ?: 0.0
        val commission = binding.commissionEditText.text.toString().toDoubleOrNull() ?: 0.0

        // Only the first failing field, checked in the order price, count, commission, gets an
        // error; e.g. price "0" and count "" mark only the price.
        when {
            price <= 0.0 -> {
                binding.priceTextInput.error = getString(StringRes.invalid_value)
            }
            count <= 0.0 -> {
                binding.sharesTextInput.error = getString(StringRes.invalid_value)
            }
            commission < 0.0 -> {
                binding.commissionTextInput.error = getString(StringRes.invalid_value)
            }
            else -> {
                // All fields are valid, save share
                saveShare(price, count, commission)
            }
        }
    }

    private fun saveShare(price: Double, count: Double, commission: Double) {
        viewModel.saveShare(
            price, count,
            if (!binding.cancelButton.isEnabled) Share.Type.BUY else Share.Type.SELL,
            commission,
            if (binding.firstToggle.isChecked) Share.CommissionType.VALUE else Share.CommissionType.PERCENT
        )
        // The toast is shown right after the view model call returns, and then the screen closes.
        Toast.makeText(this, StringRes.saved, Toast.LENGTH_SHORT).show()
        onBackPressed()
    }

    private inner class TimePickerListener : TimePickerDialog.OnTimeSetListener {

        override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
            // The view model mutates its calendar and republishes it, which refreshes both text
            // fields through observeViewModel.
            viewModel.setTime(hour, minute)
        }
    }

    private inner class DatePickerListener : DatePickerDialog.OnDateSetListener {

        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            viewModel.setDate(year, month, dayOfMonth)
        }
    }

    private fun updateDateTimeFields(calendar: Calendar) {
        // Both fields are rendered from the same instant, one as a date and one as a time.
        binding.noteInput.setText(formatDate(calendar.timeInMillis))
        binding.tagInput.setText(formatTime(calendar.timeInMillis))
    }

    private fun formatDate(time: Long): String {
        // The locale string must hold a language and a country joined by a hyphen, because the
        // destructuring reads two parts.
        val locale = getString(StringRes.locale).split("-").let { (language, country) -> Locale(language, country) }
        // Two-digit day, full month name in the chosen locale, and four-digit year.
        val sdf = SimpleDateFormat("dd MMMM yyyy", locale)
        return sdf.format(Date(time))
    }

    private fun formatTime(time: Long): String {
        val locale = getString(StringRes.locale).split("-").let { (language, country) -> Locale(language, country) }
        // 24-hour hours and minutes, e.g. 14:05.
        val sdf = SimpleDateFormat("HH:mm", locale)
        return sdf.format(Date(time))
    }

    companion object
}
