/*
 * Shows a list of items and reports the one tapped. newInstance packs the title, items, checked
 * index and cancel flag into the fragment arguments. onCreate reads them back into fields, and
 * onCreateDialog then builds the AlertDialog from those fields, so onCreate must run first because
 * items is lateinit. A tap posts a ChooseItemEvent with the item text, its index and this
 * fragment's tag on the injected EventBus. Subscribers tell choosers apart by that tag.
 */
package com.solderex.common.ui.common.dialog.item_chooser

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.solderex.common.base.activity.StubViewBinding as ItemChooserBinding
import dagger.hilt.android.AndroidEntryPoint
import event.choose.ChooseItemEvent
import javax.inject.Inject
import com.solderex.common.R
import org.greenrobot.eventbus.EventBus

/**
 * Dialog that lets the user pick one of the given items
 */
@AndroidEntryPoint
class ItemChooserDialog : Hilt_ItemChooserDialog<ItemChooserBinding>() {

    /**
     * The argument keys are private, so arguments can only be built through the newInstance
     * overloads.
     */
    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_ITEMS = "ARG_ITEMS"
        private const val ARG_SELECTED_ITEM_ID = "ARG_SELECTED_ITEM_ID"
        private const val ARG_ENABLE_CANCEL_BUTTON = "ARG_ENABLE_CANCEL_BUTTON"

        /**
         * Returns a new instance of [ItemChooserDialog].
         *
         * @param title the dialog title
         * @param items the items
         * @param selectedItemId the selected item id to check it
         * @param enableCancelButton whether a cancel button is shown
         * @return the new instance
         */
        fun newInstance(title: String?, items: Array<out CharSequence>, selectedItemId: Int = -1, enableCancelButton: Boolean = true): ItemChooserDialog {
            // Values are stored in the arguments Bundle rather than in fields so they come back
            // when the fragment is recreated.
            val args = Bundle().apply {
                putString(ARG_TITLE, title)
                putCharSequenceArray(ARG_ITEMS, items)
                putInt(ARG_SELECTED_ITEM_ID, selectedItemId)
                putBoolean(ARG_ENABLE_CANCEL_BUTTON, enableCancelButton)
            }
            return ItemChooserDialog().apply {
                arguments = args
            }
        }

        /** The call form that names the checked item [selectedIndex]. */
        fun newInstance(title: String?, items: Array<out CharSequence>, selectedIndex: Int): ItemChooserDialog =
            newInstance(title, items, selectedItemId = selectedIndex)

        /** A chooser that is not [checkable] lists plain items with none checked. */
        fun newInstance(title: String?, items: Array<out CharSequence>, checkable: Boolean, selectedIndex: Int = -1): ItemChooserDialog =
            newInstance(title, items, selectedItemId = if (checkable) selectedIndex else -1)
    }

    /**
     * Supplied by Hilt before onCreate runs. It is only used inside the click listeners.
     */
    @Inject
    lateinit var eventBus: EventBus

    private lateinit var items: Array<CharSequence>
    private var title: String? = null
    private var selectedItemId: Int = -1
    /**
     * Starts false but is always overwritten from the arguments in onCreate.
     */
    private var enableCancelButton: Boolean = false

    override val bindingInflater: (LayoutInflater) -> ItemChooserBinding
        get() = ItemChooserDialogInflater

    override val fragmentClass: Class<ItemChooserDialog>
        get() = ItemChooserDialog::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(ARG_TITLE)
        items = requireNotNull(arguments?.getCharSequenceArray(ARG_ITEMS))
        // requireNotNull fails only when there are no arguments at all. A missing key makes getInt
        // return 0 and getBoolean return false.
        selectedItemId = requireNotNull(arguments?.getInt(ARG_SELECTED_ITEM_ID))
        enableCancelButton = requireNotNull(arguments?.getBoolean(ARG_ENABLE_CANCEL_BUTTON))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        if (title != null) {
            builder.setTitle(title)
        }
        // A negative id gives a plain list. For example, -1 shows plain rows, while 2 shows radio
        // rows with the third item checked.
        if (selectedItemId < 0) {
            builder.setItems(items) { di: DialogInterface, i: Int ->
                val name = items[i].toString()
                // The tag is the one the fragment was shown with. It is null if none was given.
                val tag = tag
                eventBus.post(ChooseItemEvent(name, i, tag))
                di.dismiss()
            }
        } else {
            // The posted index is the tapped position, not the previously checked selectedItemId.
            builder.setSingleChoiceItems(items, selectedItemId) { di: DialogInterface, i: Int ->
                val name = items[i].toString()
                val tag = tag
                eventBus.post(ChooseItemEvent(name, i, tag))
                di.dismiss()
            }
        }
        // Without the cancel button the dialog closes only through a tap or the system
        // back/outside-touch handling.
        if (enableCancelButton) {
            builder.setNegativeButton(R.string.cancel) { di: DialogInterface, _: Int -> di.dismiss() }
        }
        return builder.create()
    }
}
