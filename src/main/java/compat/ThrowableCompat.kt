/*
 * Marks one throwable as suppressed by another. It uses the platform method on KitKat or newer and
 * the inherited ThrowableHelper route otherwise. The SDK level is read once, by reflection, when
 * SdkVersion's companion is first used.
 */
package compat

import android.os.Build
import app.util.ThrowableHelper

open class ThrowableCompat : ThrowableHelper() {

    // An unknown SDK level counts as new enough.
    private fun isSdkAtLeast(value: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= value
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // For example, SDK_INT 18 is below KITKAT (19) and falls back to super, while 19, 30 or an
        // unreadable level takes the platform call.
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            (cause as java.lang.Throwable).addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private class SdkVersion private constructor() {

        companion object {
            val sdkInt: Int?

            val instance = SdkVersion()

            init {
                // SDK_INT is read by reflection; it stays null off Android or when it is not positive.
                var value: Int? = null
                try {
                    val fieldT = Class.forName("android.os.Build\$VERSION")
                        .getField("SDK_INT")

                    // The static int field comes back boxed, so the safe cast yields its value,
                    // and any other type becomes null.
                    value = fieldT.get(null) as? Int
                    if (value == null || value <= 0) {
                        value = null
                    }
                } catch (throwable: Throwable) {
                    value = null
                }

                sdkInt = value
            }
        }
    }
}
