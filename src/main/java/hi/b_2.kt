package hi

import android.app.Activity
import android.content.Context

object b_2 {
    @JvmStatic
    fun <T> a(activity: Activity, entryPoint: Class<T>): T =
        gi.a_2.a(activity, entryPoint)

    @JvmStatic
    fun <T> b(context: Context, entryPoint: Class<T>): T {
        // The application context lets this work from any Context, not only an activity.
        val appContext = context.applicationContext
        val hilt = ki.a_2.a(appContext)
        return gi.a_2.a(hilt, entryPoint)
    }
}
