/*
 * Lets the user create or edit a price or percent alert for one stock. The activity reads the
 * alert under edit from AddAlertViewModel, fills its header and price from the view model's stock
 * LiveData, and writes the user's trigger, frequency and threshold choices back into that alert.
 * The threshold is picked in a dialog whose result comes back as a ThresholdHolder event over
 * EventBus, received only between onStart and onStop. The save button hands value and note to the
 * view model and closes the screen, while the menu's add item enqueues an AlertWorker on a
 * background thread. Network callbacks restart or pause quote updating.
 */
package com.solderex.common.ui.add_alert

import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.google.android.gms.ads.AdListener
import com.google.android.material.textfield.TextInputLayout
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.base.activity.NetworkManager
import com.solderex.common.model.Alert
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.notification.alert.AlertWorker
import com.solderex.common.ui.common.dialog.alert_threshlod.AlertThresholdDialogFragment
import alerts.ThresholdHolder
import app.binding.ActivityAddAlertBinding
import app.calendar2.InputValidator
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.di2.AppGlobals
import app.res.ResourceIds
import com.solderex.common.R.menu as RMenu
import com.solderex.common.R.integer as ResourceInts
import com.solderex.common.R.string as StringRes
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.network.ConnectivityBanner

class AddAlertActivity : Hilt_AddAlertActivity<ActivityAddAlertBinding>(),
    NetworkManager.NetworkListener, ConnectivityBanner.ConnectivityListener {

    companion object {
        val stockExtraKey = "EXTRA_STOCK"
        val alertIdExtraKey = "EXTRA_ALERT_ID"
        /**
         * Both getters just return the keys above, so each pair of names yields the same string.
         */
        val EXTRA_STOCK get() = stockExtraKey
        val EXTRA_ALERT_ID get() = alertIdExtraKey
    }

    /**
     * Added as a lifecycle observer in onCreate, so the view model follows this activity's
     * lifecycle.
     */
    private val viewModel: AddAlertViewModel by viewModels()

    /**
     * Created in initViews from onCreate; onStart and onResume use it, which is safe only because
     * onCreate always runs first.
     */
    private lateinit var networkSnackbar: ConnectivityBanner

    override val activityClass: Class<AddAlertActivity> get() {
        return AddAlertActivity::class.java
    }

    override val bindingInflater: (LayoutInflater) -> ActivityAddAlertBinding get() {
        return ActivityAddAlertBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews must precede observeViewModel, because the observers call bindStock and
        // updateQuote, which write into binding views and may fire at once if the LiveData already
        // holds a stock.
        lifecycle.addObserver(viewModel)
        initViews()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(RMenu.menu_add_alert, menu)
        // The add item is shown only when ads are enabled; otherwise saving goes through the save
        // button.
        menu.findItem(ResourceIds.addAlert).isVisible = AppGlobals.isAdsEnabled()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // The alert is deleted through the view model before the screen is left, so the delete
            // is requested even though the activity then finishes.
            ResourceIds.deleteAlert -> {
                viewModel.deleteAlert()
                onBackPressed()
                return true
            }
            ResourceIds.refreshAlert -> {
                viewModel.startUpdating()
                return true
            }
            ResourceIds.addAlert -> {
                saveAlertForStock()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        networkSnackbar.updateState()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so threshold events and network callbacks reach this
        // screen only while it is visible and are never registered twice across restarts.
        EventBus.getDefault().register(this)
        networkManager.addListener(this)
        networkManager.addListener(networkSnackbar)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        networkManager.removeListener(this)
        networkManager.removeListener(networkSnackbar)
    }

    override fun onNetworkLost() {
        viewModel.onNetworkLost()
    }

    override fun onNetworkResumed() {
        // Regaining the network restarts quote updating, the same action as the refresh menu item.
        viewModel.startUpdating()
    }

    private fun observeViewModel() {
        viewModel.getStock().observe(this) { onStockChanged(it) }
        viewModel.updating.observe(this) { onLoadingChanged(it) }
    }

    private fun onLoadingChanged(it: Boolean?) {
        // Null emissions are ignored, leaving the progress views as they are.
        it?.let { setLoading(it) }
    }

    private fun onStockChanged(it: Stock?) {
        it?.let {
            // The quote is applied before bindStock; bindStock fills the header only once, whereas
            // the quote refreshes on every emission.
            it.quote?.let { quote -> updateQuote(quote) }
            bindStock(it)
        }
    }

    private fun initViews() {
        // The radio listeners are attached before updateTrigger and selectFrequency check the
        // stored values, which is why each listener skips its first callback.
        networkSnackbar = ConnectivityBanner(binding.coordinatorLayout, this)
        setupToolbar()
        setupTriggerGroup()
        setupFrequencyGroup()
        setupNoteField()
        setupAdBanner()
        updateTrigger(viewModel.alert.trigger)
        selectFrequency(viewModel.alert.frequency)
        setThresholdText(viewModel.alert.threshold, binding.thresholdPriceTextView)
        setThresholdText(viewModel.alert.threshold, binding.thresholdPercentTextView)
        // The stored value is restored only into the input that matches the current trigger.
        when (viewModel.alert.trigger) {
            Alert.Trigger.PRICE -> setPriceValue(viewModel.alert.value)
            Alert.Trigger.PERCENT -> setPercentValue(viewModel.alert.value)
            else -> {

            }
        }
        // Both handlers open the same threshold dialog for the current alert, so either label
        // behaves identically.
        binding.thresholdPercentTextView.setOnClickListener { onPriceThresholdClicked(it) }
        binding.thresholdPriceTextView.setOnClickListener { onPercentThresholdClicked(it) }
        binding.saveButton.setOnClickListener { onSaveButtonClicked(it) }
    }

    private fun onPriceThresholdClicked(view: View) {
        showThresholdDialog(viewModel.alert)
    }

    private fun onPercentThresholdClicked(view: View) {
        showThresholdDialog(viewModel.alert)
    }

    private fun onSaveButtonClicked(view: View) {
        saveAlert()
    }

    private fun setupFrequencyGroup() {
        // The first callback, expected from selectFrequency checking the stored frequency in
        // initViews, is skipped so that restoring the UI does not write back into the alert.
        var initChange = true
        binding.frequencyRadioGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            if (initChange) {
                initChange = false
                return@setOnCheckedChangeListener
            }
            val checkedRadioButton = findViewById<View>(checkedId)
            // The child position maps straight to an enum ordinal, so the buttons must be laid out
            // in Alert.Frequency order; for example, the third button selects values()[2].
            val index = group.indexOfChild(checkedRadioButton)
            viewModel.setFrequency(Alert.Frequency.values()[index])
            selectFrequency(viewModel.alert.frequency)
        }
    }

    private fun setupNoteField() {
        // The restored note gets the cursor placed after its last character.
        viewModel.alert.note?.let {
            binding.noteEditText.setText(it)
            binding.noteEditText.setSelection(it.length)
        }
        attachNoteWatcher(binding.noteEditText, binding.noteTextInput)
    }

    private fun attachNoteWatcher(text: EditText, layout: TextInputLayout) {
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Clears the note field's error once the user edits it, but only when layout.isErrorEnabled
                // is true.
                if (layout.isErrorEnabled) {
                    layout.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    private fun setupAdBanner() {
        // The banner is attached to the content root and is shown with an animation only after an
        // ad loads; as a lifecycle observer it follows this activity.
        val banner = AdMobSmartBanner(findViewById(android.R.id.content), getString(StringRes.ad_banner_add_alert))
        banner.setListener(object : AdListener() {
            override fun onAdLoaded() {
                banner.showWithAnimation()
            }
        })
        lifecycle.addObserver(banner)
        banner.loadAd()
    }

    fun setLoading(isLoading: Boolean) {
        // The update is posted through runOnUiThread, so callers may use this from any thread.
        runOnUiThread { updateLoadingViews(isLoading) }
    }

    /**
     * Reads whichever input matches the current trigger. Text that InputValidator rejects becomes
     * 0.0, which both save paths treat as an error; for example, an empty field gives 0.0 and
     * shows the alert_incorrect toast. A typed 0 is rejected the same way.
     */
    private fun getInputValue(): Double {
        val value = when (viewModel.alert.trigger) {
            Alert.Trigger.PRICE -> binding.priceEditText.text.toString()
            Alert.Trigger.PERCENT -> binding.percentEditText.text.toString()
        }
        return if (InputValidator.isValidNumber(value)) value.toDouble() else 0.0
    }

    private fun getMaxDecimals(): Int {
        return resources.getInteger(ResourceInts.max_decimals)
    }

    private fun saveAlert() {
        val value = getInputValue()
        val note = binding.noteEditText.text.toString()
        // On a zero value the screen stays open with an error; otherwise the view model saves, the
        // screen closes and a confirmation toast is shown.
        if (value == 0.0) {
            showErrorMessage()
        } else {
            viewModel.saveAlert(value, note)
            onBackPressed()
            Toast.makeText(this, StringRes.alert_saved, Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveAlertForStock() {
        val value = getInputValue()
        // A stock must already be loaded, because the worker needs it. The note field is not read
        // on this path.
        if (value == 0.0 || viewModel.getStock().value == null) {
            showErrorMessage()
        } else {
            // apply sets the value on the view model's own alert object, so the alert held by the
            // view model changes too.
            val alert = viewModel.alert.apply { this.value = value }
            val stock = viewModel.getStock().value!!
            startAlertWorker(alert, stock)
        }
    }

    private fun updateTrigger(trigger: Alert.Trigger) {
        // The button is picked by ordinal, so the group's children must follow Alert.Trigger
        // order.
        val radioButton = binding.triggerRadioGroup.getChildAt(trigger.ordinal) as RadioButton
        radioButton.isChecked = true
        // Only the input for the current trigger is shown and focused, so getInputValue reads the
        // field the user can see.
        when (viewModel.alert.trigger) {
            Alert.Trigger.PRICE -> {
                binding.priceTextInput.visibility = View.VISIBLE
                binding.percentTextInput.visibility = View.GONE
                binding.priceEditText.requestFocus()
            }
            Alert.Trigger.PERCENT -> {
                binding.priceTextInput.visibility = View.GONE
                binding.percentTextInput.visibility = View.VISIBLE
                binding.percentEditText.requestFocus()
            }
            else -> {

            }
        }
    }

    private fun setThresholdText(threshold: Alert.Threshold, view: TextView) {
        view.text = getString(threshold.nameRes)
    }

    private fun bindStock(stock: Stock) {
        // This returns once a name is shown, so the header is filled from the first stock emission
        // only; if displayName is empty, later emissions rebind it.
        if (binding.nameTextView.text.isNotEmpty()) return
        binding.nameTextView.setText(stock.displayName)
        binding.symbolTextView.setText(stock.displaySymbol)
        StockIcons.bind3(binding.iconLayout.iconContainer, stock)
    }

    private fun updateQuote(quote: Quote) {
        binding.priceTextView.text = quote.getDisplayPrice()
        val priceText = binding.priceEditText.text.toString()
        // The price field is pre-filled with the market price only while it is empty, so a value
        // the user typed is never overwritten.
        if (priceText.isEmpty() && quote.regularMarketPrice != null) {
            quote.regularMarketPrice?.let { setPriceValue(it) }
        }
    }

    private fun setPriceValue(value: Double) {
        // Zero or negative values leave the field unchanged, and after a write the cursor moves to
        // the end of the text.
        if (value > 0) {
            binding.priceEditText.setText(NumberFormatter.formatSigned(value, false, false))
            binding.priceEditText.setSelection(binding.priceEditText.length())
        }
    }

    private fun setPercentValue(value: Double) {
        if (value > 0) {
            binding.percentEditText.setText(NumberFormatter.formatSigned(value, false, false))
            binding.percentEditText.setSelection(binding.percentEditText.length())
        }
    }

    private fun selectFrequency(frequency: Alert.Frequency) {
        val radioButton = binding.frequencyRadioGroup.getChildAt(frequency.ordinal) as RadioButton
        radioButton.isChecked = true
    }

    private fun showThresholdDialog(alert: Alert) {
        // The choice made in this dialog returns through a ThresholdHolder event to onEvent.
        AlertThresholdDialogFragment.newInstance(alert).showWithClassTag(supportFragmentManager)
    }

    private fun runAlertWorker(alert: Alert, stock: Stock) {
        AlertWorker.enqueueAlert(this, alert, stock)
    }

    private fun startAlertWorker(alert: Alert, stock: Stock) {
        // The worker is enqueued from a new plain thread rather than the UI thread; the screen
        // stays open afterwards.
        Thread {
            runAlertWorker(alert, stock)
        }.start()
    }

    private fun updateLoadingViews(isUpdatingAlert: Boolean) {
        if (isUpdatingAlert) {
            // INVISIBLE keeps the price text's layout space while the progress bar shows, so the
            // header does not shift.
            binding.progressBar.visibility = View.VISIBLE
            binding.priceTextView.visibility = View.INVISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
            binding.priceTextView.visibility = View.VISIBLE
        }
    }

    private fun showErrorMessage() {
        Toast.makeText(this, StringRes.alert_incorrect, Toast.LENGTH_SHORT).show()
    }

    private fun setupTriggerGroup() {
        // The same first-callback skip as the frequency group: updateTrigger's check in initViews
        // is expected to fire it once.
        var initChange = true
        binding.triggerRadioGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            if (initChange) {
                initChange = false
                return@setOnCheckedChangeListener
            }
            val checkedRadioButton = findViewById<View>(checkedId)
            val index = group.indexOfChild(checkedRadioButton)
            viewModel.setTrigger(Alert.Trigger.values()[index])
            // Both threshold labels are reread from the alert after setTrigger, and then
            // updateTrigger swaps which input is visible.
            setThresholdText(viewModel.alert.threshold, binding.thresholdPriceTextView)
            setThresholdText(viewModel.alert.threshold, binding.thresholdPercentTextView)
            updateTrigger(viewModel.alert.trigger)
        }
    }

    private fun setupToolbar() {
        // The title is cleared, and the up arrow is handled by the android.R.id.home branch in
        // onOptionsItemSelected.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Delivered on the main thread, so binding views can be touched directly; events arrive only
     * while the screen is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ThresholdHolder) {
        viewModel.setThreshold(event.threshold)
        setThresholdText(viewModel.alert.threshold, binding.thresholdPriceTextView)
        setThresholdText(viewModel.alert.threshold, binding.thresholdPercentTextView)
    }

}
