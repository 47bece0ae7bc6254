/*
 * Shows an alert dialog for editing one stock's name. The stock travels in the fragment arguments
 * under "ARG_STOCK", and StockNameViewModel reads it from its SavedStateHandle and keeps a copy.
 * onCreateDialog fills the edit text from that copy and wires the Save, Reset and Cancel buttons
 * to private extension helpers in the companion object. Save and Reset write a name through the
 * view model, show the saved toast and dismiss the dialog. onStart then schedules the keyboard to
 * open a short time later.
 */
package com.solderex.common.ui.common.dialog.stock_name

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.solderex.common.R
import com.solderex.common.databinding.DialogNameBinding
import com.solderex.common.model.Stock
import com.solderex.common.ui.common.dialog.stock_name.Hilt_StockNameDialog as BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.calendar2.KeyboardUtils

/**
 * Stock name dialog class.
 *
 * @property viewModel StockNameViewModel.
 */
@AndroidEntryPoint
class StockNameDialog : BaseDialogFragment<DialogNameBinding>() {

    companion object {

        fun newInstance(stock: Stock): StockNameDialog {
            val args = Bundle()

            // This key must match the one StockNameViewModel reads, and its requireNotNull throws
            // if the key is absent.
            args.putParcelable("ARG_STOCK", stock)
            val fragment = StockNameDialog()
            fragment.arguments = args

            return fragment
        }

        /**
         * On save click.
         *
         * @param _binding Binding.
         * @param _dialog Dialog interface.
         * @param _id ID.
         */
        private fun StockNameDialog.onSaveClick(
            _binding: DialogNameBinding,
            _dialog: DialogInterface,
            @Suppress("UNUSED_PARAMETER") _id: Int
        ) {
            // Empty text leaves the stored name unchanged, yet the toast still shows. Text equal
            // to the current name stores null, so saving "Foo" over name "Foo" clears the custom
            // name instead of repeating it.
            val name = _binding.editText.text.toString()
            if (name.isNotEmpty()) {
                if (name == viewModel.stock.name) {
                    viewModel.updateName(null)
                } else {
                    viewModel.updateName(name)
                }
            }

            Toast
                .makeText(context, R.string.changes_saved, Toast.LENGTH_SHORT)
                .show()

            _dialog.dismiss()
        }

        /**
         * On reset click.
         *
         * @param _dialog Dialog interface.
         * @param _id ID.
         */
        private fun StockNameDialog.onResetClick(
            _dialog: DialogInterface,
            @Suppress("UNUSED_PARAMETER") _id: Int
        ) {
            // Reset ignores the edit text and always stores null.
            viewModel.updateName(null)

            Toast
                .makeText(context, R.string.changes_saved, Toast.LENGTH_SHORT)
                .show()

            _dialog.dismiss()
        }

        /**
         * On cancel click.
         *
         * @param _dialog Dialog interface.
         * @param _id ID.
         */
        private fun StockNameDialog.onCancelClick(
            _dialog: DialogInterface,
            @Suppress("UNUSED_PARAMETER") _id: Int
        ) {
            // Cancel only dismisses and writes nothing.
            _dialog.dismiss()
        }

        /**
         * Show keyboard.
         */
        private fun StockNameDialog.showKeyboard() {
            // The field is looked up on the live dialog, so a dialog already gone gives null and
            // that null is passed to showKeyboard.
            KeyboardUtils
                .showKeyboard(dialog?.findViewById<View>(R.id.editText))
        }
    }

    /**
     * The view model is scoped to this fragment, so the extension helpers and onCreateDialog all
     * share one stock copy.
     */
    private val viewModel by viewModels<StockNameViewModel>()

    /**
     * On start.
     */
    override fun onStart() {
        super.onStart()
        // The no-argument Handler uses the current thread's looper, and the keyboard request runs
        // 200 ms after onStart.
        Handler()
            .postDelayed(
                { showKeyboard() }, 200
            )
    }

    /**
     * Create view binding.
     *
     * @return Binding value getter function.
     */
    override val bindingInflater: (LayoutInflater) -> DialogNameBinding get() {
        return DialogNameBinding::inflate
    }

    /**
     * Dialog class.
     *
     * @return Class of this dialog.
     */
    override val fragmentClass: Class<out StockNameDialog> get() {
        return StockNameDialog::class.java
    }

    /**
     * On create dialog.
     *
     * @param savedInstanceState Saved instance state.
     * @return Dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding.apply {
            editText.setText(viewModel.stock.displayName)
            // Puts the cursor after the prefilled text.
            editText.setSelection(editText.length())
            // The filter is set after setText, so it limits later edits to 70 characters but
            // leaves a longer prefilled name intact.
            editText.filters = arrayOf(InputFilter.LengthFilter(70))
        }

        // context!! throws if the fragment is not attached when the dialog is created.
        return AlertDialog.Builder(context!!)
            .setTitle(R.string.edit_name)
            .setView(binding.root)
            .setPositiveButton(
                R.string.action_save
            ) { di: DialogInterface, id: Int ->
                onSaveClick(binding, di, id)
            }
            .setNeutralButton(
                R.string.action_reset
            ) { di: DialogInterface, id: Int ->
                onResetClick(di, id)
            }
            .setNegativeButton(
                R.string.action_cancel
            ) { di: DialogInterface, id: Int ->
                onCancelClick(di, id)
            }
            .create()
    }
}
