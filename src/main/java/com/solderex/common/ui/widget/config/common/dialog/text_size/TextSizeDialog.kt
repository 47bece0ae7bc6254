/*
 * Lists text size labels supplied by the caller and posts the tapped label, parsed as a Float, in
 * a TextSizeChangedEvent on the injected EventBus. newInstance stores the labels in the fragment
 * arguments, onCreate reads them back into items, and onCreateDialog shows them. This relies on
 * onCreate running before onCreateDialog. Cancel only dismisses.
 */
package com.solderex.common.ui.widget.config.common.dialog.text_size

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.solderex.common.base.activity.StubViewBinding
import com.solderex.common.ui.widget.config.common.dialog.text_size.Hilt_TextSizeDialog as BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.solderex.common.R.string as StringRes
import textsize.TextSizeChangedEvent
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class TextSizeDialog : BaseDialogFragment<StubViewBinding>() {

    companion object {
        private const val ARG_ITEMS = "ARG_ITEMS"

        /**
         * The labels go into the arguments Bundle, so they come back when the fragment is
         * recreated.
         */
        fun newInstance(items: Array<String>): TextSizeDialog {
            val bundle = Bundle().apply {
                putStringArray(ARG_ITEMS, items)
            }
            return TextSizeDialog().apply {
                arguments = bundle
            }
        }
    }

    @Inject
    lateinit var eventBus: EventBus

    override val bindingInflater: (LayoutInflater) -> StubViewBinding
        get() = Inflater

    override val fragmentClass: Class<out TextSizeDialog>
        get() = TextSizeDialog::class.java

    /**
     * The list is both shown and parsed from this array, so a label's text is also its value.
     */
    private lateinit var items: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException if the fragment was made without newInstance, because
        // the arguments then hold no array.
        items = requireNotNull(arguments?.getStringArray(ARG_ITEMS))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(context!!)
            .setTitle(getString(StringRes.TEXT_COLOR))
            .setItems(items) { dialog, which ->
                eventBus.post(TextSizeChangedEvent(items[which].toFloat()))
                dialog.dismiss()
            }
            .setNegativeButton(StringRes.CANCEL) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

}
