/*
 * Offers two uppercase corner styles in an AlertDialog and posts the tapped position to the
 * injected EventBus as a ChooseCornersEvent, then dismisses. Cancel closes without posting
 * anything.
 */
package com.solderex.common.ui.widget.config.common.dialog.corners

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.solderex.common.base.activity.StubViewBinding
import com.solderex.common.ui.widget.config.common.dialog.corners.Hilt_CornersDialog as BaseDialogFragment
import garrarix.ChooseCornersEvent
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import com.solderex.common.R.string as StringRes
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class CornersDialog : BaseDialogFragment<StubViewBinding>() {

    companion object {
        /**
         * Returns a fresh instance with no arguments; newInstance delegates here.
         */
        fun create(): CornersDialog {
            return CornersDialog()
        }

        fun newInstance(): CornersDialog = create()
    }

    /**
     * Hilt sets this when the fragment attaches, and only the item click handler uses it.
     */
    @Inject
    lateinit var eventBus: EventBus

    override val bindingInflater: (LayoutInflater) -> StubViewBinding
        get() = Inflater

    override val fragmentClass: Class<out CornersDialog>
        get() = CornersDialog::class.java

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Position 0 is ROUNDED and 1 is EDGED. Subscribers read these indices, so reordering the
        // items changes their meaning.
        val items = Array(2) { "" }
        items[0] = getString(StringRes.ROUNDED).uppercase(Locale.getDefault())
        items[1] = getString(StringRes.EDGED).uppercase(Locale.getDefault())

        return AlertDialog.Builder(context!!)
            .setTitle(getString(StringRes.CORNERS))
            .setItems(items) { dialog, which ->
                eventBus.post(ChooseCornersEvent(which))
                // Tapping EDGED posts ChooseCornersEvent(1) before the dialog closes.
                dialog.dismiss()
            }
            .setNegativeButton(StringRes.CANCEL) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

}
