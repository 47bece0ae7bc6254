/*
 * Shows a single-choice list of an alert's trigger thresholds with the current one checked, and
 * broadcasts the row the user taps. newInstance stores the alert in the arguments, onCreate reads
 * it back, and onCreateDialog builds the list from it, so the fragment has to be created through
 * newInstance. A tap posts a ThresholdHolder on the default EventBus and closes the dialog, while
 * Cancel only closes it.
 */
package com.solderex.common.ui.common.dialog.alert_threshlod

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.solderex.common.base.activity.StubViewBinding
import com.solderex.common.R.string as StringRes
import alerts.ThresholdHolder
import com.solderex.common.model.Alert
import ui.fragment.BaseBindingFragment
import org.greenrobot.eventbus.EventBus

class AlertThresholdDialogFragment : BaseBindingFragment<StubViewBinding>() {

    companion object {
        fun newInstance(alert: Alert): AlertThresholdDialogFragment {
            return AlertThresholdDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_ALERT", alert)
                }
            }
        }
    }

    override val bindingInflater: (LayoutInflater) -> StubViewBinding get() {
        return StubViewBinding::inflate
    }

    override val fragmentClass: Class<AlertThresholdDialogFragment> = AlertThresholdDialogFragment::class.java

    private lateinit var alert: Alert

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both !! operators make a fragment without ARG_ALERT fail here, and alert has to be set
        // before onCreateDialog reads it.
        alert = arguments!!.getParcelable<Alert>("ARG_ALERT")!!
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val thresholdList = alert.trigger.thresholds

        // The names keep the order of thresholdList, so a tapped row's index is also its index in
        // the array.
        val names = thresholdList.map { getString(it.nameRes) }.toTypedArray()

        // The checked row is the index of the current threshold: for thresholds [A, B, C] with B
        // set it is 1, and a threshold missing from the list gives -1, which checks no row.
        return AlertDialog.Builder(requireContext())
            .setTitle(StringRes.threshold)
            .setSingleChoiceItems(
                names,
                thresholdList.indexOf(alert.threshold)
            ) { dialogInterface: DialogInterface, which: Int ->
                onThresholdSelected(thresholdList, this@AlertThresholdDialogFragment, dialogInterface, which)
            }
            .setNegativeButton(StringRes.cancel) { dialogInterface: DialogInterface, _: Int ->
                onCancelClicked(
                    dialogInterface
                )
            }
            .create()
    }

    private fun onThresholdSelected(
        thresholdList: Array<Alert.Threshold>,
        dialogFragment: AlertThresholdDialogFragment,
        dialogInterface: DialogInterface,
        which: Int
    ) {
        // Tapping row 2 in that example posts ThresholdHolder(C), which only EventBus subscribers
        // receive.
        EventBus.getDefault().post(ThresholdHolder(thresholdList[which]))
        dialogFragment.dismiss()
    }

    private fun onCancelClicked(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }
}
