package c3

import app.util.AppUtils

object ReportSettings {

    /** Error reports are sent from release builds only. */
    fun isEnabled(): Boolean = !AppUtils.isDebug
}
