/*
 * Shows a titled list of six uppercase background choices and, when one is tapped, posts its
 * position to the injected EventBus as a CornersChangedEvent, then dismisses. The list is built
 * from string resources in onCreateDialog, and Cancel only dismisses. Subscribers get just the
 * index, so the item order here decides what each number means.
 */
package com.solderex.common.ui.widget.config.common.dialog.background_color

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import backgroundcolor.CornersChangedEvent
import com.solderex.common.base.activity.StubViewBinding
import com.solderex.common.ui.widget.config.common.dialog.background_color.Hilt_BackgroundColorDialog as BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import com.solderex.common.R.string as StringRes
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class BackgroundColorDialog :
    BaseDialogFragment<StubViewBinding>() {

    companion object {
        /**
         * Returns a fresh instance with no arguments; newInstance delegates here.
         */
        fun create(): BackgroundColorDialog {
            return BackgroundColorDialog()
        }

        fun newInstance(): BackgroundColorDialog = create()
    }

    /**
     * Hilt sets this when the fragment attaches, before the click handler can use it.
     */
    @Inject
    lateinit var eventBus: EventBus

    override val bindingInflater: (LayoutInflater) -> StubViewBinding
        get() = Inflater

    override val fragmentClass: Class<out BackgroundColorDialog>
        get() = BackgroundColorDialog::class.java

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The index order is what subscribers receive: LIGHT 0, DARK 1, LIGHT_TRANSPARENT 2,
        // DARK_TRANSPARENT 3, TRANSPARENT 4, SYSTEM 5.
        val items = Array(6) { "" }
        items[0] = getString(StringRes.LIGHT).uppercase(Locale.getDefault())
        items[1] = getString(StringRes.DARK).uppercase(Locale.getDefault())
        items[2] = getString(StringRes.LIGHT_TRANSPARENT).uppercase(Locale.getDefault())
        items[3] = getString(StringRes.DARK_TRANSPARENT).uppercase(Locale.getDefault())
        items[4] = getString(StringRes.TRANSPARENT).uppercase(Locale.getDefault())
        items[5] = getString(StringRes.SYSTEM).uppercase(Locale.getDefault())

        return AlertDialog.Builder(context!!)
            .setTitle(getString(StringRes.BACKGROUND_COLOR))
            .setItems(items) { dialog, which ->
                eventBus.post(CornersChangedEvent(which))
                // For example, tapping TRANSPARENT posts CornersChangedEvent(4) and then closes
                // the dialog.
                dialog.dismiss()
            }
            .setNegativeButton(StringRes.CANCEL) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

}
