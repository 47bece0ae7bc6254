/*
 * Offers LIGHT and DARK as uppercase text color choices in an AlertDialog and posts the tapped
 * position to the injected EventBus as a ThemeChangedEvent, then dismisses. Cancel closes without
 * posting anything.
 */
package com.solderex.common.ui.widget.config.common.dialog.text_color

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.solderex.common.base.activity.StubViewBinding
import com.solderex.common.ui.widget.config.common.dialog.text_color.Hilt_TextColorDialog as BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import com.solderex.common.R.string as StringRes
import textcolor.ThemeChangedEvent
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class TextColorDialog : BaseDialogFragment<StubViewBinding>() {

    companion object {
        /**
         * Returns a fresh instance with no arguments; newInstance delegates here.
         */
        fun create(): TextColorDialog {
            return TextColorDialog()
        }

        fun newInstance(): TextColorDialog = create()
    }

    /**
     * Hilt sets this when the fragment attaches, and only the item click handler uses it.
     */
    @Inject
    lateinit var eventBus: EventBus

    override val bindingInflater: (LayoutInflater) -> StubViewBinding
        get() = Inflater

    override val fragmentClass: Class<out TextColorDialog>
        get() = TextColorDialog::class.java

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Position 0 is LIGHT and 1 is DARK. Subscribers receive only this index, so the order
        // must stay in step with them.
        val items = Array(2) { "" }
        items[0] = getString(StringRes.LIGHT).uppercase(Locale.getDefault())
        items[1] = getString(StringRes.DARK).uppercase(Locale.getDefault())

        return AlertDialog.Builder(context!!)
            .setTitle(getString(StringRes.TEXT_COLOR))
            .setItems(items) { dialog, which ->
                eventBus.post(ThemeChangedEvent(which))
                // Tapping DARK posts ThemeChangedEvent(1) before the dialog closes.
                dialog.dismiss()
            }
            .setNegativeButton(StringRes.CANCEL) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

}
