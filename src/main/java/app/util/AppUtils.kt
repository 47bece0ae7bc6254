package app.util

import android.content.pm.ApplicationInfo
import app.di2.AppGlobals

object AppUtils {

    /** True in a debuggable build of the app. */
    val isDebug: Boolean
        get() = (AppGlobals.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
