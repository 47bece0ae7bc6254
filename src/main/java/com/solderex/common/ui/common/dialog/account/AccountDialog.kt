/*
 * Shows the signed-in Firebase user's avatar, name and e-mail in a dialog, with sign-out, close
 * and an overflow menu. onCreateDialog fills the inflated binding and wires the three buttons
 * before wrapping the root view in an AlertDialog. The overflow PopupMenu leads to backup sharing,
 * backup import or a delete confirmation. Confirming deletion calls UserSync.deleteAccount with
 * success and failure callbacks. Success shows a toast and closes this dialog; failure logs the
 * exception and opens a themed error dialog.
 */
package com.solderex.common.ui.common.dialog.account

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.google.firebase.auth.FirebaseAuth
import com.solderex.common.R
import com.solderex.common.databinding.DialogAccountBinding
import com.solderex.common.model.preferences.Theme
import app.backup2.BackupManager
import dagger.hilt.android.AndroidEntryPoint
import app.di2.AppGlobals
import app.backup.BackupDialogs
import common.getColor as getColorCompat
import javax.inject.Inject
import app.sync.UserSync
import timber.log.Timber
import app.calendar2.AuthHelper
import app.calendar2.SpanUtils

@AndroidEntryPoint
class AccountDialog : Hilt_AccountDialog<DialogAccountBinding>() {
    companion object {
        fun newInstance(): AccountDialog {
            return AccountDialog()
        }
    }

    override val fragmentClass: Class<AccountDialog> = AccountDialog::class.java
    override val bindingInflater: (LayoutInflater) -> DialogAccountBinding =
        DialogAccountBinding::inflate

    /**
     * Used only to request account deletion, with success and failure callbacks.
     */
    @Inject
    lateinit var realtimeDatabase: UserSync

    /**
     * Handed to the backup share flow from the overflow menu.
     */
    @Inject
    lateinit var backupManager: BackupManager

    private val viewModel by viewModels<AccountViewModel>()

    private fun showAccountInfo() {
        // With no signed-in user the block is skipped and the views keep their layout contents.
        val user = FirebaseAuth.getInstance().currentUser
        user?.run {
            AuthHelper.bindUserAvatar(binding.accountIcon, binding.providerIcon, this)
            binding.subtitleText.text = this.displayName
            // Fall back to the e-mail of the second provider entry when the user has none
            binding.titleText.text = this.email?.takeIf { it.isNotBlank() }
                ?: this.providerData.getOrNull(1)?.email
        }
    }

    private fun onSignOutClicked(view: View) {
        AuthHelper.signOut(AppGlobals.context().applicationContext)
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onMoreClicked(view: View) {
        showPopupMenu()
    }

    private fun showDeleteConfirmation() {
        // Chooses the dark style only when the saved theme is DARK; every other value gets the
        // light style.
        val theme =
            if (AppGlobals.component().getPreferences().theme == Theme.DARK) R.style.dark else R.style.light
        AlertDialog.Builder(requireActivity(), theme)
            .setTitle(requireActivity().getString(R.string.dialogTitle))
            .setMessage(
                SpanUtils
                    .styleResource(requireActivity(), R.string.message)
            )
            .setPositiveButton(R.string.deleteButton) { dialog, _ ->
                onDeleteConfirmed(dialog)
            }
            .setNegativeButton(R.string.cancelButton, null)
            .show()
    }

    /**
     * Starts the deletion and closes the confirmation; the outcome is reported through the
     * callbacks set in deleteAccount, not here.
     */
    private fun onDeleteConfirmed(dialog: DialogInterface) {
        deleteAccount()
        dialog.dismiss()
    }

    /**
     * Reached only from onDeleteFailure; its single OK button closes just this error dialog and
     * leaves the account dialog open.
     */
    private fun showDeleteError() {
        val theme =
            if (AppGlobals.component().getPreferences().theme == Theme.DARK) R.style.dark else R.style.light
        AlertDialog.Builder(requireActivity(), theme)
            .setTitle(requireActivity().getString(R.string.dialogTitle))
            .setMessage(
                SpanUtils.styleResource(
                    requireActivity(),
                    R.string.deleteErrorMessage
                )
            )
            .setPositiveButton(R.string.ok) { dialog, _ ->
                onDeleteErrorDismissed(dialog)
            }
            .show()
    }

    private fun onDeleteErrorDismissed(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun showPopupMenu() {
        val context = binding.root.context
        val popupMenu = PopupMenu(context, binding.menuButton)
        popupMenu.inflate(R.menu.account)
        popupMenu.setOnMenuItemClickListener { item -> onPopupMenuItemClicked(item) }

        // Takes the third item of the inflated menu by position rather than by id, so reordering
        // the menu resource changes which item gets tinted.
        val deleteItem = popupMenu.menu.getItem(2)
        val deleteTitle = deleteItem.title
        val spannableTitle = SpannableString(deleteTitle)
        val destructiveColor = requireContext().getColorCompat(R.color.accent)
        // Spans the whole title, from 0 to its length, with no flags, so the full label is drawn
        // in the accent color.
        spannableTitle.setSpan(
            ForegroundColorSpan(destructiveColor),
            0,
            spannableTitle.length,
            0
        )
        deleteItem.title = spannableTitle

        // Forcing menu icons to show is only available from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            popupMenu.setForceShowIcon(true)
        }

        popupMenu.show()
    }

    private fun onPopupMenuItemClicked(item: MenuItem): Boolean {
        // Returns true for the three handled ids so the click counts as consumed; any other id
        // returns false.
        return when (item.itemId) {
            R.id.share -> {
                BackupDialogs.shareBackup(activity as Activity, backupManager)
                true
            }
            R.id.importBackup -> {
                BackupDialogs
                    .showThemedDialog(activity as Activity, 2)
                true
            }
            R.id.delete -> {
                showDeleteConfirmation()
                true
            }
            else -> false
        }
    }

    private fun deleteAccount() {
        // The first lambda runs on success, and the second receives the failure exception.
        realtimeDatabase.deleteAccount(
            { onDeleteSuccess() },
            { onDeleteFailure(it) },
        )
    }

    private fun onDeleteSuccess() {
        // Uses the application context rather than this dialog, which is dismissed right after.
        Toast.makeText(
            AppGlobals.context().applicationContext,
            R.string.accountDeleted,
            Toast.LENGTH_SHORT
        ).show()
        dismiss()
    }

    private fun onDeleteFailure(it: Exception) {
        // Logs at debug level and then shows the error dialog; the account dialog itself stays
        // open.
        Timber.d(it)
        showDeleteError()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showAccountInfo()
        binding.confirmButton.setOnClickListener { onSignOutClicked(it) }
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.menuButton.setOnClickListener { onMoreClicked(it) }

        // Creates a plain AlertDialog with no title or buttons; all controls come from the
        // inflated layout.
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
    }
}
