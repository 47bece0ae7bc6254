package com.solderex.common.ui.main.fragment.converter

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.SearchFormBinding
import app.ui.SwipeRefreshController
import com.bumptech.glide.Glide
import com.solderex.common.R.string as StringRes
import com.solderex.common.model.Currency
import com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoDialog
import com.solderex.common.ui.main.BaseMainActivity
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The currency converter tab. Two rows, each an amount field with its currency's icon: typing in
 * one row converts into the other at the view model's rate. Tapping an icon picks that row's
 * currency or coin from the crypto search dialog (the tag tells the view model which row), tapping the
 * rate line swaps the two currencies, and pulling down refreshes the rate.
 */
@AndroidEntryPoint
class ConverterFragment : Hilt_ConverterFragment<SearchFormBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    private val viewModel: ConverterViewModel by viewModels()

    private lateinit var swipeRefreshManager: SwipeRefreshController

    /** Set while one field is rewritten from the other, so the rewrite does not convert back. */
    private var updating = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SearchFormBinding
        get() = SearchFormBinding::inflate

    override val titleRes: Int
        get() = StringRes.menu_converter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model starts and stops its rate updates with this fragment.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseMainActivity)?.setTitleText(titleRes)
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    private fun setupViews() = with(binding) {
        searchInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        commentInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        if (searchInput.text.isNullOrEmpty()) searchInput.setText("1")

        searchInput.addTextChangedListener(AmountWatcher { convertFromBase() })
        commentInput.addTextChangedListener(AmountWatcher { convertFromConverted() })

        searchIcon.setOnClickListener { chooseCurrency(TAG_SEARCH_BASE_CURRENCY) }
        commentIcon.setOnClickListener { chooseCurrency(TAG_SEARCH_CONVERT_CURRENCY) }
        titleText.setOnClickListener { viewModel.swapCurrencies() }
    }

    private fun observeViewModel() {
        viewModel.baseCurrency.observe(viewLifecycleOwner) { currency ->
            bindCurrency(binding.searchInput, binding.searchIcon, currency)
            bindRate()
        }
        viewModel.convertCurrency.observe(viewLifecycleOwner) { currency ->
            bindCurrency(binding.commentInput, binding.commentIcon, currency)
            bindRate()
        }
        viewModel.rate.observe(viewLifecycleOwner) {
            bindRate()
            convertFromBase()
        }
        viewModel.loadingEvent.observe(viewLifecycleOwner) { loading ->
            if (loading == true) swipeRefreshManager.startRefreshing() else swipeRefreshManager.stopRefreshing()
        }
    }

    /** A null currency (being fetched again after a pick) leaves the row as it is. */
    private fun bindCurrency(input: EditText, icon: android.widget.ImageView, currency: Currency?) {
        currency ?: return
        input.hint = "${currency.code} · ${currency.name}"
        if (currency.logo.isNullOrEmpty()) {
            icon.setImageDrawable(null)
        } else {
            Glide.with(icon).load(currency.logo).into(icon)
        }
    }

    /** "1 BTC = 43 000 USD" over "1 USD = 0.0000232 BTC"; empty until both sides and a rate exist. */
    private fun bindRate() {
        val base = viewModel.baseCurrency.value
        val convert = viewModel.convertCurrency.value
        val rate = viewModel.rate.value
        if (base == null || convert == null || rate == null || rate == 0.0) {
            binding.titleText.text = ""
            binding.subtitleText.text = ""
            return
        }
        binding.titleText.text = "1 ${base.code} = ${format(rate)} ${convert.code}"
        binding.subtitleText.text = "1 ${convert.code} = ${format(1 / rate)} ${base.code}"
    }

    private fun convertFromBase() {
        val rate = viewModel.rate.value ?: return
        val amount = parse(binding.searchInput.text) ?: return
        setAmount(binding.commentInput, amount * rate)
    }

    private fun convertFromConverted() {
        val rate = viewModel.rate.value?.takeIf { it != 0.0 } ?: return
        val amount = parse(binding.commentInput.text) ?: return
        setAmount(binding.searchInput, amount / rate)
    }

    private fun setAmount(input: EditText, value: Double) {
        updating = true
        input.setText(format(value))
        updating = false
    }

    private fun chooseCurrency(tag: String) {
        SearchCryptoDialog.newInstance().show(parentFragmentManager, tag)
    }

    /** Accepts either decimal separator; an empty or malformed amount converts nothing. */
    private fun parse(text: CharSequence?): Double? =
        text?.toString()?.trim()?.replace(',', '.')?.toDoubleOrNull()

    /** Up to eight decimals, without trailing zeros (crypto amounts need the small digits). */
    private fun format(value: Double): String =
        BigDecimal(value).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    private inner class AmountWatcher(private val onAmountChanged: () -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (!updating) onAmountChanged()
        }
    }

    companion object {
        /** The tags ConverterViewModel matches on the currency search result. */
        const val TAG_SEARCH_BASE_CURRENCY = "TAG_SEARCH_BASE_CURRENCY"
        const val TAG_SEARCH_CONVERT_CURRENCY = "TAG_SEARCH_CONVERT_CURRENCY"
    }
}
