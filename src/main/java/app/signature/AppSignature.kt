package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Holds all implementations related to APK signature
 */
object AppSignature {

    /**
     * Returns the Base64 encoded SHA1 digests of the app's signatures, separated by ':'.
     * Returns an empty string if the package or the algorithm is not available.
     */
    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        // Any other failure is not caught here; only a missing package or a missing SHA1 algorithm
        // yields "".
        return try {
            val packageInfo = ctx.packageManager.getPackageInfo(
                ctx.packageName,
                PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            val builder = StringBuilder()
            val digest = MessageDigest.getInstance("SHA1")

            for (signature in signatures) {
                digest.update(signature.toByteArray())
                // digest() also resets the digest, so each signature is hashed alone;
                // Base64.DEFAULT adds a newline after each encoded 20-byte digest.
                builder.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                builder.append(":")
            }

            if (builder.isNotEmpty()) {
                // Drops the final ':'; with no signatures the result is "".
                builder.setLength(builder.length - 1)
            }
            builder.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
