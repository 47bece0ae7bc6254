/*
 * Looks up Hilt entry points: one method resolves from an activity, and the other resolves from
 * the application reached through the context's application context.
 */
package hi

import android.app.Activity
import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

object b_2 {
    @JvmStatic
    fun <T> a(activity: Activity, entryPoint: Class<T>): T =
        EntryPoints.get(activity, entryPoint)

    @JvmStatic
    fun <T> b(context: Context, entryPoint: Class<T>): T {
        val appContext = context.applicationContext
        val hilt = Contexts.getApplication(appContext)
        return EntryPoints.get(hilt, entryPoint)
    }
}
