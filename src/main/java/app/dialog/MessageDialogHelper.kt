package app.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.base.BaseViewBindingActivity
import app.calendar2.SpanUtils
import app.res.StringRes

class MessageDialogHelper {

    /**
     * Signature matches DialogInterface.OnClickListener so it can be passed as a method reference;
     * the button index is ignored.
     */
    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    fun showAlert(activity: BaseViewBindingActivity<*>) {
        val message = SpanUtils.instance.styleResource(activity, StringRes.alertDialogMessage)
        AlertDialog.Builder(activity)
            .r(activity.getString(StringRes.alertDialogTitle))
            .g(message)
            .m(StringRes.alertDialogButton, ::dismissDialog)
            .u()
    }
}
