/*
 * Bottom sheet menu that inflates DetailsTextBinding and sends every row's click through one
 * onClick. Each recognised view id becomes a screen, app launch, store, feedback or share action
 * on the host activity's navigation object. The binding exists from onCreateView to onDestroyView,
 * and onViewCreated wires listeners, sets row visibility and expands the sheet. The host must be a
 * BaseViewBindingActivity because both lazy properties cast requireActivity() to it. Every click
 * ends by dismissing the sheet.
 */
package app.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseViewBindingActivity as BaseActivity
import app.binding.DetailsTextBinding
import app.calendar2.FeedbackEmailSender
import app.calendar2.InstallerChecker
import app.di2.AppGlobals
import screens.Destination
import com.solderex.common.R.bool as BoolRes
import app.res.ResourceIds
import com.solderex.common.R.string as StringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solderex.common.ui.common.dialog.get_it_on_google_play.GetItOnGooglePlayDialog

class MoreBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Resolved on first use and then cached; touching it before the fragment is attached makes
     * requireActivity() throw.
     */
    private val baseActivity by lazy { requireActivity() as BaseActivity<*> }
    /**
     * The host's navigation object; the rest of the class reaches it through getViewModel().
     */
    private val navigator by lazy { (requireActivity() as BaseActivity<*>).navigation }

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding() throws a
     * NullPointerException outside that window.
     */
    private var binding: DetailsTextBinding? = null

    private fun requireBaseActivity() = baseActivity
    private fun getBinding() = binding!!
    private fun getViewModel() = navigator

    companion object {
        /**
         * Takes no arguments, so the fragment needs no bundle to be recreated.
         */
        fun newInstance(): MoreBottomSheet {
            return MoreBottomSheet()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All rows share this fragment as their listener; onClick tells them apart by view id.
        getBinding().apply {
            titleText.setOnClickListener(this@MoreBottomSheet)
            dateText.setOnClickListener(this@MoreBottomSheet)
            footerText.setOnClickListener(this@MoreBottomSheet)
            noteText.setOnClickListener(this@MoreBottomSheet)
            section.button.setOnClickListener(this@MoreBottomSheet)
            timeText.setOnClickListener(this@MoreBottomSheet)
            subtitleText.setOnClickListener(this@MoreBottomSheet)
            hintText.setOnClickListener(this@MoreBottomSheet)
            valueText.setOnClickListener(this@MoreBottomSheet)
            labelText.setOnClickListener(this@MoreBottomSheet)
            extraText.setOnClickListener(this@MoreBottomSheet)

            // Three rows are shown or hidden by boolean resources, so different resource sets can
            // show different rows.
            footerText.visibility = if (resources.getBoolean(BoolRes.footerTextVisible)) View.VISIBLE else View.GONE
            extraText.visibility = if (resources.getBoolean(BoolRes.extraTextVisible)) View.VISIBLE else View.GONE
            valueText.visibility = if (resources.getBoolean(BoolRes.valueTextVisible)) View.VISIBLE else View.GONE

            // In a debuggable build the section button is hidden.
            if (AppGlobals.isDebuggable) {
                section.button.visibility = View.GONE
            }

            // Runs after the resource-driven visibility, so when the installer check passes it
            // hides the value row even if its boolean resource turned it on.
            if (InstallerChecker.isAmazonInstall(requireBaseActivity())) {
                valueText.visibility = View.GONE
                labelText.visibility = View.GONE
            }
        }

        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog. Setting
        // STATE_EXPANDED opens the sheet fully instead of at its peek height.
        val bottomSheetBehavior = (dialog as BottomSheetDialog).behavior
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment attaches the returned root to the container
        // itself.
        binding = DetailsTextBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * A null view or an unmatched id falls through the when and still reaches dismiss().
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ResourceIds.alerts -> getViewModel().openScreen(Destination.ALERTS)
            ResourceIds.notes -> getViewModel().openScreen(Destination.NOTES)
            ResourceIds.screeners -> getViewModel().openScreen(Destination.SCREENERS)
            // openInstalledApp receives two package names. When it returns false, the dialog is
            // shown for the second name with the app's display name from string resources.
            ResourceIds.cryptocurrencyApp -> {
                // Fall back to the store dialog when neither app variant is installed
                if (!getViewModel().openInstalledApp(
                        requireBaseActivity(),
                        "com.example.cryptocurrency.pro",
                        "com.example.cryptocurrency"
                    )
                ) {
                    GetItOnGooglePlayDialog()
                        .show(requireBaseActivity(), "com.example.cryptocurrency", getString(StringRes.cryptocurrencyAppName))
                }
            }
            ResourceIds.currencyConverterApp -> {
                if (!getViewModel().openInstalledApp(
                        requireBaseActivity(),
                        "com.example.currencyconverter.pro",
                        "com.example.currencyconverter"
                    )
                ) {
                    GetItOnGooglePlayDialog()
                        .show(requireBaseActivity(), "com.example.currencyconverter", getString(StringRes.currencyConverterAppName))
                }
            }
            ResourceIds.stocksApp -> {
                if (!getViewModel().openInstalledApp(
                        requireBaseActivity(),
                        "com.example.stockspro",
                        "com.example.stocks"
                    )
                ) {
                    GetItOnGooglePlayDialog()
                        .show(requireBaseActivity(), "com.example.stocks", getString(StringRes.stocksAppName))
                }
            }
            ResourceIds.settings -> {
                // Opens settings for a result with request code 1 and no extra data.
                getViewModel().openForResult(Destination.SETTINGS, 1, null)
            }
            ResourceIds.googlePlay -> {
                getViewModel().openGooglePlay(getString(StringRes.googlePlayPage))
            }
            ResourceIds.store -> {
                AppGlobals.component.preferences().noAds = false
                getViewModel().openStore(requireBaseActivity().packageName)
            }
            ResourceIds.feedback -> FeedbackEmailSender.sendFeedbackEmail(requireBaseActivity())
            ResourceIds.share -> getViewModel().shareApp()
        }
        // Dismissal comes after the action has been started, so the sheet closes on every click.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the view hierarchy while the fragment instance may
        // remain.
        binding = null
    }
}
