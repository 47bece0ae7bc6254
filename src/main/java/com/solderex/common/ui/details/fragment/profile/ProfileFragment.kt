/*
 * Shows a stock's company profile: address and contact links, sector, industry and employee rows,
 * a list of officers and a business summary. In onCreate the view model becomes a lifecycle
 * observer of the fragment. Once the view exists, the fragment builds the swipe-refresh controller
 * and observes the view model's loading and result data. Each result goes through bindResult,
 * which fills the four sections from the asset profile, hides any section left without enough
 * visible rows, and shows the empty message only when nothing in the scroll container is visible.
 * A pull to refresh calls the view model's refresh, and the loading flag turns the refresh spinner
 * on and off.
 */
package com.solderex.common.ui.details.fragment.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solderex.common.R
import com.solderex.common.api.yahoo.response.profile.AssetProfile
import com.solderex.common.api.yahoo.response.profile.Result
import com.solderex.common.databinding.FragmentProfileBinding
import com.solderex.common.model.Stock
import dagger.hilt.android.AndroidEntryPoint
import common.childViews as children
import app.ui.item.ProfileExecutiveItem
import javax.inject.Inject
import app.logging.Logger2 as Logger
import app.preferences.AppPreferences
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import app.calendar2.NumberFormatter

@AndroidEntryPoint
class ProfileFragment :
    Hilt_ProfileFragment<FragmentProfileBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Stores the stock as a Parcelable under "ARG_STOCK", so whatever reads the arguments must
         * use that same key.
         */
        fun newInstance(stock: Stock): ProfileFragment {
            val bundle = Bundle()
            bundle.putParcelable("ARG_STOCK", stock)
            val fragment = ProfileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var appPreferences: AppPreferences

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfileBinding
        get() = FragmentProfileBinding::inflate
    override val bindingClass: Class<ProfileFragment>
        get() = ProfileFragment::class.java
    override val titleRes: Int
        get() = R.string.profile

    private val viewModel: ProfileViewModel by viewModels()
    /**
     * Set only in initSwipeRefresh; onViewCreated calls that before observeViewModel, so a loading
     * event can never reach setSwipeRefreshing while this is still uninitialized.
     */
    private lateinit var swipeRefreshManager: SwipeRefreshController

    // Hides the container unless more than one of its children is visible.
    private fun ViewGroup.updateContainerVisibility() {
        children
            .filter { it.visibility == View.VISIBLE }
            .run {
                // With three children of which only one is visible, size is 1 and the container
                // becomes GONE; two visible children keep it shown.
                if (size > 1) visibility = View.VISIBLE
                else visibility = View.GONE
            }
    }

    private fun observeViewModel() = with(viewModel) {
        // A null loading value is ignored, so the spinner keeps whatever state it had.
        loading.observe(viewLifecycleOwner) { loading -> loading?.let { setSwipeRefreshing(it) } }
        result.observe(viewLifecycleOwner) { result -> bindResult(result) }
    }

    private fun initSwipeRefresh() {
        swipeRefreshManager = SwipeRefreshController(
            view = binding.swipeRefreshLayout,
            listener = this
        )
    }

    private fun openUrl(url: String?) {
        // Any failure, whether from parsing the URL or from startActivity when no app handles
        // ACTION_VIEW, ends in the same toast.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), getString(R.string.no_browser_application_found), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun setSwipeRefreshing(refreshing: Boolean) {
        if (refreshing) {
            swipeRefreshManager.startRefreshing()
        } else {
            swipeRefreshManager.stopRefreshing()
        }
    }

    private fun bindProfileInfo(assetProfile: AssetProfile) {
        val shortAddress = StringBuilder()
        // Each present part gets a trailing space and the builder is then trimmed, e.g. city
        // "Austin", state "TX", zip null gives "Austin TX".
        shortAddress.append(assetProfile.city?.let { "$it " } ?: "")
        shortAddress.append(assetProfile.state?.let { "$it " } ?: "")
        shortAddress.append(assetProfile.zip?.let { "$it " } ?: "")
        val shortAddressText = shortAddress.trim().toString()
        val addressFull = StringBuilder()
        addressFull.append(assetProfile.address1?.let { "$it " } ?: "")
        // Appends the untrimmed builder, so its trailing space separates the zip from the country:
        // "1 Main St Austin TX 78701 United States".
        addressFull.append(shortAddress)
        addressFull.append(assetProfile.country ?: "")
        // Goes into the geo URI exactly as built, with no extra encoding.
        val addressQuery = addressFull.trim()
        binding.titleText.run {
            // Joins address lines with newlines and skips blank second and third lines; a null
            // address1 makes the whole text null, so the title stays hidden even when address2
            // exists.
            text = assetProfile.address1?.let { address1 ->
                val address2 = assetProfile.address2
                val address2Text = address1 + if (!address2.isNullOrBlank()) "\n$address2" else ""
                val address3 = assetProfile.address3
                address2Text + if (!address3.isNullOrBlank()) "\n$address3" else ""
            }
            visibility = when {
                text.isNullOrBlank() -> View.GONE
                else -> View.VISIBLE
            }
            // Registered whether or not the title is visible; "geo:0,0?q=" asks a maps app to
            // search for the query instead of using coordinates.
            setOnClickListener {
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=$addressQuery")
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), R.string.no_maps_application_found, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        binding.subtitleText.run {
            text = shortAddressText
            visibility = when {
                text.isNullOrBlank() -> View.GONE
                else -> View.VISIBLE
            }
        }
        binding.emptyText.run {
            text = assetProfile.country
            visibility = when {
                text.isNullOrBlank() -> View.GONE
                else -> View.VISIBLE
            }
        }
        binding.countText.run {
            text = assetProfile.phone
            visibility = when {
                // The literal "NA" counts as no phone number.
                text.isNullOrBlank() || text == "NA" -> View.GONE
                else -> View.VISIBLE
            }
            // A failed dial is only logged, unlike the maps and browser links, which show a toast.
            setOnClickListener {
                try {
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${assetProfile.phone}")
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    Logger.d(e)
                }
            }
        }
        binding.bottomText.run {
            text = assetProfile.website
            visibility = when {
                text.isNullOrBlank() -> View.GONE
                else -> View.VISIBLE
            }
            setOnClickListener { openUrl(assetProfile.website) }
        }
        // Must run after all contact rows above have their visibility set, because it counts only
        // the visible children.
        binding.contactsContainer.updateContainerVisibility()
    }

    private fun bindResult(result: Result?) {
        val assetProfile = result?.assetProfile
        // The sections are bound only when a profile exists; each bind method also decides its own
        // section's visibility.
        if (assetProfile != null) {
            binding.emptyBinding.message.visibility = View.GONE
            bindProfileInfo(assetProfile)
            bindInfo(assetProfile)
            bindOfficers(assetProfile)
            bindDescription(assetProfile)
        } else {
            // With no profile, every section is hidden directly instead of through the bind
            // methods.
            binding.emptyBinding.message.visibility = View.VISIBLE
            binding.contactsContainer.visibility = View.GONE
            binding.infoContainer.visibility = View.GONE
            binding.footerLayout.visibility = View.GONE
            binding.descriptionContainer.visibility = View.GONE
        }
        // This check overrides the choice made above: a profile whose fields are all blank still
        // leaves every section GONE, so the empty message comes back.
        if (binding.scrollViewContainer.children.firstOrNull { it.visibility == View.VISIBLE } != null) {
            binding.emptyBinding.message.visibility = View.GONE
        } else {
            binding.emptyBinding.message.visibility = View.VISIBLE
        }
    }

    private fun bindDescription(assetProfile: AssetProfile) {
        binding.sortText.run {
            text = assetProfile.longBusinessSummary
            visibility = when {
                text.isNullOrBlank() || text == "NA" -> View.GONE
                else -> View.VISIBLE
            }
        }
        binding.descriptionContainer.updateContainerVisibility()
    }

    private fun bindInfo(assetProfile: AssetProfile) {
        binding.bottomStatsBinding.run {
            firstText.text = getString(R.string.sector)
            secondText.text = assetProfile.sector
            contentLayout.visibility = when {
                // The label is always set, so the row shows or hides based only on the value text.
                secondText.text.isNullOrBlank() -> View.GONE
                else -> View.VISIBLE
            }
        }
        binding.actionsBinding.run {
            firstText.text = getString(R.string.industry)
            secondText.text = assetProfile.industry
            contentLayout.visibility = when {
                secondText.text.isNullOrBlank() -> View.GONE
                else -> View.VISIBLE
            }
        }
        binding.statsBinding.run {
            firstText.text = getString(R.string.employees)
            // A null employee count leaves the text null, which hides this row.
            secondText.text = assetProfile.fullTimeEmployees?.let {
                NumberFormatter.formatWithDigits(
                    value = it,
                    minDigits = 0,
                    maxDigits = 0,
                    separateDigits = true
                )
            }
            contentLayout.visibility = when {
                secondText.text.isNullOrBlank() -> View.GONE
                else -> View.VISIBLE
            }
        }
        binding.infoContainer.updateContainerVisibility()
    }

    private fun bindOfficers(assetProfile: AssetProfile) {
        val companyOfficers = assetProfile.companyOfficers
        // A null officer list becomes an empty list, and the footer is then hidden below.
        val items = companyOfficers?.map { ProfileExecutiveItem(it) } ?: ArrayList()
        // Each result makes a new layout manager and adapter. The adapter starts with an empty
        // list and gets its items only after it is attached.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Turns off nested scrolling so the list doesn't start its own nested scroll inside the
        // outer scroll container.
        binding.recyclerView.isNestedScrollingEnabled = false
        val adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
        adapter.setItems(items)
        binding.footerLayout.visibility = when {
            items.isEmpty() -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once for each fragment instance, not each time the view is recreated, so the view
        // model gets lifecycle callbacks for the fragment's whole life.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The swipe controller has to exist before the observers can deliver a loading value.
        initSwipeRefresh()
        observeViewModel()
    }

    override fun onRefresh() {
        // The results come back through the loading and result observers registered in
        // observeViewModel.
        viewModel.refresh()
    }
}
